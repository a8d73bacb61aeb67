/*
 * Runs as a started service that asks AMap's client for a fix with address data every minute,
 * turns each successful fix into a LocationInfo stored on MyApp, and passes its coordinates to
 * UploadLocationPresenter. The presenter is made in onCreate before the client starts, and
 * onDestroy stops the client before detaching the presenter. Upload failures are only logged, and
 * success does nothing. onBind returns null, so binding to the service yields no interface.
 */
package com.renberix.fengchao.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.renberix.fengchao.MyApp;
import com.renberix.fengchao.config.Config;
import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.model.LocationInfo;
import com.renberix.fengchao.ui.main.contract.UploadLocationContract;
import com.renberix.fengchao.ui.main.presenter.UploadLocationPresenter;

/**
 * Locates the device with AMap's location client, keeps each fix in MyApp.getLocationInfo() and reports it
 * to the server. Without a fix the last location (or none) stays.
 */
public class LocationService extends Service implements AMapLocationListener, UploadLocationContract.IView {

    private static final String TAG = "LocationService";

    private AMapLocationClient client;
    private UploadLocationPresenter uploadLocationPresenter;

    @Override
    public void onCreate() {
        super.onCreate();
        // Made before the client starts because onLocationChanged calls it on each fix and
        // onDestroy detaches it without a null check.
        uploadLocationPresenter = new UploadLocationPresenter(this);
        // A failure anywhere in this block is logged and swallowed, so the service keeps running
        // with client possibly still null.
        try {
            AMapLocationClient.setApiKey(Config.AMAP_KEY);
            // Called before the client is made, as the SDK requires: the user has seen and accepted the
            // privacy policy when signing in.
            AMapLocationClient.updatePrivacyShow(this, true, true);
            AMapLocationClient.updatePrivacyAgree(this, true);
            client = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setNeedAddress(true);
            // The interval is in milliseconds: 60 * 1000 = 60000, so one fix a minute.
            option.setInterval(60 * 1000);
            client.setLocationOption(option);
            client.setLocationListener(this);
            client.startLocation();
        } catch (Exception e) {
            Log.e(TAG, "location client failed: " + e);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null fix or any non-success error code leaves MyApp's stored location as it was and
        // uploads nothing.
        if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            Log.e(TAG, "no location: " + (location == null ? "null" : location.getErrorCode()));
            return;
        }
        // The POI name goes to the constructor; every other field is filled by a setter.
        LocationInfo info = new LocationInfo(location.getPoiName());
        info.setLatitude(location.getLatitude());
        info.setLongitude(location.getLongitude());
        info.setProvinceName(location.getProvince());
        info.setCityName(location.getCity());
        info.setCityCode(location.getCityCode());
        info.setAreaName(location.getDistrict());
        info.setAddress(location.getAddress());
        MyApp.getInstance().setLocationInfo(info);
        // One upload is sent per successful fix, so roughly one a minute while fixes succeed.
        uploadLocationPresenter.upload(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onUploadSuccess(HttpResult result) {
    }

    @Override
    public void onUploadFail(String msg) {
        Log.e(TAG, "upload failed: " + msg);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // client is still null when the try block in onCreate failed before constructing it.
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
        }
        uploadLocationPresenter.detachView();
        super.onDestroy();
    }
}
