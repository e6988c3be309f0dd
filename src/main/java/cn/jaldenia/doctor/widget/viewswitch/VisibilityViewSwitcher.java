/*
 * Adds to the wrapping switcher by hiding the original view while a replacement is shown and
 * making it visible again on restore.
 */
package cn.jaldenia.doctor.widget.viewswitch;

import android.view.View;

public class VisibilityViewSwitcher extends WrappingViewSwitcher {
    private View view2;
    public VisibilityViewSwitcher(View view) {
        super(view);
        this.view2 = view;
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        this.view2.setVisibility(View.GONE);
    }

    @Override
    public void restore() {
        super.restore();
        this.view2.setVisibility(View.VISIBLE);
    }

}
