/*
 * List adapter for a sectioned list of KeyValueBean rows, with section boundaries taken from the
 * LetterIndexer. Each row shows the key as the city name, and the first row of each section also
 * shows the value as its header. As the scroll listener, it asks a PinnedHeaderListView to
 * configure its header for the top row and reports that row's value to the CitySelectListener. As
 * SizeProvider, it returns a per-position code from getSize and fills a header view's title in
 * setSize.
 */
package com.welrarix.huipai.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrarix.huipai.user.LetterIndexer;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.bean.KeyValueBean;
import com.welrarix.huipai.user.widget.PinnedHeaderListView;
import com.welrarix.huipai.user.widget.SizeProvider;

import java.util.List;

public final class CityAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SizeProvider {
	
	private Context context;
    private CitySelectListener listener;
    private List items;
    private LetterIndexer indexer;
    /**
     * Starts at -1; getSize compares positions against it and resets it to -1.
     */
    private int lastPinnedPosition;
    private LayoutInflater inflater;

    public CityAdapter(List items, LetterIndexer indexer, Context context) {
        super();
        this.lastPinnedPosition = -1;
        this.items = items;
        this.indexer = indexer;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns 0 for a negative position, 2 when the position is the last row of its section, and 1
     * otherwise. For example, with sections starting at 0 and 5, position 4 gives 2 and position 3
     * gives 1. When the indexer reports -1 for the following section, the result is 1.
     */
    @Override
    public final int getSize(int position) {
        int result = 0;
        if(position >= 0 && (this.lastPinnedPosition == -1 || this.lastPinnedPosition != position)) {
            this.lastPinnedPosition = -1;
            int index = this.indexer.getSectionForPosition(position);
            int position_position = this.indexer.getPositionForSection(index + 1);
            if(position_position == -1 || position != position_position - 1) {
                result = 1;
            }
            else {
            	result = 2;
            }
        }

        return result;
    }

    @Override
    public final void setSize(View view, int position) {
        int index = this.indexer.getSectionForPosition(position);
        // The title comes from the indexer's sections array, indexed by the section of the
        // position.
        String title = (String) this.indexer.getSections()[index];
        TextView text = (TextView) view.findViewById(R.id.group_title);
        text.setText(title);
    }

    public final void setListener(CitySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getCount() {
    	int result = 0;
        if(this.items == null) {
            result = 0;
        }
        else {
            result = this.items.size();
        }
        
        return result;
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
    	CityViewHolder holder;
        if(convertView == null) {
            convertView = this.inflater.inflate(R.layout.select_express_item, null);
            holder = new CityViewHolder();
            holder.header = (TextView) convertView.findViewById(R.id.group_title);
            holder.cityName = (TextView) convertView.findViewById(R.id.city_name);
            convertView.setTag(holder);
        }
        else {
            holder = (CityViewHolder) convertView.getTag();
        }

        KeyValueBean keyValue = (KeyValueBean) this.items.get(position);
        int index = this.indexer.getSectionForPosition(position);
        // Only the first row of a section shows the header. Both branches set visibility because a
        // recycled row may carry the other state.
        if(this.indexer.getPositionForSection(index) != position) {
            holder.header.setVisibility(View.GONE);
        }
        else {
        	holder.header.setVisibility(View.VISIBLE);
        	// Consumes touches on the header so they do not act on the row.
        	holder.header.setOnTouchListener(new CancelTouchListener(this));
        	holder.header.setText(keyValue.getValue());
        }

        holder.cityName.setText(keyValue.getKey());
        return convertView;
    }
 
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Lets the pinned-header list reconfigure its header for the new top row.
        if(view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
        // On every scroll callback the listener gets the top row's value, which is the same text
        // its section header shows; firstVisibleItem indexes items directly.
        String value = ((KeyValueBean) items.get(firstVisibleItem)).getValue();
        if(listener != null) {
             listener.onCitySelected(value);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
