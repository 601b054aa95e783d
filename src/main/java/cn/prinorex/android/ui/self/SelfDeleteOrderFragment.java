package cn.prinorex.android.ui.self;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks before cancelling an order. Arguments: "id" the order, "position" its row, "type"
 * "fragment" when the parent fragment listens (else the host activity). 确定 reports
 * "deleteOrderFinish" with the id and position; 取消 only closes the dialog.
 */
public class SelfDeleteOrderFragment extends DialogFragment {

    public interface DeleteOrderListener {
        void deleteordercancelcomplete(String flag, String orderId, int position);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage("确定要取消这个订单吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle args = requireArguments();
                        // Any "type" other than "fragment", or none, picks the host activity.
                        // Whichever is picked must implement DeleteOrderListener, or the cast
                        // throws ClassCastException.
                        DeleteOrderListener listener = (DeleteOrderListener) ("fragment".equals(args.getString("type"))
                                ? getParentFragment() : requireActivity());
                        // A missing "position" gives 0 and a missing "id" gives null.
                        listener.deleteordercancelcomplete("deleteOrderFinish", args.getString("id"), args.getInt("position"));
                    }
                })
                .create();
    }
}
