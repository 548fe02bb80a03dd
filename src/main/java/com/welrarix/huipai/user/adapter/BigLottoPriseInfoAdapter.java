/*
 * Binds prize entries to rows that each hold an icon and a line of text. setPriseinfoList must be
 * called with a non-null list before the list view asks for a count. Each row's icon comes from
 * the bean's icon position. Its text is a prize-level string chosen from the numeric step,
 * followed by the prize name.
 */
package com.welrarix.huipai.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.bean.BigLottoPriseInfoBean;

import java.util.List;

public class BigLottoPriseInfoAdapter extends BaseAdapter{

	private Context context;
	private List<BigLottoPriseInfoBean> bigLottoPriseInfoList;
	
	public BigLottoPriseInfoAdapter(Context context) {
		this.context = context;
	}
	
	public void setPriseinfoList(List<BigLottoPriseInfoBean> bigLottoPriseInfoList){
		
		this.bigLottoPriseInfoList = bigLottoPriseInfoList;
		
	}
	

	@Override
	public int getCount() {
		// Throws NullPointerException if setPriseinfoList was never called or was given null.
		return bigLottoPriseInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return bigLottoPriseInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Views are looked up once per inflated row and kept in the tag, so recycled rows skip
		// findViewById.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.big_lotto_prise_item, null);
			holder.priseInfoImg =(ImageView) convertView.findViewById(R.id.prise_info_img);
			holder.priseInfoNotify =(TextView) convertView.findViewById(R.id.txt_alert_prise_info);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		BigLottoPriseInfoBean priseInfoBean = bigLottoPriseInfoList.get(position);
		// A null entry returns the row untouched, so a recycled view keeps the icon and text of
		// whatever it showed before.
		if(null ==priseInfoBean){
			return convertView;
		}
		
		
		// Icon positions 0 to 4 each map to one of five icons; any other value, such as 7 or -1,
		// falls back to the same icon as 0.
		if(priseInfoBean.getIconPos() == 0){
			
			holder.priseInfoImg.setImageResource(R.drawable.game_hint_first_icon);
			
		}else if(1 == priseInfoBean.getIconPos()){
			
			holder.priseInfoImg.setImageResource(R.drawable.game_hint_second_icon);
			
		}else if(2 == priseInfoBean.getIconPos() ){
			
			holder.priseInfoImg.setImageResource(R.drawable.game_hint_thirdly_icon);
			
		}else if(3 == priseInfoBean.getIconPos()){
			
			holder.priseInfoImg.setImageResource(R.drawable.game_hint_fourth_icon);
			
		}else if(4 == priseInfoBean.getIconPos()){
			
			holder.priseInfoImg.setImageResource(R.drawable.game_hint_fifth_icon);
			
		}else{
			
			holder.priseInfoImg.setImageResource(R.drawable.game_hint_first_icon);
		}
		
		
		String priseInfoStr =  commponentPriseInfo(priseInfoBean);
		holder.priseInfoNotify.setText(priseInfoStr);
		
		return convertView;
	}
	
	
	public String commponentPriseInfo(BigLottoPriseInfoBean  priseInfoBean){
		
		String priseStep = priseInfoBean.getPriseStep();
		String priseName = priseInfoBean.getPriseName();
		
		StringBuffer priseInfo = new StringBuffer();
		
		
		// parseInt throws NumberFormatException on a null or non-numeric step such as "1 ". Step
		// "3" gives the third-prize string followed by the name. A step outside 1 to 5, such as
		// "6", leaves only the name.
		int priseStepInt = Integer.parseInt(priseStep);
		switch (priseStepInt) {
		case 1:
			priseInfo.append(context.getResources().getString(R.string.first_prize));
			break;
		case 2:
			priseInfo.append(context.getResources().getString(R.string.second_prize));
			break;
		case 3:
			priseInfo.append(context.getResources().getString(R.string.third_prize));
			break;
		case 4:
			priseInfo.append(context.getResources().getString(R.string.forth_prize));
			break;
		case 5:
			priseInfo.append(context.getResources().getString(R.string.fifth_prze));
			break;
		default:
			break;
		}
			
		priseInfo.append(priseName);
		
		
		return priseInfo.toString();
		
	}
	
	
	class ViewHolder{
		
		private ImageView priseInfoImg;
		private TextView priseInfoNotify;
		
		
	}
	
	
}
