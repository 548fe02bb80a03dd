/*
 * Receives location results from the AMap client set up by LocationHelper. A fix with error code 0
 * is written into AppPrefs, and then the helper is stopped, so one good fix ends locating. Any
 * other code is only logged, and locating keeps running. A null location is ignored.
 */
package com.welrarix.huipai.user;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 高德地图定位回调监听器。
 * 定位成功后：将经纬度、城市、省份、地址保存到 AppPrefs，并停止 LocationHelper 定位服务。
 * 定位失败后：记录错误日志。
 */
public final class AmapLocationListener implements AMapLocationListener {
    final LocationHelper helper;

    public AmapLocationListener(LocationHelper h) {
        this.helper = h;
    }

    @Override
    public final void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                AppPrefs.setLatitude(amapLocation.getLatitude());
                AppPrefs.setLongitude(amapLocation.getLongitude());
                AppPrefs.setCityName(amapLocation.getCity());
                // The province, not the street address, is stored through setAddress; the full
                // address is stored through setToken below.
                AppPrefs.setAddress(amapLocation.getProvince());
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(amapLocation.getTime()))).append("\n").append("error code : ").append(amapLocation.getErrorCode()).append("\n").append("City : ").append(amapLocation.getCity()).append("\n").append("latitude : ").append(amapLocation.getLatitude()).append("\n").append("lontitude : ").append(amapLocation.getLongitude()).append("\n").append("addr : ").append(amapLocation.getAddress());
                AppPrefs.setToken(amapLocation.getAddress());
                Log.i("test", "location=" + sb.toString());
                // stop destroys the client, so the next LocationHelper.start builds and configures
                // a new one.
                this.helper.stop();
            } else {
                Log.e("定位失败时AmapError", "location Error, ErrCode============:" + amapLocation.getErrorCode() + ", errInfo=============:" + amapLocation.getErrorInfo());
            }
        }
    }
}
