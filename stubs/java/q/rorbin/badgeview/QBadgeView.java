/*
 * Stand-in for q.rorbin:badgeview (not served by any registry here): a badge that bindTarget()
 * puts over a target view. The badge is drawn in the target's overlay as a rounded label (a
 * circle for one character) with white text, placed by its gravity and offset inside the target,
 * and it follows the target's size. Binding a new badge to a target replaces the badge the target
 * had.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class QBadgeView extends View implements Badge {
    private static final Map<View, QBadgeView> BOUND = new WeakHashMap<>();

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BadgeDrawable drawable = new BadgeDrawable();
    private final OnLayoutChangeListener layoutListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            drawable.setBounds(0, 0, right - left, bottom - top);
            v.invalidate();
        }
    };
    private View target;
    private String badgeText;
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetPx;

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
        offsetPx = dp(1);
    }

    /** Puts this badge over {@code targetView}, replacing any badge it had. */
    public Badge bindTarget(View targetView) {
        // The badge is drawn in the target's overlay and the target stays where it is, unlike the
        // library, which moves the target into a container in its parent and adds the badge view
        // there; dragging the badge is not supported here.
        unbind();
        QBadgeView previous = BOUND.get(targetView);
        if (previous != null) {
            previous.unbind();
        }
        target = targetView;
        BOUND.put(targetView, this);
        drawable.setBounds(0, 0, targetView.getWidth(), targetView.getHeight());
        targetView.getOverlay().add(drawable);
        targetView.addOnLayoutChangeListener(layoutListener);
        targetView.invalidate();
        return this;
    }

    private void unbind() {
        if (target != null) {
            target.getOverlay().remove(drawable);
            target.removeOnLayoutChangeListener(layoutListener);
            target.invalidate();
            if (BOUND.get(target) == this) {
                BOUND.remove(target);
            }
            target = null;
        }
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        refresh();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offset, boolean isDpValue) {
        offsetPx = isDpValue ? dp(offset) : offset;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeText(String text) {
        badgeText = text;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        // Zero or a negative number hides the badge and large numbers are shown in full, unlike
        // the library, where a negative number draws a plain dot and, outside exact mode, numbers
        // over 99 show as "99+".
        badgeText = number > 0 ? String.valueOf(number) : null;
        refresh();
        return this;
    }

    private void refresh() {
        drawable.invalidateSelf();
        if (target != null) {
            target.invalidate();
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class BadgeDrawable extends Drawable {
        private final Rect container = new Rect();
        private final Rect out = new Rect();
        private final RectF shape = new RectF();

        @Override
        public void draw(Canvas canvas) {
            if (badgeText == null || badgeText.isEmpty() || target == null) {
                return;
            }
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float textHeight = fm.descent - fm.ascent;
            float padding = dp(4);
            int height = Math.round(textHeight + padding);
            int width = Math.max(height, Math.round(textPaint.measureText(badgeText) + 2 * padding));
            container.set(getBounds());
            int offset = Math.round(offsetPx);
            Gravity.apply(gravity, width, height, container, offset, offset, out, target.getLayoutDirection());
            shape.set(out);
            float radius = height / 2f;
            canvas.drawRoundRect(shape, radius, radius, backgroundPaint);
            float baseline = shape.centerY() - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(badgeText, shape.centerX(), baseline, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            backgroundPaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            backgroundPaint.setColorFilter(colorFilter);
            textPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
