/*
 * Downloads a URL into a named file through FileUtils, skipping the download when that file
 * already exists. downFile returns 1 when the file exists and 0 after a successful write. It
 * returns -1 when the stream cannot be opened or when FileUtils reports a failed write by
 * returning null.
 */
package com.welrarix.huipai.user;

import com.welrarix.huipai.user.tools.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 异步音频加载
 */
public class AsyncRingLoader {
    public AsyncRingLoader() {

    }

    public int downFile(String url, String name) {
        FileUtils fileUnits = new FileUtils();
        if (fileUnits.isFileExist(name)) {
            return 1;
        }
        InputStream inputStream = getInputStreamFormUrl(url);
        if (inputStream != null) {
            if (fileUnits.writeToSDfromInput(name, inputStream) == null) {
                return -1;
            } else {
                return 0;
            }
        }
        return -1;

    }

    public InputStream getInputStreamFormUrl(String urlStr) {
        InputStream inputStream = null;
        URL url = null;
        HttpURLConnection urlConn = null;
        try {
            url = new URL(urlStr);
            urlConn = (HttpURLConnection) url.openConnection();
            // No timeouts are set, and any malformed URL or I/O error is logged and yields null.
            inputStream = urlConn.getInputStream();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return inputStream;
    }
}
