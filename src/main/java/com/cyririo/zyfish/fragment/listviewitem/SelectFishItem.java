/*
 * Data for one fish row in a selection list: a name, a custom flag, a tag, a belong string, a
 * click listener and a SelectFishLayout reference. SelectFishLayout reads the name, the custom
 * flag and the tag. A tag of "1" switches the row's icon.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.view.View;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class SelectFishItem extends ZYListViewBaseItem {

    String name;
    /**
     * Read through IsCustom. When true, the row gets the params built from
     * select_harvest_com_width and shows the extra label.
     */
    boolean Custom;
    /**
     * Compared with "1" by the layout; null or any other value gives the tianjia icon.
     */
    private String tag;
    private View.OnClickListener listener;

    public SelectFishLayout getSelectFishLayout() {
        return selectFishLayout;
    }

    public void setSelectFishLayout(SelectFishLayout selectFishLayout) {
        this.selectFishLayout = selectFishLayout;
    }

    private SelectFishLayout selectFishLayout;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean IsCustom() {
        return Custom;
    }

    public void setCustom(boolean custom) {
        Custom = custom;
    }

    private String belong;

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    @Override
    public Class layoutClass() {
        return SelectFishLayout.class;
    }

    public void setChange(){
    }

    public void setListener(View.OnClickListener listener){
        this.listener = listener;
    }
    public View.OnClickListener getOnClistener(){
        return listener;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
