/*
 * Backs a PinnedHeaderListView with key/value beans, showing each key in its row and the value as
 * a title on the first row of each section. Section boundaries come from the LetterIndexer, which
 * maps positions to sections and back, so it must describe the same order as mList. As the scroll
 * listener, the adapter asks the list view to reposition its pinned header for the first visible
 * item and reports that item's value to the OnSelectListener. getPinnedHeaderState and
 * configurePinnedHeader are the PinnedHeaderAdapter hooks that choose the floating header's state
 * (hidden, normal or being pushed) and its title.
 */
package com.welrarix.huipai.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrarix.huipai.user.LetterIndexer;
import com.welrarix.huipai.user.R;
import com.welrarix.huipai.user.bean.KeyValueBean;
import com.welrarix.huipai.user.widget.PinnedHeaderListView;

import java.util.List;

/**
 * Lists companies in sections keyed by the value (pinyin initial). Drives the pinned header and reports the first
 * visible item's initial to the listener.
 */
public class ExpressListAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
    private List< KeyValueBean > mList;
    private LayoutInflater mInflater;
    private LetterIndexer mIndexer;
    private OnSelectListener mOnSelectListener;
    private int mLocationPosition = -1;
    private Context mContext;

    public ExpressListAdapter( List< KeyValueBean > list, LetterIndexer indexer, Context context ) {
        mList = list;
        mIndexer = indexer;
        mContext = context;
        mInflater = LayoutInflater.from( mContext );
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0:mList.size();
    }

    @Override
    public Object getItem( int position ) {
        return mList.get( position );
    }

    @Override
    public long getItemId( int position ) {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        ViewHolder holder;
        if( convertView == null ) {
            convertView = mInflater.inflate( R.layout.select_express_item, null );
            holder = new ViewHolder();
            holder.group_title = (TextView) convertView.findViewById( R.id.group_title );
            holder.city_name = (TextView) convertView.findViewById( R.id.city_name );
            convertView.setTag( holder );
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 获得position列所在的组和组内第一列位置
        KeyValueBean city = mList.get( position );

        // For example, if sections start at 0, 3 and 7, then position 4 is in section 1, which
        // starts at 3. Row 4 therefore hides its title, while row 3 shows it.
        int sectionForPosition = mIndexer.getSectionForPosition( position );
        int positionForSection = mIndexer.getPositionForSection( sectionForPosition );
        // 如果列的第一列，则显示小标题，否则就隐藏小标题
        if( positionForSection == position ) {
            holder.group_title.setVisibility( View.VISIBLE );
            // 拦截小标题上的触摸事件
            holder.group_title.setOnTouchListener( new View.OnTouchListener() {

                @Override
                public boolean onTouch( View v, MotionEvent event ) {
                    return true;
                }
            } );
            // The in-list title shows the bean's value, whereas the pinned header shows the
            // indexer's section label.
            holder.group_title.setText( city.getValue() );
        } else {
            holder.group_title.setVisibility( View.GONE );
        }

        holder.city_name.setText( city.getKey() );

        return convertView;
    }

    @Override
    public int getPinnedHeaderState( int position ) {
        // A negative position, or one equal to mLocationPosition, yields 0 (hidden).
        if( position >= 0 && mLocationPosition != position ) {
            mLocationPosition = -1;
            // 获取当前section
            int realPosition = position;
            int sectionForPosition = mIndexer.getSectionForPosition( realPosition );
            // A result of -1 is treated as having no next section, so the last section never
            // reports the pushed state.
            int nextSectionPosition = mIndexer.getPositionForSection( sectionForPosition + 1 );
            // 如果当前位置是本section的最后一项
            if( nextSectionPosition != -1 && realPosition == nextSectionPosition - 1 ) {
                // 中间状态
                return 2;
            }
            // 正常状态
            return 1;
        }
        // 隐藏状态
        return 0;
    }

    // 设置顶部的sectionItem 显示内容。
    @Override
    public void configurePinnedHeader( View header, int position, int alpha ) {
        int realPosition = position;
        // 获得当前section
        int sectionForPosition = mIndexer.getSectionForPosition( realPosition );
        // The section number indexes the indexer's sections array directly, and the cast needs
        // those entries to be Strings.
        String title = (String) mIndexer.getSections()[ sectionForPosition ];
        TextView tv = (TextView) header.findViewById( R.id.group_title );
        tv.setText( title );
    }

    @Override
    public void onScrollStateChanged( AbsListView view, int scrollState ) {
    }

    // 滚动监听，通知第一个可见项的拼音
    @Override
    public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount ) {
        // Only a PinnedHeaderListView gets its header moved; on any other list view, selections
        // are still reported.
        if( view instanceof PinnedHeaderListView ) {
            ( (PinnedHeaderListView) view ).configureHeaderView( firstVisibleItem );
        }
        // Guards the lookup. With an empty list, firstVisibleItem 0 is not below a count of 0, so
        // no value is read.
        if( firstVisibleItem < getCount() ) {
            String param = mList.get( firstVisibleItem ).getValue();
            performSelected( param );
        }
    }

    // 通知选中的拼音
    private void performSelected( String text ) {
        if( mOnSelectListener != null ) {
            mOnSelectListener.onSelect( text );
        }
    }

    public void setOnSelectListener( OnSelectListener onSelectListener ) {
        this.mOnSelectListener = onSelectListener;
    }

    public static interface OnSelectListener {
        void onSelect( String selected );
    }

    public static class ViewHolder {
        public TextView group_title;
        public TextView city_name;
    }

    /**
     * Click handler that prints the key of the item at the position it was built with.
     */
    class PCount implements View.OnClickListener
    {
	public int position;
	public PCount(int position)
	{
	    this.position = position;
	}
	@Override
	public void onClick(View v)
	{
	    System.out.println(mList.get(position).getKey());
	    
	}
    }
}
