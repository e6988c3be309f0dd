/*
 * Shows a screen to create, view, edit, delete or stop a doctor's order for a care bed: its start
 * and end times, responsible doctor, executing nurse and order text. initViews reads page_state
 * from the intent to choose create or view mode; view mode fetches the order from the order
 * service, and both modes fetch the team's doctors and nurses for the pick lists. pageState gates
 * the date and person pickers, while menuState chooses which options menu onCreateOptionsMenu
 * inflates, so every mode change calls invalidateOptionsMenu. A successful save or delete, or an
 * OK result from OrderStopActivity, finishes the screen.
 */
package cn.jaldenia.doctor.ui.bed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.OrderBean;
import cn.jaldenia.doctor.bean.OrderObj;
import cn.jaldenia.doctor.bean.TeamMemberBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own switch listener and date-set listener. Both date pickers report back to
 * onDateSet, which tells them apart by fragment tag.
 */
public class OrderActivity extends RxBaseActivity implements CompoundButton.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener {

    @BindView(R.id.switch_layout)
    RelativeLayout switchLayout;

    @BindView(R.id.switch_btn)
    Switch switchBtn;

    @BindView(R.id.start_time)
    TextView startTime;

    @BindView(R.id.nName)
    TextView nName;

    @BindView(R.id.dName)
    TextView dName;

    @BindView(R.id.order)
    EditText order;

    @BindView(R.id.end_layout)
    RelativeLayout endLayout;

    @BindView(R.id.end_time)
    TextView endTime;

    @BindView(R.id.stop_name)
    TextView stopName;

    @BindView(R.id.stop_time)
    TextView stopTime;

    @BindView(R.id.stop_desc)
    TextView stopDesc;

    @BindView(R.id.stop_layout)
    LinearLayout stopLayout;


    /**
     * These calendars hold the chosen start and end moments, and the matching TextViews always
     * show them in the same text form. They start at the current time, and initViews moves both to
     * 08:00 of that day.
     */
    private Calendar startCalendar = Calendar.getInstance();
    private Calendar endCalendar = Calendar.getInstance();
    /**
     * Used only when creating, as the care bed the new order is attached to.
     */
    private long bedId;
    /**
     * Null until loadDoctors succeeds; changeDoctor treats null as not yet loaded. nurseList works
     * the same way with loadNurses and changeNurse.
     */
    private List<TeamMemberBean> doctorList;
    private List<TeamMemberBean> nurseList;

    /**
     * An id of 0 means nobody has been chosen, and both validation methods refuse to save in that
     * case.
     */
    private long nurseId;
    private long doctorId;
    private long orderId;

    /**
     * Set only by loadOrder. setEditMode does nothing while it is null, so edit mode waits for
     * the order to have loaded first.
     */
    private OrderBean orderBean;

    private int pageState;    // 0=创建，1=浏览，2=编辑
    private int menuState = 0;   // 0=初始值，1=创建，2=浏览，3=编辑

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        switchBtn.setOnCheckedChangeListener(this);

        // Only the hour and minute change here. The date stays today, so a new order defaults to
        // today at 08:00.
        startCalendar.set(Calendar.HOUR_OF_DAY, 8);
        startCalendar.set(Calendar.MINUTE, 0);
        endCalendar.set(Calendar.HOUR_OF_DAY, 8);
        endCalendar.set(Calendar.MINUTE, 0);

