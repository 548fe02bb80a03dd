/*
 * Builds and sends one feedback message. If the activity has an image, it is decoded from the
 * gallery path or the temp path, and its compressed bytes are stored on the activity. A
 * ShareConfigBean then collects the status, user fields, date and text. Those values go in a fixed
 * order into the message's list attribute, with the image bytes under key 20001. The reply goes to
 * FeedBackResponseCallback.
 */
package com.welrarix.huipai.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welrarix.huipai.user.bean.ShareConfigBean;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

final class FeedBackSubmitTask implements Runnable {
    final FeedBackActivity activity;
    final String content;

    FeedBackSubmitTask(FeedBackActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }


    public final void run() {
        if (this.activity.hasImage) {
            Bitmap bitmap = null;
            try {
                bitmap = activity.fromGallery ? BitmapFactory.decodeFile(this.activity.selectedImagePath) : BitmapFactory.decodeFile(this.activity.tempPath);
            } catch (OutOfMemoryError e) {
                // free memory and retry once
                System.gc();
                // If the retry also runs out of memory, the error propagates out of run. Any other
                // exception leaves bitmap null before compression.
                bitmap = activity.fromGallery ? BitmapFactory.decodeFile(this.activity.selectedImagePath) : BitmapFactory.decodeFile(this.activity.tempPath);
            } catch (Exception e) {
            }
            this.activity.imageBytes = AppUtils.compressBitmapToBytes(bitmap);
        }
        ShareConfigBean config = new ShareConfigBean();
        String date = AppUtils.getDateString();
        // When AppPrefs.isPaused() is true, status "1" is sent along with the user's level text,
        // name and mobile. Otherwise only status "2" and the date are set.
        if (AppPrefs.isPaused()) {
            config.setStatus("1");
            config.setTitle(AppPrefs.getUserLevelText());
            config.setTime(AppPrefs.getUserInfo().getUserName());
            config.setAmount(AppPrefs.getUserInfo().getMobile());
            config.setRemark(date);
        } else {
            config.setRemark(date);
            config.setStatus("2");
        }
        config.setExtra(this.content);
        byte[] imageBytes = this.activity.imageBytes;

        // This order is the order sent: type, status, title (level text), amount (mobile),
        // HoidApplication.imeiKey, time (user name) and extra (content). The date stored as remark
        // is not added.
        List<String> attrList = new ArrayList<String>();
        attrList.add(config.getType());
        attrList.add(config.getStatus());
        attrList.add(config.getTitle());
        attrList.add(config.getAmount());
        attrList.add(HoidApplication.imeiKey);
        attrList.add(config.getTime());
        attrList.add(config.getExtra());

        NetMessage netMessage = new NetMessage();
        netMessage.setCode(Constants.SEND_FEEDBACK);
        netMessage.putString(10001, IdGenerator.next());
        netMessage.setListAttribute(attrList);
        if (imageBytes != null) {
            netMessage.putBytes(20001, imageBytes);
        }
        AppUtils.clearCache();
        HoidApplication.getInstance().serverConnection.send(netMessage, new FeedBackResponseCallback(this));
    }
}
