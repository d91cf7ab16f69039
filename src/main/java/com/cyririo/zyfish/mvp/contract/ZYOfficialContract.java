/*
 * Pairs a Presenter whose doQuerySql takes a user id, a type and an isTop flag with a View. In the
 * View, showTopRefreshList receives a FishPushModel list along with that same flag, beside
 * refresh-stop, error and isActive methods.
 */
package com.cyririo.zyfish.mvp.contract;

import android.content.Context;

import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.mvp.BasePresenter;
import com.cyririo.zyfish.mvp.BaseView;

import java.util.List;

public interface ZYOfficialContract {

    interface Presenter extends BasePresenter {
        void doQuerySql(int userId, int type, boolean isTop);
    }

    interface View extends BaseView<Presenter> {

        Context getViewContent();

        void stopRefreshList();

        boolean isActive();

        void showTopRefreshList(boolean isTop, List<FishPushModel> models);

        void showLoadingServerErrorUI();
    }
}
