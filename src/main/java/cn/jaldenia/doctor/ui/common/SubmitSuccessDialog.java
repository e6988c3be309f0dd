/*
 * Shows a one-button alert whose message travels in the fragment arguments, so the text is still
 * there if the fragment is recreated. newInstance writes the message and onCreateDialog reads it
 * back.
 */
package cn.jaldenia.doctor.ui.common;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * 提交成功的提示对话框: 显示一条消息和 "确定" 按钮
 */
public class SubmitSuccessDialog extends DialogFragment {

    private static final String KEY_MESSAGE = "message";

    public static SubmitSuccessDialog newInstance(String message) {
        SubmitSuccessDialog dialog = new SubmitSuccessDialog();
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments are null when the dialog was made without newInstance. That case and a
        // missing key both end up as an empty message rather than a null one.
        String message = getArguments() != null ? getArguments().getString(KEY_MESSAGE) : null;
        // The OK button has no listener, so tapping it only closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle("提交成功")
                .setMessage(message == null ? "" : message)
                .setPositiveButton("确定", null)
                .create();
    }
}
