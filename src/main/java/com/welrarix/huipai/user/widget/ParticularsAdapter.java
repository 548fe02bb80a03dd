/*
 * Shows the ConversionDetailBean entries in the ParticularsListView's items list. Rows are reused
 * through a ParticularsHolder kept in each view's tag. Each row gets a pay or income icon, a
 * formatted detail string with a colored span, and the entry's date. The count and each item are
 * read from that list on every call, so edits to it show after notifyDataSetChanged.
 */
package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.bean.ConversionDetailBean;

final class ParticularsAdapter extends BaseAdapter
{
	final ParticularsListView panel;
	private Context context;
	
	public ParticularsAdapter(ParticularsListView particularslistview,Context cxt){
		super();
		panel = particularslistview;
		context=cxt;
	}
	
	@Override
	public final int getCount()
	{
		return panel.items.size();
	}

	@Override
	public final Object getItem(int i)
	{
		return panel.items.get(i);
	}

	@Override
	public final long getItemId(int i)
	{
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		View layoutView;
		ParticularsHolder particularsHolder;
		// Only a new row inflates the layout and looks up its three views; a recycled row takes
		// its holder from the tag.
		if(null==view){
			particularsHolder=new ParticularsHolder(this);
			layoutView=LayoutInflater.from(context).inflate(R.layout.particulars_layout, null);
			particularsHolder.icon=(ImageView) layoutView.findViewById(R.id.img_integral_detail);
			particularsHolder.detail=(TextView)layoutView.findViewById(R.id.integral_detail);
			particularsHolder.time=(TextView)layoutView.findViewById(R.id.obtain_integral_time);
			layoutView.setTag(particularsHolder);
		}else{
			particularsHolder=(ParticularsHolder)view.getTag();
			layoutView=view;
		}
		ConversionDetailBean conversionDetailBean = (ConversionDetailBean) panel.items.get(i);
		CharSequence formatGain=null;
		String str_time=conversionDetailBean.getDate();
		String str_detail=conversionDetailBean.getUnit();
		
		// color the part between the first and last space
		if ("2".equals(conversionDetailBean.getRemark())) {
			// A remark of "2" means a payment, with the pay icon, formatExpense text and the pay
			// color. Every other remark, null included, takes the income branch.
			particularsHolder.icon.setImageResource(R.drawable.pay);
			int begin = -1;
			int end = -1;
			formatGain=conversionDetailBean.formatExpense(str_detail);
			begin=((String) formatGain).indexOf(" ");
			end=((String)formatGain).lastIndexOf(" ");
			SpannableString span=new SpannableString((String)formatGain);
			// Example: "paid 30 pts" has its first space at 4 and its last at 7, so [4, 7) colors
			// " 30". Text with no space gives -1 for both, and no span is set.
			if(begin>=0&&end>0){
			 ForegroundColorSpan colorSpan=new ForegroundColorSpan(panel.resources.getColor(R.color.pay));
			 span.setSpan(colorSpan, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			particularsHolder.detail.setText(span);
		} else {
			particularsHolder.icon.setImageResource(R.drawable.income);
			int begin = -1;
			int end = -1;
			// The same detail string goes through formatGain here, and the span uses the income
			// color.
			formatGain=conversionDetailBean.formatGain(str_detail);
			begin=((String) formatGain).indexOf(" ");
			end=((String)formatGain).lastIndexOf(" ");
			SpannableString span=new SpannableString((String)formatGain);
			ForegroundColorSpan colorSpan=new ForegroundColorSpan(panel.resources.getColor(R.color.income));
			span.setSpan(colorSpan, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			particularsHolder.detail.setText(span);
		}
		// The date string is shown as stored, with no formatting.
		particularsHolder.time.setText(str_time);
		return layoutView;
	}
}
