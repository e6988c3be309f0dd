/*
 * Shows a list of filter labels in a dialog at the top right, half the screen wide, just under the
 * action bar, with the preselected label drawn in the primary colour. Tapping a row reports that
 * row's index to the hosting Context, if it implements OnFilterSelectedListener, and closes the
 * dialog. The index and labels come from the constructor; the no-argument constructor gives index
 * 0 and no labels, so the list is empty.
 */
package cn.jaldenia.doctor.ui.follow;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jaldenia.doctor.R;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.utils.ScreenUtils;

/**
 * 描述: 随访统计表格过滤
 */
public class FilterTableDialog extends DialogFragment {

    private int selectedIndex;
    private RecyclerView recyclerView;
    private String[] items;

    public FilterTableDialog() {
        this(0, new String[0]);
    }

    public FilterTableDialog(int selectedIndex, String[] items) {

        this.selectedIndex = selectedIndex;
        this.items = items;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
    }


    @Override
    public void onStart() {
        super.onStart();

        //设置宽度和位置（右上角，位于标题栏下方）
        final int[] attrs = new int[]{R.attr.actionBarSize};
        // Resolves the theme's action bar height so the dialog's top offset matches it. If the
        // attribute is absent, the height falls back to 0 and the dialog touches the top edge.
        final TypedArray ta = getContext().obtainStyledAttributes(attrs);
        float actionBarSize = ta.getDimension(0, 0);
        ta.recycle();

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        // Half the screen width, for example 540 px on a screen 1080 px wide.
        params.width = ScreenUtils.getScreenWidth(getContext()) / 2;
        params.y = (int) actionBarSize;

        getDialog().getWindow().setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_filter_table, container, false);

        //设置列表
        recyclerView = (RecyclerView) view.findViewById(R.id.rec);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        FilterAdapter adapter = new FilterAdapter();
        // Set before the adapter is attached, so the first layout already shows the highlight.
        adapter.setSelectedPosition(selectedIndex);
        recyclerView.setAdapter(adapter);

        return view;
    }

    class FilterAdapter extends RecyclerView.Adapter {

        /**
         * Index of the highlighted row. It changes only through setSelectedPosition, not when a
         * row is tapped, because a tap dismisses the dialog.
         */
        private int selectedPosition = 0;


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((FilterViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItem(parent, viewType);
        }

        public FilterViewHolder createItem(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_filter_table, parent, false);
            return new FilterViewHolder(view);
        }

        public void bindItem(FilterViewHolder holder, int position) {
            holder.nameView.setText(items[position]);
            if (position == selectedPosition) {
                holder.nameView.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                holder.nameView.setTextColor(getResources().getColor(R.color.textColorPrimary));
            }

            // Registered again on every bind, so whichever holder currently shows this row
            // receives the click.
            holder.itemView.setOnClickListener(holder);
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return null == FilterTableDialog.this.items ? 0 : FilterTableDialog.this.items.length;
        }

        class FilterViewHolder extends BaseViewHolder {
            TextView nameView;

            public FilterViewHolder(View itemView) {
                super(itemView);

                nameView = (TextView) itemView.findViewById(R.id.name);
            }

            @Override
            public void onItemClick(View view, int position) {
                // Only the hosting Context is notified, since this dialog keeps no listener of its
                // own; a host that is a Fragment is reached only if its Context implements the
                // interface.
                if (getContext() instanceof OnFilterSelectedListener) {
                    ((OnFilterSelectedListener) getContext()).onFilterSelected(position);
                }

                dismiss();
            }
        }

    }


    public interface OnFilterSelectedListener {
        /**
         * 选中了某项
         *
         * @param position
         */
        void onFilterSelected(int position);
    }

}
