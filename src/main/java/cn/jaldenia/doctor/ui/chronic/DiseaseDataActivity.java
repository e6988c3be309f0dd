/*
 * Shows a patient's disease monitoring data as a line chart of recent check values above a paged
 * list of check records. Both parts send the patient id and disease item id taken from the
 * launching intent. loadChart fetches the chart series for a chosen point count, and the segment
 * control changes that count. The list runs through a RefreshLoader that calls back into refresh
 * and loadMore here, with 20 records per page. Deleting a record drops the page it sat on and
 * every later item, then reloads that page straight into the adapter.
 */
package cn.jaldenia.doctor.ui.chronic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import retrofit2.Call;

import cn.carbs.android.segmentcontrolview.library.SegmentControlView;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseListAdapter;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.chronic.CheckCartogram;
import cn.jaldenia.doctor.bean.chronic.IndicatorInfo;
import cn.jaldenia.doctor.bean.chronic.StatisticsCheck;
import cn.jaldenia.doctor.bean.chronic.StatisticsCheckWrap;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;
import cn.jaldenia.doctor.widget.fastscroll.DisplayUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class DiseaseDataActivity extends RxBaseActivity implements PageLoader<List<StatisticsCheck>> {
    @BindView(R.id.rec)
    RecyclerView rv;
    @BindView(R.id.linechart)
    LineChart lineChart;
    @BindView(R.id.segment)
    SegmentControlView scv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.tl_ll)
    LinearLayout tlLayout;

    RecordAdapter adapter;
    PageController<List<StatisticsCheck>> pager;
    /**
     * One-based page number sent with the next list request: refresh resets it to 1, loadMore
     * raises it, and a failed request with a callback lowers it again.
     */
    int page = 1;
    /**
     * The legend row in tlLayout is built only on the first non-null chart response; later
     * responses, such as after a segment change, keep that row.
     */
    boolean firstLoad = true;
    /**
     * Last point count requested; onActivityResult reloads the chart at this size.
     */
    int pointCount = 10;
    /**
     * Zero-based page of the record whose delete button was last tapped; the click handler sets it
     * just before deleteRecord runs.
     */
    int pageIndex = 0;    //删除的第i页

    /**
     * Series i uses chartColors[i % 4], so a fifth series repeats the first colour; the legend
     * dots use the same formula, so dot i matches line i.
     */
    static final int[] chartColors = {
            Color.parseColor("#2491FF"),
            Color.parseColor("#8F98FD"),
            Color.parseColor("#FF9C2C"),
            Color.parseColor("#00C5AA")
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_disease_data;
    }

    @Override
    public void initViews(Bundle savedState) {
        initToolbar();
        setTitle("疾病监测");
        setupList();
        setupChart();
        // Maps the segment index to a point count: index 0 asks for 10 points, index 1 for 20,
        // index 2 for 30.
        scv.setOnSegmentChangedListener((index) -> {
            loadChart((index+1)*10);
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With request code 1 and RESULT_OK, both the chart (at the current pointCount) and the
        // list are reloaded.
        if(requestCode == 1 && resultCode==Activity.RESULT_OK){
            loadChart(pointCount);
            pager.refresh();
        }
    }

    /**
     * Disables touch and the right axis, and starts the left axis at 0. The library's own legend
     * draws no form; series names with coloured dots are built separately in tlLayout. Ends by
     * loading 10 points, which matches pointCount's starting value.
     */
    void setupChart(){
        lineChart.setNoDataText("暂无数据");
        lineChart.setTouchEnabled(false);         //设置是否可以触摸
        lineChart.getAxisRight().setEnabled(false);
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(ContextCompat.getColor(this, R.color.dividerColor));
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisLineColor(Color.RED);
        leftAxis.setTextSize(12f);
        leftAxis.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        xAxis.setTextSize(12f);
        // Entries start at x = 1 (see updateChart), so the slot at x = 0 stays empty at the left
        // edge.
        xAxis.setAxisMinimum(0f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps x labels on whole point indexes.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(10);
        xAxis.setAxisLineColor(ContextCompat.getColor(this, R.color.dividerColor));
        Legend legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextColor(Color.WHITE);
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        loadChart(10);
    }

    /**
     * The adapter and this page loader are attached to the pager before refresh() starts the first
     * load.
     */
    void setupList(){
        rv.setLayoutManager(new LinearLayoutManager(this));
        pager = new RefreshLoader<>(swipe);
        adapter = new RecordAdapter(this);
        pager.setAdapter(adapter);
        pager.setPageLoader(this);
        pager.refresh();
    }


    /**
     * Stores count in pointCount, then requests count points for the intent's patient and disease
     * item; a missing extra is sent as 0. A null success result leaves the chart and legend
     * untouched.
     */
    void loadChart(int count){
        pointCount = count;
        long patient_id = getIntent().getLongExtra("patient_id", 0);
        int diseaseItemId = getIntent().getIntExtra("key_disease_item_id", 0);
        Call<NetResponse<List<CheckCartogram>>> call = ApiClient.createQuinaryService().queryCheckCartogram(patient_id,diseaseItemId,count);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<CheckCartogram>>() {
            @Override
            protected void onSuccess(List<CheckCartogram> checkCartograms) {
                if (checkCartograms != null) {
                    updateChart(checkCartograms);
                    if (firstLoad) {
                        firstLoad = false;
                        tlLayout.removeAllViews();
                        for (int i = 0; i < checkCartograms.size(); i++) {
                            TextView textView = new TextView(DiseaseDataActivity.this);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_12));
                            textView.setTextColor(ContextCompat.getColor(DiseaseDataActivity.this, R.color.color_333333));
                            textView.setText(checkCartograms.get(i).getName());
                            // The colour index matches updateChart, so legend entry i names series
                            // i.
                            Drawable circle = createColorDot(chartColors[i % chartColors.length]);
                            // setCompoundDrawables draws with the drawable's own bounds, and this
                            // oval has no intrinsic size, so it is set to a 7dp square here.
                            circle.setBounds(0, 0, DisplayUtils.dp2px(DiseaseDataActivity.this, 7f), DisplayUtils.dp2px(DiseaseDataActivity.this, 7f));
                            textView.setCompoundDrawables(circle, null, null, null);
                            textView.setCompoundDrawablePadding(8);
                            tlLayout.addView(textView);

                        }
                        // The unit comes from the first series only and is shown as "unit/次".
                        if (checkCartograms.size() > 0) {
                            TextView unitTx = new TextView(DiseaseDataActivity.this);
                            unitTx.setTextColor(ContextCompat.getColor(DiseaseDataActivity.this, R.color.color_999999));
                            unitTx.setTextSize(10);
                            unitTx.setText(checkCartograms.get(0).getUnit() + "/次");
                            tlLayout.addView(unitTx);
                        }
                    }
                }
            }
        });
    }
    /**
     * Returns an oval GradientDrawable filled with colour; the caller must set its bounds before
     * use.
     */
    Drawable createColorDot(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Each series becomes points (j + 1, value j). If the chart has no data set at index i yet, a
     * styled set is created and the chart data is replaced with a new LineData over the sets built
     * so far in this call. Otherwise the existing set's values are replaced in place. Example: the
     * first response with 2 series sets data [s0], then [s0, s1]. A later response with 2 series
     * finds both sets and only swaps their values.
     */
    void updateChart(List<CheckCartogram> checkCartograms){
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        //数值
        for (int i = 0; i < checkCartograms.size(); i++) {
            ArrayList<Entry> entries = new ArrayList<>();
            List<Float> floats = checkCartograms.get(i).getValueList();
            for (int j = 0; j < floats.size(); j++) {
                // x values start at 1, so a 10-point series spans x = 1 to 10.
                entries.add(new Entry(j + 1, floats.get(j)));
            }
            if (lineChart.getData() == null || ((LineData)lineChart.getData()).getDataSetCount()<=0 || ((LineData)lineChart.getData()).getDataSetByIndex(i) == null) {
                LineDataSet dataSet = new LineDataSet(entries, "");
                dataSet.setColor(chartColors[i % chartColors.length]);
                dataSet.setCircleColor(chartColors[i % chartColors.length]);
                dataSet.setLineWidth(2f);
                dataSet.setCircleRadius(3f);
                dataSet.setDrawCircleHole(false);
                dataSet.setDrawFilled(false);
                dataSet.setHighlightEnabled(false);
                dataSet.setDrawValues(false);
                dataSets.add(dataSet);
                LineData lineData = new LineData(dataSets);
                lineChart.setData(lineData);
                lineChart.invalidate();
                continue;
            }
            LineDataSet dataSet = (LineDataSet) ((LineData)lineChart.getData()).getDataSetByIndex(i);

            dataSet.setValues(entries);
            ((LineData)lineChart.getData()).notifyDataChanged();
            lineChart.notifyDataSetChanged();
            lineChart.invalidate();
        }
    }


    @Override
    public Call refresh(LoadCallback<List<StatisticsCheck>> callback) {
        page = 1;
        return loadRecords(callback);
    }

    @Override
    public Call loadMore(LoadCallback<List<StatisticsCheck>> callback) {
        // The page is raised before the request; afterFail lowers it again if the load fails.
        page++;
        return loadRecords(callback);
    }

    /**
     * Requests 20 records of the current page. With a callback, the items go to the pager's
     * callback. With null (the delete path), they are appended directly through adapter.addData,
     * and a failure does nothing.
     */
    Call loadRecords(@Nullable final LoadCallback<List<StatisticsCheck>> callback){
        long patient_id = getIntent().getLongExtra("patient_id", 0);
        int diseaseItemId = getIntent().getIntExtra("key_disease_item_id", 0);
        // The page size 20 must match the 20 used in deleteRecord and in the click handler's
        // position / 20.
        Call<NetResponse<StatisticsCheckWrap>> call = ApiClient.createQuinaryService().queryStatisticsCheck(patient_id,diseaseItemId,20,page);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<StatisticsCheckWrap>() {
            @Override
            protected void onSuccess(StatisticsCheckWrap result) {
                onWrap(result);
            }

            protected void onWrap(StatisticsCheckWrap wrap) {
                if (wrap != null) {
                    if (callback != null) {
                        callback.onLoaded(wrap.getItems());
                    }else{
                        adapter.addData(wrap.getItems(), false);
                    }
                }
            }
            @Override
            protected void afterFail() {
                if (callback != null) {
                    // The decrement never goes below page 1.
                    if (page > 1) {
                        page--;
                    }
                    callback.onLoadFailed();
                }
            }

        });
        return call;
    }
    /**
     * On success, removes every loaded item from index pageIndex * 20 onward, sets page to
     * pageIndex + 1 and reloads that page with no callback, so the fresh items are appended.
     * Example: a tap at position 45 gives pageIndex 2, items from index 40 on are removed, and
     * page 3 is requested and appended after index 39. A later loadMore continues from page 3.
     */
    private void deleteRecord(String id , Integer diseaseItemId){
        Call call = ApiClient.createQuinaryService().deleteCheckRecord( id , diseaseItemId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object result) {
                //移除被删记录所在页及之后的数据，再重新加载该页
                List<StatisticsCheck>  items = adapter.getItems();
                List<StatisticsCheck>  delList = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    if (i >= (pageIndex * 20)){
                        delList.add(items.get(i));
                    }
                }
                // Removes from the adapter's own list returned by getItems, not from a copy.
                adapter.getItems().removeAll(delList);
                page = pageIndex + 1;
                loadRecords(null);
            }
        });
    }

    /**
     * Holds the date, delete, source icon and indicator container views of one item_check_record
     * row.
     */
    class RecordViewHolder extends BaseViewHolder{
        TextView dateText;
        ImageView deleteButton;
        ImageView sourceIcon;
        LinearLayout contentLayout;


        public RecordViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.date_tv);
            deleteButton = (ImageView) itemView.findViewById(R.id.del_iv);
            sourceIcon = (ImageView) itemView.findViewById(R.id.source_iv);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.content_layout);
        }
    }
    /**
     * Has a single view type; items are StatisticsCheck objects cast from getItems.
     */
    class RecordAdapter extends BaseListAdapter{
        Context context;

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindRecordHolder((RecordViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createRecordHolder(parent, viewType);
        }

        public RecordAdapter(Context context){
            this.context = context;
        }

        @NonNull
        public RecordViewHolder createRecordHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check_record, parent, false));
        }

        public void bindRecordHolder(@NonNull RecordViewHolder holder, final int position) {
            final StatisticsCheck record = (StatisticsCheck) getItems().get(position);

            holder.dateText.setText("检测时间\t" + record.getCheckTimeString());

            // Holders are recycled, so indicator columns from a previously bound record are
            // cleared before new ones are added.
            holder.contentLayout.removeAllViews();
            // Source types 1, 2 and 3 each pick their own icon.
            if(record.getSourceType() == 1){
                holder.sourceIcon.setImageResource(R.mipmap.ic_host);
            }else if(record.getSourceType() == 2){
                holder.sourceIcon.setImageResource(R.mipmap.ic_wei);
            }else if(record.getSourceType() == 3){
                holder.sourceIcon.setImageResource(R.mipmap.ic_dao);
            }

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Integer division turns the bound position into a page: positions 0 to 19
                    // give page 0, and 45 gives page 2.
                    pageIndex = position/20;
                    deleteRecord(record.getRecordId(),getIntent().getIntExtra("key_disease_item_id", 0));
                }
            });

            // Only indicators with a non-empty text value get a column.
            for (IndicatorInfo item : record.getIndicatorList()) {
                if(!TextUtils.isEmpty(item.getTextValue())){
                    addIndicator(holder.contentLayout, item);
                }
            }

        }

        /**
         * Each indicator becomes a vertical column with width 0 and weight 1, so all columns share
         * the row width equally. The name sits above the value, each limited to 2 lines, with the
         * value 8dp below.
         */
        private void addIndicator(ViewGroup parent, IndicatorInfo item){
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            layout.setLayoutParams(layoutParams);
            layout.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams nameLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_14));
            name.setMaxLines(2);
            name.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            name.setText(item.getName());
            name.setGravity(Gravity.CENTER);
            layout.addView(name, nameLayoutParams);

            LinearLayout.LayoutParams unitLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            unitLayoutParams.topMargin = DisplayUtils.dp2px(context, 8f);
            TextView value = new TextView(context);
            value.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_15));
            value.setMaxLines(2);
            value.setGravity(Gravity.CENTER);
            value.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            value.setText(item.getTextValue());
            layout.addView(value, unitLayoutParams);
            parent.addView(layout);
        }
    }
}
