/*
 * Keeps one shared location session with a list of listeners, and sends the reverse-geocoding and
 * position-upload requests. Callers register a LocationRequestStatus, then call startLocation,
 * which creates the Tencent manager if needed and asks for updates every 5000 ms with this object
 * as the listener. Each fix or failure is passed to a snapshot of the registered listeners, and
 * removing the last listener stops updates. A successful geocoding reply is handed to the callback
 * and then cached through GpsInfoHelp.
 */
package com.cyririo.zyfish.viewModel;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.catches.GpsUploadEntity;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppFastJsonNoTipRequest;
import com.cyririo.zyfish.utils.GpsInfoHelp;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Gps信息“逆地址解析”模型
 */
public class GpsInfoModel extends BaseViewModel implements TencentLocationListener {
    /**
     * The instance is built only when getInstance first loads this holder class, and class
     * initialization makes that happen once.
     */
    private static class GpsInfoModelHolde {
        static final GpsInfoModel sInstance = new GpsInfoModel();
    }

    /**
     * Synchronized because listeners may be added, removed and copied from different threads; the
     * copies in onLocationChanged lock on this list itself.
     */
    private List<LocationRequestStatus> locationRequestStatusesList = Collections.synchronizedList(new ArrayList<LocationRequestStatus>());

    private GpsInfoModel() {
    }

    /**
     * Registering does not start location. Duplicates are kept, so a listener added twice gets two
     * callbacks per fix and needs two removals.
     */
    public synchronized void setLocationRequestStatus(LocationRequestStatus locationResponse) {
        locationRequestStatusesList.add(locationResponse);
    }

    /**
     * Unknown listeners are ignored. When the removed listener was the last entry, updates stop,
     * and a later fix needs startLocation to be called again.
     */
    public void removeLocationResponse(LocationRequestStatus locationResponse) {
        if (locationRequestStatusesList != null && locationRequestStatusesList.contains(locationResponse)) {
            locationRequestStatusesList.remove(locationResponse);
            if (locationRequestStatusesList.size() == 0) {
                stopLocation();
            }
        }

    }

    public static GpsInfoModel getInstance() {
        return GpsInfoModelHolde.sInstance;
    }

    /**
     * On deserialization the copy is replaced by the shared instance, so only one instance exists.
     */
    private Object readResolve() {
        return getInstance();
    }

    /**
     * Null until initLocationConfig runs; startLocation creates it on demand.
     */
    private TencentLocationManager mLocationManager;

    public void initLocationConfig() {
        mLocationManager = TencentLocationManager.getInstance(ZYApplication.getAppContext());
        mLocationManager.setCoordinateType(0);
    }

    public void startLocation() {
        TencentLocationRequest request = TencentLocationRequest.create()
                .setInterval(5000)
                .setRequestLevel(0)
                .setAllowCache(true);
        if (mLocationManager != null) {
            // Each call registers this object again with a fresh request; stopLocation is what
            // removes it.
            mLocationManager.requestLocationUpdates(request, this);
        } else {
            initLocationConfig();
            mLocationManager.requestLocationUpdates(request, this);
        }
    }

    public void stopLocation() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // 定位成功
        if (error == TencentLocation.ERROR_OK) {
            if (locationRequestStatusesList != null && locationRequestStatusesList.size() > 0) {
                // Listeners remove themselves from inside onResponse, so the loop runs over a copy
                // of the list.
                List<LocationRequestStatus> listeners;
                synchronized (locationRequestStatusesList) {
                    listeners = new ArrayList<LocationRequestStatus>(locationRequestStatusesList);
                }
                for (LocationRequestStatus locationRequestStatus : listeners) {
                    locationRequestStatus.onResponse(tencentLocation);
                }
            }
        }
        // 定位失败
        else {
            // This failure branch has no size check; with no listeners the copy is empty and the
            // loop does nothing.
            List<LocationRequestStatus> listeners;
            synchronized (locationRequestStatusesList) {
                listeners = new ArrayList<LocationRequestStatus>(locationRequestStatusesList);
            }
            for (LocationRequestStatus locationRequestStatus : listeners) {
                locationRequestStatus.onErrorResponse(error);
            }
        }

    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }


    /**
     * 发送逆地址解析请求
     */
    public void publicGeoCodingRequest(TencentLocation tencentLocation, final BaseRequestCallBack<CatchesGpsInfoEntity> callBackRequest) {
        // The URL takes longitude before latitude.
        String url = AppApi.getUrl_gps_search_new(tencentLocation.getLongitude(), tencentLocation.getLatitude());
        AppFastJsonNoTipRequest<CatchesGpsInfoEntity> request = new AppFastJsonNoTipRequest<CatchesGpsInfoEntity>(0, url, null, CatchesGpsInfoEntity.class, new Response.Listener<CatchesGpsInfoEntity>() {
            @Override
            public void onResponse(CatchesGpsInfoEntity response) {
                handleResponseOnMainThread(callBackRequest, response);
                // The cache is written after the callback has been handed the reply; on error
                // nothing is cached.
                GpsInfoHelp.getInstance().cacheGpsInfoEntity(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleErrorOnMainThread(callBackRequest, error);
            }
        });
        execute(request);
    }

    /**
     * 上传Gps信息的接口 注意经度，纬度的顺序
     */
    public void publicGpsInfoUpload(CatchesGpsInfoEntity catchesGpsInfoEntity, final BaseRequestCallBack<Object> callBackRequest) {
        String url = AppApi.getUrl_gps_info_upload();
        // If the entity, its location or its coordinate list is missing or empty, no request is
        // made and the callback is never called.
        if ((catchesGpsInfoEntity != null) && (catchesGpsInfoEntity.getLocation() != null) && (catchesGpsInfoEntity.getLocation().getCoordinates().size() > 0)) {
            // Coordinates are stored longitude first and latitude second, while GpsUploadEntity
            // takes latitude first, so the two are swapped here.
            String longitude = String.valueOf(catchesGpsInfoEntity.getLocation().getCoordinates().get(0));
            String latitude = String.valueOf(catchesGpsInfoEntity.getLocation().getCoordinates().get(1));
            GpsUploadEntity gpsUploadEntity = new GpsUploadEntity(latitude, longitude);
            AppFastJsonNoTipRequest<Object> request = new AppFastJsonNoTipRequest<Object>(1, url, gpsUploadEntity, Object.class, new Response.Listener<Object>() {
                @Override
                public void onResponse(Object response) {
                    handleResponseOnMainThread(callBackRequest, response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    handleErrorOnMainThread(callBackRequest, error);

                }
            });
            execute(request);
        }

    }

    /**
     * Implemented by callers and registered with setLocationRequestStatus; onLocationChanged calls
     * one of the two methods, passing either each fix or its error code.
     */
    public static interface LocationRequestStatus {
        /**
         * 使用TencentLocation更合理点
         */
        public void onResponse(TencentLocation aMapLocation);

        /**
         * 错误回调
         */
        public void onErrorResponse(int error);
    }
}
