/*
 * Shows a paged list of referrals under a row of status tabs, with a month filter and per-row
 * action buttons. initViews builds the tab labels for the current type, connects a RefreshLoader
 * to this fragment as its PageLoader, and applies the starting tab. Each filter change writes the
 * shared fields status, extraStatus, dateFilter or patientId and then calls refresher.refresh(),
 * which calls back into refresh or loadMore; both of those end in requestList. Row buttons post a
 * status change or a return, and on success they remove that row from the adapter without
 * reloading.
 */
package cn.jaldenia.doctor.ui.yuyue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseCommonAdapter;
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.bean.zhuanzhen.BackReferralInput;
import cn.jaldenia.doctor.bean.zhuanzhen.EditStatusInput;
import cn.jaldenia.doctor.bean.zhuanzhen.Referral;
import cn.jaldenia.doctor.bean.zhuanzhen.ReferralWrap;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.common.InputDialog;
import cn.jaldenia.doctor.utils.toast.ToastHelper;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

/**
 * Implements PageLoader so that the RefreshLoader calls back into refresh and loadMore for each
 * page it needs.
 */
public class ZhuanzhenManageFragment extends RxBaseFragment implements PageLoader<List<Referral>> {
    /**
     * A null value sends no month filter. Otherwise it holds the first day of the picked month as
     * yyyy-MM-dd; showDateDialog sets it and allData clears it.
     */
    String dateFilter;
    /**
     * Taken from the "pid" argument. allData resets it to 0.
     */
    long patientId;
    /**
     * Type 0 selects the five-tab label set and the first branch of row actions; any other value
     * selects the seven-tab set.
     */
    int type;
    @BindView(R.id.rv_status)
    RecyclerView statusRv;
    @BindView(R.id.rec)
    RecyclerView zhuanzhenManageRecordRv;
    RecordAdapter recordAdapter;
    @BindView(R.id.tv_year)
    TextView yearTv;
    @BindView(R.id.tv_month)
    TextView monthTv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * Owns the swipe layout and the record adapter, and calls refresh or loadMore on this
     * fragment.
     */
    PageController<List<Referral>> refresher;
    /**
     * filterByStatus leaves exactly one of status and extraStatus non-null, and both are sent with
     * every list request. The initial value 1 is the code for tab 0 in either type.
     */
    Integer status=1;
    /**
     * Paging cursor. refresh resets it to "", and each response replaces it with that response's
     * startId.
     */
    String startId="";

    Integer extraStatus=null;

    /**
     * pos is the tab index selected at start; pid scopes the list to one patient.
     */
    public static ZhuanzhenManageFragment newInstance(int type,int pos,long pid){
        ZhuanzhenManageFragment fragment=new ZhuanzhenManageFragment();
        Bundle args=new Bundle();
        args.putInt("type",type);
        args.putInt("pos",pos);
        args.putLong("pid",pid);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_zhuanzhen_manage;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Depends on the arguments set by newInstance.
        type=getArguments().getInt("type");
        int pos=getArguments().getInt("pos");
        patientId=getArguments().getLong("pid");

        statusRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tab order matters: filterByStatus maps each index to a status code, and RecordAdapter
        // uses the same index as its mode.
        List<String> status = new ArrayList<>();
        if(type==0){
            status.add("待确认");
            status.add("待就诊");
            status.add("待转回");
            status.add("已拒绝");
            status.add("未就诊");
        }else{
            status.add("待确认");
            status.add("已取消");
            status.add("已拒绝");
            status.add("待就诊");
            status.add("已就诊");
            status.add("未就诊");
            status.add("已转回");
        }

        StatusAdapter statusAdapter=new StatusAdapter(getContext(),R.layout.item_zhuanzhen_record_status,status);
        // Set before the adapter is attached, so the first bind already highlights the starting
        // tab.
        statusAdapter.selected=pos;
        statusRv.setAdapter(statusAdapter);

        zhuanzhenManageRecordRv.setLayoutManager(new LinearLayoutManager(getContext()));
        recordAdapter=new RecordAdapter(getContext(),R.layout.item_zhuanzhen_manage_record,new ArrayList<>());

        // The refresher must be wired to this loader and to the adapter before filterByStatus
        // runs, because that method calls refresher.refresh().
        refresher = new RefreshLoader<>(swipe);
        refresher.setPageLoader(this);
        refresher.setAdapter(recordAdapter);

        filterByStatus(pos);

        // Later tab taps rerun the same filtering as the starting tab.
        statusAdapter.setListener(new ZhuanZhenRecordActivity.OnStatusSelectListener() {
            @Override
            public void onStatusSelected(int pos) {
                filterByStatus(pos);
            }
        });
    }

