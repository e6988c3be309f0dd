/*
 * Lets the user pick service items from grouped lists and hands the resulting cart back to the
 * caller. initViews reads the category list and an optional cart from the intent, then gives the
 * same list to a left category adapter and a right item adapter. Picking a category on the left
 * scrolls the right list to that category. An item click flies an icon into the cart button and
 * refreshes the total. The cart dialog edits the same ShopCart, and onNext or the dialog's confirm
 * returns that cart under "shop_chart".
 */
package cn.jaldenia.doctor.ui.visit;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.ServiceItemCategoryBean;
import cn.jaldenia.doctor.bean.UserBean;
import cn.jaldenia.doctor.widget.FakeAddImageView;
import cn.jaldenia.doctor.widget.PointFEvaluator;

import java.math.BigDecimal;
import java.util.List;

/**
 * Receives category picks, item clicks and cart-dialog callbacks; every path that can change the
 * cart ends in updateAmount.
 */
public class PickServiceActivity extends RxBaseActivity implements ServiceCategoryAdapter.CategorySelectListener, ItemClickListener,ShopCartDialog.CartCallback {

    @BindView(R.id.left_rec)
    RecyclerView leftRec;
    @BindView(R.id.right_rec)
    RecyclerView rightRec;
    @BindView(R.id.visit)
    TextView visit;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.shopping_cart)
    ImageView shop;
    @BindView(R.id.container)
    RelativeLayout container;

    private ServiceCategoryAdapter leftAdapter;
    private ServiceCategoryAdapter2 rightAdapter;
    /**
     * Category list from the intent; both adapters and the row offset in onCategorySelected index
     * into it.
     */
    private List<ServiceItemCategoryBean> serviceItems;
    private ServiceItemCategoryBean currentCategory;
    private boolean scrollPending = false;
    private UserBean user;
    /**
     * The right adapter and the cart dialog get this same instance, so edits made in either are
     * seen here; it stays null only when initViews returned early.
     */
    private ShopCart shopCart;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pick_service;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("服务项目");

        serviceItems = (List<ServiceItemCategoryBean>) getIntent().getSerializableExtra("service_item");
        // Without a "service_item" extra the screen stays empty: the adapters, the cart and the
        // user are never set.
        if (serviceItems == null) {
            return;
        }
        // "shop_chart" is the same key onNext writes, so a caller can pass back an earlier result
        // and resume editing it.
        shopCart = (ShopCart) getIntent().getSerializableExtra("shop_chart");
        if (shopCart == null) {
            shopCart = new ShopCart();
        }

        user = MyApp.getInstance().getCurrentUser();

        // Before anything is picked, the amount shows only the visit fee; updateAmount later adds
        // the cart total.
        amount.setText("￥" + user.getVisitAmount());
        visit.setText("含上门出诊费：" + user.getVisitAmount() + "元");
        leftRec.setLayoutManager(new LinearLayoutManager(this));
        rightRec.setLayoutManager(new LinearLayoutManager(this));
        rightRec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });

        leftAdapter = new ServiceCategoryAdapter(this, serviceItems);
        // The right adapter is handed the cart object itself, so its item controls act on the same
        // cart that the dialog and onNext use.
        rightAdapter = new ServiceCategoryAdapter2(this, serviceItems, shopCart);

        leftRec.setAdapter(leftAdapter);
        rightRec.setAdapter(rightAdapter);
        currentCategory = rightAdapter.categoryAt(0);
    }

    @Override
    public void onCategorySelected(int position) {
        // Finds the right-list row of the chosen category by adding, for each earlier category,
        // its item count plus one extra row; e.g. earlier categories holding 3 and 2 items put
        // category 2 at row (3+1)+(2+1)=7.
        int pos = 0;
        for (int i = 0; i < position; i++) {
            pos += serviceItems.get(i).getServiceItems().size() + 1;
        }
        LinearLayoutManager manager = (LinearLayoutManager) rightRec.getLayoutManager();
        // scrollToPosition jumps without animation and only brings the row into view; it does not
        // force the row to the top.
        manager.scrollToPosition(pos);
        scrollPending = true;
    }

    @OnClick(R.id.shopping_cart)
    void showCart(){
        // An empty or missing cart opens no dialog.
        if (shopCart == null || shopCart.getCount() <= 0){
            return;
        }
        ShopCartDialog dialog = new ShopCartDialog(this, shopCart, R.style.cardDialog);
        Window window = dialog.getWindow();
        dialog.setCallback(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        // Window attributes are changed after show(): the dialog spans the full width, sits at the
        // bottom and dims what lies behind it to half.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
    }

    @OnClick(R.id.next)
    void onNext() {
        Intent intent = new Intent();
        // Hands the cart back under the same key that initViews reads, then ends the screen with
        // RESULT_OK.
        intent.putExtra("shop_chart",shopCart);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(View view, final int position) {
        int[] location = new int[2];
        int[] end = new int[2];
        int[] rv_position = new int[2];
        // The start point is the clicked item's window position and the end point is the cart
        // icon's; both y values are made relative to the right list's top, while x stays in window
        // coordinates.
        view.getLocationInWindow(location);
        shop.getLocationInWindow(end);
        rightRec.getLocationInWindow(rv_position);
        PointF startF = new PointF();
        PointF endF = new PointF();
        PointF midF = new PointF();
        startF.x = location[0];
        startF.y = location[1] - rv_position[1];
        endF.x = end[0];
        endF.y = end[1] - rv_position[1];
        // The control point takes the end's x and the start's y, so PointFEvaluator bends the path
        // through that corner; e.g. start (100, 400) and end (40, 900) give control (40, 400).
        midF.x = endF.x;
        midF.y = startF.y;

        // Each click adds its own temporary icon to the container and removes it in
        // onAnimationEnd, so rapid clicks can have several in flight at once.
        final FakeAddImageView fakeView = new FakeAddImageView(this);
        container.addView(fakeView);
        fakeView.setImageResource(R.mipmap.ic_add_item);
        fakeView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.add_icon_dimen);
        fakeView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.add_icon_dimen);
        fakeView.setVisibility(View.VISIBLE);
        // ObjectAnimator drives the "mPointF" property through its setter on FakeAddImageView,
        // evaluating points from startF to endF.
        ObjectAnimator alpha = ObjectAnimator.ofObject(fakeView, "mPointF", new PointFEvaluator(midF), startF, endF);
        alpha.setInterpolator(new AccelerateInterpolator());
        alpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                fakeView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                fakeView.setVisibility(View.GONE);
                container.removeView(fakeView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        ObjectAnimator objectAnimatorX;
        ObjectAnimator objectAnimatorY;
        objectAnimatorX = new ObjectAnimator();
        // After the flight, the cart icon scales back from 0.6 to full size on both axes.
        objectAnimatorX = ObjectAnimator.ofFloat(shop, "scaleX", 0.6f,1.0f);
        objectAnimatorY = new ObjectAnimator();
        objectAnimatorY = ObjectAnimator.ofFloat(shop, "scaleY", 0.6f, 1.0f);
        objectAnimatorX.setInterpolator(new AccelerateInterpolator());
        objectAnimatorY.setInterpolator(new AccelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        // The X and Y scales run together only after the flight finishes; setDuration(500) applies
        // to each child animator, so the whole sequence takes about one second.
        animatorSet.play(objectAnimatorX).with(objectAnimatorY).after(alpha);
        animatorSet.setDuration(500);
        animatorSet.start();
        // The total is refreshed at once, without waiting for the animation to end.
        updateAmount();
    }

    @Override
    public void onItemLongClick(View view, int position) {
        updateAmount();
    }

    private void updateAmount() {
        // BigDecimal compareTo returns 1 only for a positive total, so an empty cart falls to the
        // else branch.
        if (shopCart != null && shopCart.getTotal().compareTo(BigDecimal.ZERO) == 1) {
            // Shows the cart total plus the visit fee, e.g. a cart total of 30 with a visit amount
            // of 50 sums to 80, and the badge shows the item count.
            amount.setText("￥ " + shopCart.getTotal().add(BigDecimal.valueOf(user.getVisitAmount())));
            total.setVisibility(View.VISIBLE);
            total.setText(shopCart.getCount()+"");
        } else {
            amount.setText("￥" + user.getVisitAmount());
            total.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismiss() {
        // The dialog edits the same ShopCart, so the total and the right list are redrawn once it
        // closes.
        updateAmount();
        rightAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConfirm() {
        // Confirming in the dialog returns the cart just as the next button does.
        onNext();
    }
}
