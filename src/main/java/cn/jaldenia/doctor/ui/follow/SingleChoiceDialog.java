/*
 * Presents items as a single-choice list with checkedIndex preselected, reports the tapped
 * position and closes at once. Items and index come from the constructor into final fields, not
 * from the arguments bundle; the no-argument constructor yields an empty list. A listener given to
 * the three-argument constructor receives the position; otherwise a hosting activity that
 * implements OnChoiceSelectedListener does.
 */
package cn.jaldenia.doctor.ui.follow;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * 描述: 单选列表; 选中后回调 listener (没有时回调宿主 Activity) 并关闭
 */
public class SingleChoiceDialog extends DialogFragment {
    private final int checkedIndex;
    private final String[] items;
    private OnChoiceSelectedListener listener;

    public SingleChoiceDialog() {
        this(0, new String[0]);
    }

    public SingleChoiceDialog(int checkedIndex, String[] items) {

        this.checkedIndex = checkedIndex;
        this.items = items;
    }

    public SingleChoiceDialog(int checkedIndex, String[] items, OnChoiceSelectedListener listener) {
        this(checkedIndex, items);
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(items, checkedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onChoiceSelected(SingleChoiceDialog.this, which);
                        } else if (getActivity() instanceof OnChoiceSelectedListener) {
                            ((OnChoiceSelectedListener) getActivity()).onChoiceSelected(SingleChoiceDialog.this, which);
                        }
                        // Dismissal runs after the callback whether or not anyone received it, so
                        // any tap closes the list.
                        dismiss();
                    }
                })
                .create();
    }

    public interface OnChoiceSelectedListener {
        void onChoiceSelected(DialogFragment dialog, int position);
    }
}
