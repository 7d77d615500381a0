/*
 * Dialog built from dialog_user_agreement that exposes both link views and both button areas as
 * public fields, ready after construction, for the caller to attach clicks.
 */
package com.dalvavo.cleartools.ui.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.dalvavo.cleartools.R;

/**
 * 用户服务协议弹窗: 协议说明, 《用户协议》(tv_title2)和《隐私政策》(tv_title4)两个链接, 同意/不同意按钮.
 */
public class UserAgreementDialog extends Dialog {

	public View tv_title2;
	public View tv_title4;
	public View tv_ok_layout;
	public View tv_cancel_layout;

	public UserAgreementDialog(Context context, int themeResId) {
		super(context, themeResId);
		setContentView(R.layout.dialog_user_agreement);
		tv_title2 = findViewById(R.id.tv_title2);
		tv_title4 = findViewById(R.id.tv_title4);
		tv_ok_layout = findViewById(R.id.tv_ok_layout);
		tv_cancel_layout = findViewById(R.id.tv_cancel_layout);
	}

	/**
	 * 设置弹窗宽度, 单位dp
	 */
	public void setDialogWeight(int widthDp) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Same conversion as NoticeDialog: 320 dp at density 3 gives 960 px.
		lp.width = (int) (widthDp * getContext().getResources().getDisplayMetrics().density);
		getWindow().setAttributes(lp);
	}
}
