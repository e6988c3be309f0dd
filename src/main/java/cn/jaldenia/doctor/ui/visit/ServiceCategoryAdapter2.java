/*
 * Flattens a list of service categories into one scrolling list, where each category header row is
 * followed by that category's items. Each item row shows the quantity held in a shared ShopCart
 * and has add and remove buttons that change the cart. After a change the row is redrawn and the
 * host context is told through ItemClickListener: onItemClick after an add and onItemLongClick
 * after a successful remove. categoryAt maps a flat position back to its category using the same
 * layout as the rows list.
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
import cn.jaldenia.doctor.bean.ServiceItemCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceCategoryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int TYPE_CATEGORY = 0;
    private final int TYPE_ITEM = 1;
    private Context context;
    private List<ServiceItemCategoryBean> categories;
    private ShopCart cart;
    /**
     * Holds ServiceItemCategoryBean and ServiceItemBean objects in display order; getItemViewType
     * tells them apart by their class.
     */
    private List<Object> rows;
    /**
     * Cached once in the constructor, so categories or items added later are not counted.
     */
    private int count = 0;

    public ServiceCategoryAdapter2(Context context, List<ServiceItemCategoryBean> categories, ShopCart cart) {
        rows = new ArrayList<>();
        this.context = context;
        this.categories = categories;
        this.cart = cart;
        // For two categories with 2 and 3 items, rows become header, item, item, header, item,
        // item, item, which is 7 rows.
        for (ServiceItemCategoryBean categoryBean : categories) {
            rows.add(categoryBean);
            rows.addAll(categoryBean.getServiceItems());
        }
        count = rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof ServiceItemCategoryBean ? TYPE_CATEGORY : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_CATEGORY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_right_category, parent, false);
            holder = new CategoryHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_right_item, parent, false);
            holder = new ServiceItemHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CategoryHolder) {
            CategoryHolder categoryHolder = (CategoryHolder) holder;
            if (categoryHolder == null) return;
            ServiceItemCategoryBean category = (ServiceItemCategoryBean) rows.get(position);
            categoryHolder.titleView.setText(category.getName());
            // The row's adapter position is stored as text in the title view's content
            // description.
            categoryHolder.titleView.setContentDescription("" + position);
        } else {
            ServiceItemHolder itemHolder = (ServiceItemHolder) holder;
            if (itemHolder == null) return;
            final ServiceItemBean item = (ServiceItemBean) rows.get(position);
            itemHolder.nameView.setText(item.getName());
            itemHolder.descView.setText("单位：" + item.getUnit());
            itemHolder.priceView.setText("" + item.getAmount());
            int nubmer;
            // Items missing from the cart map count as zero, which hides the remove button and the
            // quantity.
            if (cart.getItems().containsKey(item)) {
                nubmer = cart.getItems().get(item);
            } else {
                nubmer = 0;
            }
            if (nubmer <= 0) {
                itemHolder.removeButton.setVisibility(View.GONE);
                itemHolder.numView.setVisibility(View.GONE);
            } else {
                itemHolder.removeButton.setVisibility(View.VISIBLE);
                itemHolder.numView.setVisibility(View.VISIBLE);
                itemHolder.numView.setText("" + nubmer);
            }
            // The listeners are set again on every bind, so each click uses the item and position
            // of the latest bind of this holder.
            itemHolder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cart.addItem(item);
                    // Besides the cart count, the item's own number field is also raised on each
                    // add.
                    item.setNumber(item.getNumber() + 1);
                    notifyItemChanged(position);
                    if (context instanceof ItemClickListener) {
                        ((ItemClickListener) context).onItemClick(v, position);
                    }
                }
            });
            itemHolder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // removeItem returns false when the item is not in the cart, so nothing is
                    // redrawn or reported in that case.
                    if (cart.removeItem(item)) {
                        notifyItemChanged(position);
                        if (context instanceof ItemClickListener) {
                            ((ItemClickListener) context).onItemLongClick(v, position);
                        }
                    }
                }
            });
        }
    }

    /**
     * 根据点击position获取对应category
     */
    public ServiceItemCategoryBean categoryAt(int position) {
        // Walks the categories using the same layout as rows: each category takes one header slot
        // followed by its items. With categories of 2 and 3 items, position 5 fails the first
        // range (1 to 2), total becomes 3, and 5 falls in 4 to 6, so the second category is
        // returned. Returns null past the last row.
        int total = 0;
        for (ServiceItemCategoryBean category : categories) {
            if (position == total) {
                return category;
            }
            if (position > total && position <= total + category.getServiceItems().size()) {
                return category;
            }
            total += 1;
            total += category.getServiceItems().size();
        }
        return null;
    }

    class CategoryHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public CategoryHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
        }
    }

    class ServiceItemHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView descView;
        TextView numView;
        TextView priceView;
        ImageView addButton;
        ImageView removeButton;

        public ServiceItemHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            descView = (TextView) itemView.findViewById(R.id.desc);
            numView = (TextView) itemView.findViewById(R.id.num);
            priceView = (TextView) itemView.findViewById(R.id.price);
            addButton = (ImageView) itemView.findViewById(R.id.add);
            removeButton = (ImageView) itemView.findViewById(R.id.remove);
        }
    }
}
