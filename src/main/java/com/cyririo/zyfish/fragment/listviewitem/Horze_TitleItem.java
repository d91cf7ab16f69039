/*
 * Holds the data for one horizontal-scroll row: a skill filter list or a harvest filter list, an
 * optional AdvHorn banner, and a click listener for the scroll entries. layoutClass points to
 * Horze_TitleItemLayout, which reads these fields when it binds. In that layout a non-null skill
 * list takes precedence, and the harvest list and banner are used only when the skill list is
 * null.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.SkillFilterEntity;
import com.cyririo.zyfish.domain.catches.AdvHorn;
import com.cyririo.zyfish.domain.catches.HarvestFilterEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;
import com.cyririo.zyfish.mvp.view.widget.ZYHarvestHorzeSingleLayout;

import java.util.List;

public class Horze_TitleItem extends ZYListViewBaseItem {

    private List<SkillFilterEntity> skillFilterEntityList;
    private List<HarvestFilterEntity> harvestFilterEntities;

    private ZYHarvestHorzeSingleLayout.OnZYHarvestHorzeSingleClickListener skillHarvestFragmentClickListener;
    /**
     * The layout reads this only when it uses the harvest list. It is set through setHarvestAdv,
     * and the banner is shown only when its content is non-null.
     */
    private AdvHorn advHorn;

    @Override
    public Class layoutClass() {
        return Horze_TitleItemLayout.class;
    }

    public void setSkillFilterEntityList(List<SkillFilterEntity> skillFilterEntityList) {
        this.skillFilterEntityList = skillFilterEntityList;
    }

    public List<SkillFilterEntity> getSkillFilterEntityList() {
        return skillFilterEntityList;
    }

    public void setOnHarvestHorzeSingleClickListner(ZYHarvestHorzeSingleLayout.OnZYHarvestHorzeSingleClickListener skillHarvestFragmentClickListener) {
        this.skillHarvestFragmentClickListener = skillHarvestFragmentClickListener;
    }

    public ZYHarvestHorzeSingleLayout.OnZYHarvestHorzeSingleClickListener getOnHarvestHorzeSingleClickListner() {
        return skillHarvestFragmentClickListener;
    }

    public void setHarvestFilterEntityList(List<HarvestFilterEntity> harvestFilterEntities) {
        this.harvestFilterEntities = harvestFilterEntities;
    }

    public List<HarvestFilterEntity> getHarvestFilterEntities() {
        return harvestFilterEntities;
    }

    public AdvHorn getAdvHorn() {
        return advHorn;
    }

    public void setHarvestAdv(AdvHorn advHorn) {
        this.advHorn = advHorn;
    }
}
