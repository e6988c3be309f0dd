/*
 * Shows a dialog with the cart contents, the price total including the user's home visit fee, and
 * a button to go on. The list slides up when the dialog is shown and slides down before the dialog
 * really closes. The adapter reports each add or remove back through ItemClickListener, which
 * refreshes the totals and closes the dialog once the cart is empty. CartCallback tells the owner
 * when the dialog is closing and when the next button is pressed.
 */
package cn.jaldenia.doctor.ui.visit;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.bean.UserBean;

import java.math.BigDecimal;

public class ShopCartDialog extends Dialog implements View.OnClickListener, ItemClickListener {
    private TextView amountView;
    private TextView totalView;
    private TextView visitView;
    private RecyclerView recyclerView;
    private ShopCartAdapter adapter;
    private ShopCart cart;
    private CartCallback callback;
    private UserBean user;

    public ShopCartDialog(Context context, ShopCart cart, int themeResId) {
        super(context, themeResId);
        this.cart = cart;
        // The current user supplies the visit fee that onCreate and refreshTotals show.
        user = MyApp.getInstance().getCurrentUser();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shop_chart);
        findViewById(R.id.shopping_cart_layout).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rec);
        amountView = (TextView) findViewById(R.id.amount);
        totalView = (TextView) findViewById(R.id.total);
        visitView = (TextView) findViewById(R.id.visit);
        visitView.setText("含上门出诊费：" + user.getVisitAmount() + "元");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ShopCartAdapter(getContext(), cart);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        // Called once the views exist, because refreshTotals writes to amountView and totalView.
        refreshTotals();
    }

    @Override
    public void show() {
        super.show();
        // The list starts 1000 pixels lower and slides into place over 600 ms.
        animateIn(600);
    }

    @Override
    public void dismiss() {
        // Does not close the dialog at once; the real super.dismiss runs when the slide-out
        // animation ends.
        animateOut(600);
    }

    private void refreshTotals() {
        // compareTo returns 1 only for a total above zero, so a null cart or a zero total shows
        // only the visit fee and hides the unit count.
        if (cart == null || cart.getTotal().compareTo(BigDecimal.ZERO) != 1) {
            amountView.setText("￥" + user.getVisitAmount() + "");
            totalView.setVisibility(View.GONE);
        } else {
            // For a cart total of 120 and a visit fee of 50 this shows "￥ 170", and totalView
            // shows the unit count.
            amountView.setText("￥ " + cart.getTotal().add(BigDecimal.valueOf(user.getVisitAmount())));
            totalView.setVisibility(View.VISIBLE);
            totalView.setText("" + cart.getCount());
        }

    }

    private void animateIn(int delay) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(recyclerView, "translationY", 1000, 0);
        animator.setDuration(delay);
        set.playTogether(animator);
        set.start();
    }

    private void animateOut(int delay) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(recyclerView, "translationY", 0, 1000);
        animator.setDuration(delay);
        set.playTogether(animator);
        set.start();
        // onDismiss is called as soon as the slide-out starts, before the dialog is gone.
        if (callback != null) {
            callback.onDismiss();
        }
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ShopCartDialog.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the cart area closes the dialog through the animated dismiss.
            case R.id.shopping_cart_layout:
                dismiss();
                break;
            case R.id.next:
                if (callback != null) {
                    callback.onConfirm();
                }
                break;
        }
    }

    /**
     * Called by the adapter after an add; only the totals change.
     */
    @Override
    public void onItemClick(View v, int pos) {
        refreshTotals();
    }

    @Override
    public void onItemLongClick(View v, int pos) {
        refreshTotals();
        // A remove that empties the cart closes the dialog.
        if (cart.getCount() == 0){
            dismiss();
        }
    }

    public void setCallback(CartCallback callback) {
        this.callback = callback;
    }

    public interface CartCallback {
        void onDismiss();

        void onConfirm();
    }
}
