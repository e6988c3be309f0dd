/*
 * Shows a list of service categories as rows with a name and highlights at most one of them as
 * selected. The adapter only draws rows and marks the highlighted one. It does not handle taps
 * itself: a tap on a row is passed on to the hosting context, but only when that context
 * implements CategorySelectListener.
 */
package cn.jaldenia.doctor.ui.visit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.bean.ServiceItemCategoryBean;

import java.util.List;

public class ServiceCategoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ServiceItemCategoryBean> categories;
    /**
     * Position of the highlighted row, or -1 when no row is highlighted; it is set only in the
     * constructor.
     */
    private int selectedIndex;

    /**
     * Implemented by the Context given to the constructor (normally the hosting activity) to learn
     * which row was tapped.
     */
    public interface CategorySelectListener {
        void onCategorySelected(int position);
    }

    public ServiceCategoryAdapter(Context context, List<ServiceItemCategoryBean> categories) {
        this.context = context;
        this.categories = categories;
        // An empty list leaves no row highlighted, and a non-empty list starts with the first row
        // highlighted.
        this.selectedIndex = -1;
        if (categories.size() > 0) {
            this.selectedIndex = 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createCategoryViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever returns a CategoryViewHolder.
        bindCategory((CategoryViewHolder) viewHolder, i);
    }

    public CategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets the RecyclerView's layout
        // params and the RecyclerView adds it itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_left_category, parent, false);
        return new CategoryViewHolder(itemView);
    }

    public void bindCategory(CategoryViewHolder holder, int position) {
        ServiceItemCategoryBean category = categories.get(position);
        holder.nameView.setText(category.getName());
        // Both branches are needed because holders are recycled; without the else a reused row
        // would keep an earlier highlight.
        if (selectedIndex == position){
            holder.itemView.setSelected(true);
        }else {
            holder.itemView.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows.
        return categories == null ? 0 : categories.size();
    }

    class CategoryViewHolder extends BaseViewHolder {
        TextView nameView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            // The holder itself is the click listener for the whole row, so a tap anywhere on it
            // counts.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onItemClick(View v, int pos) {
            // The adapter does not move its own highlight here; the listener must act on the
            // position it receives.
            if (context instanceof CategorySelectListener){
                ((CategorySelectListener) context).onCategorySelected(pos);
            }
        }
    }
}
