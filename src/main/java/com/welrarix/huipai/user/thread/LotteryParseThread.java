/*
 * Fetches a web page with Jsoup (2000 ms timeout), reads the text of the element with id "caipiao"
 * as an integer, saves it in the private "state" preferences under "myLotteryState" and publishes
 * it through PublicPara. A network, lookup or number failure falls back to the saved value, or 1
 * when none was saved.
 */
package com.welrarix.huipai.user.thread;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.welrarix.huipai.user.PublicPara;

import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class LotteryParseThread extends Thread {
	private Context context;

	private String caipiaoId = "http://www.lottery.example/liferay/caipiao/caipiao.html";

	public LotteryParseThread(Context context) {
		super();
		// The application context is kept so this thread does not hold on to the caller's.
		this.context = context.getApplicationContext();
	}

	@Override
	public void run() {
		SharedPreferences sp = context.getSharedPreferences("state",
				Context.MODE_PRIVATE);
		int caipiao = 1;
		try {
			Document document = Jsoup.parse(new URL(caipiaoId), 2000);
			String text = document.getElementById("caipiao").text();
			// Empty text stores nothing and publishes the default 1.
			if (!TextUtils.isEmpty(text)) {
				caipiao = Integer.parseInt(text);
				Editor e = sp.edit();
				e.putInt("myLotteryState", caipiao);
				e.commit();
			}
		} catch (Exception e) {
			caipiao = sp.getInt("myLotteryState", caipiao);
		}
		PublicPara.setMyLotteryState(caipiao);
	}
}
