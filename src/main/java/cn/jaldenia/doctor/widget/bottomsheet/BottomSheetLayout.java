/*
 * Wraps page content in a frame. On showSheet it stacks a dimming view and the given sheet on top,
 * fading the dim in and sliding the sheet up from the bottom edge. dimView and sheetView are set
 * together while a sheet shows, and removeSheetViews clears both. Only dismissSheet notifies
 * listeners, so a sheet replaced by another showSheet call is removed without notice.
 */
package cn.jaldenia.doctor.widget.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出层布局: 包裹页面内容, showSheet() 时在内容上加一层遮罩并从底部弹出视图
 */
public class BottomSheetLayout extends FrameLayout {

    private static final int DURATION = 200;
    private static final int DIM_COLOR = 0x80000000;

    private final List<BottomSheetListener> listeners = new ArrayList<>();
    private View dimView;
    private View sheetView;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addBottomSheetListener(BottomSheetListener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isSheetShowing() {
        return sheetView != null;
    }

    /**
     * 从底部弹出 sheet
     */
    public void showSheet(View sheet) {
        if (sheetView != null) {
            // A sheet already showing is removed without notifying listeners.
            removeSheetViews();
        }
        if (sheet.getParent() instanceof ViewGroup) {
            ((ViewGroup) sheet.getParent()).removeView(sheet);
        }
        dimView = new View(getContext());
        dimView.setBackgroundColor(DIM_COLOR);
        dimView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSheet();
            }
        });
        addView(dimView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ViewGroup.LayoutParams params = sheet.getLayoutParams();
        // Keeps the sheet's own height when it has layout params. Its width is always set to fill
        // the layout.
        int height = params != null ? params.height : LayoutParams.WRAP_CONTENT;
        // 弹出层的点击不传给遮罩
        sheet.setClickable(true);
        addView(sheet, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        sheetView = sheet;

        if (getWindowToken() != null) {
            dimView.setAlpha(0f);
            dimView.animate().alpha(1f).setDuration(DURATION).start();
            // Starts one full layout height down, below the visible area, and slides up to 0 over
            // 200ms.
            sheet.setTranslationY(getHeight());
            sheet.animate().translationY(0f).setDuration(DURATION).start();
        }
    }

    /**
     * 收起弹出层, 并通知监听者
     */
    public void dismissSheet() {
        if (sheetView == null) {
            return;
        }
        removeSheetViews();
        // Iterates over a copy so that a listener may add listeners during its callback without a
        // ConcurrentModificationException.
        for (BottomSheetListener listener : new ArrayList<>(listeners)) {
            listener.onSheetDismissed(this);
        }
    }

    private void removeSheetViews() {
        if (sheetView != null) {
            // Cancelling and resetting the translation means a sheet dismissed mid-slide sits at
            // its resting position if it is shown again.
            sheetView.animate().cancel();
            sheetView.setTranslationY(0f);
            removeView(sheetView);
            sheetView = null;
        }
        if (dimView != null) {
            dimView.animate().cancel();
            removeView(dimView);
            dimView = null;
        }
    }
}
