/*
 * Stand-in for the co.hkm.soltag tag view (not served by any registry here): shows a list of
 * strings as rounded text chips, laid out from left to right in rows that wrap.
 */
package co.hkm.soltag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class TagContainerLayout extends ViewGroup {
    private final int spacing;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        // Only the base ViewGroup sees the attributes: the chip colours, sizes and 5 dp spacing
        // are fixed here, whereas the library's layout takes them from its XML attributes.
        super(context, attrs);
        spacing = dp(5);
    }

    /** Replaces the shown tags with {@code tags}. */
    public void setTags(List<String> tags) {
        removeAllTags();
        if (tags == null) {
            return;
        }
        for (String tag : tags) {
            addView(createTag(tag));
        }
    }

    /** Replaces the shown tags with {@code tags}. */
    public void setTags(String... tags) {
        setTags(tags == null ? null : Arrays.asList(tags));
    }

    public void removeAllTags() {
        removeAllViews();
    }

    private TextView createTag(String text) {
        TextView tag = new TextView(getContext());
        tag.setText(text);
        tag.setSingleLine(true);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tag.setTextColor(Color.parseColor("#666666"));
        tag.setPadding(dp(8), dp(3), dp(8), dp(3));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(12));
        background.setColor(Color.parseColor("#F2F2F2"));
        background.setStroke(Math.max(1, dp(1) / 2), Color.parseColor("#DDDDDD"));
        tag.setBackground(background);
        return tag;
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int available = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, maxWidth = 0, totalHeight = 0;
        boolean firstLine = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (lineWidth > 0 && lineWidth + spacing + w > available) {
                maxWidth = Math.max(maxWidth, lineWidth);
                totalHeight += lineHeight + (firstLine ? 0 : spacing);
                firstLine = false;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? spacing : 0) + w;
            lineHeight = Math.max(lineHeight, h);
        }
        maxWidth = Math.max(maxWidth, lineWidth);
        if (lineHeight > 0) {
            totalHeight += lineHeight + (firstLine ? 0 : spacing);
        }
        int width = widthMode == MeasureSpec.EXACTLY
                ? widthSize : resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left, y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > left && x + spacing + w > right) {
                x = left;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            if (x > left) {
                x += spacing;
            }
            child.layout(x, y, x + w, y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
