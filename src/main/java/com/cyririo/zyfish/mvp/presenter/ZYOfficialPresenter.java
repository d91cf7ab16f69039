/*
 * Loads push records for the requested page and load type through
 * FishPushModel.allOfficialRecommentPushes and passes them to the view, which first stops its
 * refresh indicator; the constructor registers the presenter with its view.
 */
package com.cyririo.zyfish.mvp.presenter;

import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.mvp.contract.ZYOfficialContract;

import java.util.List;

public class ZYOfficialPresenter implements ZYOfficialContract.Presenter {

    private final ZYOfficialContract.View mTaskOfficialView;

    public ZYOfficialPresenter(ZYOfficialContract.View officialView) {
        this.mTaskOfficialView = officialView;
        this.mTaskOfficialView.setPresenter(this);
    }

    @Override
    public void doQuerySql(int loadType, int nextPage, boolean hasUpData) {
        // When the view is inactive, nothing is queried and no view method is called.
        if (mTaskOfficialView.isActive()) {
            List<FishPushModel> pushEntities = FishPushModel.allOfficialRecommentPushes(nextPage,loadType);
            mTaskOfficialView.stopRefreshList();
            mTaskOfficialView.showTopRefreshList(hasUpData, pushEntities);
        }
    }

    @Override
    public void start() {

    }
}
