/*
 * Lets the user pick one string from a fixed list and returns it to the caller. initViews uses the
 * "key_stats_type" extra to choose the list. It copies that list into allItems, the unfiltered
 * source, and into displayList, which the RecyclerView shows. It then wires the search box so each
 * edit reaches filterDrugs through searcher, and filterDrugs rebuilds displayList in place from
 * allItems. Tapping a row puts the chosen string under "contact_name" in the result intent with
 * RESULT_OK and finishes. The back button finishes without setting a result.
 */
package cn.jaldenia.doctor.ui.drug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;
import cn.jaldenia.doctor.utils.handler.DelayedTrigger;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchPianJiActivity extends RxBaseActivity {

    @BindView(R.id.search_rec)
    RecyclerView rec;
    @BindView(R.id.search_edit)
    EditText edit;
    @BindView(R.id.search_text_clear)
    ImageView clear;
    /**
     * Built over displayList itself, so that list must be changed in place and never reassigned,
     * or the adapter would keep showing the old object.
     */
    SearchResultAdapter adapter;
    /**
     * Created in initViews; its listener is the only path from typed text to filterDrugs.
     */
    DelayedTrigger searcher;

    /**
     * Loaded when the intent's type is 1 (also the default when the extra is absent).
     */
    String[] drugNames = new String[]{"片剂", "胶囊剂", "硬胶囊剂", "软胶囊剂", "颗粒剂", "冲剂", "糖浆剂", "注射剂",
            "针剂", "输液剂", "丸剂", "散剂", "煎膏剂", "丹剂", "锭剂", "胶剂", "液体剂", "合剂", "口服液", "酒剂",
            "药酒", "酊剂", "露剂", "气雾剂", "药露", "喷雾剂", "膏药", "膜剂", "栓剂", "滴丸", "软膏剂", "橡胶膏剂",
            "油剂", "滴眼剂", "搽剂", "浸膏剂", "流浸膏剂", "袋泡剂", "器械", "器具", "其他剂", "肠溶片", "分散片",
            "缓释片", "咀嚼片", "口含片", "大蜜丸", "小蜜丸", "水蜜丸", "水丸", "浓缩丸", "糊丸", "蜡丸", "微丸",
            "散剂内服","散剂外用","水剂","粉针","冻干粉针"};

    /**
     * Loaded when the intent's type is 2.
     */
    String[] unitNames = new String[]{"盒", "瓶", "袋", "包", "支", "只", "把", "板", "副", "个", "罐", "片", "台", "条",
            "桶", "张", "公斤","千克","克","丸","g","粒","ml"};

    /**
     * Rows currently shown; the same object the adapter reads, so every change must be followed by
     * a notify call.
     */
    List<String> displayList = new ArrayList<>();
    /**
     * Full list, unchanged after initViews; every filter starts from it, so widening a keyword
     * brings back rows hidden by a narrower one.
     */
    List<String> allItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_pian_ji;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        rec.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty so that a type other than 1 or 2 gives an empty list instead of a null
        // array in the loop below.
        String[] arrays = new String[0];
        int type = getIntent().getIntExtra("key_stats_type", 1);
        if (type == 1) {
            arrays = drugNames;
        } else if (type == 2) {
            arrays = unitNames;
        }
        // Both lists receive the same entries, so the screen first shows everything.
        for (int i = 0; i < arrays.length; i++) {
            displayList.add(arrays[i]);
            allItems.add(arrays[i]);
        }
        adapter = new SearchResultAdapter(this, R.layout.item_search_pian_ji, displayList);
        rec.setAdapter(adapter);


        // Ties searcher to the looper of the thread running initViews.
        searcher = new DelayedTrigger(Looper.myLooper());
        searcher.setListener(new DelayedTrigger.TextListener() {
            @Override
            public void onText(String keyword) {
                filterDrugs(keyword);
            }
        });


        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the box holds at least one character.
                if (s.length() > 0) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means text made only of spaces arrives as "" and restores the full
                // list.
                searcher.schedule(s.toString().trim());
            }
        });

        edit.requestFocus();

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher above, which hides the clear icon and leads
                // back to the full list.
                edit.setText("");

            }
        });

    }

    /**
     * An empty keyword restores every item; otherwise it keeps items that contain the keyword as a
     * substring, in their original order. For example, "胶囊" keeps "胶囊剂", "硬胶囊剂" and "软胶囊剂" and
     * drops the rest.
     */
    private void filterDrugs(String keyword) {
        if (keyword.equals("")) {
            displayList.clear();
            displayList.addAll(allItems);
            adapter.notifyDataSetChanged();
        } else {
            // Matches come from allItems, not from displayList, so each keyword is applied to the
            // full set.
            List<String> filterList = new ArrayList<>();
            for (int i = 0; i < allItems.size(); i++) {
                String item = allItems.get(i);
                if (item.contains(keyword)) {
                    filterList.add(item);
                }
            }
            displayList.clear();
            displayList.addAll(filterList);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.search_back)
    void back() {
        finish();
    }


    /**
     * An inner class, so a row click can call the activity's setResult and finish directly.
     */
    private class SearchResultAdapter extends CommonAdapter<String> {

        public SearchResultAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, String item, int position) {
            bindItem(holder, item, position);
        }

        protected void bindItem(ViewHolder holder, final String name, int position) {
            holder.setText(R.id.tv_name, name);
            // The listener is set again on every bind and captures that row's name, so a recycled
            // holder never returns a stale value.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent();
                    // "contact_name" is the key that AddDrugDialog.onActivityResult reads.
                    intent.putExtra("contact_name", name);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }
}
