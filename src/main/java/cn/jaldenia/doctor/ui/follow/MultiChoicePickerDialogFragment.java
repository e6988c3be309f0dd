/*
 * Shows team members as a checklist, writes each tick straight into the member objects of the list
 * passed in, and then signals confirmation with no arguments. Because the list is shared, the
 * caller reads the result from its own members after onConfirm. Ticks made before Cancel also stay
 * in those objects. The confirm call goes to the explicit listener or, failing that, to a hosting
 * activity that implements SelectionConfirmListener.
 */
package cn.jaldenia.doctor.ui.follow;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import cn.jaldenia.doctor.bean.TeamMemberBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 团队成员多选; 勾选写回成员的 checked, 确定后回调 listener (没有时回调宿主 Activity)
 */
public class MultiChoicePickerDialogFragment extends DialogFragment {
    private final List<TeamMemberBean> members;
    private SelectionConfirmListener listener;

    public MultiChoicePickerDialogFragment() {
        this(new ArrayList<TeamMemberBean>());
    }

    public MultiChoicePickerDialogFragment(List<TeamMemberBean> members) {
        this.members = members;
    }

    public MultiChoicePickerDialogFragment(List<TeamMemberBean> members, SelectionConfirmListener listener) {
        this(members);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 重建后成员列表已丢失, 关闭对话框
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The names and checked arrays are index-aligned with members, which is what lets the
        // click callback use which directly as a list index.
        String[] names = new String[members.size()];
        boolean[] checked = new boolean[members.size()];
        for (int i = 0; i < members.size(); i++) {
            names[i] = members.get(i).getName();
            checked[i] = members.get(i).isChecked();
        }
        return new AlertDialog.Builder(getActivity())
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Writes into the shared member at once, so ticking row 2 sets
                        // members.get(2) to checked before OK is pressed.
                        members.get(which).setChecked(isChecked);
                    }
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel has no handler, so only this button notifies anyone. The listener
                        // learns nothing except that OK was pressed.
                        if (listener != null) {
                            listener.onConfirm();
                        } else if (getActivity() instanceof SelectionConfirmListener) {
                            ((SelectionConfirmListener) getActivity()).onConfirm();
                        }
                    }
                })
                .create();
    }

    public interface SelectionConfirmListener {
        void onConfirm();
    }
}
