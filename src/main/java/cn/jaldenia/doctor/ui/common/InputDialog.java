/*
 * Shows a dialog fragment with one text field. newInstance keeps the title and button texts in the
 * arguments bundle, so they survive recreation, while the listener is a plain field that does not.
 * onCreateDialog builds an AlertDialog around an EditText in a padded FrameLayout. Confirm passes
 * the trimmed text to the listener, and cancel only closes the dialog.
 */
package cn.jaldenia.doctor.ui.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * 输入对话框: 一个输入框和 取消/确定 两个按钮, 确定时回调输入的文字
 */
public class InputDialog extends DialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_CANCEL = "cancel_text";
    private static final String KEY_CONFIRM = "confirm_text";

    /**
     * This is kept in neither the arguments nor the saved state, so it is null after recreation
     * and must be set again after newInstance.
     */
    private OnInputListener listener;

    /**
     * @param title       标题, 为空时不显示标题
     * @param cancelText  取消按钮文字, 为空时为 "取消"
     * @param confirmText 确定按钮文字, 为空时为 "确定"
     */
    public static InputDialog newInstance(String title, String cancelText, String confirmText) {
        InputDialog dialog = new InputDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_CANCEL, cancelText);
        args.putString(KEY_CONFIRM, confirmText);
        dialog.setArguments(args);
        return dialog;
    }

    public InputDialog setListener(OnInputListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 重建后回调已丢失, 关闭对话框, 不让输入被丢弃
        if (savedInstanceState != null && listener == null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Falling back to an empty bundle makes every getString below return null, so the default
        // texts apply.
        Bundle args
 = getArguments() != null ? getArguments() : new Bundle();
        String title = args.getString(KEY_TITLE);
        String cancelText = args.getString(KEY_CANCEL);
        String confirmText = args.getString(KEY_CONFIRM);

        // This converts 20dp to pixels for the screen; at density 2.0 it gives 40px at the sides
        // and 20px at the top.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        final EditText input = new EditText(getActivity());
        // With the title "备注" the hint reads "请输入备注", and with an empty title it reads just "请输入".
        input.setHint(TextUtils.isEmpty(title) ? "请输入" : "请输入" + title);
        input.setMinLines(2);
        FrameLayout container = new FrameLayout(getActivity());
        container.setPadding(padding, padding / 2, padding, 0);
        container.addView(input, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(container)
                .setNegativeButton(TextUtils.isEmpty(cancelText) ? "取消" : cancelText, null)
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? "确定" : confirmText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    // Because of the trim, input of only spaces arrives as an
                                    // empty string.
                                    listener.onConfirm(input.getText().toString().trim());
                                }
                            }
                        });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.create();
    }

    /**
     * 确定时的回调
     */
    public interface OnInputListener {
        /**
         * The text is already trimmed and can be empty.
         */
        void onConfirm(String input);
    }
}
