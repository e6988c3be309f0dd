/*
 * First step of handling a home-visit request. It loads the visit detail and, when the intent
 * flags deal mode, lets the doctor accept the visit with a suggested or chosen appointment time,
 * or reject it with a typed reason; otherwise it shows the stored rejection reason read-only. The
 * shared calendar holds the appointment time: initViews rounds it to a suggested hour, changeTime
 * opens a date picker whose callback opens a time picker, and onTimeSet writes the result into
 * appointedTime. accept and rejectVisit both post a DealAppointObj through dealVisit, and an
 * accepted visit continues in DealVisitNextActivity.
 */
package cn.jaldenia.doctor.ui.visit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.DealAppointObj;
import cn.jaldenia.doctor.bean.VisitBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;

import me.drakeet.materialdialog.MaterialDialog;

import java.util.Calendar;

public class DealVisitReqActivity extends RxBaseActivity implements com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener,
        com.wdullaer.materialdatetimepicker.time.TimePickerDialog.OnTimeSetListener {

    @BindView(R.id.appoint_time)
    TextView time;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.c_type)
    TextView cType;
    @BindView(R.id.c_time)
    TextView cTime;
    @BindView(R.id.c_organizer)
    TextView cOrganizer;
    @BindView(R.id.c_phone)
    TextView cPhone;
    @BindView(R.id.c_recount)
    TextView cRecount;
    @BindView(R.id.c_treat)
    TextView cTreat;
    @BindView(R.id.deal_layout)
    LinearLayout dealLayout;
    @BindView(R.id.refuse_layout)
    LinearLayout refuseLayout;
    @BindView(R.id.refuse_reason)
    TextView refuseReason;
    @BindView(R.id.refuse)
    TextView refuse;
    @BindView(R.id.next)
    TextView next;

    private VisitBean visit;
    private long visitId;
    /**
     * Text sent as the appointed time on accept. It is set when the detail loads in deal mode and
     * rewritten by onTimeSet.
     */
    private String appointedTime = "";
    /**
     * Created with the activity, so the suggested time is based on when the screen opened, not on
     * when the detail arrived.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Read from the visit_deal extra. When it is false, the rejected view is shown and refuse,
     * accept and changeTime do nothing.
     */
    private boolean dealMode = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_deal_visit_req;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("预约上门");
        visitId = getIntent().getLongExtra("visit_id", 0);
        dealMode = getIntent().getBooleanExtra("visit_deal", false);
        if (visitId != 0) {
            Call<NetResponse<VisitBean>> call = ApiClient.createTertiaryService().getVisitDetail(visitId);
            addDestroyTask(call);
            call.enqueue(new BaseCallback<VisitBean>() {
                @Override
                protected void onSuccess(VisitBean data) {
                    showVisit(data);
                }

                protected void showVisit(final VisitBean visitBean) {
                    if (visitBean != null) {
                        visit = visitBean;
                        address.setText(visitBean.getAddress());
                        name.setText(visitBean.getPatientName());
                        Glide.with(DealVisitReqActivity.this).load(visitBean.getPatientAvatar())
                                .placeholder(R.mipmap.phead_male)
                                .transform(new BitmapTransformation[]{new CircleCropTransformation(DealVisitReqActivity.this)})
                                .dontAnimate()
                                .into(avatar);
                        cType.setText("服务类型：" + visitBean.getVisitAddress());
                        cTime.setText("预约时间：" + DateUtil.formatToMinute(visitBean.getExpectedTime()));
                        // Here the organizer and phone rows come from the initiator fields, unlike
                        // DealVisitNextActivity, which shows the patient name and phone.
                        cOrganizer.setText("发起人：" + visitBean.getInitiatorName());
                        cPhone.setText("发起人电话：" + visitBean.getInitiatorPhone());
                        cRecount.setText("居民主诉：" + visitBean.getReason());
                        cTreat.setText("治疗项目：" + visitBean.getTreatmentProject());

                        if (dealMode) {
                            dealLayout.setVisibility(View.VISIBLE);
                            refuseLayout.setVisibility(View.GONE);
                            // Suggest the next full hour; before 8:00 or after 19:xx fall back to 9:00
                            int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                            // Hours 8 to 19 move to the next hour once the minutes are zeroed
                            // below. For example, 14:37 becomes 15:00 and 19:50 becomes 20:00.
                            if (hourOfDay < 8) {
                                calendar.set(Calendar.HOUR_OF_DAY, 9);
                            } else if (hourOfDay > 19) {
                                // Adding one to the day relies on Calendar being lenient by
                                // default, so the last day of a month plus one rolls over to the
                                // first of the next month.
                                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
                                calendar.set(Calendar.HOUR_OF_DAY, 9);
                            } else {
                                calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1);
                            }
                            calendar.set(Calendar.MINUTE, 0);
                            // Calendar months are 0-based, hence the +1. Year, month and day are
                            // joined as plain ints, while hour and minute go through padTwoDigits,
                            // and two tabs separate date from time. For example, month index 2,
                            // day 5 and 15:00 gives the year, then -3-5, the tabs and 15:00.
                            appointedTime = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) + "\t\t" + DateUtil.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + DateUtil.padTwoDigits(calendar.get(Calendar.MINUTE));
                            time.setText(appointedTime);
                        } else {
                            dealLayout.setVisibility(View.GONE);
                            refuseLayout.setVisibility(View.VISIBLE);
                            refuseReason.setText(visitBean.getRejectReason());
                            setTitle("预约上门(已拒绝)");
                        }
                    }
                }
            });
        }
    }

    @OnClick(R.id.call)
    void call() {
        // Uses the visit's own phone field. The Snackbar confirms first, and ACTION_DIAL then
        // opens the dialler with the number filled in.
        if (visit != null && visit.getPhone() != null && !visit.getPhone().isEmpty()) {
            Snackbar.make(findViewById(R.id.call), "呼叫" + visit.getPhone() + "？", Snackbar.LENGTH_LONG)
                    .setAction("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + visit.getPhone()));
                            startActivity(intent);
                        }
                    }).show();
        }
    }

    @OnClick(R.id.refuse)
    void refuse() {
        if (dealMode) {
            final EditText editText = new EditText(this);
            final MaterialDialog dialog = new MaterialDialog(this);
            // An empty reason only shows a toast and leaves the dialog open; only a non-empty
            // reason reaches rejectVisit.
            dialog.setTitle("拒绝原因").setContentView(editText).setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = editText.getText().toString();
                    if (TextUtils.isEmpty(text)) {
                        ToastHelper.INSTANCE.show2("请填写拒绝原因");
                    } else {
                        rejectVisit(text);
                    }
                }
            }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    private void rejectVisit(String reason) {
        DealAppointObj dealAppointObj = new DealAppointObj();
        // Type 0 marks a rejection and carries the reason, while accept uses type 1 and sends
        // appointedTime instead.
        dealAppointObj.setType(0);
        dealAppointObj.setVisitId(visitId);
        dealAppointObj.setRejectReason(reason);
        dealAppointObj.setDoctorId(MyApp.getInstance().getCurrentUser().getId());
        Call call = ApiClient.createTertiaryService().dealVisit(dealAppointObj);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                // Only success is handled here; it closes the screen.
                finish();
            }
        });
    }

    @OnClick(R.id.next)
    void accept() {
        if (dealMode) {
            DealAppointObj dealAppointObj = new DealAppointObj();
            dealAppointObj.setType(1);
            dealAppointObj.setVisitId(visitId);
            dealAppointObj.setAppointedTime(appointedTime);
            dealAppointObj.setDoctorId(MyApp.getInstance().getCurrentUser().getId());
            Call call = ApiClient.createTertiaryService().dealVisit(dealAppointObj);
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object data) {
                    // The next screen loads the visit again by id. This one is finished so that
                    // back does not return to the request.
                    Intent intent = new Intent(DealVisitReqActivity.this, DealVisitNextActivity.class);
                    intent.putExtra("visit_id", visitId);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    @OnClick(R.id.change_time)
    void changeTime() {
        // Requiring a loaded visit means showVisit has already run, so the picker starts from the
        // suggested time.
        if (dealMode && visit != null) {
            com.wdullaer.materialdatetimepicker.date.DatePickerDialog dialog = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                    this, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            // The picker is closed if the activity pauses.
            dialog.dismissOnPause(true);
            dialog.show(getFragmentManager(), "date");
        }
    }

    @Override
    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // Only the calendar changes here. appointedTime and the shown text keep their previous
        // value until a time is picked in onTimeSet.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Opens the time picker in 24-hour mode (the last argument is true), starting from the
        // calendar's current hour and minute.
        com.wdullaer.materialdatetimepicker.time.TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true)
                .show(getFragmentManager(), "time");
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        // The seconds argument is not used; only hour and minute feed appointedTime.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        // Uses the same format as the suggestion built in initViews, so either path sends text of
        // the same shape.
        appointedTime = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) + "\t\t" + DateUtil.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + DateUtil.padTwoDigits(calendar.get(Calendar.MINUTE));
        time.setText(appointedTime);
    }
}
