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
import com.dalvavo.cleartools.bean.AppAboutData;
import com.dalvavo.cleartools.util.DebugUtil;

import java.util.List;

/**
 * Keeps the caller's list itself, not a copy. Changes to that list show only after updateList or
 * another notifyDataSetChanged.
 */
public class AboutListAdapter extends BaseAdapter {
	private String TAG = "AboutListAdapter";
	
	private Context mContext = null;
	private List<AppAboutData> mAboutList = null;
	private LayoutInflater layoutInflater;
	
	public AboutListAdapter(Context context,List<AppAboutData> list) {
		mContext = context;
		layoutInflater = LayoutInflater.from(context);
		mAboutList = list;
	}
	
	
	/**
	 * list must not be null here: its size() is read for the log line before notifying. getCount
	 * alone tolerates null.
	 */
	public void updateList(List<AppAboutData> list){
		mAboutList = list;
		DebugUtil.d(TAG, "----------------updataList---listsize="+mAboutList.size());
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mAboutList!=null?mAboutList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mAboutList!=null?mAboutList.get(position):null;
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
			convertView = layoutInflater.inflate(R.layout.layout_about_list_item, null);
			holder.itemLayout = convertView.findViewById(R.id.about_list_item_layout);
			holder.titleIcon = convertView.findViewById(R.id.about_icon);
			holder.titleName = convertView.findViewById(R.id.about_name);
			holder.titleContent = convertView.findViewById(R.id.about_content);
			holder.arrowIcon = convertView.findViewById(R.id.arrow_icon);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// getView runs only when getCount is above 0, so mAboutList is non-null here.
		AppAboutData data = mAboutList.get(position);
		holder.titleContent.setText(data.titleContent);
		holder.titleName.setText(data.titleName);
		// A recycled row whose data has no aboutIcon is cleared, not left with the icon of the row
		// it showed before.
		if(data.aboutIcon!=null){
			holder.titleIcon.setImageDrawable(data.aboutIcon);
		}else{
			holder.titleIcon.setImageDrawable(null);
		}
		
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
