/*
 * Background thread that downloads the resource at a URL into the local cache, skipping it when
 * the URL is empty, the network type is not 2, or a file already exists under the cache name
 * CacheUtils derives from the URL.
 */
package com.welrarix.huipai.user.task;

import android.text.TextUtils;

import com.welrarix.huipai.user.ImageLoader;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.CacheUtils;

import java.io.InputStream;

public final class CacheDownloader extends Thread {
    private String url;

    public CacheDownloader(String url) {
        this.url = url;
    }

    public final void run() {
        if ((TextUtils.isEmpty(url)) || (AppUtils.getNetworkType() != 2))
            return;
        HoidApplication.getInstance().getContextHolder();
        String source = url;
        String cacheName = CacheUtils.getCacheFileName(url);
        new CacheUtils();
        if (CacheUtils.isCached(cacheName))
            return;
        InputStream inputS = ImageLoader.openUrlStream(source);
        if (inputS != null) {
            CacheUtils.save(cacheName, inputS);
        }
    }

}