        // page_state 0 sets up create mode and 1 sets up view mode. Any other value sets neither,
        // and the screen only loads team members.
        pageState = getIntent().getIntExtra("page_state", 0);
        if (pageState == 0) {
            setTitle("新建医嘱");
            setCreateMode();
            // Builds the display text used throughout this class: year-month-day, two tabs, then
            // hour:minute. Calendar.MONTH is zero-based, so 1 is added; a MONTH of 2 shows as 3.
            // Only the hour and minute go through DateUtil.padTwoDigits. This same text is later
            // sent to the server as the start time.
            String st = startCalendar.get(Calendar.YEAR) + "-" + (startCalendar.get(Calendar.MONTH) + 1) + "-" + startCalendar.get(Calendar.DAY_OF_MONTH) + "\t\t" + DateUtil.padTwoDigits(startCalendar.get(Calendar.HOUR_OF_DAY)) + ":" + DateUtil.padTwoDigits(startCalendar.get(Calendar.MINUTE));
            startTime.setText(st);
            bedId = getIntent().getLongExtra("bed_id", 0);
        } else if (pageState == 1) {
            setTitle("医嘱");
            setViewMode();
            orderId = getIntent().getLongExtra("order_id", 0);
            // With no order id there is nothing to fetch, so initViews returns here and also skips
            // loadTeamMembers.
            if (orderId == 0) {
                return;
            }
            loadOrder();
        }
        loadTeamMembers();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked switch marks a long-term order (type 2), which has no end time, so the
        // end-time row is hidden. An unchecked switch means a temporary order (type 1), which
        // needs an end time.
        endLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menuState 0 inflates nothing, which gives an empty menu until a mode is set.
        switch (menuState) {
            case 1:
                getMenuInflater().inflate(R.menu.save, menu);
                break;
            case 2:
                // Only a long-term order whose end time is still empty gets the stop action. A
                // temporary order, or a long-term order that already has an end time, gets only
                // edit and delete. When view mode first starts, orderBean is still null, so the
                // stop item appears only after handleOrder calls invalidateOptionsMenu.
                if (orderBean != null && orderBean.getType() == 2 && orderBean.getEndTime().isEmpty()) {
                    getMenuInflater().inflate(R.menu.edit_delete_stop, menu);
                } else {
                    getMenuInflater().inflate(R.menu.edit_delete, menu);
                }
                break;
            case 3:
                getMenuInflater().inflate(R.menu.save_cancel, menu);
                break;
            default:
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:
                // The save item appears in both create and edit menus. menuState decides whether
                // it creates a new order or updates the loaded one.
                if (menuState == 1) {
                    saveNewOrder();
                } else if (menuState == 3) {
                    saveEditedOrder();
                }
                break;
            case R.id.edit:
                setEditMode();
                break;
            case R.id.delete:
                showDeleteDialog();
                break;
            case R.id.cancel:
                setViewMode();
                loadOrder();
                break;

            case R.id.stop:
                // Opens the stop screen for this order. Request code 609 is matched in
                // onActivityResult.
                Intent intent = new Intent(this, OrderStopActivity.class);
                intent.putExtra("order_id", orderId);
                startActivityForResult(intent, 609);
            default:
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the stop screen closes this screen as well. Any other result leaves it
        // open.
        if (requestCode == 609 && resultCode == RESULT_OK) {
            finish();
        }
    }

    private void setCreateMode() {
        // The save menu is used, and the switch row is shown so the user can choose temporary or
        // long-term.
        menuState = 1;
        invalidateOptionsMenu();
        switchLayout.setVisibility(View.VISIBLE);
        stopDesc.setVisibility(View.GONE);
        stopLayout.setVisibility(View.GONE);
        order.setEnabled(true);
    }

    private void setEditMode() {
        if (orderBean == null) {
            return;
        }
        // Setting pageState to 2 re-enables the pickers, which refuse to open while pageState is
        // 1.
        pageState = 2;
        menuState = 3;
        invalidateOptionsMenu();
        switchLayout.setVisibility(View.VISIBLE);
        // Sets the switch to match the loaded type, then sets end-row visibility directly as well.
        // If the switch's state does not change, setChecked does not fire onCheckedChanged.
        switchBtn.setChecked(orderBean.getType() == 2);
        endLayout.setVisibility(orderBean.getType() == 2 ? View.GONE : View.VISIBLE);
        stopDesc.setVisibility(View.GONE);
        stopLayout.setVisibility(View.GONE);
        order.setEnabled(true);
        ((TextView) findViewById(R.id.txt1)).setTextColor(getResources().getColor(R.color.textColorPrimary));
        ((TextView) findViewById(R.id.txt2)).setTextColor(getResources().getColor(R.color.textColorPrimary));
        ((TextView) findViewById(R.id.txt3)).setTextColor(getResources().getColor(R.color.textColorPrimary));
        ((TextView) findViewById(R.id.txt4)).setTextColor(getResources().getColor(R.color.textColorPrimary));
        startTime.setTextColor(getResources().getColor(R.color.textColorPrimary));
        nName.setTextColor(getResources().getColor(R.color.textColorPrimary));
        dName.setTextColor(getResources().getColor(R.color.textColorPrimary));
        order.setTextColor(getResources().getColor(R.color.textColorPrimary));
    }

