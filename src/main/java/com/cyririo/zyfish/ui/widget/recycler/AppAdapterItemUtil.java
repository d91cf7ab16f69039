package com.cyririo.zyfish.ui.widget.recycler;

import android.util.SparseArray;

/**
 * Maps item type objects to sequential int view types.
 */

public class AppAdapterItemUtil {

    private SparseArray<Object> typeSArr = new SparseArray<>();

    public int getIntType(Object object) {
        // Lookup is by reference, and unseen type objects take the next index: 0, 1, 2.
        int index = typeSArr.indexOfValue(object);
        if (index == -1) {
            index = typeSArr.size();
            typeSArr.put(index, object);
        }
        return index;
    }

}
