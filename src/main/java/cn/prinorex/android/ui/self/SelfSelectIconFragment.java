/*
 * Shows a two-item chooser with a cancel button and reports the picked item to the host activity
 * as one of two tags. Nothing is reported when the dialog is cancelled.
 */
package cn.prinorex.android.ui.self;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks where a picture comes from: 拍照 reports "paizhao", 从相册选择 reports "xiangce", to the
 * host activity, which must implement tabClickListener.
 */
public class SelfSelectIconFragment extends DialogFragment {

    public interface tabClickListener {
        void tabClickComplete(String tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    // which is 0 for the first item and 1 for the second. The cast throws
                    // ClassCastException when the host does not implement tabClickListener.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((tabClickListener) requireActivity()).tabClickComplete(which == 0 ? "paizhao" : "xiangce");
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