    /**
     * Maps a tab index to request filters. The mode is also updated so rows redraw with the
     * matching buttons. For type 0, the mapping is 0→1, 1→4, 3→3 and 4→6, and tab 2 sends
     * extraStatus 2 with no status. For other types, tab index 3 gives status 4.
     */
    private void filterByStatus(int pos) {
        recordAdapter.setMode(pos);
        // Cleared first so that only the extraStatus branches leave it set.
        extraStatus=null;
        if(type==0){
            if(pos==1){//待就诊
                status=4;
            }else if(pos==0){//待确认
                status=1;
            }else if(pos==3){//已拒绝
                status=3;
            }else if(pos==4){//未就诊
                status=6;
            }else{//待转回
                extraStatus=2;
                status=null;
            }
        }else {
            // The last tab, 已转回, filters by extraStatus 3 instead of a status code.
            if (pos==6){
                extraStatus=3;
                status=null;
            }else {
                // The other tabs use index + 1, which matches the codes updateStatus sends, such
                // as 2 for cancel and 5 for visited.
                status=pos+1;
            }
        }
        refresher.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, the list reloads from the first page, so changes made on
        // the detail screen show up.
        refresher.refresh();
    }

    private Call<NetResponse<ReferralWrap>> requestList(final LoadCallback<List<Referral>> callback) {
        // The first query argument is 2 for type 0 and 1 otherwise.
        int r= type==0?2:1;
        // Requests 20 items after the startId cursor for the current user, with whatever filters
        // are currently set.
        Call<NetResponse<ReferralWrap>> call = ApiClient.createQuinaryService().getReferralList(r,patientId, MyApp.getInstance().getCurrentUser().getId(),dateFilter,status,extraStatus,20,startId);
        // Registered with the base fragment's destroy tasks.
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object o) {
                handleWrap((ReferralWrap) o);
            }

