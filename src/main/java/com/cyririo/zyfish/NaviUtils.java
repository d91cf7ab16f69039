/*
 * Offers turn-by-turn navigation to a destination through whichever of three external map apps are
 * installed. A static initializer runs once when the class is first used: it checks the installed
 * packages against three package names and records a display label for each app found, in a fixed
 * order. Either showNaiv overload turns that label list into the buttons of an action-sheet
 * dialog. Tapping a label selects, by string comparison, one of three private openers. Each opener
 * builds a deep-link Intent from the destination and, where available, the cached GPS fix from
 * GpsInfoHelp, then starts it from the given Context, which must be an Activity.
 */
package com.cyririo.zyfish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.utils.GpsInfoHelp;
import com.cyririo.zyfish.viewModel.GpsInfoModel;
import com.tencent.map.geolocation.TencentLocation;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class NaviUtils {
    /**
     * Filled only by the static initializer, so it reflects the apps installed when the class was
     * loaded and is never refreshed; its labels must match the literals compared in both click
     * listeners.
     */
    private static List<String> mapNames;
    private static final String AMAP_NAME = "com.autonavi.minimap";
    private static final String BAIDUMAP_NAME = "com.baidu.BaiduMap";
    private static final String TENGXUN_NAME = "com.tencent.map";


    static {
        mapNames = new ArrayList<String>();

        // The class cannot load before ZYApplication can supply its application context, because
        // the package checks below need it.
        Context context = ZYApplication.getAppContext();
        // The order of these checks fixes the order of the dialog buttons, and so the positions
        // the click listeners index.
        if (isAvalidatePackage(context, AMAP_NAME)) {
            mapNames.add("高德地图");
        }
        if (isAvalidatePackage(context, TENGXUN_NAME)) {
            mapNames.add("腾讯地图");
        }
        if (isAvalidatePackage(context, BAIDUMAP_NAME)) {
            mapNames.add("百度地图");
        }

    }

    /**
     * Fetches the full installed-package list on every call (three times during class load) and
     * scans it linearly, comparing names without regard to case; it returns false when nothing
     * matches, including on an empty list.
     */
    static private boolean isAvalidatePackage(Context mContext, String packageName) {
        PackageManager pm = mContext.getPackageManager();
        List<PackageInfo> pinfos = pm.getInstalledPackages(0);
        for (int i = 0; i < pinfos.size(); i++) {
            if (pinfos.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

    /**
     * Reads the destination latitude, longitude and name from the handler once, before the dialog
     * opens, so the click listener uses those captured values even if the handler changes
     * afterwards.
     */
    public static void showNaiv(final Context context, PromotionURLHandler promotionURLHandler) {
        String[] items = new String[mapNames.size()];
        items = mapNames.toArray(items);
        final String latitude = promotionURLHandler.getLatitude();
        final String longitude = promotionURLHandler.getLongitude();
        final String mTitle = promotionURLHandler.getDestination();

        String title;
        // With no supported app installed the items array is empty, so the sheet shows only the
        // cancel button under a prompt title; otherwise it has no title.
        if (mapNames.size() == 0) {
            title = "安装百度地图，即可直接导航";
        } else {
            title = null;
        }

        new AlertView(title, null, "取消",
                null, items
                , false, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Returns on the cancel button, and on any callback whose source is not an
                // AlertView, before the cast below.
                if (!(o instanceof AlertView) || position == AlertView.CANCELPOSITION)
                    return;

                AlertView s = (AlertView) o;
                // The position indexes the same items array passed in above, so the tapped label
                // comes back and is matched against the literals used in the static initializer; a
                // label changed in one place must be changed in both.
                String key = (String) s.getmOthers().get(position);

                if (!TextUtils.isEmpty(key)) {
                    if (key.equalsIgnoreCase("高德地图")) {
                        openAmapMap(context, latitude, longitude, mTitle);
                    } else if (key.equalsIgnoreCase("腾讯地图")) {
                        openTenxunMap(context, latitude, longitude, mTitle);
                    } else if (key.equalsIgnoreCase("百度地图")) {
                        openBaiduMap(context, latitude, longitude, mTitle);
                    }
                }
                Toast.makeText(context, "" + key, Toast.LENGTH_SHORT).show();
            }
        }
        ).setCancelable(true).show();
    }

    /**
     * Behaves like the PromotionURLHandler overload, but takes the coordinates and name directly;
     * the dialog and dispatch code is duplicated, so edits must be made in both.
     */
    public static void showNaiv(final Context context, final String latitude, final String longitude, final String mTitle) {
        String[] items = new String[mapNames.size()];
        items = mapNames.toArray(items);

        String title;
        if (mapNames.size() == 0) {
            title = "安装百度地图，即可直接导航";
        } else {
            title = null;
        }

        new AlertView(title, null, "取消",
                null, items
                , false, context, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (!(o instanceof AlertView) || position == AlertView.CANCELPOSITION)
                    return;

                AlertView s = (AlertView) o;
                String key = (String) s.getmOthers().get(position);

                if (!TextUtils.isEmpty(key)) {
                    if (key.equalsIgnoreCase("高德地图")) {
                        openAmapMap(context, latitude, longitude, mTitle);
                    } else if (key.equalsIgnoreCase("腾讯地图")) {
                        openTenxunMap(context, latitude, longitude, mTitle);
                    } else if (key.equalsIgnoreCase("百度地图")) {
                        openBaiduMap(context, latitude, longitude, mTitle);
                    }
                }
                Toast.makeText(context, "" + key, Toast.LENGTH_SHORT).show();
            }
        }
        ).setCancelable(true).show();
    }

    private static void openBaiduMap(Context context, String latitude, String longitude, String title) {
        CatchesGpsInfoEntity entity = GpsInfoHelp.getInstance().cachedGpsInfo();
        // A null entity, location or coordinate list, or an empty list, all count as having no
        // cached fix.
        if (entity == null || entity.getLocation() == null || entity.getLocation().getCoordinates() == null || entity.getLocation().getCoordinates().size() <= 0) {
            // No cached position: request a fresh location, then start navigation from it
            final Context mContext = context;
            final String mTitle = title;
            final GpsInfoModel gpsInfoModel = GpsInfoModel.getInstance();
            // Registers a one-shot listener: each callback removes itself first, so later location
            // updates do not launch navigation again. It is registered before startLocation is
            // called.
            gpsInfoModel.setLocationRequestStatus(new GpsInfoModel.LocationRequestStatus() {
                @Override
                public void onResponse(TencentLocation response) {
                    gpsInfoModel.removeLocationResponse(this);
                    double lat = response.getLatitude();
                    double lng = response.getLongitude();
                    Intent intent = null;
                    try {
                        // The live fix is written latitude first; for example, latitude 30.5 and
                        // longitude 114.3 give "origin=latlng:30.5,114.3".
                        String naviLocation = lat + "," + lng;
                        String naviDestination = "&destination=" + mTitle;
                        intent = Intent.getIntent("intent://map/direction?" +
                                "origin=latlng:" + naviLocation + "|name:我的位置"
                                + naviDestination +
                                "&mode=driving&" +
                                "src=com.cyririo.zyfish#Intent;" +
                                "scheme=bdapp;package=com.baidu.BaiduMap;end");
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    ((Activity) mContext).startActivity(intent);

                }

                @Override
                public void onErrorResponse(int error) {
                    // On a location error the listener is detached and no navigation is started.
                    gpsInfoModel.removeLocationResponse(this);
                }
            });

            gpsInfoModel.startLocation();
        } else {
            // The variable named lat holds index 0 and lng holds index 1, and naviLocation puts
            // index 1 first. For example, [114.3, 30.5] gives "30.5,114.3", which matches the
            // latitude-first order of the live branch, given that the other openers read index 0
            // as longitude.
            List<Double> currentGps = entity.getLocation().getCoordinates();

            String lat = String.valueOf(currentGps.get(0));
            String lng = String.valueOf(currentGps.get(1));

            Intent intent = null;
            try {
                String naviLocation = lng + "," + lat;
                String naviDestination = "&destination=" + title;

                intent = Intent.getIntent("intent://map/direction?" +
                        "origin=latlng:" + naviLocation + "|name:我的位置"
                        + naviDestination +
                        "&mode=driving&" +
                        "src=com.cyririo.zyfish#Intent;" +
                        "scheme=bdapp;package=com.baidu.BaiduMap;end");
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            ((Activity) context).startActivity(intent);
        }
    }

    /**
     * Opens a route in the app named by AMAP_NAME. The start point comes from the cached fix and
     * the end point is the destination latitude, longitude and name; setPackage limits resolution
     * to that app.
     */
    private static void openAmapMap(Context context, String latitude, String longitude, String title) {
        CatchesGpsInfoEntity entity = GpsInfoHelp.getInstance().cachedGpsInfo();
        // These stay empty when there is no cached fix, so the start parameters are sent with no
        // values.
        String startLOG = "";
        String startLAT = "";
        if (entity != null && entity.getLocation() != null && entity.getLocation().getCoordinates() != null && entity.getLocation().getCoordinates().size() > 0) {
            List<Double> currentGps = entity.getLocation().getCoordinates();
            // Index 0 of the cached coordinates is read as longitude and index 1 as latitude.
            startLOG = String.valueOf(currentGps.get(0));
            startLAT = String.valueOf(currentGps.get(1));
        }

        String urlFrom = "&slat=" + startLAT + "&slon=" + startLOG + "&sname=我的位置";
        String urlTo = "&dlat=+" + latitude + "&dlon=" + longitude + "&dname=" + title;

        // For example, latitude 30.5 and longitude 114.3 give "latlng:30.5,114.3".
        String naviDestination = "latlng:" + latitude + "," + longitude;
        Intent intent = new Intent("android.intent.action.VIEW",
                android.net.Uri.parse("androidamap://route?sourceApplication=com.cyririo.zyfish"
                        + urlFrom + urlTo + "&destination="
                        + naviDestination + "&dev=0&m=0&t=2"));
        intent.setPackage("com.autonavi.minimap");
        ((Activity) context).startActivity(intent);
    }

    private static void openTenxunMap(Context context, String latitude, String longitude, String title) {
        CatchesGpsInfoEntity entity = GpsInfoHelp.getInstance().cachedGpsInfo();
        String startLOG = "";
        String startLAT = "";
        if (entity != null && entity.getLocation() != null && entity.getLocation().getCoordinates() != null && entity.getLocation().getCoordinates().size() > 0) {
            List<Double> currentGps = entity.getLocation().getCoordinates();
            startLOG = String.valueOf(currentGps.get(0));
            startLAT = String.valueOf(currentGps.get(1));
        }

        // This label is what the from= parameter carries.
        String destName = "我的位置";
        // The start coordinate is written latitude first: cached [114.3, 30.5] gives "30.5,114.3",
        // and no cached fix gives just ",".
        String fromcoord = startLAT + "," + startLOG;
        String from = "&from=" + destName + "&fromcoord=" + fromcoord;
        String to = "&to=" + title + "&tocoord=" + latitude + "," + longitude;
        // No package is set, so the system resolves the qqmap scheme to whatever handler is
        // installed.
        Intent mainIntent = new Intent();
        mainIntent.setAction(Intent.ACTION_VIEW);
        mainIntent.setData(Uri.parse("qqmap://map/routeplan?type=drive" + from +
                to + "&policy=0&referer=com.cyririo.zyfish"));
        ((Activity) context).startActivity(mainIntent);
    }

}
