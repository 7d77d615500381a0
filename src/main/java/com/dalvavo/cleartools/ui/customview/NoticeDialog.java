/*
 * Dialog built from dialog_notice whose views are public fields for callers to fill in; the
 * constructor loads the layout, so those fields are ready right after construction.
 */
package com.dalvavo.cleartools.ui.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvavo.cleartools.R;

/**
 * 通知弹窗: 标题、正文、三行附加文字和一个确定按钮. 调用方直接改这些控件的文字、可见性和点击.
 */
public class NoticeDialog extends Dialog {

	public LinearLayout buttonLayout;
	public TextView tv_ok;
	public TextView tv_title;
	public TextView tv_title1;
	public TextView tv_title2;
	public TextView tv_title3;
	public TextView tv_title4;
	public View tv_ok_layout;

	public NoticeDialog(Context context, int themeResId) {
		super(context, themeResId);
		setContentView(R.layout.dialog_notice);
		buttonLayout = findViewById(R.id.button_layout);
		tv_ok = findViewById(R.id.tv_ok);
		tv_title = findViewById(R.id.tv_title);
		tv_title1 = findViewById(R.id.tv_title1);
		tv_title2 = findViewById(R.id.tv_title2);
		tv_title3 = findViewById(R.id.tv_title3);
		tv_title4 = findViewById(R.id.tv_title4);
		tv_ok_layout = findViewById(R.id.tv_ok_layout);
	}

	/**
	 * 设置弹窗宽度, 单位dp
	 */
	public void setDialogWeight(int widthDp) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Converts dp to pixels with the display density and truncates: 300 dp at density 2.75
		// gives 825 px.
		lp.width = (int) (widthDp * getContext().getResources().getDisplayMetrics().density);
		getWindow().setAttributes(lp);
	}
}
