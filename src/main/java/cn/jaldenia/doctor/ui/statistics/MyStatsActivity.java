/*
 * Shows the patients a doctor has signed over a date range, as a pull-to-refresh list that pages
 * 20 items at a time. Each row has the sign date, address, service package tags and a flag. The
 * key_stats_type extra picks the mode: 1 shows only today, any other value starts the range on the
 * first of the month, and only 0 lets the date label open ChangeTimeDialog. refresh and loadMore
 * both go through requestStats, whose result reaches SignAdapter through the LoadCallback and
 * updates the total label. Rows with signFlag 1 open that patient's home screen.
 */
package cn.jaldenia.doctor.ui.statistics;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.StatsMySignBean;
import cn.jaldenia.doctor.bean.StatsMySignWrapper;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.patient.PatientHomeActivity;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.PagedAdapter;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyStatsActivity extends RxBaseActivity implements ChangeTimeDialog.TimeChangeListener,PageLoader<List<StatsMySignBean>> {

    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    private Calendar startTime;
    private Calendar endTime;
    /**
     * Read once from the intent. It is 0 when the extra is absent, which is the only mode where
     * the range can be edited.
     */
    private int statsType;

    private PageController<List<StatsMySignBean>> loader;
    private SignAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_statistics;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("我的签约");
        statsType=getIntent().getIntExtra("key_stats_type",0);
        endTime=Calendar.getInstance();
        startTime=Calendar.getInstance();

        // type 1 shows a single day, otherwise the range starts on the first of the month
        if(statsType==1){
            // startTime is left at the current moment, so requests send today as both start and
            // end.
            time.setText(DateUtil.formatDate(endTime.getTime()));
        }else{
            startTime.set(Calendar.DATE,1);
            time.setText(DateUtil.formatDate(startTime.getTime())+"至"+DateUtil.formatDate(endTime.getTime()));
        }
        rec.setLayoutManager(new LinearLayoutManager(this));
        loader=new RefreshLoader<>(swipe);
        adapter=new SignAdapter();
        loader.setAdapter(adapter);
        loader.setPageLoader(this);
        loader.refresh();
    }

    private retrofit2.Call requestStats(final LoadCallback<List<StatsMySignBean>> callback, final int scrollType, String lastAskId) {
        String start = DateUtil.formatDate(startTime.getTime());
        String end = DateUtil.formatDate(endTime.getTime());
        // Queries by the logged-in user's own id rather than a team id. The 20 is the page size
        // that SignAdapter.addData compares each page with.
        retrofit2.Call<NetResponse<StatsMySignWrapper>> call= ApiClient.createSecondaryService().getDoctorSignList(MyApp.getInstance().getCurrentUser().getId(),start,end,scrollType,20,lastAskId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                handleWrapper((StatsMySignWrapper) data);
            }

            // A null wrapper passes an empty list to onLoaded and leaves the total label untouched.
            // Otherwise the sign list goes to onLoaded and the label shows 共, the count, then
            // 人.
            protected void handleWrapper(StatsMySignWrapper wrapper) {
                if (wrapper == null) {
                    callback.onLoaded(new ArrayList<StatsMySignBean>());
                    return;
                }
                callback.onLoaded(wrapper.getDoctorSignList());
                total.setText("共"+wrapper.getCount()+"人");
            }

            @Override
            protected void afterFail() {
                callback.onLoadFailed();
            }
        });
        return call;
    }

    @OnClick(R.id.time)
    void changeTime(){
        // Only mode 0 opens the dialog, so in the single-day mode and for any other type the range
        // stays fixed.
        if(statsType==0){
            ChangeTimeDialog dialog=new ChangeTimeDialog(startTime,endTime);
            dialog.show(getSupportFragmentManager(),"time");
        }
    }

    @Override
    public void onTimeSelected(Calendar start,Calendar end) {
        // Replaces both bounds, always writes a two-date label, and restarts paging from the first
        // page.
        this.startTime=start;
        this.endTime=end;
        time.setText(DateUtil.formatDate(startTime.getTime())+"至"+DateUtil.formatDate(endTime.getTime()));
        loader.refresh();
    }

    @Override
    public retrofit2.Call refresh(LoadCallback<List<StatsMySignBean>> callback) {
        return requestStats(callback,1,"");
    }

    @Override
    public retrofit2.Call loadMore(LoadCallback<List<StatsMySignBean>> callback) {
        // The cursor is the last loaded item's patientId, sent as a string even though the
        // parameter is called lastAskId. It needs at least one loaded item, since get(size-1)
        // throws on an empty list.
        return requestStats(callback,0,adapter.getItems().get(adapter.getItems().size()-1).getPatientId()+"");
    }

    class SignAdapter extends RecyclerView.Adapter implements PagedAdapter<List<StatsMySignBean>>{

        private List<StatsMySignBean> items=new ArrayList<>();
        protected boolean hasMore=true;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((SignHolder)holder,position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createSignHolder(parent,viewType);
        }

        public SignHolder createSignHolder(ViewGroup parent,int viewType){
            return new SignHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stats_my_sign,parent,false));
        }

        public void bindViewHolder(final SignHolder holder,int position){
            final StatsMySignBean bean=items.get(position);
            holder.nameView.setText(bean.getPatientName());
            // Only the date part of signTime is shown, after the 签约时间 label.
            holder.timeView.setText("签约时间："+DateUtil.getDatePart(bean.getSignTime()));
            holder.addressView.setText(bean.getAddress());
            // Only signFlag 3 shows the flag. Every other value hides it, which matters because
            // rows are recycled.
            if(bean.getSignFlag()==3){
                holder.flagView.setVisibility(View.VISIBLE);
            }else{
                holder.flagView.setVisibility(View.GONE);
            }

            // A new ChipsLayoutManager and TagAdapter2 are built on every bind, so a recycled row
            // never keeps the tags of the patient it showed before. At most five chips fit in one
            // row.
            ChipsLayoutManager manager=ChipsLayoutManager.newBuilder(holder.itemView.getContext())
                    .setMaxViewsInRow(5)
                    .setRowStrategy(1)
                    .build();
            holder.tagRecycler.setLayoutManager(manager);
            holder.tagRecycler.setAdapter(new TagAdapter2(bean.getSignServicePackageList()));

            Glide.with(holder.itemView.getContext()).load(bean.getAvatar()).placeholder(R.mipmap.phead_male).transform(new BitmapTransformation[]{new CircleCropTransformation(holder.itemView.getContext())}).dontAnimate().into(holder.avatarView);
            // The holder itself serves as the row's View.OnClickListener.
            holder.itemView.setOnClickListener(holder);
        }

        @Override
        public int getItemCount() {
            return items==null?0:items.size();
        }

        class SignHolder extends BaseViewHolder{

            ImageView avatarView;
            TextView nameView;
            TextView timeView;
            TextView addressView;
            RecyclerView tagRecycler;
            TextView flagView;

            public SignHolder(View itemView) {
                super(itemView);
                avatarView=itemView.findViewById(R.id.avatar);
                nameView=itemView.findViewById(R.id.name);
                timeView=itemView.findViewById(R.id.time);
                addressView=itemView.findViewById(R.id.address);
                tagRecycler=itemView.findViewById(R.id.tag_rec);
                flagView=itemView.findViewById(R.id.flag);
            }

            @Override
            public void onItemClick(View v, int pos) {
                // Only rows with signFlag 1 navigate. They open PatientHomeActivity with the
                // patient id and sign_state true. CLEAR_TOP reuses a running instance of that
                // activity in the task and closes the activities above it.
                if(items.get(pos).getSignFlag()==1){
                    Intent intent=new Intent(v.getContext(), PatientHomeActivity.class);
                    intent.putExtra("patient_id",items.get(pos).getPatientId());
                    intent.putExtra("sign_state",true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        }

        /**
         * A refresh clears the list and resets hasMore. Then any page shorter than 20 sets hasMore
         * to false before the new items are appended and the list is redrawn.
         */
        public void addData(List<StatsMySignBean> items, boolean refresh) {
            if(refresh){
                this.items.clear();
                hasMore=true;
            }
            if(items.size()<20){
                hasMore=false;
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * Returns the live list, which loadMore reads for its cursor.
         */
        public List<StatsMySignBean> getItems() {
            return items;
        }

        @Override
        public boolean isEmpty() {
            return getItemCount()==0;
        }

        @Override
        public boolean hasMore() {
            return hasMore;
        }
    }

    /**
     * Shows one patient's service package names as chips. A null list gives zero items.
     */
    class TagAdapter2 extends RecyclerView.Adapter{
        private List<String> tags;

        public TagAdapter2(List<String> tags) {
            this.tags = tags;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTagViewHolder((TagHolder)holder,position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTagHolder(parent,viewType);
        }

        public TagHolder createTagHolder(ViewGroup parent,int viewType){
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_filter,parent,false);
            return new TagHolder(view);
        }

        public void bindTagViewHolder(TagHolder holder,int position){
            // Names longer than five characters are cut to their first five plus two dots: a
            // seven-character name becomes five characters followed by "..". A name of exactly
            // five characters is shown whole.
            holder.tagView.setText(tags.get(position).length()>5?tags.get(position).substring(0,5)+"..":tags.get(position));
            holder.tagView.setTextColor(getResources().getColor(R.color.textColorSecondary));
            holder.tagView.setBackgroundColor(Color.parseColor("#f0f1f5"));
        }

        @Override
        public int getItemCount() {
            return tags==null?0:tags.size();
        }

        class TagHolder extends BaseViewHolder{

            TextView tagView;

            public TagHolder(View itemView) {
                super(itemView);
                tagView=itemView.findViewById(R.id.name);
                // The chip is registered for clicks, but onItemClick is empty, so tapping a tag
                // has no action.
                tagView.setOnClickListener(this);
            }

            @Override
            public void onItemClick(View v, int pos) {

            }
        }
    }
}
