/*
 * Shows a centered confirmation dialog with a title, body text and a tip line, which newInstance
 * stores in the fragment's argument bundle and onViewCreated reads back under the same three keys.
 * The confirm callback lives only in a field set through setListener, not in the arguments, so it
 * is lost when the system recreates the fragment. Cancel only dismisses the dialog, while confirm
 * dismisses it and then notifies the listener if one is set.
 */
package cn.jaldenia.doctor.ui.drug;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.widget.fastscroll.DisplayUtils;

public class DrugTipDialog extends DialogFragment {
    private OnConfirmListener listener;

    /**
     * Returns this so a caller can chain it between newInstance and show.
     */
    public DrugTipDialog setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The texts go into the arguments bundle rather than fields, so they are still there when the
     * fragment is recreated.
     */
    public static DrugTipDialog newInstance(String title, String content, String tip) {
        DrugTipDialog dialog = new DrugTipDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("tip", tip);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; build
     * instances through newInstance so the arguments exist.
     */
    public DrugTipDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
        // 重建后回调已丢失, 关闭对话框
        if (savedInstanceState != null && listener == null) {
            dismiss();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // This runs in onStart because the dialog and its window exist by then, so the layout
        // params can be changed.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // The width is the screen width minus a 22 dp margin on each side: for example, a 1080 px
        // wide screen at 3x density gives 1080 - 66 * 2 = 948 px.
        params.width = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(getContext(), 22.0F) * 2;
        getDialog().getWindow().setAttributes(params);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_drug_tip, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleTv = view.findViewById(R.id.tv_title);
        TextView contentTv = view.findViewById(R.id.tv_content);
        TextView tipTv = view.findViewById(R.id.tv_tip);
        // The arguments are only non-null when the instance was built through newInstance; the
        // bare constructor would fail here.
        Bundle args = getArguments();
        String title = args.getString("title");
        String content = args.getString("content");
        String tip = args.getString("tip");
        titleTv.setText(title);
        contentTv.setText(content);
        tipTv.setText(tip);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then the listener, if set, runs its action.
                dismiss();
                if (listener != null) listener.onConfirm();
            }
        });

    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
