package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

/**
 * A row of a choice list (fishing method, water, site type): its name and code, whether it is
 * checked (1), the group it belongs to, and the code chosen before, which marks the row when it
 * matches.
 */
public class SelectFishMethodItem extends ZYListViewBaseItem {

    private String name;
    private String code;
    /**
     * The checked state is an int, not a boolean: 1 means checked and any other value means
     * unchecked.
     */
    private int selected;
    /**
     * This is the group the row belongs to.
     */
    private String belong;
    /**
     * The code chosen before; the row is marked when it matches this row's code.
     */
    private String areadSelectFishMethod;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public String getAreadSelectFishMethod() {
        return areadSelectFishMethod;
    }

    public void setAreadSelectFishMethod(String areadSelectFishMethod) {
        this.areadSelectFishMethod = areadSelectFishMethod;
    }

    @Override
    public Class layoutClass() {
        return SelectFishMethodLayout.class;
    }
}
