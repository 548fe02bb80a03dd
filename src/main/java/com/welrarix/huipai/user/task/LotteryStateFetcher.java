/*
 * Background thread that reads an integer state from a web page and passes it to
 * AppPrefs.setCurrentPage, keeping the last fetched value in the "state" preferences.
 */
package com.welrarix.huipai.user.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welrarix.huipai.user.AppPrefs;

import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public final class LotteryStateFetcher extends Thread {
    private Context context;

    public LotteryStateFetcher(Context context) {
        // Keeping the application context avoids holding the caller's context for the thread's
        // lifetime.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void run() {
        SharedPreferences sp = context.getSharedPreferences("state",
                Context.MODE_PRIVATE);
        int state = 1;
        try {
            URL lotteryUrl = new URL(
                    "http://www.lottery-state.example/liferay/caipiao/caipiao.html");
            Document doc = Jsoup.parse(lotteryUrl, 2000);
            String idString = doc.getElementById("caipiao").text();

            // Empty text leaves state at 1 and stores nothing.
            if (!TextUtils.isEmpty(idString)) {
                state = Integer.parseInt(idString);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("myLotteryState", state);
                editor.commit();
            }
        } catch (Exception e) {
            // Any failure, such as a timeout, a missing element or non-numeric text, falls back to
            // the stored value, or to 1 if none was saved.
            state = sp.getInt("myLotteryState", state);
        }

        AppPrefs.setCurrentPage(state);
    }
}
