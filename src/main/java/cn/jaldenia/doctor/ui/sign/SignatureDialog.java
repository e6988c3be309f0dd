/*
 * Puts a SignaturePad in an alert dialog and rewires both buttons after it is shown, so neither
 * button closes the dialog by itself: 重写 clears the pad and 确定 runs confirm. confirm rejects an
 * empty pad; otherwise it renders the pad to a bitmap for the host activity and dismisses the
 * dialog. The pad keeps every stroke in one Path and tracks whether any line has been drawn.
 */
package cn.jaldenia.doctor.ui.sign;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldenia.doctor.utils.toast.ToastHelper;

/**
 * 电子签名: 手写板, "重写" 清空, "确定" 把签名 (白底黑字的 Bitmap) 交给宿主 Activity 的 Callback;
 * 没有签字时提示 "请签名"。
 */
public class SignatureDialog extends DialogFragment {
    public interface Callback {
        void onSignatureReady(Bitmap bitmap);
    }

    private SignaturePad pad;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        pad = new SignaturePad(getActivity());
        // Full width and 600 pixels high, because the pad has no size of its own.
        pad.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        // The buttons get null listeners here only so that they exist; their real handlers are
        // attached in onShow.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("请在下方签名")
                .setView(pad)
                .setNegativeButton("重写", null)
                .setPositiveButton("确定", null)
                .create();
        // The buttons exist only once the dialog is shown. Setting a View.OnClickListener on them
        // replaces the default handling that would dismiss the dialog on every tap, which lets 重写
        // and an empty 确定 keep it open.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pad.clear();
                    }
                });
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirm();
                    }
                });
            }
        });
        return dialog;
    }

    private void confirm() {
        if (pad.isEmpty()) {
            ToastHelper.INSTANCE.show2("请签名");
            return;
        }
        // A host that does not implement Callback gets no bitmap, but the dialog still closes.
        if (getActivity() instanceof Callback) {
            ((Callback) getActivity()).onSignatureReady(pad.toBitmap());
        }
        dismiss();
    }

    /** A plain drawing surface: each touch stroke becomes part of one path. */
    static class SignaturePad extends View {
        /**
         * One path for every stroke; each ACTION_DOWN begins a new subpath with moveTo.
         */
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Set to false by the first MOVE or UP event. A plain tap counts as well, because
         * ACTION_UP also adds a line, even one of zero length.
         */
        private boolean empty = true;

        SignaturePad(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
            setBackgroundColor(Color.WHITE);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(event.getX(), event.getY());
                    // Returning true on DOWN is what makes the view receive the MOVE and UP events
                    // that follow.
                    return true;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    path.lineTo(event.getX(), event.getY());
                    empty = false;
                    invalidate();
                    return true;
                default:
                    // Other actions, such as cancel, are not handled.
                    return false;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Only the path is drawn here; the white background comes from setBackgroundColor in
            // the constructor.
            canvas.drawPath(path, paint);
        }

        boolean isEmpty() {
            return empty;
        }

        void clear() {
            path.reset();
            empty = true;
            invalidate();
        }

        Bitmap toBitmap() {
            // Uses the view's size but at least 240 by 100, so a view that has not been laid out
            // still yields a bitmap. For example, a 0x0 view gives 240x100, and a 1080x600 view
            // keeps its size.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 240), Math.max(getHeight(), 100), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // A new ARGB_8888 bitmap is transparent and the view background is not drawn into it,
            // so it is filled white first.
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            return bitmap;
        }
    }
}
