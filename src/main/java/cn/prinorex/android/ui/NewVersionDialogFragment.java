/*
 * Presents an update notice whose title and buttons follow the level string set before showing.
 * onCreateView strips the title bar and makes the window background transparent so the layout
 * draws its own frame. onViewCreated fills in the text and wires both buttons to onClick, which
 * reports to the callback and then decides whether to close.
 */
package cn.prinorex.android.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.prinorex.android.R;

/**
 * New version dialog. Level HIGH (new major version) is a forced update: no "later", and the dialog
 * stays after "update"; MIDDLE and LOW can be put off. "update" answers "down" to the callback.
 */
public class NewVersionDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Any level other than "HIGH" or "MIDDLE", null included, gets the plain title and a visible
     * later button.
     */
    private String version = "LOW";
    private String mContent;
    private VersionDownBack versionDownBack;

    public NewVersionDialogFragment() {
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setVersionDownBack(VersionDownBack versionDownBack) {
        this.versionDownBack = versionDownBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content view is set, so it is
        // done here, before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.new_version_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(R.id.tv_version_title);
        TextView later = view.findViewById(R.id.tv_version_later);
        // Example: "MIDDLE" picks the second title, while "high" in lower case matches neither and
        // picks the third.
        title.setText("HIGH".equals(version) ? "发现重要更新，请升级后使用" : "MIDDLE".equals(version) ? "发现新版本，建议升级" : "发现新版本");
        ((TextView) view.findViewById(R.id.tv_version_content)).setText(mContent);
        later.setVisibility("HIGH".equals(version) ? View.GONE : View.VISIBLE);
        later.setOnClickListener(this);
        view.findViewById(R.id.tv_version_down).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The later button fails this test and goes straight to dismiss.
        if (v.getId() == R.id.tv_version_down) {
            if (versionDownBack != null) {
                // The callback runs before the level check, so a forced update also reports
                // "down".
                versionDownBack.versionDownBack("down");
            }
            if ("HIGH".equals(version)) {
                // A forced update keeps the dialog; one tap starts the one download.
                v.setEnabled(false);
                ((TextView) v).setText("正在下载…");
                return;
            }
        }
        dismiss();
    }

    public interface VersionDownBack {
        void versionDownBack(String status);
    }
}
