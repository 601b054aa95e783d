/*
 * Shows a bottom dialog of class names taken from the list given to setData; tapping a row passes
 * the Classes object at the same index, and that index, to the listener, then dismisses. The names
 * are copied into the adapter once in onCreateView, so setData must come before the dialog is
 * shown for its rows to appear.
 */
package cn.prinorex.android.ui.self;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import cn.prinorex.android.R;
import cn.prinorex.android.data.classes.Classes;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog listing the user's classes by name; a tap reports the class to the listener and
 * closes the dialog.
 */
public class GradeSelectDialogFragment extends DialogFragment {
    /**
     * Starts empty, so a dialog shown without setData lists no rows instead of failing.
     */
    private List<Classes> data = new ArrayList<>();
    private TestSelectItemListener listener;

    public void setData(List<Classes> data) {
        // A null list is ignored and the previous one is kept.
        if (data != null) {
            // Stored as given, not copied; rows and this list must keep the same order, since a
            // tap indexes it by row position.
            this.data = data;
        }
    }

    /**
     * May be set after show(); it is read when a class is tapped.
     */
    public void setOnItemClickListener(TestSelectItemListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the view is returned, while the window has no content yet, which is when a
        // title can still be removed.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent so only the inflated layout's own background is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // Full width with wrapped height, together with bottom gravity, pins the dialog along the
        // screen's lower edge.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(lp);
        View view = inflater.inflate(R.layout.dialog_fragment_grade_select, container, false);
        // Built in list order, so row i shows data.get(i).getName().
        List<String> names = new ArrayList<>();
        for (Classes classes : data) {
            names.add(classes.getName());
        }
        ListView gradeList = view.findViewById(R.id.grade_list);
        gradeList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        gradeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(data.get(position), position);
                }
                // Dismisses even when no listener was set, so a tap always closes the dialog.
                dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without telling the listener; no selection is reported.
                dismiss();
            }
        });
        return view;
    }

    public interface TestSelectItemListener {
        void onItemClick(Classes classes, int position);
    }
}
