/*
 * Shows a confirmation that cannot be cancelled and passes the 确定 tap to the listener set through
 * setListener.
 */
package cn.jaldenia.doctor.ui.sign;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * 审核通过: 签约成功的提示, 确定后交给 SignSuccessListener。
 */
public class SignSuccessDialog extends DialogFragment {
    public interface SignSuccessListener {
        void onConfirm();
    }

    /**
     * A plain field set by setListener, so a dialog that the framework re-creates starts without
     * it.
     */
    private SignSuccessListener listener;

    public static SignSuccessDialog newInstance() {
        return new SignSuccessDialog();
    }

    public void setListener(SignSuccessListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside taps cannot close it, so 确定 is the only way out.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle("签约成功")
                .setMessage("已同意该居民的签约申请")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener set, 确定 only closes the dialog.
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                }).create();
    }
}
