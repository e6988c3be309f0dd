/*
 * Contract for reacting to a tap or a long press on the list row at a given adapter position.
 */
package cn.jaldenia.doctor.ui.visit;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, int position);
    void onItemLongClick(View v, int position);
}
