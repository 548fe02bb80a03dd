/*
 * A clickable panel of text views whose click target depends on how many messages are loaded.
 * refresh, loadMessages and checkPushInfo each start a loader task on a new thread. The static
 * handle methods turn NetMessage replies into messages, latestStatus or an info string, and post
 * code 264 or 5 to uiHandler. onFinishInflate wires the views, so the panel must be inflated from
 * a layout holding those ids.
 */
package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrarix.huipai.user.AppPrefs;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.bean.GoodsDetailBean;
import com.welrarix.huipai.user.net.NetMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessagePanelView extends RelativeLayout implements View.OnClickListener {
	TextView titleView;
	TextView contentView;
	private TextView detailView;
	TextView multiMsgView;

	CircleMenuLayout menuLayout;
	String latestStatus;
	
	/**
	 * Only handleMessageList adds to this list and only refresh empties it; its size picks the
	 * click target.
	 */
	List messages = new ArrayList();
	
	Handler uiHandler = new MessagePanelHandler(this); // 界面数据翻译Handler	
	
	public MessagePanelView(Context context) {
		this(context, null);
	}

	public MessagePanelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MessagePanelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	// 解析消息列表，有消息时通知界面，否则检查推送信息
	static void handleMessageList(MessagePanelView view, NetMessage packet) {
		// Proceeds only when the first value under head key 10005 is "0" and body key 30002 holds
		// rows. Each row is read as start price (parsed with parseInt, so non-numeric text
		// throws), title, content and category. Any other case, including a null body or an empty
		// list, falls through to checkPushInfo instead of posting.
		if (((String) ((List) packet.getHeadMap().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0) {
			Map body = packet.getBodyMap();
			if (body != null) {
				List list = (List) body.get(30002);
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						List row = (List) list.get(i);
						GoodsDetailBean bean = new GoodsDetailBean();
						bean.setStartPrice(Integer.valueOf(Integer.parseInt((String) row.get(0))));
						bean.setTitle((String) row.get(1));
						bean.setContent((String) row.get(2));
						bean.setCategory((String) row.get(3));
						view.messages.add(bean);
					}
					Message msg = Message.obtain();
					msg.what = 264;
					view.uiHandler.sendMessage(msg);
					return;
				}
			}
		}
		view.checkPushInfo();
	}
	
	/**
	 * Applies the same checks as handleMessageList. The loop overwrites latestStatus on each pass,
	 * leaving the first column of the last row. Only a non-null value other than "0" posts code 5.
	 */
	static void handleStatus(MessagePanelView view, NetMessage packet) {
		if (((String) ((List) packet.getHeadMap().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0) {
			Map body = packet.getBodyMap();
			if (body != null) {
				List list = (List) body.get(30002);
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						view.latestStatus = (String) ((List) list.get(i)).get(0);
					}
					if (view.latestStatus != null && !"0".equals(view.latestStatus)) {
						Message msg = new Message();
						msg.what = 5;
						view.uiHandler.sendMessage(msg);
					}
				}
			}
		}
	}
	
	static void handlePushInfo(MessagePanelView view, NetMessage packet) {
		if (((String) ((List) packet.getHeadMap().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0) {
			Map body = packet.getBodyMap();
			List list = body == null ? null : (List) body.get(30002);
			// Only the first row is read, and a value of "0" posts nothing. The message shares
			// code 264 with handleMessageList but carries the value under the "info" key.
			if (list != null && list.size() > 0 && !((String) ((List) list.get(0)).get(0)).equals("0")) {
				Message msg = Message.obtain();
				msg.what = 264;
				String info = (String) ((List) list.get(0)).get(0);
				Bundle bundle = new Bundle();
				bundle.putString("info", info);
				msg.setData(bundle);
				view.uiHandler.sendMessage(msg);
			}
		}
	}
	
	public final void refresh() {
		// The list is cleared first because handleMessageList only appends, so a reload would
		// otherwise keep the old rows.
		messages.clear();
		new Thread(new MessageLoadTask(this)).start();
	}
	
	public final void setMenuLayout(CircleMenuLayout menuLayout) {
		this.menuLayout = menuLayout;
	}
	
	public final void loadMessages() {
		new Thread(new UserInfoLoader(this)).start();
	}
	
	public final void checkPushInfo() {
		// The flag is set false before the loader starts, so later calls do nothing until
		// something sets it true again.
		if(!AppPrefs.soundEnabled) {
			return;
		}
		
		AppPrefs.soundEnabled = false;
		new Thread(new MessageListLoader(this)).start();
	}

	@Override
	public void onClick(View v) {
		Intent i = null;
		// One message: hide the panel and send the detail action with category and start price as
		// extras. Several messages: send the COMPANIES_INFORM action with isRequest. None: send
		// the MY_INTEGRAL action.
		if(messages.size() == 1) {
			setVisibility(View.GONE);
			
			i = new Intent();
			i.setAction("com.welrarix.huipai.user.PUSH_INFORM_DETAIL_ACTIVITY");
			i.putExtra("msgType", ((GoodsDetailBean)messages.get(0)).getCategory());
			i.putExtra("msgId", ((GoodsDetailBean)messages.get(0)).getStartPrice() + "");
		} else if(messages.size() > 1) {
			i = new Intent();
			i.setAction("com.welrarix.huipai.user.COMPANIES_INFORM_ACTIVITY");
			i.putExtra("isRequest", true); // 消息面板跳转
		} else {
			i = new Intent();
			i.setAction("com.welrarix.huipai.user.MY_INTEGRAL");
		}
		
		getContext().startActivity(i);
	}

	@Override
	protected void onFinishInflate() {
		titleView = (TextView) findViewById(R.id.msg_title);
		contentView = (TextView) findViewById(R.id.msg_content);
		detailView = (TextView) findViewById(R.id.view_detail);
		multiMsgView = (TextView) findViewById(R.id.mutil_msg);		

		// multiMsgView gets no click listener; the panel and the other three views share this
		// handler.
		setOnClickListener(this);
		contentView.setOnClickListener(this);
		detailView.setOnClickListener(this);
		titleView.setOnClickListener(this);
	}
}
