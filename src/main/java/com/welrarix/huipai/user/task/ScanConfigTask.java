/*
 * Request task of type 1 that fetches the scan parameters from the server, stores them in AppPrefs
 * and saves them to the private file "scan_para". When the device is offline, buildRequest instead
 * loads that file into AppPrefs and returns null, so BaseQueryTask sends nothing and the listener
 * gets no callback. When online it sends the device manufacturer and model, and the reply list
 * goes through parseResult to saveScanParameter.
 */
package com.welrarix.huipai.user.task;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.Constants;
import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.bean.ScanParameter;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描配置查询任务
 */
public final class ScanConfigTask extends BaseQueryTask {
    private Context context;

    public ScanConfigTask(Context context) {
        super(1);
        this.context = context;
    }

    /**
     * 保存扫描参数
     *
     * @param list 服务器返回的参数列表
     * @return 解析出的扫描参数
     */
    @SuppressWarnings("rawtypes")
    private static ScanParameter saveScanParameter(List list) {
        // A null list returns null, which BaseQueryTask treats as no result, so no success
        // callback is posted.
        if (list == null)
            return null;

        // The first element must be a list of at least 19 strings read by position 0 to 18, so a
        // shorter row throws and a reordered row fills the wrong setters.
        List attribs = (List) list.get(0);
        ScanParameter scanParameter = new ScanParameter();
        scanParameter.setCode((String) attribs.get(0));
        scanParameter.setType((String) attribs.get(1));
        scanParameter.setDatetime((String) attribs.get(2));
        scanParameter.setLocation((String) attribs.get(3));
        scanParameter.setUserId((String) attribs.get(4));
        scanParameter.setImei((String) attribs.get(5));
        scanParameter.setProvince((String) attribs.get(6));
        scanParameter.setCity((String) attribs.get(7));
        scanParameter.setNetwork((String) attribs.get(8));
        scanParameter.setPlatform((String) attribs.get(9));
        scanParameter.setVersion((String) attribs.get(10));
        scanParameter.setModel((String) attribs.get(11));
        scanParameter.setBrand((String) attribs.get(12));
        scanParameter.setOsVersion((String) attribs.get(13));
        scanParameter.setAppVersion((String) attribs.get(14));
        scanParameter.setChannel((String) attribs.get(15));
        scanParameter.setExtra1((String) attribs.get(16));
        scanParameter.setExtra2((String) attribs.get(17));
        scanParameter.setExtra3((String) attribs.get(18));

        // AppPrefs is updated before the file write, so a failed write is only logged and the
        // parsed parameter is still returned.
        AppPrefs.setScanParameter(scanParameter);
        FileOutputStream fos = null;
        try {
            fos = HoidApplication.getInstance().openFileOutput(
                    "scan_para", Context.MODE_PRIVATE);
            // The file holds toString() as UTF-8 and is read back with ScanParameter.parse, so
            // those two must keep the same format.
            byte[] buffer = scanParameter.toString().getBytes("UTF-8");
            fos.write(buffer);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }

        return scanParameter;
    }

    @Override
    final NetMessage buildRequest() {
        if (!(AppUtils.isNetworkConnected(context))) {
            FileInputStream fis = null;
            try {
                fis = context.openFileInput("scan_para");
                // The buffer is sized by available() and filled by a single read call.
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);

                String jsonString = new String(buffer, "UTF-8");
                ScanParameter scanParameter = ScanParameter.parse(jsonString);
                if (scanParameter != null)
                    AppPrefs.setScanParameter(scanParameter);

            } catch (Exception e) {
                Log.v("test", e.getMessage());
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception ignored) {
                    }
                }
            }

            return null;
        }

        String manufacturer = Build.MANUFACTURER;
        // Despite its name this holds Build.MODEL, so the request list carries manufacturer then
        // model.
        String androidVersion = Build.MODEL;
        NetMessage networkMessage = new NetMessage();
        List gatherInfo = new ArrayList();
        gatherInfo.add(manufacturer);
        gatherInfo.add(androidVersion);
        networkMessage.setCode(Constants.GET_SCAN_PARAMETER);
        networkMessage.putString(10001, IdGenerator.next());
        networkMessage.setListAttribute(gatherInfo);
        return networkMessage;
    }

    @Override
    final Object parseResult(List result) {
        return saveScanParameter(result);
    }
}
