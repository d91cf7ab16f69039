package com.cyririo.zyfish.viewModel;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.cyririo.zyfish.domain.campaign.CampaignResponseEntity;
import com.cyririo.zyfish.toolbox.AppFastJsonRequest;

/**
 * 用户发布的和想去的活动，按服务器的cursor分页。
 */
public class CampaignMeViewModel extends BaseViewModel {

    private String cursor;

    public CampaignMeViewModel(Context context) {
        super(context);
    }

    public void fetchMeActivityData(String username, boolean refresh, final BaseRequestCallBack<CampaignResponseEntity> callBack) {
        // refresh sends no cursor, which returns the first page. url() leaves out a null cursor.
        String url = CampaignViewModel.url("/activity_user", "username", username, "cursor", refresh ? null : cursor);
        execute(new AppFastJsonRequest<CampaignResponseEntity>(mContext, Request.Method.GET, url, null, CampaignResponseEntity.class,
                new Response.Listener<CampaignResponseEntity>() {
                    @Override
                    public void onResponse(CampaignResponseEntity response) {
                        // A null answer clears the cursor, so hasMore() turns false and paging
                        // stops.
                        cursor = response == null ? null : response.getCursor();
                        handleResponseOnMainThread(callBack, response);
                    }
                }, errorListener(callBack)));
    }

    public boolean hasMore() {
        return !TextUtils.isEmpty(cursor);
    }
}
