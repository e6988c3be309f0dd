/*
 * Shows the bill for the packages picked in the previous screen, lets the user type a discount and
 * choose cash or Alipay, and after a confirmation sends the purchase. initViews reads the packages
 * and patient from the intent, fills in the patient header and calls buildBill. buildBill adds up
 * the total, lists one line per package and attaches the discount watcher. That watcher drives
 * updateRealAmount, which keeps the discount and payable fields, and the text on screen, in step
 * with the typed value. goNext asks for confirmation, then submitOrder sends payable. A successful
 * order posts an Event that this activity receives itself, which closes it.
 */
package cn.jaldenia.doctor.ui.patient;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.BuyPackageObj;
import cn.jaldenia.doctor.bean.PackageBean;
import cn.jaldenia.doctor.bean.PatientDetailBean;
import cn.jaldenia.doctor.event.Event;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.ui.visit.QrcodeActivity;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PackagePayActivity extends RxBaseActivity {
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.sum)
    TextView sum;
    @BindView(R.id.cut)
    EditText cut;
    @BindView(R.id.real)
    TextView real;
    @BindView(R.id.pay_cash)
    TextView cash;
    @BindView(R.id.pay_ali)
    TextView ali;

    private ArrayList<PackageBean> packages;
    private PatientDetailBean patient;
    /**
     * Only payCash (0) and payAli (1) set this, and the default is cash. goNext turns it into the
     * label shown in the confirmation dialog.
     */
    private int paymentType = 0;//0-现金 1-支付宝 2-微信
    /**
     * Holds the sum of the package amounts and is filled once by buildBill. payable is always kept
     * equal to total minus discount.
     */
    private BigDecimal total = BigDecimal.ZERO;
    private BigDecimal discount = BigDecimal.ZERO;
    private BigDecimal payable = BigDecimal.ZERO;
    private DecimalFormat priceFormat = new DecimalFormat("0.00");


    @Override

    public int getLayoutId() {
        return R.layout.activity_package_pay;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("费用详情");
        // Registers before the early return below, so the unregister in onDestroy always matches a
        // registration.
        EventBus.getDefault().register(this);
        packages = (ArrayList<PackageBean>) getIntent().getSerializableExtra("service_packages");
        patient = (PatientDetailBean) getIntent().getSerializableExtra("patient");
        // If either extra is missing, the screen keeps its empty layout and no bill is built. The
        // total stays zero, and the watcher is never attached.
        if (packages == null || patient == null) {
            return;
        }
        name.setText(patient.getName());
        address.setText(patient.getAddress());
        // While loading, and when there is no avatar, shows the male placeholder for sex 0 and the
        // female one otherwise, then crops the image to a circle.
        Glide.with(this).load(patient.getAvatar()).placeholder(patient.getSex() == 0 ? R.mipmap.phead_male : R.mipmap.phead_female).transform(new BitmapTransformation[]{new CircleCropTransformation(this)}).dontAnimate().into(avatar);
        buildBill();
    }

    /**
     * Adds each amount onto the current total instead of resetting it, so this must run once per
     * activity or the total doubles.
     */
    private void buildBill() {
        for (PackageBean pkg : packages) {
            total = total.add(pkg.getAmount());
            addBillLine(pkg.getName(), pkg.getAmount());
        }
        sum.setText("￥" + priceFormat.format(total));

        // With no discount yet, the amount to pay equals the total.
        payable = total;
        real.setText("￥" + priceFormat.format(payable));

        cut.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                // keep at most two decimal places
                if (posDot > 0) {
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                }
                // Runs on every edit, including the re-entrant one caused by the trimming above.
                updateRealAmount();
            }
        });
    }

    private void updateRealAmount() {
        String temp = cut.getText().toString().trim();
        if (!temp.isEmpty()) {
            try {
                // Rounds to cents with HALF_UP, so an untrimmed ".125" becomes 0.13.
                BigDecimal reduce = new BigDecimal(temp).setScale(2, RoundingMode.HALF_UP);
                // A result of 1 means the discount is larger than the total. A discount equal to
                // the total is allowed and makes payable zero.
                if (reduce.compareTo(total) == 1) {
                    ToastHelper.INSTANCE.show2("超出上限,请重新输入");
                    // Clearing the field fires the watcher again, which takes the empty-text
                    // branch and sets the same zero discount and full total.
                    cut.setText("");
                    discount = BigDecimal.ZERO;
                    payable = total;
                    real.setText("￥" + priceFormat.format(payable));
                    return;
                }
                discount = reduce;
                payable = total.subtract(discount);
                real.setText("￥" + priceFormat.format(payable));
            } catch (Exception err) {
                ToastHelper.INSTANCE.show2("请输入正确的金额");
            }
        } else {
            discount = BigDecimal.ZERO;
            payable = total;
            real.setText("￥" + priceFormat.format(payable));
        }
    }


    /**
     * Adds one row per package to the bill list. The price is concatenated with
     * BigDecimal.toString, so it keeps the amount's own scale instead of the two-decimal format.
     */
    private void addBillLine(String name, BigDecimal price) {
        View line = LayoutInflater.from(this).inflate(R.layout.item_bill, null);
        TextView nameView = (TextView) line.findViewById(R.id.name);
        TextView amountView = (TextView) line.findViewById(R.id.amount);
        nameView.setText(name);
        amountView.setText("￥" + price);
        ll.addView(line);
    }

    @OnClick(R.id.next)
    void goNext() {
        // Turns paymentType into the label used in the confirmation message; a value outside 0 to
        // 2 would leave it empty.
        String payment = "";
        switch (paymentType) {
            case 0:
                payment = "现金";
                break;
            case 1:
                payment = "支付宝";
                break;
            case 2:
                payment = "微信";
                break;
        }
        new AlertDialog.Builder(PackagePayActivity.this)
                .setMessage("确认服务包费用已核对，并使用"+payment+"收款？")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitOrder();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Builds the order from the patient id, payment type, the payable amount after discount and
     * the id of each package in list order, then sends it asynchronously with a progress
     * indicator. afterFail hides the indicator.
     */
    private void submitOrder() {
        BuyPackageObj obj = new BuyPackageObj();
        obj.setPatientId(patient.getId());
        obj.setPaymentType(paymentType);
        obj.setAmount(payable);
        long[] packageIds = new long[packages.size()];
        for (int i = 0; i < packages.size(); i++) {
            packageIds[i] = packages.get(i).getId();
        }
        obj.setServicePackageIds(packageIds);
        Call<cn.jaldenia.doctor.network.NetResponse<String>> call = ApiClient.createQuinaryService().buyServicePackage(obj);
        addDestroyTask(call);
        showProgress();
        call.enqueue(new BaseCallback<String>() {
            @Override
            protected void onSuccess(String sid) {
                // This activity also subscribes to Event, so posting it is what finishes this
                // screen after a successful purchase.
                EventBus.getDefault().post(new Event());
                // Cash, or a payable of zero, needs no online payment, so only a toast is shown.
                // Otherwise the string the server returned is passed to QrcodeActivity as
                // "qrcode_url".
                if (paymentType == 0 || payable.compareTo(BigDecimal.ZERO) == 0) {
                    ToastHelper.INSTANCE.show2("服务包购买成功！");
                } else {
                    Intent intent = new Intent(PackagePayActivity.this, QrcodeActivity.class);
                    intent.putExtra("qrcode_url", sid);
                    startActivity(intent);
                }
            }

            @Override
            protected void afterFail() {
                hideProgress();
            }
        });
    }

    /**
     * Moves the check mark to the Alipay option by putting the check drawable on its right side
     * and removing it from cash.
     */
    @OnClick(R.id.pay_ali)
    void payAli() {
        ali.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pay_ali, 0, R.mipmap.pay_choose, 0);
        cash.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pay_cash, 0, 0, 0);
        paymentType = 1;
    }

    /**
     * Moves the check mark back to cash and sets the type to 0.
     */
    @OnClick(R.id.pay_cash)
    void payCash() {
        ali.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pay_ali, 0, 0, 0);
        cash.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pay_cash, 0, R.mipmap.pay_choose, 0);
        paymentType = 0;
    }


    /**
     * When a touch starts while an EditText has focus, this hides the keyboard and clears the
     * focus first. The event is still passed on, so the touched view works as normal.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() instanceof EditText) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                getCurrentFocus().clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread, so finish runs there, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        finish();
    }
}
