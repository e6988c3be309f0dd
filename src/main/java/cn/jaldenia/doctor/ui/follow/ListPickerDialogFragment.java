/*
 * Shows a single-choice list and, on the first tap, reports the tapped index and closes. The index
 * and items are held in final fields set by the constructors, not in the arguments; the
 * no-argument constructor gives an empty list with index 0. The index goes to the listener passed
 * to the three-argument constructor or, without one, to the hosting activity if it implements
 * ItemSelectListener.
 */
package cn.jaldenia.doctor.ui.follow;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * 描述: 列表选择; 选中后回调 listener (没有时回调宿主 Activity) 并关闭
 */
public class ListPickerDialogFragment extends DialogFragment {
    private final int selectedIndex;
    private final String[] items;
    private ItemSelectListener listener;

    public ListPickerDialogFragment() {
        this(0, new String[0]);
    }

    public ListPickerDialogFragment(int selectedIndex, String[] items) {

        this.selectedIndex = selectedIndex;
        this.items = items;
    }

    public ListPickerDialogFragment(int selectedIndex, String[] items, ItemSelectListener listener) {
        this(selectedIndex, items);
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An explicit listener takes priority over the activity. If neither
                        // exists, the tap only closes the list.
                        if (listener != null) {
                            listener.onItemSelected(ListPickerDialogFragment.this, which);
                        } else if (getActivity() instanceof ItemSelectListener) {
                            ((ItemSelectListener) getActivity()).onItemSelected(ListPickerDialogFragment.this, which);
                        }
                        dismiss();
                    }
                })
                .create();
    }

    public interface ItemSelectListener {
        void onItemSelected(DialogFragment dialog, int which);
    }
}
