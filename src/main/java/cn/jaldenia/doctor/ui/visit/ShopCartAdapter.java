/*
 * Lists the cart's distinct items with their quantities and add and remove buttons. The
 * constructor copies the cart's keys into a list, and rows are bound by index into that list.
 * Adding only changes a quantity, so one row is redrawn. A remove can drop an item from the cart,
 * so the list and count are rebuilt and everything is redrawn. Each change is reported to the
 * listener, which ShopCartDialog uses to refresh its totals.
 */
package cn.jaldenia.doctor.ui.visit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.bean.ServiceItemBean;

import java.util.ArrayList;

public class ShopCartAdapter extends RecyclerView.Adapter<ShopCartAdapter.ShopCartItemHolder> {
    private ShopCart cart;
    private Context context;
    /**
     * Kept equal to items.size(); it is refreshed together with items after a remove.
     */
    private int itemCount;
    private ArrayList<ServiceItemBean> items;
    private ItemClickListener listener;

    public ShopCartAdapter(Context context, ShopCart cart) {
        this.cart = cart;
        this.context = context;
        this.itemCount = cart.getKindCount();
        items = new ArrayList<>();
        // Row order follows the HashMap key set, so rows may change order when the list is
        // rebuilt.
        items.addAll(cart.getItems().keySet());
    }

    @Override
    public void onBindViewHolder(ShopCartItemHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ShopCartItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ShopCartItemHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popdialog_item, parent, false);
        ShopCartItemHolder holder = new ShopCartItemHolder(view);
        return holder;
    }

    public void bindHolder(ShopCartItemHolder holder, final int position) {
        final ServiceItemBean item = items.get(position);
        if (item == null) {
            return;
        }
        holder.nameView.setText(item.getName());
        holder.priceView.setText("" + item.getAmount());
        // The item came from the cart's key set and removed items are dropped from the list, so a
        // quantity is present here.
        int number = cart.getItems().get(item);
        holder.numView.setText("" + number);
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cart.addItem(item);
                notifyItemChanged(position);
                // An add is reported as onItemClick and a remove as onItemLongClick; the listener
                // must be set before any button is pressed.
                listener.onItemClick(v, position);
            }
        });
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cart.removeItem(item)) {
                    // The removed item may no longer be in the cart, so the list is rebuilt from
                    // the current keys before the full redraw.
                    items.clear();
                    items.addAll(cart.getItems().keySet());
                    itemCount = cart.getKindCount();
                    notifyDataSetChanged();
                    listener.onItemLongClick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    class ShopCartItemHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView numView;
        TextView priceView;
        ImageView addButton;
        ImageView removeButton;

        public ShopCartItemHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            numView = (TextView) itemView.findViewById(R.id.num);
            priceView = (TextView) itemView.findViewById(R.id.price);
            addButton = (ImageView) itemView.findViewById(R.id.add);
            removeButton = (ImageView) itemView.findViewById(R.id.remove);
        }
    }
}
