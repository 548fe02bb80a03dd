/*
 * Feeds a grid from a list of ScrollOffset items. Each recycled cell view keeps a GridItemHolder
 * in its tag. getView takes two int values from each item: one goes to the label's setText and the
 * other is the icon's background resource. A notify marker is shown on at most one cell.
 */
package com.welrarix.huipai.user.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrarix.huipai.user.R;

import java.util.List;

public final class GridMenuAdapter extends BaseAdapter
{
	private Context context;
	private List items;
	/**
	 * Position whose notify marker is shown when showNotify is true; it starts at 1, so the second
	 * cell is marked.
	 */
	private int selected;
	private boolean showNotify;

	public GridMenuAdapter(Context context1, List list, boolean flag)
	{
		super();
		context = context1;
		items = list;
		selected = 1;
		showNotify = flag;
	}

	@Override
	public final int getCount()
	{
		return items.size();
	}

	@Override
	public final Object getItem(int i)
	{
		return items.get(i);
	}

	@Override
	public final long getItemId(int i)
	{
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		GridItemHolder griditemholder;
		// A recycled view already carries its holder in its tag, so the layout is inflated and
		// findViewById runs only for new cells.
		if (view == null)
		{
			GridItemHolder griditemholder2 = new GridItemHolder();
			view = View.inflate(context, R.layout.gridview_layout, null);
			griditemholder2.icon = (ImageView)view.findViewById(R.id.icon);
			griditemholder2.info = (TextView)view.findViewById(R.id.info);
			griditemholder2.notify = (ImageView)view.findViewById(R.id.notify);
			griditemholder2.text = (TextView)view.findViewById(R.id.text);
			view.setTag(griditemholder2);
			griditemholder = griditemholder2;
		} else
		{
			griditemholder = (GridItemHolder)view.getTag();
		}
		if (showNotify)
		{
			griditemholder.notify.setVisibility(i == selected ? View.VISIBLE : View.GONE);
		}
		else
		{
			griditemholder.notify.setVisibility(View.GONE);
		}
		griditemholder.text.setText(((ScrollOffset)items.get(i)).getScrollY());
		griditemholder.icon.setBackgroundResource(((ScrollOffset)items.get(i)).getScrollX());
		// -2 is WRAP_CONTENT, used here for both width and height.
		view.setLayoutParams(new AbsListView.LayoutParams(-2, -2));
		return view;
	}
}
