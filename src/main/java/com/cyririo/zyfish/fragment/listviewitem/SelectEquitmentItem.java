/*
 * Data for one equipment row: a name and a tool-category model. SelectEquitmentItemLayout is
 * returned as its view class, and that layout displays the model's value.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.ToolCategoryEntityJSOMModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class SelectEquitmentItem extends ZYListViewBaseItem {

    String name;

    /**
     * Source of the text the row shows. A null model leaves the row's text unchanged on bind.
     */
    private ToolCategoryEntityJSOMModel toolCategoryEntityJSOMModel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ToolCategoryEntityJSOMModel getToolCategoryEntityJSOMModel() {
        return toolCategoryEntityJSOMModel;
    }

    public void setToolCategoryEntityJSOMModel(ToolCategoryEntityJSOMModel toolCategoryEntityJSOMModel) {
        this.toolCategoryEntityJSOMModel = toolCategoryEntityJSOMModel;
    }

    @Override
    public Class layoutClass() {
        return SelectEquitmentItemLayout.class;
    }
}
