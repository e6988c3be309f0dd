/*
 * Shows the fee summary for a new sign-up or for adding a family member. The user picks cash or
 * Alipay, confirms, and the chosen record is submitted to the server. initViews reads the intent
 * once: is_add_member decides whether addMemberObj or signObj is the active record, and
 * service_packages fills the bill rows. The pay buttons only set paymentType, and submitSign
 * copies it into the active record just before the request. On success the screen posts
 * SignEvent.SIGN_SUCCESS and opens either a success screen or a QR-code screen; any ValueEvent
 * later closes this screen.
 */
package cn.jaldenia.doctor.ui.sign;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.event.SignEvent;
import cn.jaldenia.doctor.event.ValueEvent;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.AddMemberObj;
import cn.jaldenia.doctor.bean.PackageBean;
import cn.jaldenia.doctor.bean.SignObj;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 签约费用
 */

public class SignCostActivity extends RxBaseActivity {

    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.real)
    TextView real;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.pay_ali)
    TextView ali;
    @BindView(R.id.pay_cash)
    TextView cash;

    /**
     * Only one of these two is filled, chosen by the is_add_member extra, and the other stays
     * null. Every later use must therefore branch on isAddMember first.
     */
    private SignObj signObj;
    private AddMemberObj addMemberObj;

    /**
     * Payment code sent with the record: 0 is cash, which is also the default before any tap, and
     * 1 is Alipay. The two pay handlers only ever write 0 or 1, while goNext also has a label for
     * 2.
     */
    private int paymentType = 0;
    private boolean isAddMember = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_cost;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("签约费用");

        // Registered here and unregistered in onDestroy, so onEvent can finish this screen while
        // it exists.
        EventBus.getDefault().register(this);

        name.setText(MyApp.getInstance().getCurrentUser().getHospitalName());
        isAddMember = getIntent().getBooleanExtra("is_add_member", false);
        // Both the total and the paid labels get the same full amount from the active record, so
        // they always show equal values.
        if (isAddMember) {
            addMemberObj = (AddMemberObj) getIntent().getSerializableExtra("add_member_obj");
            total.setText("￥" + addMemberObj.getAmount());
            real.setText("￥" + addMemberObj.getAmount());
        } else {
            signObj = (SignObj) getIntent().getSerializableExtra("sign_obj");
            total.setText("￥" + signObj.getAmount());
            real.setText("￥" + signObj.getAmount());
        }

        // Each package adds one bill row, in list order. The extra must be present, because the
        // loop dereferences the list without a null check.
        ArrayList<PackageBean> packageBeans = (ArrayList<PackageBean>) getIntent().getSerializableExtra("service_packages");
        for(PackageBean packageBean : packageBeans){
            addBillItem(packageBean.getName(),packageBean.getAmount());
        }
    }

    /**
     * Inflates one bill row and appends it to container. The amount is printed with BigDecimal's
     * own text form, so 120.00 shows as ￥120.00.
     */
    private void addBillItem(String text, BigDecimal amount) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_bill, null);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView money = (TextView) view.findViewById(R.id.amount);
        name.setText(text);
        money.setText("￥" + amount);
        container.addView(view);
    }

    /**
     * Moves the check-mark drawable onto the Alipay option and clears it from cash.
     */
    @OnClick(R.id.pay_ali)
    void payAli() {
        ali.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pay_ali, 0, R.mipmap.pay_choose, 0);
        cash.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pay_cash, 0, 0, 0);
        paymentType = 1;
    }

    /**
     * Moves the check mark back to cash, matching the default paymentType of 0.
     */
    @OnClick(R.id.pay_cash)
    void payCash() {
        ali.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pay_ali, 0, 0, 0);
        cash.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pay_cash, 0, R.mipmap.pay_choose, 0);
        paymentType = 0;
    }

    /**
     * Turns paymentType into the method name for the confirmation text; for example, 1 gives a
     * message naming 支付宝. The switch has no default, so any other value leaves the name empty. The
     * dialog is not cancelable, so the user must press confirm or cancel, and only confirm
     * submits.
     */
    @OnClick(R.id.next)
    void goNext() {
        String payMode = "";
        switch (paymentType) {
            case 0:
                payMode = "现金";
                break;
            case 1:
                payMode = "支付宝";
                break;
            case 2:
                payMode = "微信";
        }
        new AlertDialog.Builder(this).setMessage("确认签约费用已核对，并使用" + payMode + "收款？").setCancelable(false).setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitSign();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Chooses one of four endpoints from two flags: isAddMember selects the member record, and the
     * is_join extra selects the variant for an existing family or patient. For example,
     * isAddMember false with is_join true calls signExistingPatient(signObj). The progress shown
     * here is hidden only on failure; on success the next screen opens over it.
     */
    private void submitSign() {
        showProgress();
        Call<NetResponse<String>> pay;
        boolean isJoin = getIntent().getBooleanExtra("is_join", false);
        if (isAddMember) {
            addMemberObj.setPaymentType(paymentType);
            pay = isJoin ? ApiClient.createTertiaryService().addExistingFamilyMember(addMemberObj) : ApiClient.createTertiaryService().addMember(addMemberObj);
        } else {
            signObj.setPaymentType(paymentType);
            pay = isJoin ? ApiClient.createTertiaryService().signExistingPatient(signObj) : ApiClient.createTertiaryService().sign(signObj);
        }
        addDestroyTask(pay);
        pay.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object response) {
                // The success body is treated as a string and passed on as the QR url.
                navigateToResult((String) response);
            }

            protected void navigateToResult(String url) {
                // Posted before the next screen starts, so subscribers learn of the sign-up as
                // soon as it succeeds.
                EventBus.getDefault().post(SignEvent.SIGN_SUCCESS);
                Intent intent;
                // Cash (0) goes to the success screen, and any other code goes to the QR screen.
                // Only that screen also receives the returned url as qrcode_url.
                if (paymentType == 0) {
                    intent = new Intent(SignCostActivity.this, SignSuccessActivity.class);
                } else {
                    intent = new Intent(SignCostActivity.this, SignQrcodeActivity.class);
                }

                // The family and contact extras are copied forward only when show_continue is
                // true; family_id falls back to 0 if it is absent.
                boolean showContinue = getIntent().getBooleanExtra("show_continue", false);

                if (showContinue) {
                    intent.putExtra("show_continue", showContinue);
                    intent.putExtra("family_id", getIntent().getLongExtra("family_id", 0));
                    intent.putExtra("contact_name", getIntent().getStringExtra("contact_name"));
                    intent.putExtra("contact_phone", getIntent().getStringExtra("contact_phone"));
                    intent.putExtra("team_name", getIntent().getStringExtra("team_name"));
                }

                if (paymentType != 0) {
                    intent.putExtra("qrcode_url", url);
                }
                startActivity(intent);
            }

            @Override
            protected void afterFail() {
                hideProgress();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any ValueEvent, whatever it carries, finishes this screen, and ThreadMode.MAIN delivers it
     * on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueEvent event) {
        finish();
    }
}
