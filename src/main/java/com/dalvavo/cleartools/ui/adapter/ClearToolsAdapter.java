/*
 * Shows tool entries as rows with an icon, a title and a description. The adapter uses the list
 * passed to the constructor or to updateList directly. getView inflates each row layout once,
 * caches its views in a ViewHolder on the row's tag, and refills those cached views for whichever
 * position the row now shows. Item ids are positions.
 */
package com.dalvavo.cleartools.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvavo.cleartools.R;
import com.dalvavo.cleartools.bean.ClearToolsData;
import com.dalvavo.cleartools.util.DebugUtil;

import java.util.List;

/**
 * Keeps the caller's list itself, not a copy. Edits to it need updateList or notifyDataSetChanged
 * to be shown.
 */
public class ClearToolsAdapter extends BaseAdapter {
	/**
	 * Log lines written by updateList appear under this tag.
	 */
	private String TAG = "AboutListAdapter";
	
	private Context mContext = null;
	private List<ClearToolsData> mToolsList = null;
	private LayoutInflater layoutInflater;
	
	public ClearToolsAdapter(Context context,List<ClearToolsData> list) {
		mContext = context;
		layoutInflater = LayoutInflater.from(context);
		mToolsList = list;
	}
	
	
	/**
	 * list must not be null: its size() is logged before notifyDataSetChanged. getCount alone
	 * accepts null.
	 */
	public void updateList(List<ClearToolsData> list){
		mToolsList = list;
		DebugUtil.d(TAG, "----------------updataList---listsize="+mToolsList.size());
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mToolsList!=null?mToolsList.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when no list is held.
		return mToolsList!=null?mToolsList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.layout_tools_list_item, null);
			holder.itemLayout = convertView.findViewById(R.id.tools_list_item_layout);
			holder.titleIcon = convertView.findViewById(R.id.tools_icon);
			holder.titleName = convertView.findViewById(R.id.tools_name);
			holder.titleContent = convertView.findViewById(R.id.tools_content);
			holder.arrowIcon = convertView.findViewById(R.id.arrow_icon);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// There is no null check here: with a null list, getCount reports 0, so no rows are
		// requested.
		ClearToolsData data = mToolsList.get(position);

		holder.titleName.setText(data.mTitle);
		holder.titleContent.setText(data.mTitleContent);
		// The icon is set even when it is null, so a recycled row does not keep the previous
		// entry's image.
		holder.titleIcon.setImageDrawable(data.mIcon);
		
		return convertView;
	}

	private class ViewHolder {
		public LinearLayout itemLayout;
		public ImageView titleIcon;
		public TextView titleName;
		public TextView titleContent;
		public ImageView arrowIcon;
	}
}
