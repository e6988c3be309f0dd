/*
 * Shows a centred dialog with a text field and cancel/OK buttons, and passes the trimmed text to a
 * NoteInputListener when OK is pressed. The caller creates it with newInstance, sets the listener
 * with setListener, and then shows it. The listener lives only in a plain field, so it does not
 * survive the fragment being recreated, and onCreate handles that case by dismissing.
 */
package cn.jaldenia.doctor.ui.commround;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.utils.KeyboardUtil;
import cn.jaldenia.doctor.widget.fastscroll.DisplayUtils;

public class NoteInputDialog extends DialogFragment {

    /**
     * Receives the note; while it is null, OK just closes the dialog.
     */
    NoteInputListener listener;

    public void setListener(NoteInputListener listener) {
        this.listener = listener;
    }

    public static NoteInputDialog newInstance() {
        NoteInputDialog noteInputDialog = new NoteInputDialog();
        return noteInputDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme);
        // setCancelable(false) stops back presses and outside taps from closing the dialog, so
        // only the two buttons end it.
        setCancelable(false);
        // 重建后回调已丢失, 关闭对话框, 不让输入被丢弃
        if (savedInstanceState != null && listener == null) {
            dismiss();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_note_input, container, false);
        final EditText input = (EditText) root.findViewById(R.id.note_input_et);
        TextView cancel = (TextView) root.findViewById(R.id.note_input_cancel_tv);
        TextView ok = (TextView) root.findViewById(R.id.note_input_ok_tv);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtil.hideKeyboard(getActivity());
                dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden and the dialog dismissed before the listener runs. The
                // text is trimmed, so input made only of spaces arrives as an empty string.
                KeyboardUtil.hideKeyboard(getActivity());
                dismiss();

                if (listener != null) {
                    listener.onInput(input.getText().toString().trim());
                }
            }
        });

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Width is the screen width less 40dp, which leaves 20dp on each side of the centred
        // window; for example, a 1080px screen at density 3 gives 1080 - 120 = 960px.
        params.width = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(getContext(), 40);
        getDialog().getWindow().setAttributes(params);
    }

    interface NoteInputListener {
        void onInput(String note);
    }
}
