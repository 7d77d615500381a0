/*
 * Base for plain activities. onCreate removes the title bar, plays the enter transition and
 * registers the activity in AtyContainer; finish and onDestroy both remove it again. onResume and
 * onPause point MyApplication.mStaticContext at the activity only while it is in the foreground.
 * The remaining methods are helpers that subclasses call to change system bar flags and colors.
 * setFitSystemWindow caches the content root the first time it is used.
 */
package com.dalvavo.cleartools.ui.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dalvavo.cleartools.MyApplication;
import com.dalvavo.cleartools.R;
import com.dalvavo.cleartools.util.DebugUtil;

import java.util.Locale;

public class BaseActivity extends Activity {

	private final String TAG = "BaseActivity";

	// 是否需要进入退出动画, 默认是可以加动画的
	protected boolean isNeedAnim = true;

	/**
	 * The title bar is requested away before super.onCreate, since window features must be
	 * requested before any content exists. enterAnimation reads isNeedAnim here, so a subclass
	 * that turns animations off must set it before calling super.onCreate.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		DebugUtil.d(TAG, "--BaseActivity-onCreate--------");
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// 设置动画效果
		enterAnimation();
		
		// 增加activity
		AtyContainer.getInstance().addActivity(this);

	}
	
	/**
	 * 沉浸式全透状态栏  
	 */
	public void setStatusBarFullTransparent(){
		// From Lollipop on, the translucent flag is cleared so that the transparent status bar
		// color set below is the one used. On KitKat only the translucent flag is added, and older
		// versions are left unchanged.
		if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP) {
		    Window window = getWindow();
		    window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		    window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
	
	/**
	 * 手动设置状态栏字体颜色
	 * @param is_white_bar 为true表示白色字体颜色，为false表示黑色字体颜色
	 */
	public void setTitleTextStatus(boolean is_white_bar){
		// Each branch replaces the whole set of system UI flags, so it undoes flags set earlier by
		// setFullscreen. The light status bar flag in the false branch takes effect only from
		// Marshmallow on.
		if(is_white_bar){
			//设置状态栏图标为亮色
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		} else{
			//设置状态栏图标为暗色，主要针对白底色的
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}
	
	/**
	 * 全屏布局
	 * @param StatusBar 显示状态栏,true为显示状态栏，false为隐藏状态栏
	 * @param NavigationBar 显示底部导航栏,true为显示状态栏，false为隐藏状态栏
	 */
	public void setFullscreen(boolean StatusBar,boolean NavigationBar){
		//设置全屏  
		int flags;
		// Both flag sets lay content out under the bars. The second set also hides the status bar.
		// With IMMERSIVE_STICKY, a swipe brings hidden bars back only for a moment.
		if(StatusBar){   //显示状态栏
			flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		} else {        
			flags= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|View.SYSTEM_UI_FLAG_FULLSCREEN;
		}  
		// Hiding the navigation bar is added on top of whichever set was chosen above.
		if(!NavigationBar){   //隐藏虚拟按键(导航栏)，有些机型会用虚拟按键来代替物理按键  
			flags = flags|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;  
		}  
		getWindow().getDecorView().setSystemUiVisibility(flags);  
		
		// Any action bar is also hidden. After that, both bars are made transparent, which only
		// has an effect from Lollipop on.
		if (getActionBar() != null) {
			DebugUtil.d(TAG, "1-getActionBar--!=null-----------");
			getActionBar().hide();
		} else{
			DebugUtil.d(TAG, "2-getActionBar--=null-----------");
		}
		
		//设置导航栏与状态栏颜色
		setNavigationStatusColor(Color.TRANSPARENT);
	}

	/**
	 * 设置状态栏颜色
	 * @param color
	 */
	public void setNavigationStatusColor(int color){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setNavigationBarColor(color);
			getWindow().setStatusBarColor(color);
		}
	}

	private View contentViewGroup;

	/**
	 * 用于设置当使用沉浸式状态栏(内容布局为全屏)后的灵活应用，主要针对一些特殊的更改内容布局大小
	 * @param fitSystemWindow
	 */
	protected void setFitSystemWindow(boolean fitSystemWindow) {
		// The content root is looked up once and cached. This needs setContentView to have run
		// first, and a later setContentView is not picked up.
		if (contentViewGroup == null) {
			contentViewGroup = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		}
		contentViewGroup.setFitsSystemWindows(fitSystemWindow);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	protected void onResume() {
		super.onResume();
		// mStaticContext points at this activity only between onResume and onPause. While
		// switching activities it stays null until the next one resumes.
		MyApplication.mStaticContext = this;
		DebugUtil.d(TAG, "--BaseActivity-onResume--------Activity="+ MyApplication.mStaticContext.getLocalClassName());
	}

	protected void onPause() {
		super.onPause();
		MyApplication.mStaticContext = null;
		DebugUtil.d(TAG, "--BaseActivity-onPause--------Activity=" + getLocalClassName());
	}
	
	protected void onStop() {
		super.onStop();
	}

	protected void onDestroy() {
		DebugUtil.d(TAG, "--BaseActivity-onDestroy--------Activity=" + getLocalClassName());
		super.onDestroy();
		// An activity destroyed without finish, as on rotation, leaves the container here.
		AtyContainer.getInstance().removeActivity(this);
	}
	
	/**
	 * exitAnimation must run right after super.finish for overridePendingTransition to apply to
	 * this close. onDestroy removes it from AtyContainer again, for an activity destroyed without
	 * finish.
	 */
	public void finish() {
		super.finish();
		DebugUtil.d(TAG, "--BaseActivity-finish--------Activity=" + getLocalClassName());
		// 退出动画
		exitAnimation();
		
		// 移出当前增加的Activity
		AtyContainer.getInstance().removeActivity(this);

	}

	@SuppressWarnings("unused")
	private void setLanguage() {
		Resources resources = getResources();
		Configuration configuration = resources.getConfiguration();
		DisplayMetrics metrics = resources.getDisplayMetrics();

		// Changes the locale of the shared Resources configuration to Locale.CHINA in place.
		configuration.locale = Locale.CHINA;
		resources.updateConfiguration(configuration, metrics);
	}

	/**
	 * 后出位移动画
	 */
	protected void enterAnimation() {
		// When isNeedAnim is false, overridePendingTransition is not called and the system's
		// default transition plays.
		if (isNeedAnim) {
			overridePendingTransition(R.anim.a_to_b_of_in,
					R.anim.a_to_b_of_out);
		}
	}

	/**
	 * 返回位移动画
	 */
	protected void exitAnimation() {
		if (isNeedAnim) {
			overridePendingTransition(R.anim.a_back_b_of_in,
					R.anim.a_back_b_of_out);
		}
	}

}
