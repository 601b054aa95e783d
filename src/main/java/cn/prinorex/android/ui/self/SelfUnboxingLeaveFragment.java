package cn.prinorex.android.ui.self;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks before leaving an unfinished review; 离开 reports "unboxingFinish" to the host activity,
 * which must implement UnboxingCancelListener. 继续编辑 only closes the dialog.
 */
public class SelfUnboxingLeaveFragment extends DialogFragment {

    public interface UnboxingCancelListener {
        void unboxingCancelComplete(String tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host is looked up only when 离开 is tapped, so it is correct after recreation. A host
        // without UnboxingCancelListener throws ClassCastException then.
        return new AlertDialog.Builder(requireActivity())
                .setMessage("评价还没有发表，确定要离开吗？")
                .setNegativeButton("继续编辑", null)
                .setPositiveButton("离开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((UnboxingCancelListener) requireActivity()).unboxingCancelComplete("unboxingFinish");
                    }
                })
                .create();
    }
}
