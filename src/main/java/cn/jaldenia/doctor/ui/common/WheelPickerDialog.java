/*
 * Lets the user pick one string from a scrolling NumberPicker and, on OK, reports the chosen index
 * and text to a listener. The index and the item array travel in the fragment arguments, but the
 * listener lives only in a field. So the caller should call newInstance and then setListener
 * before the dialog is shown. onCreateDialog reads the arguments and clamps the starting index
 * into range. When there are no items it shows a plain notice instead of a picker.
 */
package cn.jaldenia.doctor.ui.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * 滚轮选择对话框: 从一组文字中选一项, 确定时回调选中的序号和文字
 */
public class WheelPickerDialog extends DialogFragment {

    /**
     * Keys shared by newInstance, which writes them, and onCreateDialog, which reads them back.
     */
    private static final String KEY_SELECTED = "selected";
    private static final String KEY_ITEMS = "items";

    private OnSelectListener listener;

    /**
     * @param selected 初始选中的序号
     * @param items    可选的文字
     */
    public static WheelPickerDialog newInstance(int selected, String[] items) {
        WheelPickerDialog dialog = new WheelPickerDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_SELECTED, selected);
        args.putStringArray(KEY_ITEMS, items);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Returns this so the call can be chained, as in newInstance(2, items).setListener(l).
     */
    public WheelPickerDialog setListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 重建后回调已丢失, 关闭对话框, 不让选择被丢弃
        if (savedInstanceState != null && listener == null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // A missing array becomes an empty one, which sends the dialog down the no-data branch
        // below.
        final String[] items = args.getStringArray(KEY_ITEMS) != null ? args.getStringArray(KEY_ITEMS) : new String[0];
        int selected = args.getInt(KEY_SELECTED, 0);


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setNegativeButton("取消", null);
        if (items.length == 0) {
            // 没有可选项时只显示提示
            int padding = (int) (24 * getResources().getDisplayMetrics().density);
            TextView empty = new TextView(getActivity());
            empty.setText("暂无数据");
            empty.setGravity(Gravity.CENTER);
            empty.setPadding(0, padding, 0, padding);
            return builder.setView(empty).create();
        }

        final NumberPicker picker = new NumberPicker(getActivity());
        // Keeps the picker's inner text field from taking focus, so values are chosen by scrolling
        // rather than typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(0);
        // Values 0 to length-1 map one to one onto items, so picker.getValue() is directly an
        // index into items.
        picker.setMaxValue(items.length - 1);
        picker.setDisplayedValues(items);
        picker.setWrapSelectorWheel(false);
        // Clamps the start index into range. With 5 items, selected = 9 becomes 4 and selected =
        // -3 becomes 0.
        picker.setValue(Math.max(0, Math.min(selected, items.length - 1)));

        FrameLayout container = new FrameLayout(getActivity());
        container.addView(picker, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        return builder.setView(container)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener set, the OK button just closes the dialog and the
                        // choice is not reported.
                        if (listener != null) {
                            int position = picker.getValue();
                            listener.onSelect(WheelPickerDialog.this, position, items[position]);
                        }
                    }
                })
                .create();
    }

    /**
     * 选择结果的回调
     */
    public interface OnSelectListener {
        void onSelect(DialogFragment dialog, int position, String text);
    }
}
