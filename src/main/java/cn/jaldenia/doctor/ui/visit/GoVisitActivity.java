/*
 * Builds a home-visit request for one patient and hands it to a billing screen. initViews shows
 * the patient passed in the intent, picks a default appointment time, starts background loads of
 * service categories and team members, and restores any draft saved for this patient.
 * PickServiceActivity returns a cart, and each cart entry becomes one row whose executor defaults
 * to the current user and can be changed to a team member. The executors list stays index-aligned
 * with those rows. Next sends the visit and cart to BillActivity, and onDestroy either saves the
 * draft or deletes it once billing has returned OK.
 */
package cn.jaldenia.doctor.ui.visit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import cn.jaldenia.doctor.bean.ExecutorObj;
import cn.jaldenia.doctor.bean.GoVisitObj;
import cn.jaldenia.doctor.bean.ServiceItemBean;
import cn.jaldenia.doctor.bean.ServiceItemCategoryBean;
import cn.jaldenia.doctor.bean.TeamMemberBean;
import cn.jaldenia.doctor.bean.UserBean;
import cn.jaldenia.doctor.dao.ShopCartEntity;
import cn.jaldenia.doctor.dao.ShopCartEntityDao;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.utils.toast.ToastHelper;

import com.bumptech.glide.Glide;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class GoVisitActivity extends RxBaseActivity implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {
    @BindView(R.id.item_container)
    LinearLayout container;
    @BindView(R.id.reason)
    EditText reason;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.time)
    TextView time;

    private long patientId;
    private Calendar calendar = Calendar.getInstance();
    /**
     * Stays null until the team request succeeds; tapping an executor while it is null starts
     * another load instead of showing a menu.
     */
    private List<TeamMemberBean> teamMembers;
    /**
     * Holds one entry per service row, in the same order as the container's children, because the
     * row listeners update entries by position.
     */
    private List<ExecutorObj> executors = new ArrayList<>();
    /**
     * Starts empty and is replaced when the category request succeeds, so PickServiceActivity
     * receives whatever has loaded by then.
     */
    private ArrayList<ServiceItemCategoryBean> serviceItemCategories = new ArrayList<>();
    private String patientName;
    private String patientAvatar;
    private String patientAddress;
    /**
     * The display string shown in the time view and also sent with the visit. It is set by
     * initViews, restoreDraft and onTimeSet.
     */
    private String appointedTime;
    private String patientPhone;
    /**
     * Set only when BillActivity returns OK; onDestroy reads it to choose between saving and
     * deleting the draft.
     */
    private boolean submitted = false;
    /**
     * Null until a cart comes back from PickServiceActivity or from a restored draft; goNext
     * refuses to continue while it is null or empty.
     */
    private ShopCart shopCart;

    @Override
    public int getLayoutId() {
        return R.layout.activity_go_visit;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("上门出诊");
        // Defaults to 0 when the extra is absent. The value is also the key under which the draft
        // is saved and looked up.
        patientId = getIntent().getLongExtra("patient_id", 0);
        patientName = getIntent().getStringExtra("patient_name");
        patientAvatar = getIntent().getStringExtra("patient_avatar");
        patientPhone = getIntent().getStringExtra("patient_phone");
        patientAddress = getIntent().getStringExtra("patient_address");

        address.setText(patientAddress);
        name.setText(patientName);
        Glide.with(this)
                .load(patientAvatar)
                .placeholder(R.mipmap.phead_male)
                .transform(new CircleCropTransformation(this))
                .dontAnimate()
                .into(avatar);
        // default appointment: 9:00 outside working hours, otherwise the next hour
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // For example, opening at 14:37 gives 15:00 today, 19:xx gives 20:00, 21:10 gives 09:00
        // tomorrow, and 07:xx gives 09:00 today.
        if (hour < 8) {
            calendar.set(Calendar.HOUR_OF_DAY, 9);
        } else if (hour > 19) {
            // Calendar is lenient by default, so adding one to the last day of a month rolls over
            // into the next month.
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
            calendar.set(Calendar.HOUR_OF_DAY, 9);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1);
        }
        calendar.set(Calendar.MINUTE, 0);
        // Month is shifted by one because Calendar months start at 0. Year, month and day are not
        // padded, hour and minute go through DateUtil.padTwoDigits, and two tabs separate the date
        // from the time. onTimeSet builds the same format.
        appointedTime = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DATE) + "\t\t" + DateUtil.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":"
                + DateUtil.padTwoDigits(calendar.get(Calendar.MINUTE));
        time.setText(appointedTime);

        // The two requests finish later, but restoreDraft runs right away. A restored draft's rows
        // can therefore appear before team members are known, and a saved appointment text
        // replaces the default shown above.
        loadServiceItems();
        loadTeamMembers();
        restoreDraft();

    }

    private void loadServiceItems() {
        UserBean user = MyApp.getInstance().getCurrentUser();
        Call<NetResponse<List<ServiceItemCategoryBean>>> call = ApiClient.createSecondaryService()
                .getServiceItemCategories(user.getAreaId(), user.getHospitalId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<ServiceItemCategoryBean>>() {
            @Override
            protected void onSuccess(List<ServiceItemCategoryBean> res) {
                onCategoriesLoaded(res);
            }

            // A null response keeps the previous list. Otherwise the data is copied into a new
            // ArrayList, the concrete type addItem passes as an extra.
            protected void onCategoriesLoaded(List<ServiceItemCategoryBean> data) {
                if (data == null)
                    return;

                serviceItemCategories = new ArrayList<>();
                serviceItemCategories.addAll(data);

            }

        });
    }

    private void loadTeamMembers() {
        UserBean doctor = MyApp.getInstance().getCurrentUser();
        Call<NetResponse<List<TeamMemberBean>>> call = ApiClient.createSecondaryService()
                .getTeamMembers(doctor.getTeamId());
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<TeamMemberBean>>() {

            @Override
            protected void onSuccess(List<TeamMemberBean> res) {
                onTeamMembersLoaded(res);
            }

            // The list is kept as returned. A null response leaves the field null, so the executor
            // popup will request the members again.
            protected void onTeamMembersLoaded(List<TeamMemberBean> data) {
                if (data == null)
                    return;
                teamMembers = data;

            }

        });
    }

    @OnClick(R.id.next)
    void goNext() {
        // Only a non-empty cart proceeds. Each row's ExecutorObj goes into the visit, and request
        // code 606 is matched in onActivityResult.
        if (checkServiceItems()) {
            GoVisitObj visitObj = new GoVisitObj();
            visitObj.setPatientId(patientId);
            visitObj.setAppointedTime(appointedTime);
            visitObj.setReason(reason.getText().toString().trim());
            visitObj.setServiceItems(executors);
            visitObj.setAddressType(1);
            visitObj.setInitiatorName(MyApp.getInstance().getCurrentUser().getName());
            visitObj.setInitiatorPhone(MyApp.getInstance().getCurrentUser().getPhone());

            Intent intent = new Intent(this, BillActivity.class);
            intent.putExtra("visit", visitObj);
            intent.putExtra("service_item", shopCart);
            intent.putExtra("patient_id", patientId);
            startActivityForResult(intent, 606);
        }
    }

    private boolean checkServiceItems() {
        // Stops with a toast when nothing has been picked yet or the picked cart has no items.
        if (shopCart == null || shopCart.getCount() == 0) {
            ToastHelper.INSTANCE.show2("您还没有添加服务项目");
            return false;
        }
        return true;
    }

    @OnClick(R.id.call)
    void call() {
        // Without a phone number the tap does nothing. Otherwise a snackbar asks for confirmation
        // first, and ACTION_DIAL only opens the dialer with the number filled in.
        if (patientPhone == null || patientPhone.isEmpty())
            return;
        Snackbar.make(findViewById(R.id.call), "呼叫" + patientPhone + "？", Snackbar.LENGTH_LONG)
                .setAction("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + patientPhone));
                        startActivity(intent);
                    }
                }).show();
    }

    @OnClick(R.id.add_item)
    void addItem() {
        if (serviceItemCategories != null) {
            // Sends the loaded categories and waits for the picked cart under request code 604.
            Intent intent = new Intent(this, PickServiceActivity.class);
            intent.putExtra("service_item", serviceItemCategories);
            startActivityForResult(intent, 604);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new cart replaces the old one completely. Container and executors are cleared together
        // so that row indexes start again at 0, and any executor choices made earlier reset to the
        // current user.
        if (resultCode == RESULT_OK && requestCode == 604) {
            shopCart = (ShopCart) data.getSerializableExtra("shop_chart");
            container.removeAllViews();
            executors.clear();
            int index = 0;
            for (Map.Entry<ServiceItemBean, Integer> entry : shopCart.getItems().entrySet()) {
                addServiceItemRow(entry.getKey(), entry.getValue(), index);
                index++;

            }

        }

        // submitted must be set before finish so that onDestroy deletes the draft instead of
        // saving it again.
        if (resultCode == RESULT_OK && requestCode == 606) {
            submitted = true;
            finish();
        }
    }

    /**
     * index must equal the position the new ExecutorObj will take in executors. The callers count
     * from 0 while appending rows in cart order.
     */
    private void addServiceItemRow(final ServiceItemBean serviceItem, int count, final int index) {
        ExecutorObj executorObj = new ExecutorObj();
        executorObj.setExecutorId(MyApp.getInstance().getCurrentUser().getId());
        executorObj.setCount(count);
        executorObj.setServiceItemId(serviceItem.getId());

        View itemView = LayoutInflater.from(this).inflate(R.layout.item_service_choose_executor, null);
        TextView name = (TextView) itemView.findViewById(R.id.name);
        final TextView executor = (TextView) itemView.findViewById(R.id.executor);
        name.setText(serviceItem.getName() + "\t x\ufe0f" + count);
        executor.setText(MyApp.getInstance().getCurrentUser().getName());
        executor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap before members have loaded only retries the request; a later tap
                // shows the menu once the list is in place.
                if (teamMembers == null) {
                    loadTeamMembers();
                } else {
                    PopupMenu popupMenu = new PopupMenu(GoVisitActivity.this, v);
                    Menu menu = popupMenu.getMenu();
                    for (int i = 0; i < teamMembers.size(); i++) {
                        // Item order is the member's list position, and the click handler uses it
                        // as the index. For example, the third name has order 2 and picks
                        // teamMembers.get(2).
                        menu.add(0, i + 1, i, teamMembers.get(i).getName());
                    }
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            int orderId = item.getOrder();
                            executor.setText(teamMembers.get(orderId).getName());
                            // Uses the index captured for this row, so only this row's ExecutorObj
                            // gets the chosen member's id.
                            executors.get(index).setExecutorId(teamMembers.get(orderId).getId());

                            return true;
                        }
                    });
                    popupMenu.show();
                }

            }
        });
        // Appended after the listener is set up, which puts it at position index as long as rows
        // are added in order to an emptied list.
        executors.add(executorObj);
        container.addView(itemView);
    }

    @OnClick(R.id.time)
    void changeTime() {
        // Choosing a time takes two steps: this date picker opens at the calendar's current date,
        // and onDateSet then opens the time picker.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(GoVisitActivity.this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        datePickerDialog.dismissOnPause(true);
        datePickerDialog.show(getFragmentManager(), "date");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The calendar takes the new date at once, but appointedTime and the view change only when
        // a time is also set in onTimeSet.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DATE, dayOfMonth);
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                GoVisitActivity.this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show(getFragmentManager(), "time");
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        appointedTime = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DATE) + "\t\t" + DateUtil.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":"
                + DateUtil.padTwoDigits(calendar.get(Calendar.MINUTE));
        time.setText(appointedTime);

    }

    @Override
    protected void onDestroy() {
        // An unfinished request is kept as a draft for this patient, while a submitted one has its
        // draft removed by the same patientId key.
        if (!submitted) {
            saveDraft();
        } else {
            MyApp.getInstance().getDaoSession().getShopCartEntityDao().deleteByKey(patientId);
        }
        super.onDestroy();
    }

    private void saveDraft() {
        String reasonText = reason.getText().toString().trim();
        // insertOrReplace keeps one row per key, overwriting an earlier draft. The current cart is
        // stored as it is, even when it is still null.
        MyApp.getInstance().getDaoSession().getShopCartEntityDao().insertOrReplace(new ShopCartEntity
                (patientId, reasonText, appointedTime, shopCart));
    }


    private void restoreDraft() {
        // Every entity for this patient is applied in turn, so with several matches the last one
        // sets the fields.
        List<ShopCartEntity> shopCartEntities = MyApp.getInstance().getDaoSession().getShopCartEntityDao().
                queryBuilder().where(ShopCartEntityDao.Properties.PatientId.eq(patientId))
                .build()
                .list();
        for (ShopCartEntity entity : shopCartEntities
                ) {
            reason.setText(entity.getReason());
            appointedTime = entity.getTime();
            time.setText(appointedTime);
            shopCart = entity.getShopCart();
            // A draft saved without a cart restores only the reason and the time, with no service
            // rows.
            if (shopCart != null) {
                int index = 0;
                for (Map.Entry<ServiceItemBean, Integer> entry : shopCart.getItems().entrySet()) {
                    addServiceItemRow(entry.getKey(), entry.getValue(), index);
                    index++;

                }
            }
        }
    }

}