    /**
     * Called at start-up before the order loads, and again by the cancel item. Without an
     * orderBean it only locks the form and sets the view menu.
     */
    private void setViewMode() {
        pageState = 1;
        menuState = 2;
        invalidateOptionsMenu();
        switchLayout.setVisibility(View.GONE);
        order.setEnabled(false);
        if (orderBean != null) {
            if (orderBean.getType() == 1) { // 临时
                endLayout.setVisibility(View.VISIBLE);
            } else {
                endLayout.setVisibility(View.GONE);
                // A long-term order with a non-empty end time has been stopped. Its stop details
                // are shown, and the labels and values switch to the secondary text color;
                // setEditMode switches them back to primary.
                if (!orderBean.getEndTime().isEmpty()) {
                    stopDesc.setVisibility(View.VISIBLE);
                    stopLayout.setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.txt1)).setTextColor(getResources().getColor(R.color.textColorSecondary));
                    ((TextView) findViewById(R.id.txt2)).setTextColor(getResources().getColor(R.color.textColorSecondary));
                    ((TextView) findViewById(R.id.txt3)).setTextColor(getResources().getColor(R.color.textColorSecondary));
                    ((TextView) findViewById(R.id.txt4)).setTextColor(getResources().getColor(R.color.textColorSecondary));
                    startTime.setTextColor(getResources().getColor(R.color.textColorSecondary));
                    nName.setTextColor(getResources().getColor(R.color.textColorSecondary));
                    dName.setTextColor(getResources().getColor(R.color.textColorSecondary));
                    order.setTextColor(getResources().getColor(R.color.textColorSecondary));
                }
            }
        }
    }

    private boolean validateForm() {
        // Checks run in a fixed order and stop at the first failure, so only one toast appears.
        // The end time is required only while the switch is off, that is, for a temporary order.
        if (doctorId == 0) {
            ToastHelper.INSTANCE.show2("请选择责任医生");
            return false;
        } else if (nurseId == 0) {
            ToastHelper.INSTANCE.show2("请选择执行护士");
            return false;
        } else if (!switchBtn.isChecked() && TextUtils.isEmpty(endTime.getText().toString().trim())) {
            ToastHelper.INSTANCE.show2("临时医嘱必须要有结束时间");
            return false;
        } else if (order.getText().toString().trim().isEmpty()) {
            ToastHelper.INSTANCE.show2("请填写医嘱内容！");
            return false;
        }
        return true;
    }

    private void saveNewOrder() {
        if (validateForm()) {
            OrderObj orderobj = new OrderObj();
            orderobj.setCareBedId(bedId);
            // The switch maps to the order type: checked is 2 (long-term), unchecked is 1
            // (temporary). The end time is sent only for a temporary order.
            orderobj.setType(switchBtn.isChecked() ? 2 : 1);
            orderobj.setDoctorOrder(order.getText().toString().trim());
            orderobj.setNurseId(nurseId);
            orderobj.setDoctorId(doctorId);
            // The start time is sent exactly as displayed, including the two-tab separator built
            // in initViews or StartTimeListener.
            orderobj.setStartTime(startTime.getText().toString().trim());
            if (!switchBtn.isChecked()) {
                orderobj.setEndTime(endTime.getText().toString().trim());
            }
            // The screen closes only in the success callback. Error handling is left to
            // BaseCallback, and the form stays open.
            retrofit2.Call call = ApiClient.getOrderService().createOrder(orderobj);
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object obj) {
                    ToastHelper.INSTANCE.show2("添加医嘱成功");
                    OrderActivity.this.finish();
                }
            });
        }
    }

    /**
     * Applies the same checks, in the same order, as validateForm.
     */
    private boolean validateEditForm() {
        if (doctorId == 0) {
            ToastHelper.INSTANCE.show2("请选择责任医生");
            return false;
        } else if (nurseId == 0) {
            ToastHelper.INSTANCE.show2("请选择执行护士");
            return false;
        } else if (!switchBtn.isChecked() && TextUtils.isEmpty(endTime.getText().toString().trim())) {
            ToastHelper.INSTANCE.show2("临时医嘱必须要有结束时间");
            return false;
        } else if (order.getText().toString().trim().isEmpty()) {
            ToastHelper.INSTANCE.show2("请填写医嘱内容！");
            return false;
        }
        return true;
    }

    private void saveEditedOrder() {
        if (validateEditForm()) {
            OrderObj orderobj = new OrderObj();
            // The edit request sends the loaded order's id instead of a bed id. It goes through
            // the same createOrder call that create uses.
            orderobj.setCareBedDoctorOrderId(orderId);
            orderobj.setType(switchBtn.isChecked() ? 2 : 1);
            orderobj.setDoctorOrder(order.getText().toString().trim());
            orderobj.setNurseId(nurseId);
            orderobj.setDoctorId(doctorId);
            orderobj.setStartTime(startTime.getText().toString().trim());
            if (!switchBtn.isChecked()) {
                orderobj.setEndTime(endTime.getText().toString().trim());
            }
            retrofit2.Call call = ApiClient.getOrderService().createOrder(orderobj);
            addDestroyTask(call);
            call.enqueue(new BaseCallback() {
                @Override
                protected void onSuccess(Object obj) {
                    ToastHelper.INSTANCE.show2("修改医嘱成功");
                    OrderActivity.this.finish();
                }
            });
        }
    }



    private void loadOrder() {
        // The result arrives in BaseCallback.onSuccess, which hands it to handleOrder. A null
        // result changes nothing on screen.
        retrofit2.Call<NetResponse<OrderBean>> call = ApiClient.getOrderService().getOrder(orderId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<OrderBean>() {
            @Override
            protected void onSuccess(OrderBean obj) {
                handleOrder(obj);
            }

            protected void handleOrder(OrderBean dataObj) {
                if (dataObj != null) {
                    orderBean = dataObj;

                    // Server times are first passed through DateUtil.formatToMinute and then
                    // parsed as "yyyy-MM-dd HH:mm". If parsing throws, the current time is kept,
                    // so the screen shows the current time rather than the order's time.
                    Date st = new Date();
                    try {
                        st = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(DateUtil.formatToMinute(dataObj.getStartTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    startCalendar.setTime(st);

                    String st2 = startCalendar.get(Calendar.YEAR) + "-" + (startCalendar.get(Calendar.MONTH) + 1) + "-" + startCalendar.get(Calendar.DAY_OF_MONTH) + "\t\t" + DateUtil.padTwoDigits(startCalendar.get(Calendar.HOUR_OF_DAY)) + ":" + DateUtil.padTwoDigits(startCalendar.get(Calendar.MINUTE));
                    startTime.setText(st2);
                    nName.setText(dataObj.getNurseName());
                    dName.setText(dataObj.getDoctorName());
                    doctorId = dataObj.getDoctorId();
                    nurseId = dataObj.getNurseId();
                    order.setText(dataObj.getDoctorOrder());
                    // Rebuilds the options menu now that orderBean is set, so onCreateOptionsMenu
                    // can decide whether to offer the stop item.
                    invalidateOptionsMenu();
                    // Type 1 is a temporary order: its end time is parsed the same way as the
                    // start time and shown in the end row.
                    if (dataObj.getType() == 1) { // 临时医嘱
                        endLayout.setVisibility(View.VISIBLE);
                        Date et = new Date();
                        try {
                            et = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(DateUtil.formatToMinute(dataObj.getEndTime()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        endCalendar.setTime(et);

                        String et2 = endCalendar.get(Calendar.YEAR) + "-" + (endCalendar.get(Calendar.MONTH) + 1) + "-" + endCalendar.get(Calendar.DAY_OF_MONTH) + "\t\t" + DateUtil.padTwoDigits(endCalendar.get(Calendar.HOUR_OF_DAY)) + ":" + DateUtil.padTwoDigits(endCalendar.get(Calendar.MINUTE));
                        endTime.setText(et2);
                    } else {  // 长期医嘱
                        endLayout.setVisibility(View.GONE);
                        // For a long-term order, a non-empty end time means it was stopped. The
                        // stop nurse and stop time are shown, and the form is greyed out in the
                        // same way as in setViewMode.
                        if (!dataObj.getEndTime().isEmpty()) {
                            stopDesc.setVisibility(View.VISIBLE);
                            stopLayout.setVisibility(View.VISIBLE);
                            stopName.setText(dataObj.getStopNurseName());
                            stopTime.setText(DateUtil.formatToMinute(dataObj.getEndTime()));
                            ((TextView) findViewById(R.id.txt1)).setTextColor(getResources().getColor(R.color.textColorSecondary));
                            ((TextView) findViewById(R.id.txt2)).setTextColor(getResources().getColor(R.color.textColorSecondary));
                            ((TextView) findViewById(R.id.txt3)).setTextColor(getResources().getColor(R.color.textColorSecondary));
                            ((TextView) findViewById(R.id.txt4)).setTextColor(getResources().getColor(R.color.textColorSecondary));
                            startTime.setTextColor(getResources().getColor(R.color.textColorSecondary));
                            nName.setTextColor(getResources().getColor(R.color.textColorSecondary));
                            dName.setTextColor(getResources().getColor(R.color.textColorSecondary));
                            order.setTextColor(getResources().getColor(R.color.textColorSecondary));
                        }
                    }
                }
            }
        });
    }

    private void showDeleteDialog() {
        // Deletion runs only when the positive button is pressed. Cancelling, or dismissing the
        // dialog by touching outside it, leaves the order unchanged.
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage("确认删除？")
                .setCancelable(true)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteOrder();
                        dialog.dismiss();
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

    private void deleteOrder() {
        // The progress indicator stays up on success because the screen finishes. Only afterFail
        // needs to hide it.
        showProgress();
        retrofit2.Call call = ApiClient.getOrderService().deleteOrder(orderId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object obj) {
                ToastHelper.INSTANCE.show2("删除医嘱成功");
                OrderActivity.this.finish();
            }

            @Override
            protected void afterFail() {
                OrderActivity.this.hideProgress();
            }
        });
    }






    @OnClick(R.id.start_layout)
    void changeStartTime() {
        // While viewing (pageState 1), tapping the start row does nothing. Create and edit modes
        // open a date picker, which then chains into a time picker in onDateSet.
        if (pageState == 1) {
            return;
        }
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                startCalendar.get(Calendar.YEAR),
                startCalendar.get(Calendar.MONTH),
                startCalendar.get(Calendar.DAY_OF_MONTH)
        );
        dpd.dismissOnPause(true);
        dpd.show(getFragmentManager(), "start_date");
    }

    @OnClick(R.id.end_layout)
    void changeEndTime() {
        if (pageState == 1) {
            return;
        }
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                endCalendar.get(Calendar.YEAR),
                endCalendar.get(Calendar.MONTH),
                endCalendar.get(Calendar.DAY_OF_MONTH)
        );
        dpd.dismissOnPause(true);
        dpd.show(getFragmentManager(), "end_date");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) { // 日期改变回调
        // The fragment tag passed to show() tells which row opened the picker. Only the year,
        // month and day are stored here; a time picker then opens at the calendar's current hour
        // and minute, in 24-hour mode.
        if (view.getTag().equals("start_date")) {
            startCalendar.set(Calendar.YEAR, year);
            startCalendar.set(Calendar.MONTH, monthOfYear);
            startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Each picker gets its own listener class, so the chosen hour and minute go to the
            // right calendar. A new order's first time picker opens at 08:00.
            TimePickerDialog tpd = TimePickerDialog.newInstance(
                    new StartTimeListener(),
                    startCalendar.get(Calendar.HOUR_OF_DAY),
                    startCalendar.get(Calendar.MINUTE),
                    true
            );
            tpd.show(getFragmentManager(), "start_time");
        }
        if (view.getTag().equals("end_date")) {
            endCalendar.set(Calendar.YEAR, year);
            endCalendar.set(Calendar.MONTH, monthOfYear);
            endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            TimePickerDialog tpd = TimePickerDialog.newInstance(
                    new EndTimeListener(),
                    endCalendar.get(Calendar.HOUR_OF_DAY),
                    endCalendar.get(Calendar.MINUTE),
                    true
            );
            tpd.show(getFragmentManager(), "end_time");
        }
    }

    /**
     * Finishes the start-time choice. It writes the hour and minute into startCalendar and then
     * refreshes the text in the format initViews uses. The seconds argument is ignored.
     */
    class StartTimeListener implements TimePickerDialog.OnTimeSetListener { // 时间改变回调
        @Override
        public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
            startCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            startCalendar.set(Calendar.MINUTE, minute);
            String st = startCalendar.get(Calendar.YEAR) + "-" + (startCalendar.get(Calendar.MONTH) + 1) + "-" + startCalendar.get(Calendar.DAY_OF_MONTH) + "\t\t" + DateUtil.padTwoDigits(startCalendar.get(Calendar.HOUR_OF_DAY)) + ":" + DateUtil.padTwoDigits(startCalendar.get(Calendar.MINUTE));
            startTime.setText(st);
        }
    }

    /**
     * Same as StartTimeListener, but for endCalendar and the end-time text.
     */
    class EndTimeListener implements TimePickerDialog.OnTimeSetListener { // 时间改变回调
        @Override
        public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
            endCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            endCalendar.set(Calendar.MINUTE, minute);
            String et = endCalendar.get(Calendar.YEAR) + "-" + (endCalendar.get(Calendar.MONTH) + 1) + "-" + endCalendar.get(Calendar.DAY_OF_MONTH) + "\t\t" + DateUtil.padTwoDigits(endCalendar.get(Calendar.HOUR_OF_DAY)) + ":" + DateUtil.padTwoDigits(endCalendar.get(Calendar.MINUTE));
            endTime.setText(et);
        }
    }


    /**
     * The doctor and nurse requests run independently, and either can finish first. Each list
     * stays null until its own request succeeds.
     */
    private void loadTeamMembers() {
        loadDoctors();
        loadNurses();
    }

    private void loadDoctors() {
        // Both lists come from the logged-in user's team. The only difference between the two
        // calls is the second argument: 0 here and 1 in loadNurses.
        retrofit2.Call<NetResponse<List<TeamMemberBean>>> call = ApiClient.getTeamService().getTeamMembersByType(MyApp.getInstance().getCurrentUser().getTeamId(), 0);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<TeamMemberBean>>() {
            @Override
            protected void onSuccess(List<TeamMemberBean> object) {
                handleTeamMembers(object);
            }

            protected void handleTeamMembers(List<TeamMemberBean> dataObj) {
                if (dataObj != null) {
                    doctorList = dataObj;
                }
            }
        });
    }

    private void loadNurses() {
        retrofit2.Call<NetResponse<List<TeamMemberBean>>> call = ApiClient.getTeamService().getTeamMembersByType(MyApp.getInstance().getCurrentUser().getTeamId(), 1);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<TeamMemberBean>>() {
            @Override
            protected void onSuccess(List<TeamMemberBean> object) {
                handleTeamMembers(object);
            }

            protected void handleTeamMembers(List<TeamMemberBean> dataObj) {
                if (dataObj != null) {
                    nurseList = dataObj;
                }
            }
        });
    }

    @OnClick(R.id.doctor_layout)
    void changeDoctor() {
        if (pageState == 1) return;
        // If the list has not arrived yet, the tap only starts another request. The user has to
        // tap again once it has loaded to see the menu.
        if (doctorList == null) {
            loadDoctors();
        } else {
            PopupMenu popup = new PopupMenu(this, dName);
            Menu menu = popup.getMenu();
            // Each item gets id ii+1 but order ii. The click handler uses the order value as the
            // list index: the third doctor has id 3 and order 2, which maps to doctorList.get(2).
            for (int ii = 0; ii < doctorList.size(); ii++) {
                menu.add(0, ii + 1, ii, doctorList.get(ii).getName());
            }
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem menuitem) {
                    // Sets both the shown name and doctorId, which validateForm and the save
                    // methods read.
                    int index = menuitem.getOrder();
                    dName.setText(doctorList.get(index).getName());
                    doctorId = doctorList.get(index).getId();
                    return true;
                }
            });
            popup.show();
        }
    }

    @OnClick(R.id.nurse_layout)
    void changeNurse() {
        if (pageState == 1) return;
        // Works the same way as changeDoctor, but with nurseList, nName and nurseId.
        if (nurseList == null) {
            loadNurses();
        } else {
            PopupMenu popup = new PopupMenu(this, nName);
            Menu menu = popup.getMenu();
            for (int ii = 0; ii < nurseList.size(); ii++) {
                menu.add(0, ii + 1, ii, nurseList.get(ii).getName());
            }
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem menuitem) {
                    int index = menuitem.getOrder();
                    nName.setText(nurseList.get(index).getName());
                    nurseId = nurseList.get(index).getId();
                    return true;
                }
            });
            popup.show();
        }
    }

}
