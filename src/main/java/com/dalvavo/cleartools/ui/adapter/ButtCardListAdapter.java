/*
 * Binds CardData items into rows inflated from layout_butt_card_item; BaseRecyclerViewAdapter
 * supplies the list, inflater, click wiring and fade-in, and this class only creates the holder
 * and copies icon, title and both text lines into it.
 */
package com.dalvavo.cleartools.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavo.cleartools.R;
import com.dalvavo.cleartools.bean.CardData;
import com.dalvavo.cleartools.ui.adapter.base.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * 首页功能卡片: 图标、标题和两行状态文字, 有问题(isRedColor)时第二行为红色.
 */
public class ButtCardListAdapter extends BaseRecyclerViewAdapter<CardData> {

	public ButtCardListAdapter(List<CardData> list, Context context) {
		super(list, context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(mInflater.inflate(R.layout.layout_butt_card_item, parent, false));
	}

	@Override
	protected void onBindData(RecyclerView.ViewHolder viewHolder, int position, CardData data) {
		ViewHolder holder = (ViewHolder) viewHolder;
		holder.cardIcon.setImageDrawable(data.mIcon);
		holder.cardTitle.setText(data.mText);
		holder.cardText1.setText(data.mText1);
		holder.cardText2.setText(data.mText2);
		// The color is set on every bind, not only for red items, because a recycled holder would
		// otherwise keep the previous item's color; isRedColor true gives bg_red, false gives
		// bg_green.
		holder.cardText2.setTextColor(ContextCompat.getColor(mContext, data.isRedColor ? R.color.bg_red : R.color.bg_green));
	}

	/**
	 * Caches the four views once per inflated row so each bind avoids repeated findViewById calls.
	 */
	private static class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView cardIcon;
		public TextView cardTitle;
		public TextView cardText1;
		public TextView cardText2;

		ViewHolder(View itemView) {
			super(itemView);
			cardIcon = itemView.findViewById(R.id.card_icon);
			cardTitle = itemView.findViewById(R.id.card_title);
			cardText1 = itemView.findViewById(R.id.card_text1);
			cardText2 = itemView.findViewById(R.id.card_text2);
		}
	}
}
