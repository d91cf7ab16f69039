package com.cyririo.zyfish;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.cyririo.zyfish.domain.AlertAdVersionEntity;
import com.cyririo.zyfish.domain.UpdateUserUpInfoEntity;
import com.cyririo.zyfish.domain.UpdateVersionResponseJSONModel;
import com.cyririo.zyfish.thirdparty.imagecache.ImageCacheManager;
import com.cyririo.zyfish.ui.UserAdTipActivity;
import com.cyririo.zyfish.ui.UserUpTipActivity;

/**
 * What the start-up version check shows when there is no update to offer: the level-up card when
 * the server says the user went up a level, otherwise the pop-up advert once its picture is in
 * the image cache. At most one of them per check.
 */
public class VersionOperationSingle {

    private static VersionOperationSingle single;

    public static VersionOperationSingle getInstance() {
        if (single == null) {
            single = new VersionOperationSingle();
        }
        return single;
    }

    private VersionOperationSingle() {
    }

    public void openSpecifiedDialog(UpdateVersionResponseJSONModel response, final Context context) {
        // Nothing is shown without both a response and a context.
        if (response == null || context == null) {
            return;
        }
        UpdateUserUpInfoEntity userUpInfoEntity = response.getUpdateUserUpInfoEntity();
        // The level-up card wins only when mDisplay is exactly 1. Returning here means no advert
        // is shown in the same check.
        if (userUpInfoEntity != null && userUpInfoEntity.getmDisplay() == 1) {
            UserUpTipActivity.launchActivity(context, userUpInfoEntity);
            return;
        }
        final AlertAdVersionEntity alertAdVersionEntity = response.getAlertAdVersionEntity();
        if (alertAdVersionEntity == null || TextUtils.isEmpty(alertAdVersionEntity.getAdImage())) {
            return;
        }
        // UserAdTipActivity takes the picture from the cache, so it opens only once it is there.
        ImageCacheManager.getInstance().getImageLoader().get(alertAdVersionEntity.getAdImage(), new ImageLoader.ImageListener() {
            // Volley's ImageLoader can call onResponse more than once. This flag keeps it to one
            // launch per check.
            private boolean opened;

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // A picture not yet cached first answers at once with a null bitmap. That call is
                // skipped, and the later call carrying the bitmap opens the advert.
                if (!opened && response != null && response.getBitmap() != null) {
                    opened = true;
                    UserAdTipActivity.launchActivity(context, alertAdVersionEntity);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }
}
