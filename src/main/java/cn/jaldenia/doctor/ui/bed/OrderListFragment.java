/*
 * Shows the orders of one bed as a list. The bed id arrives through fragment arguments, and
 * initViews requests the order list for that id. On success it either shows an empty placeholder
 * or stores the list and refreshes the adapter. OrderAdapter renders each OrderBean from the
 * shared orders field, and OrderViewHolder opens OrderActivity for the tapped row. orders stays
 * null until a non-empty result arrives, and the adapter reports zero rows until then.
 */
package cn.jaldenia.doctor.ui.bed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import retrofit2.Call;
import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.base.RxBaseFragment;
import cn.jaldenia.doctor.bean.OrderBean;
import cn.jaldenia.doctor.network.ApiClient;
import cn.jaldenia.doctor.network.BaseCallback;
import cn.jaldenia.doctor.network.NetResponse;
import cn.jaldenia.doctor.utils.DateUtil;

import java.util.List;

public class OrderListFragment extends RxBaseFragment {
    /**
     * Stays 0 when the fragment was created without arguments, for example through the public
     * no-arg constructor instead of newInstance.
     */
    private long bedId;

    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.empty)
    RelativeLayout empty;

    private List<OrderBean> orders;
    private OrderAdapter adapter;

    public OrderListFragment() {
    }

    /**
     * Passing the id through arguments, rather than setting a field, lets it survive the system
     * recreating the fragment, because onCreate reads it back from the Bundle.
     */
    public static OrderListFragment newInstance(long bedId) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putLong("bed_id", bedId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bedId = getArguments().getLong("bed_id");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        rec.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is attached before the request goes out, so the RecyclerView has one from
        // the start; it reports no rows until showOrders sets orders.
        adapter = new OrderAdapter();
        rec.setAdapter(adapter);
        Call<NetResponse<List<OrderBean>>> call = ApiClient.createQuaternaryService().getOrderList(bedId);
        addDestroyTask(call);
        call.enqueue(new BaseCallback<List<OrderBean>>(true) {
            @Override
            protected void onSuccess(List<OrderBean> data) {
                showOrders(data);
            }

            protected void showOrders(List<OrderBean> orders) {
                // A null result changes nothing and leaves whichever of the list or the empty view
                // was visible before.
                if (orders != null) {
                    // An empty result only swaps visibility; orders is not replaced, so it keeps
                    // any earlier value.
                    if (orders.size() == 0) {
                        rec.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        rec.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                        OrderListFragment.this.orders = orders;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    class OrderAdapter extends RecyclerView.Adapter<OrderViewHolder> {

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View child = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
            OrderViewHolder holder = new OrderViewHolder(child);
            return holder;
        }

        @Override
        public void onBindViewHolder(OrderViewHolder holder, final int position) {
            holder.nameView.setText("执行护士：" + orders.get(position).getNurseName());
            holder.dateView.setText("医嘱时间：" + DateUtil.getDatePart(orders.get(position).getStartTime()));
            // Every branch sets the text, the background and the icon visibility, because
            // RecyclerView reuses holders; otherwise a row would keep the styling of the order it
            // showed last.
            if (orders.get(position).getType() == 2) {
                holder.typeView.setText("长期医嘱");
                holder.contentLayout.setBackgroundColor(Color.parseColor("#cfecfc"));
                // For type 2 the stop icon is shown only when getEndTime returns a non-empty
                // string; an empty end time hides it.
                if (orders.get(position).getEndTime().isEmpty()) {
                    holder.stopIcon.setVisibility(View.GONE);
                } else {
                    holder.stopIcon.setVisibility(View.VISIBLE);
                }
            } else {
                holder.typeView.setText("临时医嘱");
                holder.contentLayout.setBackgroundColor(Color.WHITE);
                holder.stopIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Covers the time before the first non-empty response, while orders is still null.
            return orders == null ? 0 : orders.size();
        }
    }

    class OrderViewHolder extends BaseViewHolder {
        TextView nameView;
        TextView dateView;
        TextView typeView;
        RelativeLayout contentLayout;
        ImageView stopIcon;

        public OrderViewHolder(View itemView) {
            super(itemView);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.content);
            nameView = (TextView) itemView.findViewById(R.id.name);
            dateView = (TextView) itemView.findViewById(R.id.date);
            typeView = (TextView) itemView.findViewById(R.id.type);
            stopIcon = (ImageView) itemView.findViewById(R.id.stop_img);
            // The holder passes itself as the click listener, which requires BaseViewHolder to
            // implement View.OnClickListener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onItemClick(View v, int position) {
            Intent intent = new Intent(getContext(), OrderActivity.class);
            // The tapped order's id and a page_state of 1 are the extras OrderActivity is opened
            // with; position indexes the same orders list the adapter draws from.
            intent.putExtra("order_id", orders.get(position).getId());
            intent.putExtra("page_state", 1);
            startActivity(intent);
        }
    }
}
