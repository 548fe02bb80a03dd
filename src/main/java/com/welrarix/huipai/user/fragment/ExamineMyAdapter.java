/*
 * List adapter over the fragment's pendingRecords. Each row is an AddressBean whose fields fill
 * the row's texts and two remote images, plus a feedback button for that record. Rows are recycled
 * through an ExamineViewHolder kept in the row view's tag. The holder in use is also written into
 * the fragment's shared dataLoader field, so that field points at the last row bound.
 */
package com.welrarix.huipai.user.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarix.huipai.user.HoidApplication;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.bean.AddressBean;

public final class ExamineMyAdapter extends BaseAdapter
{
	public ExamineMyAdapter(ExamineMyFragment examinemyfragment)
    {
        fragment = examinemyfragment;
    }

	@Override
    public final int getCount()
    {
        return fragment.pendingRecords.size();
    }

	@Override
    public final Object getItem(int i)
    {
        return fragment.pendingRecords.get(i);
    }

	@Override
    public final long getItemId(int i)
    {
        // Ids are plain positions, so they shift when a record is removed.
        return (long)i;
    }

	@Override
    public final View getView(final int position, View view, ViewGroup parent)
    {
        if(view == null)
        {
        	fragment.dataLoader = new ExamineViewHolder(fragment);
            // With a null parent, the item layout's root layout params are not applied.
            view = fragment.inflater.inflate(R.layout.examine_list_item_2, null);
            fragment.dataLoader.logo = (ImageView)view.findViewById(R.id.actionLogo);
            fragment.dataLoader.feedBack=(ImageView)view.findViewById(R.id.examineFeedBack);
            fragment.dataLoader.name = (TextView)view.findViewById(R.id.actionName);
            fragment.dataLoader.startTime = (TextView)view.findViewById(R.id.myStartTime);
            fragment.dataLoader.endTime = (TextView)view.findViewById(R.id.myEndTime);
            fragment.dataLoader.address = (TextView)view.findViewById(R.id.actionAddress);
            fragment.dataLoader.company = (TextView)view.findViewById(R.id.actionCompany);
            fragment.dataLoader.code = (ImageView)view.findViewById(R.id.dimensionCode);
            view.setTag(fragment.dataLoader);
        } else
        {
        	fragment.dataLoader = (ExamineViewHolder)view.getTag();
        }
        AddressBean s = (AddressBean)fragment.pendingRecords.get(position);
        // Bean fields go to the views as follows: address to startTime, province to endTime, city
        // to address and district to company.
        fragment.dataLoader.name.setText(s.getName());
        fragment.dataLoader.startTime.setText(s.getAddress());
        fragment.dataLoader.endTime.setText(s.getProvince());
        fragment.dataLoader.address.setText(s.getCity());
        fragment.dataLoader.company.setText(s.getDistrict());
        // getResources needs an attached fragment, so images are requested only then. The phone
        // value is the logo's image source and the zip value the code image's, both sized to
        // particular_pro_w.
        if(fragment.isAdded())
        {
        	HoidApplication.getInstance().getServiceManager().display(fragment.dataLoader.logo, s.getPhone(),
					new ExamineMyLogoLoadCallback(ExamineMyAdapter.this), fragment
							.getResources().getDimensionPixelSize(
									R.dimen.particular_pro_w));
        	HoidApplication.getInstance().getServiceManager().display(fragment.dataLoader.code, s.getZip(),
					new ExamineMyCodeLoadCallback(ExamineMyAdapter.this), fragment
							.getResources().getDimensionPixelSize(
									R.dimen.particular_pro_w));
        }
        // The row position goes into the button's tag so the click listener can find its record.
        fragment.dataLoader.feedBack.setTag(Integer.valueOf(position));
        fragment.dataLoader.feedBack.setOnClickListener(new ExamineMyFeedbackListener(this));
        return view;
    }

    final ExamineMyFragment fragment;
}
