// Stand-in for the app's fork of FastAdapter's EndlessRecyclerOnScrollListener
// (com.mikepenz.fastadapter_extensions.scroll; the fork is not served): the members the app calls.
package com.mikepenz.fastadapter_extensions.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Asks for the next page (onLoadMore) when the list is scrolled near its end, once per page: a
 * new request waits until the caller is done with the last one (interceptExcuteCount) and is
 * never made while load more is disabled. It also reports each scroll, whether the list has been
 * scrolled past the given distance (three screens), and when a staggered list is back at its top.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /** Items from the end at which the next page is asked for. */
    private static final int VISIBLE_THRESHOLD = 5;

    private RecyclerView.LayoutManager layoutManager;
    private int threeScreenHeight;
    private int scrolledY;
    private int currentPage;
    private boolean loading;
    private boolean enabled = true;
    private boolean pastThreeScreens;

    public EndlessRecyclerOnScrollListener() {
    }

    public EndlessRecyclerOnScrollListener(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public EndlessRecyclerOnScrollListener(RecyclerView.LayoutManager layoutManager, int threeScreenHeight) {
        this.layoutManager = layoutManager;
        this.threeScreenHeight = threeScreenHeight;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (layoutManager == null) {
            layoutManager = recyclerView.getLayoutManager();
        }
        scrolledY = Math.max(0, scrolledY + dy);
        int first = firstVisible();
        onExtendScrolled(recyclerView, dx, dy, first);
        if (threeScreenHeight > 0 && (scrolledY > threeScreenHeight) != pastThreeScreens) {
            pastThreeScreens = !pastThreeScreens;
            onSrollerThreeScreen(pastThreeScreens);
        }
        if (first == 0 && layoutManager instanceof StaggeredGridLayoutManager) {
            onStaggeredFirstItemVisibile();
        }
        int total = layoutManager == null ? 0 : layoutManager.getItemCount();
        if (enabled && !loading && total > 0 && dy >= 0 && lastVisible() >= total - 1 - VISIBLE_THRESHOLD) {
            loading = true;
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        onExtendScrollStateChanged(recyclerView, newState);
    }

    private int firstVisible() {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
            int min = Integer.MAX_VALUE;
            for (int position : positions) {
                min = Math.min(min, position);
            }
            return positions.length == 0 ? -1 : min;
        }
        return -1;
    }

    private int lastVisible() {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int max = -1;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                max = Math.max(max, position);
            }
            return max;
        }
        return -1;
    }

    /** The last page's answer is in (or failed): a later scroll may ask for the next one. */
    public void interceptExcuteCount() {
        loading = false;
    }

    /** Back to the first page (a refresh). */
    public void resetPageCount() {
        currentPage = 0;
        loading = false;
    }

    public void disableLoadmore() {
        enabled = false;
    }

    public void reenableLoadmore() {
        enabled = true;
        loading = false;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public abstract void onLoadMore(int currentPage);

    /** Each scroll, with the first visible position. */
    public void onExtendScrolled(RecyclerView recyclerView, int dx, int dy, int firstVisibleItem) {
    }

    public void onExtendScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    /** The list went past the three-screen distance (true) or back above it (false). */
    public void onSrollerThreeScreen(boolean pastThreeScreens) {
    }

    /** A staggered list shows its first item again. */
    public void onStaggeredFirstItemVisibile() {
    }
}
