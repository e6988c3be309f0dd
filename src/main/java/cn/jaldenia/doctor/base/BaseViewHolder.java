/*
 * Turns a click on a registered view into onItemClick with the holder's current adapter position,
 * which can be NO_POSITION (-1) during changes.
 */
package cn.jaldenia.doctor.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public BaseViewHolder(View itemView) {
        super(itemView);

    }

    @Override
    public void onClick(View v) {
        onItemClick(v, getAdapterPosition());
    }

    public void onItemClick(View view, int position) {

    }
}