            protected void handleWrap(ReferralWrap data) {
                // The cursor is stored before the items are handed over, so a loadMore triggered
                // by them continues after this page.
                startId=data.getStartId();
                callback.onLoaded(data.getItems());
            }
            @Override
            protected void afterFail() {
                // Reports the failure so the loader can end its refresh or load-more state.
                callback.onLoadFailed();
            }
        });
        return call;
    }

    /**
     * Vertical list of status tabs. A tap highlights the tapped row and passes its index to the
     * listener.
     */
    class StatusAdapter extends CommonAdapter {
        /**
         * Index of the highlighted tab. Its default of 0 is overwritten in initViews.
         */
        int selected=0;
        ZhuanZhenRecordActivity.OnStatusSelectListener listener;

        public StatusAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, Object o, int position) {
            //status list
            String status = (String) o;
            bindStatus(holder, status, position);
        }

        protected void bindStatus(ViewHolder holder, String status, final int position) {
            holder.setText(R.id.tv_zhuanzhen_record_status,status);
            holder.setOnClickListener(R.id.tv_zhuanzhen_record_status, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All rows are redrawn so that the previously highlighted tab goes back to
                    // grey.
                    selected=position;
                    notifyDataSetChanged();
                    if(listener!=null){
                        listener.onStatusSelected(position);
                    }
                }
            });
            // Both colours are set explicitly because recycled holders keep the colour from their
            // last bind.
            if(selected==position){
                holder.setTextColorRes(R.id.tv_zhuanzhen_record_status,R.color.color_25bd8a);
            }else{
                holder.setTextColorRes(R.id.tv_zhuanzhen_record_status,R.color.color_666666);
            }
        }

        public void setListener(ZhuanZhenRecordActivity.OnStatusSelectListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Binds referral rows. The visible buttons and their actions depend on the fragment's type and
     * on mode.
     */
    class RecordAdapter extends BaseCommonAdapter{

        /**
         * Equal to the selected tab index.
         */
        private int mode;
        /**
         * Code passed to the detail screen. It is 1, 2 or 3 for type 0 tabs 0–2, 4 for tab 0 of
         * other types, and 0 otherwise, so it is the same for every row under a given type and
         * mode.
         */
        int statsType;

        public RecordAdapter(Context context, int layoutId, List<Referral> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, Object o, int position) {
            //record list
            Referral referral = (Referral) o;
            bindRecord(holder, referral, position);
        }

        protected void bindRecord(ViewHolder holder, final Referral pojo, int position) {
            holder.setText(R.id.tv_patient_name,pojo.getPatientName());
            holder.setText(R.id.tv_to_doctor,pojo.getFromDoctorName());
            holder.setText(R.id.tv_time,pojo.getToStartTimeStr()+"\t\t\t-\t\t\t"+pojo.getToEndTimeStr());
            holder.setText(R.id.tv_reason,pojo.getToReason());

            // Every branch sets the visibility of ll_reason and ll_btns explicitly, because
            // recycled rows would otherwise keep the layout of another tab.
            if(type==0) {
                //转入管理
                holder.setVisible(R.id.ll_refuse, false);
                if (mode == 0) {
                    //待确认
                    statsType=1;
                    holder.setVisible(R.id.ll_reason,true);
                    holder.setVisible(R.id.ll_btns, true);
                    holder.setVisible(R.id.tv_left, true);
                    holder.setText(R.id.tv_left, "拒绝");
                    holder.setText(R.id.tv_right, "接受");
                    holder.setOnClickListener(R.id.tv_left, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rejecting first asks for a reason; status 3 is sent only after the
                            // dialog is confirmed.
                            showRejectDialog(pojo, 3);
                        }
                    });
                    holder.setOnClickListener(R.id.tv_right, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 4 is the 待就诊 code, so an accepted row leaves the 待确认 list, and
                            // updateStatus removes it.
                            updateStatus(pojo, 4);
                        }
                    });
                } else if (mode == 1) {
                    //待就诊
                    //未就诊，已就诊
                    statsType=2;
                    holder.setVisible(R.id.ll_reason,true);
                    holder.setVisible(R.id.ll_btns, true);
                    holder.setVisible(R.id.tv_left, true);
                    holder.setText(R.id.tv_left, "未就诊");
                    holder.setText(R.id.tv_right, "已就诊");
                    holder.setOnClickListener(R.id.tv_left, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 6 and 5 match the filter codes for not visited and visited.
                            updateStatus(pojo, 6);
                        }
                    });
                    holder.setOnClickListener(R.id.tv_right, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateStatus(pojo, 5);
                        }
                    });
                } else if (mode == 2) {
                    //待转回
                    statsType=3;
                    holder.setVisible(R.id.ll_reason,true);
                    holder.setVisible(R.id.ll_btns, true);
                    // Only one action is offered here, so the left button is hidden.
                    holder.setVisible(R.id.tv_left, false);
                    holder.setText(R.id.tv_right, "转回");
                    holder.setOnClickListener(R.id.tv_right, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            returnReferral(pojo);
                        }
                    });
                } else {
                    statsType=0;
                    holder.setVisible(R.id.ll_reason,true);
                    holder.setVisible(R.id.ll_btns, false);
                }
            }else {
                //转出管理
               if(mode==0){
                   //待确认
                   //取消
                   statsType=4;
                   holder.setVisible(R.id.ll_reason,true);
                   holder.setVisible(R.id.ll_btns, true);
                   holder.setVisible(R.id.ll_refuse, false);
                   holder.setVisible(R.id.tv_left, false);
                   holder.setText(R.id.tv_right, "取消");
                   holder.setOnClickListener(R.id.tv_right, new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // 2 is the 已取消 code (tab 1 + 1).
                           updateStatus(pojo,2);
                       }
                   });
               }else if(mode==2){
                   //已拒绝
                   //显示拒绝原因
                   statsType=0;
                   holder.setVisible(R.id.ll_reason,true);
                   holder.setVisible(R.id.ll_btns, false);
                   // Only rejected referrals under the second type show the stored refusal reason.
                   holder.setVisible(R.id.ll_refuse, true);
                   holder.setText(R.id.tv_refuse, pojo.getRefuseReason());
               }else {
                   statsType=0;
                   holder.setVisible(R.id.ll_reason,true);
                   holder.setVisible(R.id.ll_btns, false);
                   holder.setVisible(R.id.ll_refuse, false);
               }
            }

            holder.setOnClickListener(R.id.tv_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with the row's Referral and the current statsType.
                    Intent i=new Intent(mContext, ZhuanzhenDetailActivity.class);
                    i.putExtra("key_obj",pojo);
                    i.putExtra("key_stats_type",statsType);
                    mContext.startActivity(i);
                }
            });
        }

        /**
         * The rows are redrawn at once, so the buttons switch to the new tab even before the
         * reload returns.
         */
        public void setMode(int mode){
            this.mode=mode;
            notifyDataSetChanged();
        }
    }

    @OnClick(R.id.tv_all)
    void allData(){
        dateFilter=null;
        patientId=0;
        yearTv.setText("");
        monthTv.setText("");
        refresher.refresh();
    }

    /**
     * status2 is the code to send once a reason has been entered; the only caller passes 3.
     */
    void showRejectDialog(final Referral pojo,final int status2){
        InputDialog inputDialog = InputDialog.newInstance("拒绝原因", "取消", "完成");
        inputDialog.show(getFragmentManager(),"fdasf");
        inputDialog.setListener(new InputDialog.OnInputListener() {
            @Override
            public void onConfirm(String reason) {
                // The reason is stored on the Referral first, because updateStatus reads it from
                // there.
                pojo.setRefuseReason(reason);
                updateStatus(pojo,status2);
            }
        });
    }

    /**
     * Posts a new status code for one referral. On success, the row is removed locally because it
     * no longer matches the current tab's filter.
     */
    public void updateStatus(final Referral referral,int status){
        EditStatusInput input=new EditStatusInput();
        input.setReferralId(referral.getReferralId());
        input.setStatus(status);
        input.setDataSource(3);
        input.setOperateUserId(MyApp.getInstance().getCurrentUser().getId());
        // The referral's refusal reason is sent with every status change, not only with
        // rejections.
        input.setRefuseReason(referral.getRefuseReason());
        // Both the success path and the failure path hide the progress indicator again.
        showProgress();
        Call<NetResponse<String>> call=ApiClient.createQuinaryService().editReferralStatus(input);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object o) {
                onResult((String) o);
            }

            protected void onResult(String data) {
                hideProgress();
                ToastHelper.INSTANCE.show2(data);
                // The row is removed by object identity from the adapter's list, without a reload.
                recordAdapter.getItems().remove(referral);
                recordAdapter.notifyDataSetChanged();
            }

            @Override
            protected void afterFail() {
                hideProgress();
            }
        });
    }

    /**
     * Posts a return for one referral and, on success, removes its row in the same way
     * updateStatus does.
     */
    public void returnReferral(final Referral referral){
        BackReferralInput input=new BackReferralInput();
        input.setReferralId(referral.getReferralId());
        input.setDataSource(3);
        input.setOperateUserId(MyApp.getInstance().getCurrentUser().getId());
        showProgress();
        Call<NetResponse<String>> call=ApiClient.createQuinaryService().backReferral(input);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object o) {
                onResult((String) o);
            }

            protected void onResult(String data) {
                hideProgress();
                ToastHelper.INSTANCE.show2(data);
                recordAdapter.getItems().remove(referral);
                recordAdapter.notifyDataSetChanged();
            }

            @Override
            protected void afterFail() {
                hideProgress();
            }
        });
    }

    @OnClick(R.id.ll_date_filter)
    void showDateDialog(){
        // The two true flags limit the picker to year and month.
        TimePickerView p=new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar startDate = Calendar.getInstance();
                startDate.setTime(date);
                // The day is forced to 1, so dateFilter always holds the first day of the picked
                // month.
                startDate.set(Calendar.DAY_OF_MONTH, 1);

                String year=String.valueOf(startDate.get(Calendar.YEAR));
                // Calendar.MONTH is zero-based, hence the + 1; the label has no zero padding,
                // while dateFilter's MM is padded.
                String month=String.valueOf(startDate.get(Calendar.MONTH)+1);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                dateFilter=sdf.format(startDate.getTime());

                yearTv.setText(year);
                monthTv.setText(month);
                refresher.refresh();
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(true).build();
        // Anchors the picker's dialog to the bottom at full width.
        Dialog mDialog = p.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            p.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim); //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM); //改成Bottom,底部显示
            }
        }
        p.show();
    }

    @Override
    public Call refresh(LoadCallback<List<Referral>> callback) {
        startId="";
        return requestList(callback);
    }

    @Override
    public Call loadMore(LoadCallback<List<Referral>> callback) {
        // Reuses the cursor from the last response to fetch the next page.
        return requestList(callback);
    }
}
