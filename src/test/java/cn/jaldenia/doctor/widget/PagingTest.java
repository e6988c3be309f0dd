/*
 * Tests the list-paging pieces without a server. A minimal adapter over integers checks how
 * addData replaces or appends pages and sets hasMore. A RefreshLoader on a swipe layout gets a
 * page loader that answers at once, which shows that refresh calls only refresh, replaces the
 * adapter's items and stops the spinner.
 */
package cn.jaldenia.doctor.widget;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldenia.doctor.base.BaseListAdapter;
import cn.jaldenia.doctor.base.BaseViewHolder;
import cn.jaldenia.doctor.widget.refresh.paging.LoadCallback;
import cn.jaldenia.doctor.widget.refresh.paging.PageLoader;
import cn.jaldenia.doctor.widget.refresh.paging.RefreshLoader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PagingTest {

    /**
     * The smallest adapter BaseListAdapter allows: rows are empty views and binding does nothing,
     * since only the item bookkeeping is under test.
     */
    static class Adapter extends BaseListAdapter<BaseViewHolder, Integer> {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(new View(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
        }
    }

    /**
     * Returns size consecutive integers starting at from. For example, page(40, 5) is 40 to 44, so
     * counts and first items can be checked.
     */
    private static List<Integer> page(int from, int size) {
        List<Integer> page = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            page.add(from + i);
        }
        return page;
    }

    @Test
    public void firstPageReplacesNextPageAppendsShortPageEnds() {
        Adapter adapter = new Adapter();
        // true replaces the items and false appends them. Tracing the calls: 20 plus 20 gives 40
        // with more to come; 5 more gives 45 and ends paging. Replacing with page(100, 20) then
        // gives 20 items starting at 100, and hasMore is true again.
        adapter.addData(page(0, 20), true);
        adapter.addData(page(20, 20), false);
        assertEquals(40, adapter.getItemCount());
        assertTrue(adapter.hasMore());
        adapter.addData(page(40, 5), false);
        assertEquals(45, adapter.getItemCount());
        assertFalse(adapter.hasMore());
        adapter.addData(page(100, 20), true);
        assertEquals(20, adapter.getItemCount());
        assertEquals(100, (int) adapter.getItems().get(0));
        assertTrue(adapter.hasMore());
    }

    @Test
    public void refreshLoadsTheFirstPageIntoTheAdapter() {
        SwipeRefreshLayout swipe = new SwipeRefreshLayout(RuntimeEnvironment.getApplication());
        swipe.addView(new RecyclerView(RuntimeEnvironment.getApplication()));
        final List<String> asked = new ArrayList<>();
        RefreshLoader<List<Integer>> loader = new RefreshLoader<>(swipe);
        Adapter adapter = new Adapter();
        // The adapter starts with 20 items, so 3 items after the refresh proves they were
        // replaced, not appended (which would give 23).
        adapter.addData(page(0, 20), true);
        loader.setAdapter(adapter);
        loader.setPageLoader(new PageLoader<List<Integer>>() {
            @Override
            public Call refresh(LoadCallback<List<Integer>> callback) {
                asked.add("refresh");
                // The callback runs synchronously inside refresh, so the items are in the adapter
                // before loader.refresh() returns. The Call given back is null.
                callback.onLoaded(page(500, 3));
                return null;
            }

            @Override
            public Call loadMore(LoadCallback<List<Integer>> callback) {
                asked.add("more");
                return null;
            }
        });
        loader.refresh();
        // Only refresh was asked for; loadMore was never called.
        assertEquals("[refresh]", asked.toString());
        assertEquals(3, adapter.getItemCount());
        // The spinner is off once the load has finished.
        assertFalse(swipe.isRefreshing());
    }
}
