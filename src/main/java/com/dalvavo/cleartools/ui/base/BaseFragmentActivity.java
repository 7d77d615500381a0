/*
 * Base for fragment-hosting activities, with the same lifecycle duties as BaseActivity: no title
 * bar, membership in AtyContainer from onCreate until finish or onDestroy, slide transitions, and
 * MyApplication.mStaticContext set only while resumed. Unlike BaseActivity, the transitions here
 * always play. It adds a KitKat-only padding step for a DrawerLayout root, which shares the cached
 * content root with setFitSystemWindow. It also adds addFragment, which switches the visible
 * fragment in a container by hiding one tag and adding or showing another.
 */
package com.dalvavo.cleartools.ui.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvavo.cleartools.MyApplication;
import com.dalvavo.cleartools.R;
import com.dalvavo.cleartools.util.DebugUtil;
import com.dalvavo.cleartools.util.GeneralUtil;
import com.dalvavo.cleartools.util.ScreenUtils;

public class BaseFragmentActivity extends FragmentActivity {

    private final String TAG = "BaseFragmentActivity";

    /**
     * The window feature is requested before super.onCreate, because features cannot be requested
     * once content exists.
     */
    protected void onCreate(Bundle savedInstanceState) {
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        // 增加activity
        AtyContainer.getInstance().addActivity(this);
        
        // 设置动画效果  
        enterAnimation();
    }
    
	/**
	 * 沉浸式全透状态栏
	 */
	public void setStatusBarFullTransparent(){
		// From Lollipop on, the translucent flag is cleared so the transparent color below
		// applies. KitKat gets only the translucent flag, and earlier versions are unchanged.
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
		// Either branch replaces all system UI flags, which undoes any flags set by setFullscreen.
		// The light icon flag only works from Marshmallow on.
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
		// Both sets draw content under the bars. Only the second set hides the status bar.
		// IMMERSIVE_STICKY lets a swipe show hidden bars briefly.
		if(StatusBar){   //显示状态栏
			flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		} else {
			flags= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|View.SYSTEM_UI_FLAG_FULLSCREEN;
		}
		if(!NavigationBar){   //隐藏虚拟按键(导航栏)，有些机型会用虚拟按键来代替物理按键
			flags = flags|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}
		getWindow().getDecorView().setSystemUiVisibility(flags);
		
		// After the flags are set, any action bar is hidden and both bars are made transparent
		// from Lollipop on.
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
		// The content root is cached on first use, so setContentView must already have run.
		if (contentViewGroup == null) {
			 contentViewGroup = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		 }
		 contentViewGroup.setFitsSystemWindows(fitSystemWindow);
	}
	
	/**
	 * 在KitKat上为DrawerLayout的子布局留出状态栏高度的顶部间距
	 */
	protected void setDrawerLayoutFitSystemWindow() {
		// This runs only on KitKat exactly, and only when the content root is a DrawerLayout. Each
		// direct child has fitsSystemWindows turned off and gets top padding equal to the
		// ScreenUtils.getStatusHeight value, with its other padding set to 0. For example, a
		// height of 50 gives padding (0, 50, 0, 0).
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			int statusBarHeight = ScreenUtils.getStatusHeight(this);
			if (contentViewGroup == null) {
				contentViewGroup = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
			}
			if (contentViewGroup instanceof DrawerLayout) {
				DrawerLayout drawLayout = (DrawerLayout) contentViewGroup;
				drawLayout.setClipToPadding(true);
				drawLayout.setFitsSystemWindows(false);
				for (int i = 0, count = drawLayout.getChildCount(); i < count; i++) {
					View child = drawLayout.getChildAt(i);
					child.setFitsSystemWindows(false);
					child.setPadding(0, statusBarHeight, 0, 0);
				}
			}
		}
	}

    
    protected void onDestroy() {
    	super.onDestroy();
    	// An activity destroyed without finish, as on rotation, leaves the container here.
    	AtyContainer.getInstance().removeActivity(this);
    }
    
    @Override  
    protected void onPause() {
    	super.onPause();
		// While the activity is not resumed, no activity is stored here.
		MyApplication.mStaticContext = null;
    }
    
    @Override  
    protected void onResume() {  
    	super.onResume();
		MyApplication.mStaticContext = this;
    }
    	
    
	public void finish() {
		// Here the activity is removed from AtyContainer before exitAnimation runs. Both steps
		// follow super.finish within the same call.
		super.finish();
		// 移出当前增加的Activity
		AtyContainer.getInstance().removeActivity(this);
		// 退出动画
		exitAnimation();
	}
    
	/**
	 * 后出位移动画
	 */
	protected void enterAnimation() {
			// This transition plays on every onCreate and every finish; there is no switch to turn
			// it off.
			overridePendingTransition(R.anim.a_to_b_of_in,
					R.anim.a_to_b_of_out);
	}

	/**
	 * 返回位移动画
	 */
	protected void exitAnimation() {
			overridePendingTransition(R.anim.a_back_b_of_in,
					R.anim.a_back_b_of_out);
	}
	
	/**
	 * 隐藏preTag对应的碎片，添加或显示tag对应的碎片；两个tag相同时不做处理
	 *
	 * @param newFragment
	 * @param preTag
	 * @param tag
	 * @param contentID
	 */
	public final void addFragment(Fragment newFragment, String preTag,
								  String tag, int contentID) {

		FragmentTransaction fragmentTransaction;
		FragmentManager fragmentManager = getSupportFragmentManager();

		// 开启Fragment事务
		fragmentTransaction = fragmentManager.beginTransaction();

		Fragment oldFragment = fragmentManager.findFragmentByTag(preTag);
		Fragment  currentFragment = fragmentManager.findFragmentByTag(tag);

		// With equal non-empty tags, the method returns before any change is queued.
		if(GeneralUtil.isNotEmpty(preTag)&&preTag.equals(tag)){
			return;
		}
		//隐藏旧的Fragment
		if (oldFragment != null) {
			fragmentTransaction.hide(oldFragment);
		}
		//如果新的Fragment还没添加到事务中时，则将其添加到事务中
		if (currentFragment == null) {
			// 添加新的Fragment到事务中
			fragmentTransaction.add(contentID, newFragment, tag);
		}
		//如果新的Fragment已在事务中，则将其显示出来
		if (currentFragment != null && currentFragment.isAdded()) {
			// When a fragment with that tag already exists, it is only shown and the newFragment
			// argument is ignored. For example, going from "home" to a new "mine" hides "home" and
			// adds newFragment as "mine". Going back later hides "mine" and shows the stored
			// "home".
			fragmentTransaction.show(currentFragment);
		}
		// 提交事务
		fragmentTransaction.commit();
	}

	public void removeFragment(Fragment fragment) {
	}

	
}
