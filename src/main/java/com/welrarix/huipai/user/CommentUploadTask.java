/*
 * Submits a comment as a Runnable: it downsamples and compresses the selected photos, packs seven
 * text fields into a list, and sends message code 9060 with a fresh id over the application's
 * server connection. CommentUploadCallback receives the reply and reports back through the
 * activity's handler.
 */
package com.welrarix.huipai.user;

import android.graphics.BitmapFactory;

import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.AppUtils;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * Submits a comment with optional photos.
 */
final class CommentUploadTask implements Runnable {
    final CommentActivity activity;
    final String text;
    final String extra;

    CommentUploadTask(CommentActivity activity, String text, String extra) {
        this.activity = activity;
        this.text = text;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Process images
        byte[][] images = new byte[3][];
        // selectedPaths2 must hold at most three paths because images has three slots; path i
        // fills slot i.
        for (int index = 0; index < activity.selectedPaths2.size(); index++) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode reads the image size without allocating pixels, so
            // limitSampleSize can set a sample size before the real decode below.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile((String) activity.selectedPaths2.get(index), options);
            AppUtils.limitSampleSize(options);
            options.inJustDecodeBounds = false;

            images[index] = AppUtils.compressBitmapToBytes(
                    BitmapFactory.decodeFile((String) activity.selectedPaths2.get(index), options));
        }

        // Build data model
        final List<String> dataList = new ArrayList<>();
        dataList.add(activity.productId);
        dataList.add(activity.companyId);
        dataList.add(AppPrefs.getUserLevelText());
        dataList.add(this.text);
        dataList.add(this.extra);
        dataList.add(activity.batchCode);
        dataList.add(activity.batchId);

        // Build request with images
        NetMessage msg = new NetMessage();
        msg.setCode(9060);
        msg.putString(10001, IdGenerator.next());
        msg.setListAttribute(dataList);

        // Add image data
        if (images[0] != null) {
            byte[][] imageArray;
            if (images[1] == null) {
                imageArray = new byte[][]{images[0]};
            } else if (images[2] == null) {
                imageArray = new byte[][]{images[0], images[1]};
            } else {
                imageArray = new byte[][]{images[0], images[1], images[2]};
            }
            msg.addBytesAttributes(imageArray);
        }

        HoidApplication.getInstance().serverConnection.send(msg, new CommentUploadCallback(this));
    }
}
