/*
 * Shows a title-less success dialog; both its button, which calls dismiss, and a cancel also
 * finish the host activity.
 */
package cn.jaldenia.doctor.ui.resident;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jaldenia.doctor.R;

/**
 * 添加成员成功Dialog
 */

public class AddSuccessDialog extends DialogFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 lets DialogFragment pick its default theme for STYLE_NO_TITLE.
        setStyle(DialogFragment.STYLE_NO_TITLE,0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_resident_success,container,false);
        ((TextView) view.findViewById(R.id.btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * The button path lands here, and the host activity is finished after the dialog is removed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        getActivity().finish();
    }

    /**
     * A cancel such as a back press does not go through the dismiss override above, so the
     * activity is finished here as well.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        getActivity().finish();
    }
}
