/*
 * Supplies a wheel with items taken straight from a list of strings, one item per index.
 */
package com.cyririo.zyfish.thirdparty.pickerview;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The simple list wheel adapter
 *
 */
public class ListNumericWheelAdapter implements WheelAdapter {

    /** The items shown on the wheel */
    List<String> numericWheelList = new ArrayList<>();

    public ListNumericWheelAdapter(List<String> numericWheelList) {
        // The list reference is kept as given, so later changes to it show on the wheel.
        this.numericWheelList = numericWheelList;
    }

    @Override
    public String getItem(int index) {
        // An index outside 0 to size-1 yields an empty string rather than an exception.
        if (index >= 0 && index < numericWheelList.size()) {
            return String.valueOf(numericWheelList.get(index));
        }
        return "";
    }

    @Override
    public int getItemsCount() {
        return numericWheelList.size();
    }

    @Override
    public int getMaximumLength() {
        Log.e("idk","idk");
        return 100;
    }
}
