/*
 * Lists residents' consultations for the logged-in user's team over a date range, each with its
 * answer and attached photos, in a pull-to-refresh list that pages 20 items at a time. initViews
 * sets the default range, wraps the SwipeRefreshLayout in a RefreshLoader, and gives it the
 * AskAdapter and this activity as page loader before starting a refresh. Both refresh and loadMore
 * go through requestStats. Its network result returns through the LoadCallback and also updates
 * the total label. Choosing new dates in ChangeTimeDialog replaces startTime and endTime and
 * starts again from the first page.
 */
package cn.jaldenia.doctor.ui.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.MyApp;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.StatsAskBean;
import cn.jaldenia.doctor.bean.StatsAskWrapper;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.ui.patient.PhotoViewActivity;
import cn.jaldenia.doctor.utils.DateUtil;
import cn.jaldenia.doctor.utils.glide.CircleCropTransformation;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.PagedAdapter;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AskStatsActivity extends RxBaseActivity implements ChangeTimeDialog.TimeChangeListener,PageLoader<List<StatsAskBean>> {

    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * Bounds sent with every request. requestStats formats them afresh on each call, so a change
     * applies from the next page fetched. onTimeSelected replaces these objects instead of
     * changing them in place.
     */
    private Calendar startTime;
    private Calendar endTime;

    /**
     * Set up once in initViews and given this activity as its PageLoader, so refresh and loadMore
     * below are its way of fetching pages.
     */
    private PageController<List<StatsAskBean>> loader;
    private AskAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_stats;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("居民咨询");
        // The end defaults to now. The start becomes 1 July 2016 (Calendar months are zero-based,
        // so JULY is the constant to use) and keeps today's time of day. The first view therefore
        // covers everything from that date up to the present.
        endTime=Calendar.getInstance();
        startTime=Calendar.getInstance();
        startTime.set(Calendar.YEAR,2016);
        startTime.set(Calendar.MONTH,Calendar.JULY);
        startTime.set(Calendar.DATE,1);
        // The label joins both dates with 至, formatted the same way as the request parameters.
        time.setText(DateUtil.formatDate(startTime.getTime())+"至"+DateUtil.formatDate(endTime.getTime()));
        rec.setLayoutManager(new LinearLayoutManager(this));
        // The adapter and page loader are both set before refresh, so the loader has
        // everything it needs when the first page is requested.
        loader=new RefreshLoader<>(swipe);
        adapter=new AskAdapter();
        loader.setAdapter(adapter);
        loader.setPageLoader(this);
        loader.refresh();
    }

    // scrollType 1 reloads the first page, 0 fetches the page after lastAskId; pages hold 20 items
    private retrofit2.Call requestStats(final LoadCallback<List<StatsAskBean>> callback, final int scrollType, String lastAskId) {
        String start = DateUtil.formatDate(startTime.getTime());
        String end = DateUtil.formatDate(endTime.getTime());
        // Queries by the user's team id. The fixed 20 is the page size that AskAdapter.addData
        // compares each page against to decide hasMore.
        retrofit2.Call<NetResponse<StatsAskWrapper>> call= ApiClient.createSecondaryService().getTeamConsultList(MyApp.getInstance().getCurrentUser().getTeamId(),start,end,scrollType,20,lastAskId);
        // Handed to addDestroyTask from RxBaseActivity, and the same object is returned to the
        // caller of requestStats.
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object data) {
                handleWrapper((StatsAskWrapper) data);
            }

            // A null wrapper passes an empty list to onLoaded and leaves the total label untouched.
            // Otherwise the consult list goes to onLoaded and the label shows the wrapper's
            // count, for example 共57人 for a count of 57.
            protected void handleWrapper(StatsAskWrapper wrapper) {
                if (wrapper == null) {
                    callback.onLoaded(new ArrayList<StatsAskBean>());
                    return;
                }
                callback.onLoaded(wrapper.getConsultList());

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
        ChangeTimeDialog dialog=new ChangeTimeDialog(startTime,endTime);
        dialog.show(getSupportFragmentManager(),"time");
    }

    @Override
    public void onTimeSelected(Calendar start,Calendar end) {
        this.startTime=start;
        this.endTime=end;
        time.setText(DateUtil.formatDate(startTime.getTime())+"至"+DateUtil.formatDate(endTime.getTime()));
        loader.refresh();
    }

    @Override
    public retrofit2.Call refresh(LoadCallback<List<StatsAskBean>> callback) {
        // No cursor is needed for the first page, so an empty string is sent.
        return requestStats(callback,1,"");
    }

    @Override
    public retrofit2.Call loadMore(LoadCallback<List<StatsAskBean>> callback) {
        // The cursor is the id of the last loaded item, converted to a string. This needs at least
        // one item in the adapter, since get(size-1) throws on an empty list. With 40 items
        // loaded, item 39's id asks for the page after it.
        return requestStats(callback,0,adapter.getItems().get(adapter.getItems().size()-1).getId()+"");
    }

    /**
     * Holds the pages of StatsAskBean loaded so far and tracks whether another page may exist. The
     * PageController reads isEmpty and hasMore through PagedAdapter.
     */
    class AskAdapter extends RecyclerView.Adapter implements PagedAdapter<List<StatsAskBean>>{

        private List<StatsAskBean> items=new ArrayList<>();
        /**
         * Starts true so that a first page can be followed by loadMore. Only addData changes it.
         */
        protected boolean hasMore=true;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((AskItemHolder)holder,position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent,viewType);
        }

        public AskItemHolder createItemHolder(ViewGroup parent,int viewType){
            return new AskItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stats_ask,parent,false));
        }

        /**
         * Fills one row: patient name, question time to the minute, question text, answering
         * doctor, answer time and answer text. The avatar is circle-cropped, with phead_male
         * passed as its resource argument.
         */
        public void bindViewHolder(final AskItemHolder holder,int position){
            final StatsAskBean bean=items.get(position);
            holder.nameView.setText(bean.getPatientName());
            holder.timeView.setText(DateUtil.formatToMinute(bean.getAddTime()));
            holder.contentView.setText(bean.getQuestion());
            holder.answerNameView.setText(bean.getAnsweredDoctorName());
            holder.answerTimeView.setText(DateUtil.formatToMinute(bean.getAnsweredTime()));
            holder.answerContentView.setText(bean.getAnswer());
            Glide.with(holder.itemView.getContext()).load(bean.getPatientAvatar()).placeholder(R.mipmap.phead_male).transform(new BitmapTransformation[]{new CircleCropTransformation(holder.itemView.getContext())}).dontAnimate().into(holder.avatarView);
            // Rows are recycled, so photos from an earlier binding are removed before this bean's
            // images are added; without removeAllViews the thumbnails would pile up. A null or
            // empty image list hides the layout.
            if(bean.getImages()!=null&&bean.getImages().size()>0){
                holder.photoLayout.setVisibility(View.VISIBLE);
                holder.photoLayout.removeAllViews();
                for(int i=0;i<bean.getImages().size();i++){
                    ImageView photoView=new ImageView(holder.itemView.getContext());
                    // Each thumbnail is a square of dimension b56 with a left margin of b8, and is
                    // centre-cropped.
                    int size=getResources().getDimensionPixelSize(R.dimen.b56);
                    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(size,size);
                    params.setMargins(getResources().getDimensionPixelSize(R.dimen.b8),0,0,0);
                    photoView.setLayoutParams(params);
                    photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(holder.itemView.getContext()).load(bean.getImages().get(i)).dontAnimate().into(photoView);
                    // The tag keeps the photo's position so the click knows which one was tapped.
                    // Tag 2 opens PhotoViewActivity at the third photo, with the bean's whole
                    // image list.
                    photoView.setTag(i);
                    photoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(holder.itemView.getContext(), PhotoViewActivity.class);
                            intent.putExtra("index",(int)(Integer)(v.getTag()));
                            intent.putExtra("photos",(ArrayList)bean.getImages());
                            startActivity(intent);
                            // Passing 0 and 0 shows the photo viewer without a transition
                            // animation.
                            overridePendingTransition(0,0);
                        }
                    });
                    holder.photoLayout.addView(photoView);
                }
            }else{
                holder.photoLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return items==null?0:items.size();
        }

        class AskItemHolder extends BaseViewHolder{

            ImageView avatarView;
            TextView nameView;
            TextView timeView;
            TextView contentView;
            LinearLayout photoLayout;
            TextView answerNameView;
            TextView answerTimeView;
            TextView answerContentView;

            public AskItemHolder(View itemView) {
                super(itemView);
                avatarView=itemView.findViewById(R.id.avatar);
                nameView=itemView.findViewById(R.id.name);
                timeView=itemView.findViewById(R.id.time);
                contentView=itemView.findViewById(R.id.content);
                photoLayout=itemView.findViewById(R.id.photo_layout);
                answerNameView=itemView.findViewById(R.id.answer_name);
                answerTimeView=itemView.findViewById(R.id.answer_time);
                answerContentView=itemView.findViewById(R.id.answer_content);
            }

            @Override
            public void onItemClick(View v, int pos) { }
        }

        /**
         * A refresh clears the list and resets hasMore before appending. Any page shorter than 20
         * ends paging: a full 20-item page keeps hasMore true, while a 13-item page sets it false.
         * When the total is an exact multiple of 20, the next loadMore returns an empty page, and
         * that ends it. The whole list is redrawn each time.
         */
        public void addData(List<StatsAskBean> items, boolean refresh) {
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
         * Returns the live list, not a copy. loadMore reads its last element to build the cursor.
         */
        public List<StatsAskBean> getItems() {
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
}
