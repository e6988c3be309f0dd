/*
 * Shows the fee sheet for a home visit or an appointment, lets the doctor enter an
 * insurance-covered share and pick cash or Alipay, then submits the bill. initViews reads the
 * patient id, the visit or appointment, and the chosen service items from the launching Intent.
 * When a visit or appointment is present, loadPackages fetches the patient's bought packages, and
 * refreshBill then applies package deductions, fills the package list and builds the bill rows.
 * The fields total, insuranceAmount and selfPayAmount are written by buildBill and recalcPayable
 * and read by submitBill, so editing the insurance amount only makes sense after the bill is
 * built. goNext asks for confirmation, and submitBill posts the amounts, then either finishes or
 * opens the QR-code screen.
 */
package cn.jaldenia.doctor.ui.visit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.BuyPackageBean;
import cn.jaldenia.doctor.bean.BuyPackageItemBean;
import cn.jaldenia.doctor.bean.ExecutorObj;
import cn.jaldenia.doctor.bean.GoVisitObj;
import cn.jaldenia.doctor.bean.ServiceItemBean;
import cn.jaldenia.doctor.bean.UpdateAppointObj;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import retrofit2.Call;

import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class BillActivity extends RxBaseActivity {

    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.real)
    TextView real;
    @BindView(R.id.sum)
    TextView sum;
    @BindView(R.id.cut)
    EditText cut;
    @BindView(R.id.pay_ali)
    TextView ali;
    @BindView(R.id.pay_cash)
    TextView cash;
    @BindView(R.id.pkg_img1)
    ImageView pkgImg1;
    @BindView(R.id.pkg_img2)
    ImageView pkgImg2;
    @BindView(R.id.expand)
    TextView expand;
    @BindView(R.id.rec)
    RecyclerView rec;
    /**
     * Whichever of visit and appoint is non-null decides what submitBill posts; if both are set,
     * both are posted.
     */
    private GoVisitObj visit;
    private UpdateAppointObj appoint;
    private long patientId;
    /**
     * Chosen service items mapped to their quantities; the keys also carry the deduction counts
     * that applyPackageDeductions writes and buildBill and submitBill read.
     */
    private ShopCart serviceItemGroup;

    private int payType = 0;   //0现金 1支付宝 2微信
    /**
     * Amount owed after package deductions, set by buildBill; recalcPayable caps the insurance
     * input against it, so it stays null until the bill is built.
     */
    private BigDecimal total;
    private BigDecimal insuranceAmount = BigDecimal.ZERO;   //待收医保
    /**
     * Starts at zero because buildBill adds total to it instead of assigning it.
     */
    private BigDecimal selfPayAmount = BigDecimal.ZERO;   //待收实收
    /**
     * Always two decimals, e.g. 12.5 is shown as "12.50".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("0.00");
    /**
     * Set once loadPackages succeeds; read by the deduction pass, the package adapter and the
     * detail dialog.
     */
    private List<BuyPackageBean> packages;
    /**
     * Becomes true only when at least one package is returned; until then expandRec ignores taps.
     */
    private boolean canExpand = false;

    @Override
    public int getLayoutId() {
        return R.layout.acitivity_bill;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("费用");
        // Falls back to 0 when the extra is absent.
        patientId = getIntent().getLongExtra("patient_id", 0);
        visit = (GoVisitObj) getIntent().getSerializableExtra("visit");
        appoint = (UpdateAppointObj) getIntent().getSerializableExtra("appoint");
        serviceItemGroup = (ShopCart) getIntent().getSerializableExtra("service_item");
        // Without a visit or appointment no packages are loaded and buildBill never runs, so the
        // screen shows no fee rows.
        if (visit != null || appoint != null) {
            loadPackages();
        }
    }

    private void loadPackages() {
        Call<NetResponse<List<BuyPackageBean>>> call = ApiClient.createQuinaryService().getBoughtServicePackages(patientId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<BuyPackageBean>>() {
            @Override
            protected void onSuccess(List<BuyPackageBean> buyPackageBeans) {
                // A null list leaves the bill unbuilt; an empty list still builds it but leaves
                // the package images empty and expansion disabled.
                if (buyPackageBeans != null) {
                    packages = buyPackageBeans;
                    if (packages.size() > 0) {
                        expand.setText("查看");
                        canExpand = true;
                        // Only the first two package pictures get a header thumbnail, cropped
                        // through CircleCropTransformation.
                        Glide.with(BillActivity.this).load(packages.get(0).getPicture())
                                .transform(new CircleCropTransformation(BillActivity.this))
                                .into(pkgImg1);
                    }
                    if (packages.size() > 1) {
                        Glide.with(BillActivity.this).load(packages.get(1).getPicture())
                                .transform(new CircleCropTransformation(BillActivity.this))
                                .into(pkgImg2);
                    }
                    // Runs only after packages is set, because the deduction pass and the adapter
                    // both read it.
                    refreshBill();
                }
            }
        });
    }

    /**
     * Order matters: deductions must set the cut counts and use flags before the adapter shows the
     * flags and buildBill subtracts the deducted amounts.
     */
    private void refreshBill() {
        applyPackageDeductions();
        initRecycler();
        buildBill();
    }

    /**
     * Greedy pass. For each service item it walks the packages in order and, in each package, uses
     * the first bought item with the same id that still has uses left, then moves to the next
     * package until the quantity is covered. Example: quantity 3, package A has 2 left, so cut
     * becomes 2 and c is 1; package B has 5 left, so cut becomes 3 and c is 0, and the loop stops.
     * Counts are added to whatever the item already holds.
     */
    private void applyPackageDeductions() {
        if (serviceItemGroup != null) {
            for (Map.Entry<ServiceItemBean, Integer> entry : serviceItemGroup.getItems().entrySet()) {
                int c = entry.getValue();   //服务项的数量
                for (BuyPackageBean appPackage : packages) {
                    for (BuyPackageItemBean item : appPackage.getPatientBoughtServiceItems()) {
                        // Uses still left on this bought item, e.g. amount 5 and used 2 give 3.
                        int remain = item.getAmount() - item.getUsedAmount();
                        if (remain > 0 && item.getId() == entry.getKey().getId()) {       //有剩余,并且是同一种服务项目
                            if (remain >= c) {
                                entry.getKey().setCutCount(entry.getKey().getCutCount() + c);   //抵扣数
                                c = 0;
                                // Marks the bought item so the package list shows its "used"
                                // label.
                                item.setUseFlag(true);
                            } else {
                                entry.getKey().setCutCount(entry.getKey().getCutCount() + remain); //抵扣数
                                c -= remain;
                                item.setUseFlag(true);
                            }
                            // At most one matching item per package is drawn from before moving
                            // on.
                            break;
                        }
                    }
                    if (c == 0) {
                        break;
                    }
                }
            }
        }
    }

    private void initRecycler() {
        // The adapter reads the packages field directly and holds no copy, so it is created only
        // after packages is set.
        rec.setLayoutManager(new LinearLayoutManager(this));
        PackageAdapter adapter = new PackageAdapter();
        rec.setAdapter(adapter);
    }

    /**
     * The total starts from the user's visit fee, adds the cart total, then subtracts price times
     * cut count for each item. Example: visit fee 50, cart total 60 for one item priced 30 with
     * quantity 2 and cut count 1; the item row shows 30 and the total is 50 + 60 - 30 = 80.
     */
    private void buildBill() {
        total = BigDecimal.valueOf(MyApp.getInstance().getCurrentUser().getVisitAmount());
        addBillRow("上门出诊费", total, 0);
        if (serviceItemGroup != null) {
            total = total.add(serviceItemGroup.getTotal());  //总费用加上本次服务项费用
            for (Map.Entry<ServiceItemBean, Integer> entry : serviceItemGroup.getItems().entrySet()) {
                // The row amount is price times quantity before any deduction.
                BigDecimal sum = entry.getKey().getAmount().multiply(new BigDecimal(entry.getValue()));
                //如果有抵扣,减去抵扣数量*收费标准
                if (entry.getKey().getCutCount() > 0) {
                    BigDecimal sub = entry.getKey().getAmount().multiply(new BigDecimal(entry.getKey().getCutCount()));
                    total = total.subtract(sub);    //总应收减掉抵扣费用
                    sum = sum.subtract(sub);
                }
                // The label is the item name, a tab, then "x" and the quantity.
                addBillRow(entry.getKey().getName() + "\t" + "x" + entry.getValue(), sum, entry.getKey().getCutCount());
            }
        }
        sum.setText("￥" + moneyFormat.format(total));
        // Adds to the zero start, so after the first build the self-pay amount equals total.
        selfPayAmount = selfPayAmount.add(total);
        real.setText("￥" + moneyFormat.format(selfPayAmount));
        // The watcher is attached here, so insurance input is handled only after the bill exists.
        cut.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //精确到两位
                String temp = s.toString();
                // Trims input to two decimals by deleting the third digit after the dot, e.g.
                // "1.234" becomes "1.23". A leading dot gives posDot 0 and is not trimmed. The
                // delete fires this watcher again, which then finds two decimals and goes on to
                // recalculate.
                int posDot = temp.indexOf(".");
                if (posDot > 0) {
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                }
                recalcPayable();
            }
        });
    }

    /**
     * Parses the insurance input and rounds it half-up to two places, then sets the self-pay
     * amount to total minus that amount. Example with total 80: input 30 gives self-pay 50; input
     * 90 is over the cap, so the field is cleared and self-pay goes back to 80. Unparsable text
     * such as "." only shows a toast and leaves both amounts as they were.
     */
    private void recalcPayable() {
        String text = cut.getText().toString().trim();
        if (!text.isEmpty()) {
            try {
                BigDecimal value = new BigDecimal(text).setScale(2, RoundingMode.HALF_UP);
                //如果输入的待收医保大于应收,alert
                if (value.compareTo(total) == 1) {
                    ToastHelper.INSTANCE.show2("超出上限,请重新输入");
                    // Clearing the field fires the watcher again with empty text, which takes the
                    // reset branch below.
                    cut.setText("");
                    insuranceAmount = BigDecimal.ZERO;
                    selfPayAmount = total;
                    real.setText("￥" + moneyFormat.format(selfPayAmount));
                } else {
                    insuranceAmount = value;
                    selfPayAmount = total.subtract(insuranceAmount);
                    real.setText("￥" + moneyFormat.format(selfPayAmount));   //实收重新计算
                }
            } catch (Exception e) {
                ToastHelper.INSTANCE.show2("请输入正确的金额");
            }
        } else {
            // Empty input means no insurance share, so the full total is self-paid.
            insuranceAmount = BigDecimal.ZERO;
            selfPayAmount = total;
            real.setText("￥" + moneyFormat.format(selfPayAmount));   //实收重新计算
        }

    }

    /**
     * Inflates one item_bill row with no parent and appends it to ll. The amount uses BigDecimal's
     * own text rather than moneyFormat, so its decimal places follow the value's scale. The
     * deduction label appears only when cut is above zero.
     */
    private void addBillRow(String name, BigDecimal amount, int cut) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_bill, null);
        TextView nameTv = (TextView) view.findViewById(R.id.name);
        TextView amountTv = (TextView) view.findViewById(R.id.amount);
        TextView cutTv = (TextView) view.findViewById(R.id.cut);
        nameTv.setText(name);
        amountTv.setText("￥" + amount);
        if (cut > 0) {   //抵扣数量
            cutTv.setVisibility(View.VISIBLE);
            cutTv.setText("已抵扣" + cut + "次");
        }
        ll.addView(view);
    }

    @OnClick(R.id.next)
    void goNext() {
        // Nothing is submitted until the bill has been built.
        if (total == null) {
            ToastHelper.INSTANCE.show2("费用未生成");
            return;
        }
        // Maps payType to the label used in the confirmation text; any other code leaves the label
        // empty.
        String msg = "";
        switch (payType) {
            case 0:
                msg = "现金";
                break;
            case 1:
                msg = "支付宝";
                break;
            case 2:
                msg = "微信";
                break;
            default:
                break;
        }
        // Not cancelable, so the doctor must press confirm or cancel; only confirm submits.
        new AlertDialog.Builder(this).setMessage("确认出诊费用已核对，并使用" + msg + "收款？")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitBill();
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
     * For each service item on the visit or appointment, copies the cut count from the cart item
     * with the same id, then sets the payment type, the insurance and self-pay amounts and the
     * visit fee, and posts it. On success, cash or a zero self-pay finishes the screen with
     * RESULT_OK; otherwise the returned string is passed to QrcodeActivity as qrcode_url before
     * finishing.
     */
    private void submitBill() {
        if (visit != null) {
            if (serviceItemGroup != null) {
                //把抵扣次数写入对应的服务项
                for (ExecutorObj service : visit.getServiceItems()) {
                    for (ServiceItemBean item : serviceItemGroup.getItems().keySet()) {
                        if (service.getServiceItemId() == item.getId()) {
                            service.setDeductibleAmount(item.getCutCount());
                            break;
                        }
                    }
                }
            }
            visit.setPaymentType(payType);
            visit.setMedicalInsuranceAmount(insuranceAmount);
            visit.setSelfPayAmount(selfPayAmount);
            // Read from the same user record buildBill used for the first bill row.
            visit.setVisitAmount(BigDecimal.valueOf(MyApp.getInstance().getCurrentUser().getVisitAmount()));
            Call<NetResponse<String>> call = ApiClient.createTertiaryService().submitVisit(visit);
            addDestroyTask(call);
            // The progress indicator is hidden only on failure; on success the activity finishes
            // instead.
            showProgress();
            call.enqueue(new BaseCallback<String>() {
                @Override
                protected void onSuccess(String s) {
                    //返回的是二维码地址
                    if (payType == 0 || selfPayAmount.compareTo(BigDecimal.ZERO) == 0) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        setResult(RESULT_OK);
                        Intent intent = new Intent(BillActivity.this, QrcodeActivity.class);
                        intent.putExtra("qrcode_url", s);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                protected void afterFail() {
                    hideProgress();
                }
            });
        }
        if (appoint != null) {
            if (serviceItemGroup != null) {
                //把抵扣次数写入对应的服务项
                for (ExecutorObj service : appoint.getServiceItems()) {
                    for (ServiceItemBean item : serviceItemGroup.getItems().keySet()) {
                        if (service.getServiceItemId() == item.getId()) {
                            service.setDeductibleAmount(item.getCutCount());
                            break;
                        }
                    }
                }
            }
            appoint.setPaymentType(payType);
            appoint.setMedicalInsuranceAmount(insuranceAmount);
            appoint.setSelfPayAmount(selfPayAmount);
            appoint.setVisitAmount(BigDecimal.valueOf(MyApp.getInstance().getCurrentUser().getVisitAmount()));
            Call<NetResponse<String>> call = ApiClient.createTertiaryService().submitAppoint(appoint);
            addDestroyTask(call);
            showProgress();
            call.enqueue(new BaseCallback<String>() {
                @Override
                protected void onSuccess(String s) {
                    //返回的是二维码地址
                    if (payType == 0 || selfPayAmount.compareTo(BigDecimal.ZERO) == 0) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        setResult(RESULT_OK);
                        Intent intent = new Intent(BillActivity.this, QrcodeActivity.class);
                        intent.putExtra("qrcode_url", s);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                protected void afterFail() {
                    hideProgress();
                }
            });
        }

    }

    @OnClick(R.id.pay_ali)
    void payAli() {
        // Moves the check drawable to the right of the Alipay option and removes it from cash.
        ali.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pay_ali, 0, R.mipmap.pay_choose, 0);
        cash.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pay_cash, 0, 0, 0);
        payType = 1;
    }

    @OnClick(R.id.pay_cash)
    void payCash() {
        // Moves the check drawable to the cash option; cash is also the starting payType.
        ali.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pay_ali, 0, 0, 0);
        cash.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pay_cash, 0, R.mipmap.pay_choose, 0);
        payType = 0;
    }

    /**
     * Any touch-down while an EditText has focus hides the keyboard and clears focus, then the
     * event is dispatched as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                v.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Toggles the package list and switches the label between view and collapse.
     */
    @OnClick(R.id.expand)
    void expandRec() {
        if (canExpand) {
            if (rec.getVisibility() == View.VISIBLE) {
                expand.setText("查看");
                rec.setVisibility(View.GONE);
            } else {
                expand.setText("收起");
                rec.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * One row per bought package. It shows up to two service items with remaining over total uses,
     * e.g. "3/5次" for amount 5 and used 2, and a used label for items drawn from by the deduction
     * pass. item3 is only made visible when there are more than two items; its text is not set
     * here.
     */
    class PackageAdapter extends RecyclerView.Adapter<PackageHolder> {

        @Override
        public PackageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_with_item, parent, false);
            return new PackageHolder(view);
        }

        @Override
        public void onBindViewHolder(PackageHolder holder, int position) {
            BuyPackageBean i = packages.get(position);
            Glide.with(BillActivity.this).load(i.getPicture())
                    .placeholder(R.mipmap.service_pic_one)
                    .into(holder.picture);
            holder.name.setText(i.getName());
            // Item rows are filled when present and cleared otherwise, since views are recycled.
            if (i.getPatientBoughtServiceItems().size() > 0) {
                holder.item1.setText(i.getPatientBoughtServiceItems().get(0).getName());
                if (i.getPatientBoughtServiceItems().get(0).isUseFlag()) {
                    holder.item1Use.setVisibility(View.VISIBLE);
                } else {
                    holder.item1Use.setVisibility(View.GONE);
                }
                int remain = i.getPatientBoughtServiceItems().get(0).getAmount() - i.getPatientBoughtServiceItems().get(0).getUsedAmount();
                holder.item1Count.setText(remain + "/" + i.getPatientBoughtServiceItems().get(0).getAmount() + "次");
            } else {
                holder.item1.setText("");
                holder.item1Count.setText("");
                holder.item1Use.setVisibility(View.GONE);
            }
            if (i.getPatientBoughtServiceItems().size() > 1) {
                holder.item2.setText(i.getPatientBoughtServiceItems().get(1).getName());
                if (i.getPatientBoughtServiceItems().get(1).isUseFlag()) {
                    holder.item2Use.setVisibility(View.VISIBLE);
                } else {
                    holder.item2Use.setVisibility(View.GONE);
                }
                int remain = i.getPatientBoughtServiceItems().get(1).getAmount() - i.getPatientBoughtServiceItems().get(1).getUsedAmount();
                holder.item2Count.setText(remain + "/" + i.getPatientBoughtServiceItems().get(1).getAmount() + "次");
            } else {
                holder.item2.setText("");
                holder.item2Count.setText("");
                holder.item2Use.setVisibility(View.GONE);
            }
            if (i.getPatientBoughtServiceItems().size() > 2) {
                holder.item3.setVisibility(View.VISIBLE);
            } else {
                holder.item3.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Reports zero rows until packages arrive.
            return packages == null ? 0 : packages.size();
        }
    }

    class PackageHolder extends BaseViewHolder {

        ImageView picture;
        TextView name;
        TextView item1;
        TextView item2;
        TextView item3;
        TextView item1Count;
        TextView item2Count;
        TextView item1Use;
        TextView item2Use;

        public PackageHolder(View view) {
            super(view);
            picture = (ImageView) view.findViewById(R.id.img);
            name = (TextView) view.findViewById(R.id.name);
            item1 = (TextView) view.findViewById(R.id.item1);
            item2 = (TextView) view.findViewById(R.id.item2);
            item3 = (TextView) view.findViewById(R.id.item3);
            item1Count = (TextView) view.findViewById(R.id.item1_count);
            item2Count = (TextView) view.findViewById(R.id.item2_count);
            item1Use = (TextView) view.findViewById(R.id.item1_use);
            item2Use = (TextView) view.findViewById(R.id.item2_use);
            // The holder is its own click listener; onItemClick receives the row position.
            view.setOnClickListener(this);
        }

        @Override
        public void onItemClick(View view, int position) {
            // Opens a detail dialog for the package at the clicked position.
            PackageDetailDialog dialog = new PackageDetailDialog(packages.get(position));
            dialog.show(getSupportFragmentManager(), "package");
        }
    }

}
