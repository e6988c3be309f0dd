/*
 * Lists ten rows in a RecyclerView, and tapping any row opens ZhuanzhenDetailActivity. Each row's
 * data is a plain Object, so convert only attaches a click listener and binds no text.
 */
package cn.jaldenia.doctor.ui.yuyue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.RxBaseActivity;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ZhuanzhenListActivity extends RxBaseActivity {
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.rec)
    RecyclerView rv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhuanzhen_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initToolbar();
        setTitle("转诊记录");
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Ten bare Objects set the row count; each one is bound to item_zhuanzhen_list.
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < 10; i++) {
            list.add(new Object());
        }
        ZhuanzhenListAdapter adapter = new ZhuanzhenListAdapter(this, R.layout.item_zhuanzhen_list, list);
        rv.setAdapter(adapter);
    }

    /**
     * Inner class, so its listeners can call the activity's startActivity.
     */
    class ZhuanzhenListAdapter extends CommonAdapter<Object> {
        public ZhuanzhenListAdapter(Context context, int layoutId, List<Object> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, Object o, int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent carries no extras, so the detail screen gets no "key_obj" and its
                    // statsType falls back to 0.
                    Intent intent = new Intent(v.getContext(), ZhuanzhenDetailActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

}
