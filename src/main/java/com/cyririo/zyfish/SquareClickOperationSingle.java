/*
 * Keeps a process-wide registry of filter-click listeners in two lists, a main one and a "copy
 * main" one. The `isCopyMainFilter` flag, read at call time, decides which list
 * `addOnFilterClickListner` appends to and which one `sendOnFilterClickListner` notifies. Remove
 * and clear act on both lists regardless of the flag. It also holds a target view that this class
 * stores but never reads.
 */
package com.cyririo.zyfish;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选点击事件监听列表管理
 */
public class SquareClickOperationSingle {

    private List<OnFilterClickListner> onFilterClickListnerList = new ArrayList<>();

    //拷贝主列表筛选时使用的监听列表
    private List<OnFilterClickListner> onCopyMainFilterClickListnerList = new ArrayList<>();

    public boolean isCopyMainFilter() {
        return isCopyMainFilter;
    }

    public void setCopyMainFilter(boolean copyMainFilter) {
        isCopyMainFilter = copyMainFilter;
    }

    /**
     * Flipping this flag does not move listeners already added; it only redirects later adds and
     * sends.
     */
    private boolean isCopyMainFilter = false;

    private View targetView;

    private static SquareClickOperationSingle single;

    private SquareClickOperationSingle() {

    }


    /**
     * The instance is created on the first call and the same one is returned afterwards.
     */
    public static SquareClickOperationSingle getInstance() {
        if (single == null){
            single = new SquareClickOperationSingle();
        }
        return single;
    }

    /**
     * Notifies, in registration order, each listener of the list the flag selects at call time. A
     * listener added twice is called twice.
     */
    public void sendOnFilterClickListner(View filterTabView){
        if (!isCopyMainFilter) {
            if (onFilterClickListnerList != null && onFilterClickListnerList.size() > 0) {
                for (OnFilterClickListner onFilterClickListner : onFilterClickListnerList) {
                    onFilterClickListner.onFilterClickCallBack(filterTabView);
                }
            }
        }else {
            if (onCopyMainFilterClickListnerList != null && onCopyMainFilterClickListnerList.size() > 0) {
                for (OnFilterClickListner onFilterClickListner : onCopyMainFilterClickListnerList) {
                    onFilterClickListner.onFilterClickCallBack(filterTabView);
                }
            }
        }
    }

    /**
     * No duplicate check; the same listener may be appended more than once.
     */
    public void addOnFilterClickListner(OnFilterClickListner onFilterClickListner) {
        if (!isCopyMainFilter) {
            onFilterClickListnerList.add(onFilterClickListner);
        } else {
            onCopyMainFilterClickListnerList.add(onFilterClickListner);
        }
    }

    /**
     * Removes from both the main list and the copy list.
     */
    public void removeOnFilterClickListner(OnFilterClickListner onFilterClickListner) {
        // `List.remove(Object)` drops only the first matching entry, so a listener added twice
        // stays registered once.
        if(onFilterClickListnerList.contains(onFilterClickListner)){
            onFilterClickListnerList.remove(onFilterClickListner);
        }
        onCopyMainFilterClickListnerList.remove(onFilterClickListner);
    }

    /**
     * Clears both the main list and the copy list.
     */
    public void cleanFilterClickOperationListner(){
        onFilterClickListnerList.clear();
        onCopyMainFilterClickListnerList.clear();
    }

    public interface OnFilterClickListner {
        void onFilterClickCallBack(View indexView);
    }

    public View getTargetView() {
        return targetView;
    }

    /**
     * Stored for callers to fetch with `getTargetView`; nothing in this class uses it.
     */
    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }
}
