/*
 * Data holder for a banner entry. It holds a single CatcheBannerEntity, a list of them and a click
 * listener, each with a getter and setter, and layoutClass ties the item to BannerItemLayout.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.catches.CatcheBannerEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

import java.util.List;

/**
 * banner
 */
public class BannerItem extends ZYListViewBaseItem{

    private CatcheBannerEntity bannerEntity;
    /**
     * Independent of bannerEntity: setting one leaves the other unchanged, and both start as null
     * until a setter runs.
     */
    private List<CatcheBannerEntity> bannerEntityList;
    /**
     * Starts as null; callers attach it with the setter below.
     */
    private BannerItemLayout.OnBannerItemClickListener onBannerItemClickListener;
    public BannerItemLayout.OnBannerItemClickListener getOnBannerItemClickListener() {
        return onBannerItemClickListener;
    }

    public void setOnBannerItemClickListener(BannerItemLayout.OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    public CatcheBannerEntity getBannerEntity() {
        return bannerEntity;
    }

    public void setBannerEntity(CatcheBannerEntity bannerEntity) {
        this.bannerEntity = bannerEntity;
    }
    public List<CatcheBannerEntity> getBannerEntityList() {
        return bannerEntityList;
    }

    public void setBannerEntityList(List<CatcheBannerEntity> bannerEntityList) {
        this.bannerEntityList = bannerEntityList;
    }
    @Override
    public Class layoutClass() {
        return BannerItemLayout.class;
    }
}
