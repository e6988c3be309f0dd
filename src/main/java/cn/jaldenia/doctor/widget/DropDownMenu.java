/*
 * Builds a vertical layout with a tab bar, a one-pixel line, and a container that stacks the
 * content, a dimming mask and a panel holding one popup view per tab. The tabs, mask and panel
 * exist only after setDropDownMenu, which switchMenu and closeMenu then rely on. Tabs alternate
 * with divider views in the bar, so tab positions are even and the popup for bar position p is
 * panel child p / 2. currentTabPosition holds the open tab's bar position, or -1 when the menu is
 * closed.
 */
package cn.jaldenia.doctor.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉筛选菜单: 顶部一排标签, 点击标签在内容上方展开对应的菜单视图
 * <p>
 *     标签栏中标签之间夹有分隔线, 所以第 i 个标签在标签栏中的序号为 2 * i
 * </p>
 */
public class DropDownMenu extends LinearLayout {

    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int SELECTED_COLOR = Color.parseColor("#1E88E5");
    private static final int DIVIDER_COLOR = Color.parseColor("#DDDDDD");
    /**
     * An ARGB color with partial alpha, drawn semi-transparent over the content while a menu is
     * open.
     */
    private static final int MASK_COLOR = 0x88888888;

    /** 标签栏 */
    private final LinearLayout tabMenuView;
    /** 内容 + 遮罩 + 菜单 */
    private final FrameLayout containerView;
    /**
     * Created again on every setDropDownMenu call. Its own onMeasure caps its height.
     */
    private FrameLayout popupMenuViews;
    private View maskView;
    /** 当前展开的标签在标签栏中的序号, -1 表示未展开 */
    private int currentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));

        View underLine = new View(context);
        underLine.setBackgroundColor(DIVIDER_COLOR);
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        containerView = new FrameLayout(context);
        // Zero height with weight 1 makes the container take all the height left after the bar and
        // the line.
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * 设置菜单
     *
     * @param tabTexts    标签文字
     * @param popupViews  每个标签对应的菜单视图, 数量与标签相同
     * @param contentView 内容视图
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Throws before anything is cleared, so a mismatched call leaves the existing menu in
        // place.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        tabMenuView.removeAllViews();
        containerView.removeAllViews();
        // Reset because the old tab and popup views are removed, and a leftover position would
        // point at new views that are not open.
        currentTabPosition = -1;

        for (int i = 0; i < tabTexts.size(); i++) {
            // Dividers go only between tabs, so n tabs give 2n - 1 bar children. Example: 3 tabs
            // sit at positions 0, 2 and 4, with dividers at 1 and 3.
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(DIVIDER_COLOR);
                LayoutParams lp = new LayoutParams(1, LayoutParams.MATCH_PARENT);
                lp.topMargin = dp(12);
                lp.bottomMargin = dp(12);
                tabMenuView.addView(divider, lp);
            }
            tabMenuView.addView(createTab(tabTexts.get(i)), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }

        // A view can have only one parent, and addView throws if the content is still attached
        // elsewhere.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        containerView.addView(contentView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        maskView.setBackgroundColor(MASK_COLOR);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        // The mask is added after the content so it is drawn above it. A tap on the mask closes
        // the menu.
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // 菜单最高占内容区的 70%
        popupMenuViews = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Uses the container's current height. Before the first layout that height is 0,
                // and the incoming spec is used unchanged. Example: a 1000px container limits the
                // menu to 700px.
                int max = (int) (containerView.getHeight() * 0.7f);
                if (max > 0) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        popupMenuViews.setVisibility(GONE);
        // Popups are added in tab order, so popup i belongs to tab i. All start hidden.
        for (View popup : popupViews) {
            if (popup.getParent() instanceof ViewGroup) {
                ((ViewGroup) popup.getParent()).removeView(popup);
            }
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        // The panel is added last, so it is drawn above the mask at the top of the container.
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 同 {@link #setDropDownMenu(List, List, View)}
     */
    public void setMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        setDropDownMenu(tabTexts, popupViews, contentView);
    }

    private TextView createTab(String text) {
        final TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(TEXT_COLOR);
        tab.setText(text);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(tab);
            }
        });
        return tab;
    }

    /**
     * 点击标签: 展开对应菜单; 再次点击已展开的标签则收起
     */
    private void switchMenu(View target) {
        // Steps by 2 to visit only tabs and skip dividers. Every tab other than the target gets
        // the normal color and has its popup hidden, so at most one popup shows at a time.
        for (int i = 0; i < tabMenuView.getChildCount(); i += 2) {
            View tab = tabMenuView.getChildAt(i);
            View popup = popupMenuViews.getChildAt(i / 2);
            if (tab == target) {
                // A second click on the open tab closes the menu instead of reopening it.
                if (currentTabPosition == i) {
                    closeMenu();
                } else {
                    currentTabPosition = i;
                    ((TextView) tab).setTextColor(SELECTED_COLOR);
                    popup.setVisibility(VISIBLE);
                    popupMenuViews.setVisibility(VISIBLE);
                    maskView.setVisibility(VISIBLE);
                }
            } else {
                ((TextView) tab).setTextColor(TEXT_COLOR);
                popup.setVisibility(GONE);
            }
        }
    }

    /**
     * 改变当前展开的标签的文字
     */
    public void setTabText(String text) {
        // Only renames the open tab. Nothing happens while the menu is closed.
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    /**
     * 改变标签栏中序号为 index 的标签的文字 (第 i 个标签的序号为 2 * i)
     */
    public void setTabTextAt(int index, String text) {
        // index is a bar position. A divider position fails the instanceof check, and so does an
        // out-of-range index (getChildAt returns null), and in both cases nothing changes.
        View tab = tabMenuView.getChildAt(index);
        if (tab instanceof TextView) {
            ((TextView) tab).setText(text);
        }
    }

    public boolean isShowing() {
        return currentTabPosition != -1;
    }

    /**
     * 收起菜单
     */
    public void closeMenu() {
        // Does nothing when already closed, so repeated calls and mask taps after closing have no
        // further effect.
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setTextColor(TEXT_COLOR);
            View popup = popupMenuViews.getChildAt(currentTabPosition / 2);
            if (popup != null) {
                popup.setVisibility(GONE);
            }
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTabPosition = -1;
        }
    }

    /**
     * 同 {@link #closeMenu()}
     */
    public void close() {
        closeMenu();
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. Example: 1dp at density 2.75 gives
     * 3.25, which becomes 3.
     */
    private int dp(float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()) + 0.5f);
    }
}
