/*
 * Shows a list of app entries, each with a name, an icon and two size figures. The constructor and
 * updateList fill a private list from the caller's list, and every other method reads only that
 * private list. getView reuses recycled rows through a ViewHolder stored in the row's tag. On each
 * call it sets every text, visibility and icon, so nothing carries over from the entry the row
 * showed before. Item ids are just positions.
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
import com.dalvavo.cleartools.bean.AppInfoData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

//可见也可删除应用程序列表适配器
public class AppInfoListAdapter extends BaseAdapter {
	/**
	 * Holds its own copy of the entries, so later changes to the caller's list are not seen until
	 * updateList copies them again.
	 */
	private String TAG = "AppListAdapter";
	
	private Context mContext = null;
	private List<AppInfoData> mAppList = new ArrayList<AppInfoData>();
	private LayoutInflater layoutInflater;
	
	private DecimalFormat df = null;
	
	public AppInfoListAdapter(Context context,List<AppInfoData> list) {
		mContext = context;
		layoutInflater = LayoutInflater.from(context);
		// A null or empty list leaves the adapter empty. Otherwise each element reference is added
		// in order.
		if(list!=null&&list.size()>0){
			for(int i=0;i<list.size();i++){
				mAppList.add(list.get(i));
			}
		}

		// The pattern always prints two decimals and at least one integer digit, so 0.5 shows as
		// "0.50" and 12.345 as "12.35" or "12.34", depending on DecimalFormat's rounding.
		df = new DecimalFormat("######0.00");
	}
	
	public void updateList(List<AppInfoData> list){
		// Clearing first means a null or empty list empties the adapter instead of keeping the old
		// entries.
		mAppList.clear();
		if(list!=null&&list.size()>0){
			for(int i=0;i<list.size();i++){
				mAppList.add(list.get(i));
			}
		}
		
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mAppList!=null?mAppList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mAppList!=null?mAppList.get(position):null;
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
			convertView = layoutInflater.inflate(R.layout.layout_app_info_list_item, null);
			holder.itemLayout = convertView.findViewById(R.id.app_info_list_item_layout);
			holder.appIcon = convertView.findViewById(R.id.app_info_icon);
			holder.appName = convertView.findViewById(R.id.app_info_name);
			holder.pkgSize = convertView.findViewById(R.id.app_info_memory1);
			holder.clearSize = convertView.findViewById(R.id.app_info_memory2);
			holder.clearSize2 = convertView.findViewById(R.id.app_info_memory3);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		AppInfoData data = mAppList.get(position);
		holder.appName.setText(data.appName);
		// The value is divided by 1024 twice before formatting. For example, 5242880 becomes 5 and
		// shows as "占用空间：5.00Mb".
		holder.pkgSize.setText("占用空间："+df.format(data.pkgSize/1024/1024)+"Mb");
		// Both branches set visibility because a recycled row may have been hidden for an earlier
		// entry. INVISIBLE keeps the view's layout space, so rows keep the same height.
		if(data.pkgSize == 0){
			holder.pkgSize.setVisibility(View.INVISIBLE);
		} else {
			holder.pkgSize.setVisibility(View.VISIBLE);
		}
		holder.clearSize.setText(df.format(data.clearSize/1024/1024)+"Mb");
		// clearSize2 is shown and hidden together with clearSize, so a zero value hides both
		// views.
		if(data.clearSize == 0){
			holder.clearSize.setVisibility(View.INVISIBLE);
			holder.clearSize2.setVisibility(View.INVISIBLE);
		} else {
			holder.clearSize.setVisibility(View.VISIBLE);
			holder.clearSize2.setVisibility(View.VISIBLE);
		}
		// The icon is set even when it is null, which clears the image a recycled row showed
		// before.
		holder.appIcon.setImageDrawable(data.appIcon);
		
		return convertView;
	}

	private class ViewHolder {
		public LinearLayout itemLayout;
		public ImageView appIcon;
		public TextView appName;
		public TextView pkgSize;
		public TextView clearSize;
		public TextView clearSize2;
		
	}
}
