/*
 * Shows a patient's medication records page by page, with a filter menu. RefreshLoader drives
 * paging through the swipe layout and calls back into refresh and loadMore, and both go
 * through loadRecords. startId is the cursor shared between those calls. Every resume and every
 * filter change refreshes, so changes made in the other drug screens show up on return.
 */
package cn.jaldenia.doctor.ui.drug;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.bean.drug.MedicationRecord;
import cn.jaldenia.doctor.bean.drug.MedicationRecordWrap;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageController;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import java.util.ArrayList;
import java.util.List;

public class DrugManageActivity extends RxBaseActivity implements PageLoader<List<MedicationRecord>> {

    @BindView(R.id.rec)
    RecyclerView drugRv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    List<MedicationRecord> records = new ArrayList<>();
    MedicationRecordAdapter recordAdapter;
    PageController<List<MedicationRecord>> loader;
    /**
     * Sent with every page request. The menu sets 0 for the all item, 2 for deadline and 1 for
     * undeadline.
     */
    int filterType = 0;
    /**
     * A boxed Long filled from getLongExtra with a default of 0; addDrug compares it to 0 after
     * unboxing.
     */
    Long patientId;
    /**
     * Paging cursor taken from the last response; refresh puts it back to its initial value.
     */
    String startId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_drug_manage;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("用药管理");

        patientId = getIntent().getLongExtra("patient_id", 0);
        drugRv.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new MedicationRecordAdapter(this, R.layout.item_drug_record, records);
        // The controller gets this activity as its PageLoader and the record adapter as the
        // adapter to fill.
        loader = new RefreshLoader<>(swipe);
        loader.setPageLoader(this);
        loader.setAdapter(recordAdapter);
    }

    @OnClick(R.id.fl_add_drug)
    void addDrug() {
        // When patientId is 0, the default when no extra was given, the add screen is never
        // opened.
        if (patientId != 0) {
            Intent i = new Intent(this, AddDrugActivity.class);
            i.putExtra("patient_id", patientId);
            startActivity(i);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.drug_manage_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.all:
                filterType = 0;
                // Changing filterType without a refresh would let load-more continue the old
                // cursor under the new filter. Refreshing restarts paging with the new value.
                loader.refresh();
                break;
            case R.id.deadline:
                filterType = 2;
                loader.refresh();
                break;
            case R.id.undeadline:
                filterType = 1;
                loader.refresh();
                break;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        loader.refresh();
    }

    // loads the next page of 20 records, starting after startId
    public retrofit2.Call loadRecords(LoadCallback<List<MedicationRecord>> callback) {
        retrofit2.Call<NetResponse<MedicationRecordWrap>> call = ApiClient.createQuinaryService()
                .getMedicationRecordList(patientId, filterType, 20, startId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback() {
            @Override
            protected void onSuccess(Object o) {
                onPage((MedicationRecordWrap) o);
            }

            protected void onPage(MedicationRecordWrap wrap) {
                callback.onLoaded(wrap.getItems());
                // The cursor moves only on success, after the page has reached the callback. A
                // failed load leaves it unchanged, so the next load-more asks for the same page.
                startId = wrap.getStartId();
            }

            @Override
            protected void afterFail() {
                // The failure is passed on, so the pager hears about both outcomes.
                callback.onLoadFailed();
            }
        });
        return call;
    }

    @Override
    public retrofit2.Call refresh(LoadCallback<List<MedicationRecord>> callback) {
        // Resetting first makes a refresh repeat the very first request instead of continuing
        // after the last page.
        startId = "";
        return loadRecords(callback);
    }

    @Override
    public retrofit2.Call loadMore(LoadCallback<List<MedicationRecord>> callback) {
        // Load-more uses startId as the previous page left it.
        return loadRecords(callback);
    }

}
