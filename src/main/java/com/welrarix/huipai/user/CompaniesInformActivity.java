/*
 * Shows the logged-in user's followed units as a list, filled either from the server or from the
 * local CityRepository, depending on the isRequest intent extra. In request mode, loadData shows a
 * cancellable progress dialog and starts CompaniesInformLoadTask on a worker thread. The static
 * handle…Response methods parse server replies, write rows to the database and post Messages to
 * resultHandler. In local mode, loadData reads the stored rows, attaches a per-unit count and
 * switches between the list and the empty view. loadData runs on every onResume and again when the
 * followed-units screen returns; after a long press, the next item click only clears the
 * highlight.
 */
package com.welrarix.huipai.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrarix.huipai.user.bean.InformBean;
import com.welrarix.huipai.user.bean.RecordBean;
import com.welrarix.huipai.user.dao.CityRepository;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.ServerConfig;
import com.welrarix.huipai.user.widget.CompaniesInformListView;
import com.welrarix.huipai.user.widget.ProgressAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompaniesInformActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	
	
	CompaniesInformListView listView = null;					// 单位列表视图控件

	List<RecordBean> informList = new ArrayList<RecordBean>();  // 用于填充单位列表视图的数据列表
	String userId;												// 登录用户ID
	/**
	 * Set only by the local branch of loadData, from the first two entries of getSubCities, or to
	 * "0" each when that returns nothing.
	 */
	String attentionCount;
	String attentionFlag;

	Handler resultHandler = null;								// 事件处理器

	CompaniesInformCallback listHelper;
	
	LinearLayout emptyView;										// 空数据显示
	
	ProgressAlertDialog	loadingDialog;

	private Vibrator vibrator;									// 震动器对象

	private boolean longPressing;								// 是否处于长按状态，为true时点击单位项不打开单位信息列表

	private int clickedPosition;								// 单击、长击所处的列表的位置
	
	/**
	 * Read from the isRequest intent extra with a default of true, so the screen asks the server
	 * unless the caller passes false.
	 */
	private boolean isRequest;									// 是否请求数据
	
	String unusedText1;
	String unusedText2;
	String unusedText3;
	String unusedText4;
	String unusedNote;

	/**
	 * 装载单位信息数据
	 */

	private void loadData() 
	{
		// userId is read again on every load because both branches and the response handlers use
		// it; where it reaches Integer.parseInt it must be numeric.
		userId = AppPrefs.getUserLevelText();
		
		if (isRequest) 
		{
			String msg1 = getResources().getString(R.string.handler);
			
			loadingDialog = new ProgressAlertDialog(this, msg1);
			
			loadingDialog.setOnCancelListener(new CompaniesInformCancelListener(this));
			// Outside touches do not close the dialog; only a cancel does, and that goes to
			// CompaniesInformCancelListener.
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
			
			// The network work runs off the UI thread, and its results come back through the
			// handle…Response methods and resultHandler.
			new Thread(new CompaniesInformLoadTask(this)).start();
		}
		else 
		{
			// 加载数据库关注列表信息
			
			informList = CityRepository.getInstance(this).getCitiesOf(userId);
			
			if( (informList != null) && (informList.size() > 0) )
			{
				for(int i= 0; i < informList.size(); i++)
				{
					String cityId = informList.get(i).getCode();
					// Each unit's count comes from countCities with the numeric user id, "0" and
					// the unit code; for example, user "12" and code "A1" query countCities(12,
					// "0", "A1").
					int cityCount = CityRepository.getInstance(this).countCities(Integer.parseInt(userId), "0", cityId);
					
					informList.get(i).setCount(cityCount);
				}
				
				// The list is shown only when at least one row was stored; otherwise the empty
				// view takes its place.
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				listView.setData(informList);
			}else
			{
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}

			// 加载数据
			List temp = CityRepository.getInstance(getApplicationContext()).getSubCities(userId);
			
			if (temp != null && temp.size() > 0) 
			{
				// Index 0 is read as the count and index 1 as the flag, both cast to String.
				attentionCount = (String) temp.get(0);
				attentionFlag = (String) temp.get(1);
			}
			else 
			{
				attentionCount = "0";
				attentionFlag = "0";
			}

		}
	}

	/**
	 * 解析单位列表响应，保存成功后启动后续请求线程
	 */
	static void handleCompanyListResponse(CompaniesInformActivity activity, NetMessage netMessage)
	{
		// Attribute 10005 holds the result code; "0" is success, and any other code, or missing
		// list attributes, leads to message 4.
		String result = (String) ((List) netMessage.getStringAttributes().get(10005)).get(0);
		// Message.obtain leaves what at 0, so the success path posts what 0 without setting it.
		Message message = Message.obtain();
		Map map;

		// informList is emptied before the rows are appended, so a reload does not repeat entries.
		if (result.compareTo("0") == 0 && (map = netMessage.getListAttributes()) != null)
		{
			// Attribute 30002 holds one inner List per unit.
			List list = (List) map.get(30002);

			activity.informList.clear();

			for (int i = 0; i < list.size(); i++)
			{
				List row = (List) list.get(i);
				RecordBean record = new RecordBean();

				// Columns are positional: 0 code, 1 title, 2 content, 3 time, 4 url, 5 image.
				// Every row needs at least six entries.
				// They go into the RecordBean fields that saveYacList stores and the list row shows:
				// link is the title, time the content, status the time, description the icon URL
				// and name the user id.
				record.setCode((String) row.get(0));
				record.setLink((String) row.get(1));
				record.setTime((String) row.get(2));
				record.setStatus((String) row.get(3));
				record.setDescription((String) row.get(4));
				record.setImage((String) row.get(5));
				record.setName(activity.userId);

				activity.informList.add(record);
			}

			// Only when removeCities returns true for the freshly parsed list does
			// CompaniesInformSubmitTask start the follow-up request.
			if (CityRepository.getInstance(activity).removeCities(activity.informList))
			{
				new Thread(new CompaniesInformSubmitTask(activity)).start();
			}
		}
		else
		{
			message.what = 4;
		}

		// The message is posted on both paths, whatever removeCities returned.
		activity.resultHandler.sendMessage(message);
	}

	/**
	 * 解析单位信息响应并保存到数据库
	 */
	static void handleInformResponse(CompaniesInformActivity activity, NetMessage netMessage)
	{
		// Work happens only when the result code is "0" and list attribute 30002 is non-empty;
		// otherwise nothing is posted to resultHandler.
		if (((String) ((List) netMessage.getStringAttributes().get(Integer.valueOf(10005))).get(0)).compareTo("0") == 0)
		{
			Map map = netMessage.getListAttributes();

			if (map != null)
			{
				List list = (List) map.get(30002);

				if (list != null && list.size() > 0)
				{
					List informs = new ArrayList();

					for (int i = 0; i < list.size(); i++)
					{
						List row = (List) list.get(i);
						InformBean inform = new InformBean();

						inform.setId((String) row.get(0));
						// Columns 1 and 8 and the user id go through Integer.parseInt, so a
						// non-numeric value throws NumberFormatException on the worker thread.
						inform.setType(Integer.valueOf(Integer.parseInt((String) row.get(1))));
						inform.setTitle((String) row.get(2));
						inform.setContent((String) row.get(3));
						inform.setSummary((String) row.get(4));
						inform.setTime((String) row.get(5));
						// Column 6 is a path appended to the file server base URL.
						inform.setImageUrl(ServerConfig.getFileServerUrl() + (String) row.get(6));
						inform.setCompanyId((String) row.get(7));
						inform.setLevel(Integer.valueOf(Integer.parseInt((String) row.get(8))));
						inform.setUserId(Integer.valueOf(Integer.parseInt(activity.userId)));
						// Every new inform is stored unread, with read flag "0".
						inform.setReadFlag("0");

						informs.add(inform);
					}

					// When the list returned by saveInforms is non-empty, its first two entries
					// are passed with the user id to updateCity.
					List saved = CityRepository.getInstance(activity).saveInforms(informs);

					if (saved != null && saved.size() > 0)
					{
						CityRepository.getInstance(activity.getApplicationContext())
								.updateCity(activity.userId, (String) saved.get(0), (String) saved.get(1));
					}

					Message message = Message.obtain();
					// what 0 tells the handler that the informs were saved.
					message.what = 0;
					activity.resultHandler.sendMessage(message);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		// 256 is the request code onItemClick uses for the inform list screen, and 500 is the
		// result code onBackPressed here also returns.
		if (requestCode == 256 && resultCode == 500) 
		{
			// 清除上一个页面进入的单位信息，以便重新计数单位信息个数

			for (int i = 0; i < informList.size(); i++) 
			{
				informList.get(clickedPosition).setCount(0);
			}
			listView.setData(informList);
		}
		else if (requestCode == 1025 && resultCode == 500) 
		{
			if (informList != null && informList.size() > 0) 
			{
				informList.clear();// 清空已关注单位
			}
			// The list is cleared first; the local branch of loadData replaces it, while the
			// network branch clears it before appending.
			loadData();
		}
		else if( requestCode == 513 && resultCode == 500)
		{
			//启动已关注的公司界面
			
			Intent alreadyAttention = new Intent();
			
			alreadyAttention.setAction("com.welrarix.huipai.user.COMPANIES_ALREADY_ATTENTION_ACTIVITY");
			// The screen is started under 1025, so its return rebuilds the list through the branch
			// above.
			startActivityForResult(alreadyAttention, 1025);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
	}

	@Override
	public void onBackPressed() 
	{
		// Stops any long-press vibration that is still running before leaving.
		if( vibrator != null)
		{
			vibrator.cancel();
		}
		
		// Returns 500, the same code this class's onActivityResult accepts from its own child
		// screens.
		setResult(500);
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.companies_inform_activity);
		
		isRequest = getIntent().getBooleanExtra("isRequest", true);
		
		initCustomTitle();
		setTitle(this.getString(R.string.companies_inform));
		TextView title = getTitleCountView();
		
		
		// The title-bar count view is reused as an "already followed" button with an icon on its
		// left, and its clicks go to CompaniesInformClickListener.
		setTitleCount(this.getString(R.string.already_attention));
		
		Drawable image = getResources().getDrawable(R.drawable.companies_attention_selector);
		// setCompoundDrawables draws with the bounds already on the drawable, so they must be set
		// first or nothing shows.
		image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
		title.setCompoundDrawables(image, null, null, null);
		
		title.setOnClickListener(new CompaniesInformClickListener(this));
		
		listHelper = new CompaniesInformCallback(this);

		listView = (CompaniesInformListView) this.findViewById(R.id.companies_inform_listview);// 单位信息列表

		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		emptyView = (LinearLayout)findViewById(R.id.not_companies_push);

		// 向用户信息界面发送消息提醒数量更新事件
		
		Intent intent = new Intent();
		intent.setAction("com.welrarix.huipai.user.UPDATE_USER_MSG_REMIND");
		sendBroadcast(intent);

		// 定义事件处理器
		
		resultHandler = new CompaniesInformHandler(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The position is stored before the long-press check, so it is recorded even for a click
		// that is swallowed.
		clickedPosition = position;
		if (longPressing) 
		{
			longPressing = false;

			// -1 clears the long-press highlight.
			listView.setSelectedItem(-1);
			return;
		}

		RecordBean infoItem = (RecordBean)parent.getItemAtPosition(position);
		String cityId = infoItem.getCode();

		// 开启单位信息列表视图
		
		Intent informListAction = new Intent();
		
		informListAction.putExtra("cId", cityId);
		// cName takes the image field, which handleCompanyListResponse fills from column 5.
		informListAction.putExtra("cName", infoItem.getImage());
		informListAction.setAction("com.welrarix.huipai.user.PUSH_INFORM_LIST_ACTIVITY");
		// Request code 256 sends the return to the count-reset branch of onActivityResult.
		startActivityForResult(informListAction, 256);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		longPressing = true;

		// A 200 ms vibration gives feedback for the long press.
		vibrator.vibrate(200L);
		listView.setSelectedItem(position);

		// Returning true consumes the long press.
		return true;
	}

	@Override
	protected void onResume() 
	{
		// The screen reloads before super.onResume on every return, so in request mode a new
		// dialog and worker thread start each time.
		loadData();
		super.onResume();
	}
	
	
}
