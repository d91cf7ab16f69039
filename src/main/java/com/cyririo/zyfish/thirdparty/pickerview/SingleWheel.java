/*
 * Wraps a WheelView found by id inside a picker view and fills it with either a numeric range or a
 * list of strings. Each fill method looks the wheel up, installs a new adapter and sets a 20dp
 * text size in pixels, so one must run before setCyclic, setDefaultCurrentItem or getSelectNumber.
 * The range defaults to 1 through 30 and changes only on the next fill.
 */
package com.cyririo.zyfish.thirdparty.pickerview;

import android.util.TypedValue;
import android.view.View;

import com.cyririo.zyfish.R;

import java.util.List;

public class SingleWheel {

    private WheelView munberView;
    public int screenheight;

    private int START_NUMBER = 1;
    private int END_NUMBER = 30;

    private View view;

    public SingleWheel(View view) {
        super();
        this.view = view;
        setView(view);
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setStartNumber(int startNumber) {
        this.START_NUMBER = startNumber;
    }

    public void setEndNumber(int endNumber) {
        this.END_NUMBER = endNumber;
    }

    /**
     * @Description: 设置单选显示
     */
    public void setSingleView() {
        munberView = (WheelView) view.findViewById(R.id.single_view);

        NumericWheelAdapter ma = new NumericWheelAdapter(START_NUMBER, END_NUMBER);
        munberView.setAdapter(ma);

        // applyDimension converts 20dp to pixels for the screen density; at density 2.0 the text
        // size becomes 40.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, view.getContext().getResources().getDisplayMetrics());
        munberView.TEXT_SIZE = (int) px;
    }

    /**
     * @Description: 使用list做adapter 显示列表
     */
    public void setSingleViewWithListAdapter(List<String> list) {

        munberView = (WheelView) view.findViewById(R.id.single_view);

        ListNumericWheelAdapter ma = new ListNumericWheelAdapter(list);
        munberView.setAdapter(ma);

        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, view.getContext().getResources().getDisplayMetrics());
        munberView.TEXT_SIZE = (int) px;
    }


    public void setCyclic(boolean cyclic) {
        munberView.setCyclic(cyclic);
    }

    public void setDefaultCurrentItem(int index) {
        if (index < 0) {
            throw new RuntimeException("你傻啊  非零的数据");
        }
        // Positive values act as one-based positions: 3 selects wheel item 2, while 0 selects item
        // 0, the same as 1.
        if (index > 0) {
            munberView.setCurrentItem(index - 1);
        } else {
            munberView.setCurrentItem(index);
        }
    }

    public int getSelectNumber() {
        return munberView.getCurrentItem();
    }


}
