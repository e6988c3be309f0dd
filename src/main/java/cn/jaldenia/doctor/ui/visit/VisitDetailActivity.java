/*
 * Shows the bill for one home visit, whose id arrives as the String extra "visit_id", and lets the
 * doctor cancel it while it is unpaid. initViews fetches the detail once. Its status decides which
 * views are hidden, whether payment is still due and whether the cancel menu item appears. It then
 * fills in the amounts and adds one bill row for the visit fee plus one per service item. The
 * fields detail, cancelable and cancelReason are written by the fetch and the dialog and read
 * later by the QR code tap, the options menu and the cancel request.
 */
package cn.jaldenia.doctor.ui.visit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.CancelVisitObj;
import cn.jaldenia.doctor.bean.VisitDetailBean;
import cn.jaldenia.doctor.bean.VisitItemBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import java.math.BigDecimal;

public class VisitDetailActivity extends RxBaseActivity {
    @BindView(R.id.qrcode)
    ImageView qrcode;
    @BindView(R.id.pay_state)
    TextView pay_state;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.reason)
    TextView reason;
    @BindView(R.id.create_time)
    TextView create_time;
    @BindView(R.id.sum)
    TextView sum;
    @BindView(R.id.yibao)
    TextView yibao;
    @BindView(R.id.real)
    TextView real;
    @BindView(R.id.real_hint)
    TextView real_hint;
    @BindView(R.id.pay_time)
    TextView pay_time;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.pay_layout)
    LinearLayout pay_layout;
    @BindView(R.id.item_container)
    LinearLayout item_container;

    @Override
    public int getLayoutId() {
        return R.layout.activity_visit_detail;
    }

    /**
     * Kept from the intent because cancelVisit needs the same id later.
     */
    private String visitId;

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("账单详情");
        // Read as a String, so callers must put the id as a String extra; an id put as a long
        // would read back here as null.
        visitId = getIntent().getStringExtra("visit_id");
        Call<NetResponse<VisitDetailBean>> call = ApiClient.createTertiaryService().getVisitDetail(visitId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<VisitDetailBean>() {
            @Override
            protected void onSuccess(VisitDetailBean data) {
                if (data != null) {
                    // Stored so a tap on the QR code can open the payment code; before this
                    // response arrives the tap does nothing.
                    detail = data;
                    // Status 3 is unpaid: the payment time and channel section is hidden and the
                    // total is labelled as still due.
                    if (data.getStatus() == 3) {
                        pay_state.setText("未支付");
                        pay_layout.setVisibility(View.GONE);
                        real_hint.setText("待付：");
                        cancelable = true;
                        // The options menu may already have been built while cancelable was false,
                        // so it has to be rebuilt to show the cancel item.
                        invalidateOptionsMenu();
                    } else if (data.getStatus() == 4) {
                        pay_state.setText("已支付");
                        qrcode.setVisibility(View.GONE);
                        real_hint.setText("实付：");
                    }
                    type.setText("预约上门");
                    time.setText(DateUtil.formatToMinute(data.getAppointedTime()));
                    reason.setText(data.getReason());
                    create_time.setText(DateUtil.formatToMinute(data.getPayAddTime()));
                    // The total is the insurance part plus the self-paid part as BigDecimal, e.g.
                    // 30.50 + 12.00 gives "￥42.50", keeping the larger scale of the two.
                    sum.setText("￥" + data.getMedicalInsuranceAmount().add(data.getSelfPayAmount()));
                    yibao.setText("￥" + data.getMedicalInsuranceAmount());
                    real.setText("￥" + data.getSelfPayAmount());
                    // Filled in even when unpaid; in that case the section was hidden above.
                    pay_time.setText(DateUtil.formatToMinute(data.getPaySuccessTime()));
                    pay.setText(data.getPayChannel());
                    // Rows are appended in order: visit fee first, then the service items in list
                    // order. This runs once per fetch, so the container starts empty.
                    addBillItem("上门出诊费", data.getVisitAmount());
                    for (VisitItemBean item : data.getVisitServiceItems()) {
                        addBillItem(item.getName(), item.getAmount());
                    }
                }
            }
        });
    }

    /**
     * Null until the detail fetch succeeds.
     */
    private VisitDetailBean detail;

    @OnClick(R.id.qrcode)
    void showQrCode() {
        if (detail != null) {
            QrCodeDialog.newInstance(detail.getPayQrCode()).show(getSupportFragmentManager(), "qrcode");
        }
    }

    /**
     * Adds one name and amount row to the bill list. The amount prints with the BigDecimal's own
     * scale, so 15.0 shows as "￥15.0".
     */
    private void addBillItem(String name, BigDecimal amount) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_bill, null);
        TextView name_view = itemView.findViewById(R.id.name);
        TextView amount_view = itemView.findViewById(R.id.amount);
        name_view.setText(name);
        amount_view.setText("￥" + amount);
        item_container.addView(itemView);
    }

    /**
     * Becomes true only for a status 3 detail and decides whether onCreateOptionsMenu adds the
     * cancel item.
     */
    private boolean cancelable = false;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (cancelable) {
            getMenuInflater().inflate(R.menu.cancel, menu);
        }
        // Returning true keeps the menu shown even when no cancel item was added.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.cancel) {
            showCancelDialog();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reason sent with the cancel request; it follows the item checked in the dialog.
     */
    private String cancelReason;

    private void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("取消原因");

        // The reasons come from a string array resource, and the dialog's item indexes match this
        // array.
        final String[] reasons = getResources().getStringArray(R.array.cancel_reason);
        // the first reason is preselected in the dialog
        if (reasons.length > 0) {
            cancelReason = reasons[0];
        }
        // Item 0 starts checked, matching the preset above. Each tap stores the reason at the
        // tapped index.
        builder.setSingleChoiceItems(reasons, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelReason = reasons[which];
            }
        });


        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The AlertDialog closes itself after a button press, so only the request has to
                // be started here.
                cancelVisit();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Sends the cancellation for this visit with the chosen reason. On success it shows a toast
     * and closes the screen, so the caller's list is visible again.
     */
    private void cancelVisit() {
        CancelVisitObj obj = new CancelVisitObj();
        obj.setVisitId(visitId);
        obj.setCancelReason(cancelReason);
        // Registered with the activity's destroy tasks before enqueueing, like the detail request.
        Call call = ApiClient.createTertiaryService().cancelVisit(obj);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<Object>() {
            @Override
            protected void onSuccess(Object data) {
                ToastHelper.INSTANCE.show2("取消成功");
                finish();
            }
        });
    }
}
