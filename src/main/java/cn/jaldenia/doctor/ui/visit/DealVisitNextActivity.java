/*
 * Second step of accepting a home visit: it loads the visit detail, the area's service item
 * categories and the current user's team members, lets the doctor pick service items in
 * PickServiceActivity and assign an executor to each item, then passes everything to BillActivity.
 * The three requests run asynchronously and fill fields that the click handlers read later. Each
 * cart result rebuilds the executors list and the rows in the item container together, so a row's
 * index is also its position in executors. This screen closes when the bill screen returns OK.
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
import cn.jaldenia.doctor.bean.ServiceItemBean;
import cn.jaldenia.doctor.bean.ServiceItemCategoryBean;
import cn.jaldenia.doctor.bean.TeamMemberBean;
import cn.jaldenia.doctor.bean.UpdateAppointObj;
import cn.jaldenia.doctor.bean.UserBean;
import cn.jaldenia.doctor.bean.VisitBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.utils.DateUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DealVisitNextActivity extends RxBaseActivity {
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.address)
    TextView address;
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
    @BindView(R.id.item_container)
    LinearLayout container;

    /**
     * Null until the detail request succeeds, so goNext and call do nothing before then.
     */
    private VisitBean visit;
    /**
     * Zero when the intent has no visit_id; in that case no request is sent and the screen stays
     * unfilled.
     */
    private long visitId;
    /**
     * Holds one entry per row in container, in the same order. Row popups write into it by index,
     * so it must only be cleared together with container.removeAllViews.
     */
    private List<ExecutorObj> executors = new ArrayList<>();
    /**
     * Stays null until the team request returns a non-null list. While it is null, tapping an
     * executor reloads the list instead of opening the picker.
     */
    private List<TeamMemberBean> teamMembers;
    private ArrayList<ServiceItemCategoryBean> serviceItems = new ArrayList<>();
    /**
     * Last cart returned by PickServiceActivity. It is null until one is picked and is forwarded
     * unchanged to BillActivity.
     */
    private ShopCart shopCart;

    @Override
    public int getLayoutId() {
        return R.layout.activity_deal_visit_next;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("接受上门");
        visitId = getIntent().getLongExtra("visit_id", 0);
        if (visitId != 0) {
            Call<NetResponse<VisitBean>> call = ApiClient.createTertiaryService().getVisitDetail(visitId);
            addDestroyTask(call);
            call.enqueue(new BaseCallback<VisitBean>() {
                @Override
                protected void onSuccess(VisitBean data) {
                    showVisit(data);
                }

                protected void showVisit(VisitBean visitBean) {
                    if (visitBean != null) {
                        visit = visitBean;
                        address.setText(visitBean.getAddress());
                        name.setText(visitBean.getPatientName());
                        Glide.with(DealVisitNextActivity.this).load(visitBean.getPatientAvatar())
                                .placeholder(R.mipmap.phead_male)
                                .transform(new BitmapTransformation[]{new CircleCropTransformation(DealVisitNextActivity.this)})
                                .dontAnimate()
                                .into(avatar);
                        cType.setText("服务类型：" + visitBean.getVisitAddress());
                        cTime.setText("预约时间：" + DateUtil.formatToMinute(visitBean.getExpectedTime()));
                        cOrganizer.setText("发起人：" + visitBean.getPatientName());
                        cPhone.setText("联系电话：" + visitBean.getPhone());
                        cRecount.setText("居民主诉：" + visitBean.getReason());
                        time.setText(DateUtil.formatToMinute(visitBean.getAppointedTime()));
                    }
                }
            });
            // Both list requests start right after the detail request without waiting for it, so
            // the three callbacks may complete in any order.
            loadServiceItems();
            loadTeamMembers();
        }
    }

    private void loadServiceItems() {
        UserBean user = MyApp.getInstance().getCurrentUser();
        Call<NetResponse<List<ServiceItemCategoryBean>>> call = ApiClient.createSecondaryService().getServiceItemCategories(user.getAreaId(), user.getHospitalId());

        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<ServiceItemCategoryBean>>() {
            @Override
            protected void onSuccess(List<ServiceItemCategoryBean> data) {
                setServiceItems(data);
            }

            protected void setServiceItems(List<ServiceItemCategoryBean> serviceItemBeans) {
                if (serviceItemBeans != null) {
                    // A fresh list replaces the old one, so a repeated load does not duplicate
                    // categories. A null response keeps the previous list.
                    serviceItems = new ArrayList<>();
                    serviceItems.addAll(serviceItemBeans);
                }
            }
        });
    }

    private void loadTeamMembers() {
        Call<NetResponse<List<TeamMemberBean>>> call = ApiClient.createSecondaryService().getTeamMembers(MyApp.getInstance().getCurrentUser().getTeamId());

        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<TeamMemberBean>>() {
            @Override
            protected void onSuccess(List<TeamMemberBean> data) {
                setTeamMembers(data);
            }

            protected void setTeamMembers(List<TeamMemberBean> members) {
                if (members != null) {
                    // A null response keeps whatever list was there, possibly still null.
                    teamMembers = members;
                }
            }
        });
    }

    @OnClick(R.id.next)
    void goNext() {
        if (visit != null) {
            UpdateAppointObj appointObj = new UpdateAppointObj();
            appointObj.setVisitId(visitId);
            // Passes the live executors list, so any executor picked in the row popups is
            // included.
            appointObj.setServiceItems(executors);
            Intent intent = new Intent(this, BillActivity.class);
            intent.putExtra("appoint", appointObj);
            intent.putExtra("service_item",shopCart);
            intent.putExtra("patient_id",visit.getPatientId());
            // Request code 606 is matched in onActivityResult, where an OK result closes this
            // screen too.
            startActivityForResult(intent, 606);
        }
    }

    @OnClick(R.id.call)
    void call() {
        // Dialling is offered only when a non-empty phone is known. The Snackbar asks for
        // confirmation, and ACTION_DIAL then opens the dialler with the number filled in rather
        // than placing the call.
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

    @OnClick(R.id.add_item)
    void addItem() {
        if(serviceItems!=null) {
            Intent intent = new Intent(this, PickServiceActivity.class);
            // Sends the full category list to the picker, which answers under request code 604.
            intent.putExtra("service_item", serviceItems);
            startActivityForResult(intent, 604);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 604) {
            // The picker returns its cart under the key shop_chart.
            ShopCart cart = (ShopCart) data.getSerializableExtra("shop_chart");
            shopCart = cart;
            // Rows and executors are cleared together so their indices stay aligned. Each cart
            // entry then becomes one row, indexed 0, 1, 2 in the map's iteration order.
            container.removeAllViews();
            executors.clear();
            int index = 0;
            for (Map.Entry<ServiceItemBean, Integer> entry : cart.getItems().entrySet()) {
                addServiceItemRow(entry.getKey(), entry.getValue(), index++);
            }
        }

        if (resultCode==RESULT_OK&&requestCode==606){
            finish();
        }
    }

    /**
     * Builds one row for a cart entry and its matching ExecutorObj. The item id and count are
     * fixed, but the executor id can change later through the row's popup.
     */
    private void addServiceItemRow(ServiceItemBean serviceItem, int count, int index) {
        ExecutorObj obj = new ExecutorObj();
        // Every item starts assigned to the current user, whose name is also shown as the row's
        // initial executor.
        obj.setExecutorId(MyApp.getInstance().getCurrentUser().getId());

        obj.setCount(count);
        obj.setServiceItemId(serviceItem.getId());

        View view = LayoutInflater.from(this).inflate(R.layout.item_service_choose_executor, null);
        TextView textView = view.findViewById(R.id.name);
        final TextView executor = view.findViewById(R.id.executor);
        // The label is the item name, then a tab and an x mark, then the count.
        textView.setText(serviceItem.getName() + "\t x\ufe0f" + count);
        executor.setText(MyApp.getInstance().getCurrentUser().getName());
        executor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the team list has not arrived yet, a tap only restarts the request, and the
                // user must tap again once it loads.
                if (teamMembers == null) {
                    loadTeamMembers();
                } else {
                    PopupMenu popupMenu = new PopupMenu(DealVisitNextActivity.this, v);
                    Menu menu = popupMenu.getMenu();
                    for (int i = 0; i < teamMembers.size(); i++) {
                        // Each menu item gets id i+1 and order i, so getOrder below returns the
                        // index into teamMembers. For example, the third member has order 2.
                        menu.add(0, i + 1, i, teamMembers.get(i).getName());
                    }
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            int position = item.getOrder();
                            executor.setText(teamMembers.get(position).getName());
                            // The index was fixed when this row was built, so it targets this
                            // row's ExecutorObj for as long as executors has not been rebuilt.
                            executors.get(index).setExecutorId(teamMembers.get(position).getId());
                            return true;
                        }
                    });
                    popupMenu.show();
                }
            }
        });
        // The entry is added before any tap can reach the listener, so executors.get(index) finds
        // it.
        executors.add(obj);
        container.addView(view);
    }
}
