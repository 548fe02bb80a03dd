/*
 * Wraps one AMap location client behind a process-wide instance. start builds and configures the
 * client on first use or after a stop, then starts locating. The shared AmapLocationListener
 * stores a good fix and calls stop, which destroys the client.
 */
package com.welrarix.huipai.user;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/**
 * 定位助手，封装高德地图 AMapLocationClient 的初始化与启动。
 * 使用单例模式，在启动定位前配置定位模式、间隔、缓存等参数。
 * 定位完成后由 AmapLocationListener 处理结果。
 */
public final class LocationHelper {
    /**
     * Created on the first getInstance; later calls ignore their context, so the first caller's
     * context is held in this static.
     */
    private static LocationHelper instance = null;
    private AMapLocationClient client;
    private Context context;
    /**
     * Built in the field initializer with this instance; start registers this same listener on
     * each new client.
     */
    public AmapLocationListener listener = new AmapLocationListener(this);

    /**
     * 私有构造，保存 Context。
     * @param context 上下文
     */
    private LocationHelper(Context context) {
        this.context = context;
    }

    /**
     * 获取单例实例。
     * @param context 上下文（仅首次调用时使用）
     * @return LocationHelper 单例对象
     */
    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    /**
     * 启动定位。首次调用时创建 AMapLocationClient 并设置参数。
     * 配置包括：省电模式、单次定位最新、10秒间隔、需要地址、允许模拟位置、不使用缓存。
     */
    public final void start() {
        // client is null before the first start and after each stop, so a start after stop
        // rebuilds and reconfigures a new client.
        if (client == null) {
            client = new AMapLocationClient(context);
            client.setLocationListener(listener);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            option.setOnceLocationLatest(true);
            option.setInterval(10000L);
            option.setNeedAddress(true);
            option.setMockEnable(true);
            option.setLocationCacheEnable(false);
            client.setLocationOption(option);
        }
        client.startLocation();
    }

    /**
     * 停止定位并销毁客户端，释放资源。
     */
    public final void stop() {
        // Uses client with no null check, so stop must follow a start that has not already been
        // stopped.
        client.stopLocation();
        client.onDestroy();
        client = null;
    }
}
