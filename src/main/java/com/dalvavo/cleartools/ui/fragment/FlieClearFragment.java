/*
 * Drives a storage-cleaning screen that shows disk usage, lists installed apps with the space each
 * could free, and runs a one-tap clean sequence. A GetAppListData worker reports progress and
 * results to the MyHandler instance, and the handler refreshes the space figures, the progress bar
 * and the two app lists. The clean button runs a chain of delayed handler messages: GIF start, a
 * toast, the first ad, GIF swap, the second ad, and finally fileClearFinish. On Android O and
 * later, both scanning and cleaning depend on usage-access permission, which is requested through
 * a dialog and the system settings screen.
 */
package com.dalvavo.cleartools.ui.fragment;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dalvavo.cleartools.MyApplication;
import com.dalvavo.cleartools.R;
import com.dalvavo.cleartools.bean.AppInfoData;
import com.dalvavo.cleartools.bean.BigDataLogKey;
import com.dalvavo.cleartools.bean.ComparatorAppInfoData;
import com.dalvavo.cleartools.bean.SdkCallBack;
import com.dalvavo.cleartools.ui.activity.MainActivity;
import com.dalvavo.cleartools.ui.adapter.AppInfoListAdapter;
import com.dalvavo.cleartools.ui.customview.NoticeDialog;
import com.dalvavo.cleartools.ui.customview.materialprogressbar.MaterialProgressBar;
import com.dalvavo.cleartools.ui.customview.view.ArcProgress;
import com.dalvavo.cleartools.util.DebugUtil;
import com.dalvavo.cleartools.util.GetAppListData;
import com.dalvavo.cleartools.util.MemoryUtil;
import com.dalvavo.minigame.WoHaYouSdk;
import com.dalvavo.pulltorefresh.PullToRefreshBase;
import com.dalvavo.pulltorefresh.PullToRefreshListView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class FlieClearFragment extends Fragment implements View.OnClickListener {
	private MyHandler mHandler;
	private String TAG = "FlieClearFragment";
	private View view;
	private TextView spaceAll, spaceAvailable, spaceFree;
	private ArcProgress mArcProgress;
	private TextView mobileSpace;
	private TextView cleanBut;
	/**
	 * These two list instances are handed to the adapter and refilled in place by updateList, so
	 * they must never be reassigned.
	 */
	private List<AppInfoData> mAppInfoUserList = new ArrayList<AppInfoData>();// 第三方应用
	private List<AppInfoData> mAppInfoSysList = new ArrayList<AppInfoData>();// 系统应用
	private LinearLayout scanLayout, listTitleLayout;
	private View listTitleLine;
	private MaterialProgressBar mProgressBar;
	private TextView processName;
	private GifImageView mGifView;
	private GifDrawable gifDrawable = null;
	private PullToRefreshListView mPullToRefreshAppList;
	private AppInfoListAdapter mAppListAdapter;
	/**
	 * Selects the visible tab: 0 shows user apps and any other value shows system apps; item
	 * clicks and list refreshes read it to pick the matching list.
	 */
	private int mType = 0;
	private TextView mUserListBut, mSysListBut;
	public static final int Message_What_Toast = 1000;
	public static final int Message_What_Get_All_AppInfo_Toast = 1001;
	public static final int Message_What_Get_All_AppInfo_OK = 1002;
	public static final int Message_What_Get_All_AppInfo_Progress = 1003;
	public static final int Message_What_Stop_Gif = 1004;
	public static final int Message_What_Play_Ad1 = 1005;
	public static final int Message_What_End_Ad1 = 1006;
	public static final int Message_What_Play_Ad2 = 1007;
	public static final int Message_What_End_Reward_Ad = 1008;
	/**
	 * Set while a clean sequence is running so a second tap is refused; only fileClearFinish
	 * clears it again.
	 */
	private boolean isRunGif = false;

	/**
	 * Holds the last formatted reclaimable size, such as "2048Mb" or "2.00Gb", which the finish
	 * toast reports before resetting it.
	 */
	private String strClearSize = "0Mb";
	private Activity mContext;

	private int REQUEST_SYSTEM_USAGE_ACCESS_CODE = 100;
	private GetAppListData mGetAppListData;
	/**
	 * Hold the latest status code reported by each ad callback; the handler compares them with
	 * SdkCallBack codes to decide when the next step of the chain may start.
	 */
	private int ad1Type = 0, ad2Type = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached, so a recreated view hierarchy reuses it and the scan starts
		// only on the first creation.
		if (view == null) {
			view = inflater.inflate(R.layout.layout_fragment_fileclear, null);
			DebugUtil.d(TAG, "-onCreateView-------------");
			initView();
			initProcessList();
			initSpaceData();
			getAppListData(true);
		}
		return view;
	}

	private void initView() {
		// mContext and mHandler must exist before initProcessList and getAppListData run, because
		// both use them.
		mContext = getActivity();
		mHandler = new MyHandler();
		spaceAll = view.findViewById(R.id.mobile_space_all_value);
		spaceAvailable = view.findViewById(R.id.mobile_space_available_value);
		spaceFree = view.findViewById(R.id.mobile_space_free_value);
		mArcProgress = view.findViewById(R.id.arc_store_progress);
		mobileSpace = view.findViewById(R.id.mobile_space_value);
		cleanBut = view.findViewById(R.id.onekey_clean_but);
		cleanBut.setOnClickListener(this);

		scanLayout = view.findViewById(R.id.scan_progress_layout);
		listTitleLayout = view.findViewById(R.id.tools_list_title_layout);
		listTitleLine = view.findViewById(R.id.tools_list_title_line);
		mProgressBar = view.findViewById(R.id.scan_progress);
		processName = view.findViewById(R.id.process_name);
		mGifView = view.findViewById(R.id.onekey_clean_img_gif);
		mPullToRefreshAppList = view.findViewById(R.id.app_list_view);

		isRunGif = false;
	}

	/* 初始化存储空间的数据 */
	private void initSpaceData() {
		// MemoryUtil returns formatted strings for the labels and an integer percentage for the
		// arc; the free-blocks value is shown as the available space.
		String flashSize = MemoryUtil.getSystemTotalSpace(mContext);
		String useablespace = MemoryUtil.getUseBlocksSpace(mContext);
		String freeSize = MemoryUtil.getFreeBlocksSpace(mContext);
		int progress = MemoryUtil.getBlocksSpaceUsedPercent(mContext);

		spaceAll.setText("总空间：" + flashSize);
		spaceAvailable.setText("可用空间：" + freeSize);
		mobileSpace.setText(useablespace);
		mArcProgress.setProgress(progress);
	}

	private void initProcessList() {
		mUserListBut = view.findViewById(R.id.app_info_user_list_but);
		mSysListBut = view.findViewById(R.id.app_info_sys_list_but);
		mUserListBut.setOnClickListener(this);
		mSysListBut.setOnClickListener(this);
		// Set a listener to be invoked when the list should be refreshed.
		mPullToRefreshAppList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				Toast.makeText(mContext, "下拉刷新", Toast.LENGTH_SHORT).show();
				String str = DateUtils.formatDateTime(mContext.getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// The label shows the refresh time, and the rescan that follows may show the
				// permission dialog again.
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(str);
				// 刷新
				getAppListData(true);
			}
		});

		// Add an end-of-list listener
		mPullToRefreshAppList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
			}
		});
		ListView mListView = mPullToRefreshAppList.getRefreshableView();

		// The adapter starts with the list for the current tab; later tab switches only swap its
		// data through updateList.
		if (mType == 0) {
			mUserListBut.setSelected(true);
			mAppListAdapter = new AppInfoListAdapter(mContext, mAppInfoUserList);
		} else {
			mSysListBut.setSelected(true);
			mAppListAdapter = new AppInfoListAdapter(mContext, mAppInfoSysList);
		}
		mPullToRefreshAppList.setAdapter(mAppListAdapter);
		mPullToRefreshAppList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// 跳转到应用详情界面

				String packname = "";
				String aapname = "";
				if (mType == 0) {
					// The click position is reduced by one before it indexes the list for the
					// active tab.
					packname = mAppInfoUserList.get(position - 1).packname;
					aapname = mAppInfoUserList.get(position - 1).packname;
				} else {
					packname = mAppInfoSysList.get(position - 1).packname;
					aapname = mAppInfoSysList.get(position - 1).packname;
				}

				DebugUtil.d(TAG, "-app_info_user_list_but----position=" + position + ",aapname" + aapname);
				DebugUtil.d(TAG, "-app_info_user_list_but----position=" + position + ",packname" + packname);
				Intent i = new Intent();  
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
				// Gingerbread and later open the system app-details screen through a package URI;
				// Froyo and earlier use an explicit settings component with the package name as an
				// extra.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {  
				    i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);  
				    i.setData(Uri.fromParts("package", packname, null));  
				} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {  
				    i.setAction(Intent.ACTION_VIEW);  
				    i.setClassName("com.android.settings","com.android.settings.InstalledAppDetails");  
				    i.putExtra("com.android.settings.ApplicationPkgName", packname);  
				}  
				startActivity(i); 
				WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Click, "FlieClearFragment",
						BigDataLogKey.ClickDetail_Click_Open_AppInfo , "", MyApplication.mBigDataLogListener);
				// Each click also requests the second interstitial ad slot, with no callback.
				MyApplication.myApplication.loadAdByType(mContext, SdkCallBack.Ad_SpaceId_FlieClearFragment_Inter2, null, null);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_info_sys_list_but:
			DebugUtil.d(TAG, "-app_info_sys_list_but-------------");
			// Switching tabs only swaps the adapter data; no rescan happens.
			mType = 1;
			mSysListBut.setSelected(true);
			mUserListBut.setSelected(false);
			mAppListAdapter.updateList(mAppInfoSysList);
			WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Click, "FlieClearFragment",
					BigDataLogKey.ClickDetail_Click_SysApp_List_But , "", MyApplication.mBigDataLogListener);
			break;
		case R.id.app_info_user_list_but:
			DebugUtil.d(TAG, "-app_info_user_list_but-------------");
			mType = 0;
			mUserListBut.setSelected(true);
			mSysListBut.setSelected(false);
			mAppListAdapter.updateList(mAppInfoUserList);
			WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Click, "FlieClearFragment",
					BigDataLogKey.ClickDetail_Click_UserApp_List_But , "", MyApplication.mBigDataLogListener);
			MyApplication.myApplication.loadAdByType(mContext, SdkCallBack.Ad_SpaceId_FlieClearFragment_Inter2, null, null);
			break;
		case R.id.onekey_clean_but:
			DebugUtil.d(TAG, "-onekey_clean_but-------------");
			WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Click, "FlieClearFragment",
					BigDataLogKey.ClickDetail_Click_OneKey_Clear_But , "", MyApplication.mBigDataLogListener);
			// From Android O, cleaning runs only when usage access is granted; otherwise the
			// permission dialog is shown and nothing is cleaned.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				boolean flag = isStatAccessPermissionSet(mContext);
				DebugUtil.printInfo(TAG, "-----------------isStatAccessPermissionSet=" + flag);
				if (flag) {
					playClearGif();
				} else {
					openPermissionSetDialog(mContext);
				}
			} else {
				playClearGif();
			}
			break;
		default:
			break;
		}
	}
	
	private void playClearGif() {
		// Refuses a new clean while the previous chain has not reached fileClearFinish.
		if(isRunGif){
			Toast.makeText(mContext, "正在操作，请耐心等待...", Toast.LENGTH_SHORT).show();
			return;
		}
		isRunGif = true;
		mGifView.setVisibility(View.VISIBLE);
		// 加载一个gif动画
		try {
			gifDrawable = new GifDrawable(getResources(), R.drawable.file_clear);
			// 设置背景启动动画
			mGifView.setBackground(gifDrawable);
			// Every later step is timed from the GIF length. For a 5000 ms GIF, the toast fires at
			// 3000 ms, the first ad at 4000 ms and the GIF stop at 5000 ms. For a GIF shorter than
			// 2000 ms, the negative delays make the handler run those messages at once.
			int duration = gifDrawable.getDuration();
			gifDrawable.start();
			WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Loading, "FlieClearFragment",
					BigDataLogKey.ClickDetail_Click_OneKey_Clear_But, BigDataLogKey.GameEvent_AppIn_Loading_Start, 
					MyApplication.mBigDataLogListener);
			// 动画播放完成后关闭Gif
			mHandler.sendEmptyMessageDelayed(Message_What_Stop_Gif, duration);
			// 动画结束前1秒播放广告
			mHandler.sendEmptyMessageDelayed(Message_What_Play_Ad1, duration - 1000);
			// arg1 = 1 marks this toast as conditional, so the handler shows it only when ad1Type
			// has passed the load-start state.
			Message message = new Message();
			message.what = Message_What_Toast;
			message.arg1 = 1;
			message.obj = "正在为您清理，请耐心等待...";
			// 动画结束前2秒提示
			mHandler.sendMessageDelayed(message, duration - 2000);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DebugUtil.d(TAG, "-onActivityResult-------------");
		// Only the usage-access settings request is handled, and the list is reloaded only if
		// access is now granted; passing false avoids reopening the dialog right after the user
		// returns.
		if (requestCode == REQUEST_SYSTEM_USAGE_ACCESS_CODE) {
			boolean flag = isStatAccessPermissionSet(mContext);
			DebugUtil.d(TAG, "-onActivityResult-------------flag=" + flag);
			if (flag) {
				getAppListData(false);
			}
		}
	}

	private void getAppListData(boolean dialogflag) {
		// flag is the actual permission result and stays false below O, while permissionSet stays
		// true there; both are passed to the worker.
		boolean flag = false, permissionSet = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			flag = isStatAccessPermissionSet(mContext);
			DebugUtil.printInfo(TAG, "-----------------isStatAccessPermissionSet=" + flag);
			if (flag) {
				permissionSet = true;
			} else {
				if (dialogflag)
					openPermissionSetDialog(mContext);
				permissionSet = false;
			}
		}
		// A new worker is created on every call, and updateList later reads its app list, so this
		// must run before any OK or progress message is handled.
		mGetAppListData = new GetAppListData(mContext, mHandler, flag, permissionSet);
		mGetAppListData.start();
	}

	public void openPermissionSetDialog(final Context context) {
		// The dialog is shown first and then customized; only the title, one body line and the
		// confirm button stay visible.
		final NoticeDialog mRuleDialog = new NoticeDialog(context, R.style.song_option_dialog);
		mRuleDialog.show();
		mRuleDialog.setDialogWeight(260);
		mRuleDialog.buttonLayout.setWeightSum(8.0f);
		mRuleDialog.tv_ok.setText("前往设置");
		mRuleDialog.tv_title.setText("您是最新系统，需要开启权限");
		mRuleDialog.tv_title1
				.setText("          猎犬手机医生已通过安全扫描，不收集、不保存、不上传您的个人爱好及敏感信息，请放心开启使用情况访问权限。");
		mRuleDialog.tv_title2.setVisibility(View.GONE);
		mRuleDialog.tv_title3.setVisibility(View.GONE);
		mRuleDialog.tv_title4.setVisibility(View.GONE);
		mRuleDialog.tv_ok_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first, then opening the settings screen, means the result returns to
				// onActivityResult under the same request code.
				mRuleDialog.dismiss();
				addPermission();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The casts below assume the host activity is MainActivity.
		DebugUtil.d(TAG, "-onResume-------------");
		((MainActivity) mContext).setTabHostBg(R.color.bg_green);
		((MainActivity) mContext).setTitleTextStatus(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		DebugUtil.d(TAG, "-onPause-------------");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The clean steps still queued would otherwise run on a fragment that is gone.
		mHandler.removeCallbacksAndMessages(null);
	}

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Message_What_Toast:
				// 清理中的提示只在广告1状态超过4时弹出
				if (msg.arg1 == 1) {
					// A conditional toast is dropped entirely, not delayed, if the first ad has
					// not advanced past its load-start state.
					if (ad1Type > SdkCallBack.code_start_load_ad_start) {
						Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
					}
					return;
				}
				Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
				break;
			case Message_What_Get_All_AppInfo_Toast:
				// arg1 = 1 marks the start of a scan: the progress area replaces the clean button
				// and list header, and a loading-start event is logged.
				if (msg.arg1 == 1) {
					scanLayout.setVisibility(View.VISIBLE);
					cleanBut.setVisibility(View.INVISIBLE);
					listTitleLine.setVisibility(View.INVISIBLE);
					listTitleLayout.setVisibility(View.INVISIBLE);
					WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Loading, "FlieClearFragment",
							BigDataLogKey.ClickDetail_Loading_AppInfo, BigDataLogKey.GameEvent_AppIn_Loading_Start, 
							MyApplication.mBigDataLogListener);
				}
				Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case Message_What_Get_All_AppInfo_OK:
				WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Loading, "FlieClearFragment",
						BigDataLogKey.ClickDetail_Loading_AppInfo, BigDataLogKey.GameEvent_AppIn_Loading_End, 
						MyApplication.mBigDataLogListener);
				// The scan is complete: the progress area is hidden, the pull-to-refresh spinner
				// is stopped, the lists are rebuilt and the space figures are reread.
				scanLayout.setVisibility(View.GONE);
				cleanBut.setVisibility(View.VISIBLE);
				mPullToRefreshAppList.onRefreshComplete();
				updateList();
				initSpaceData();
				break;
			case Message_What_Get_All_AppInfo_Progress:
				getAppInfoProgress(msg);
				break;
			case Message_What_Stop_Gif:
				DebugUtil.d(TAG, "-Stop_Gif1------设置背景----");
				// 设置背景
				try {
					// The second GIF replaces the running one in the background.
					gifDrawable = new GifDrawable(getResources(), R.drawable.file_clear2);
					mGifView.setBackground(gifDrawable);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// If the first ad has already finished or failed, the second ad starts at once.
				// Otherwise the ad1 callback posts End_Ad1 later, and that path starts the second
				// ad.
				if (ad1Type == SdkCallBack.code_load_ad_onerror || ad1Type == SdkCallBack.code_load_ad_onclose || ad1Type == SdkCallBack.code_sdk_closed
						|| ad1Type == SdkCallBack.code_sdk_init_error || ad1Type == SdkCallBack.code_network_closed) {
					DebugUtil.d(TAG, "-Stop_Gif1--Message_What_End_Ad1--------ad1Type=" + ad1Type);
					mHandler.sendEmptyMessage(Message_What_Play_Ad2);
				}
				break;
			case Message_What_Play_Ad1:
				MyApplication.myApplication.loadAdByType(mContext, "wj_qingli_01", null, new SdkCallBack() {
					
					@Override
					public void onStatusCallBack(int showcode, int errorcode, String reason) {
						DebugUtil.d(TAG, "--type="+showcode+",code="+errorcode+"，---onStatusCallBack ...result="+reason);
						// Only an error or close status ends the first ad; other statuses are
						// stored and wait for a later callback.
						ad1Type  = showcode;
						if(ad1Type == code_load_ad_onerror || ad1Type == code_load_ad_onclose){
							DebugUtil.d(TAG, "-End_Ad1-广告1播放完成-Message_What_End_Ad1----ad1Type="+ad1Type);
							mHandler.sendEmptyMessage(Message_What_End_Ad1);
						}
					}
				});
				break;
			case Message_What_End_Ad1:
				DebugUtil.d(TAG, "--------Message_What_End_Ad1----");
				// The second ad is posted with a 1000 ms delay so it follows this toast.
				Toast.makeText(mContext, "清理完成,请耐心等待结果...", Toast.LENGTH_LONG).show();
				//清理完成后播放第二个广告
				mHandler.sendEmptyMessageDelayed(Message_What_Play_Ad2, 1000);
				break;
			case Message_What_Play_Ad2:
				DebugUtil.d(TAG, "-Message_What_Play_Ad2-------开始广告2----");
				MyApplication.myApplication.loadAdByType(mContext, SdkCallBack.Ad_SpaceId_FlieClearFragment_FullVideo2, null, new SdkCallBack() {
					
					@Override
					public void onStatusCallBack(int showcode, int errorcode, String reason) {
						DebugUtil.d(TAG, "--type="+showcode+",code="+errorcode+"，---onStatusCallBack ...result="+reason);
						// Any of the five end statuses finishes the sequence through
						// Message_What_End_Reward_Ad.
						ad2Type = showcode;
						if(ad2Type == code_load_ad_onerror || ad2Type == code_load_ad_onclose || ad2Type == code_sdk_closed
								|| ad2Type == code_sdk_init_error || ad2Type == code_network_closed ){
							DebugUtil.d(TAG, "---激励广告2结束----------time="+System.currentTimeMillis());
							mHandler.sendEmptyMessage(Message_What_End_Reward_Ad);
						}
					}
				});
				break;
			case Message_What_End_Reward_Ad:
				DebugUtil.d(TAG, "---激励广告2结束--清理完成---------time="+System.currentTimeMillis());
				fileClearFinish();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Ends the clean sequence: it releases the guard, hides the GIF, reports and resets the
	 * reclaimable size, recomputes disk usage, zeroes every app's clearSize, refreshes the current
	 * tab and requests a final interstitial.
	 */
	private void fileClearFinish() {
		WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Loading, "FlieClearFragment",
				BigDataLogKey.ClickDetail_Click_OneKey_Clear_But, BigDataLogKey.GameEvent_AppIn_Loading_End, 
				MyApplication.mBigDataLogListener);
		isRunGif = false;
		gifDrawable.stop();
		mGifView.setVisibility(View.GONE);
		Toast.makeText(mContext, "已经为你清理：" + strClearSize, Toast.LENGTH_SHORT).show();

		strClearSize = "0 Mb";
		spaceFree.setText("可清理：" + strClearSize);

		// 计算空间
		long all = MemoryUtil.getSystemTotalSpaceLong(mContext);
		// The scanned reclaimable total counts as freed. For example, all = 64e9, free = 16e9 +
		// 4e9 = 20e9, so used = 44e9 and usedPercent = 4400e9 / 64e9 = 68 after long division.
		long free = MemoryUtil.getFreeBlocksSpaceLong(mContext) + GetAppListData.allClearSize;
		long used = all - free;
		int usedPercent = (int) (used * 100 / all);
		spaceAll.setText("总空间：" + Formatter.formatFileSize(mContext, all));
		spaceAvailable.setText("可用空间：" + Formatter.formatFileSize(mContext, free));
		mobileSpace.setText(Formatter.formatFileSize(mContext, used));
		mArcProgress.setProgress(usedPercent);
		// Both lists are zeroed so neither tab still shows reclaimable space after a clean.
		for (int i = 0; i < mAppInfoUserList.size(); i++) {
			mAppInfoUserList.get(i).clearSize = 0;
		}
		for (int i = 0; i < mAppInfoSysList.size(); i++) {
			mAppInfoSysList.get(i).clearSize = 0;
		}
		if (mType == 0) {
			mAppListAdapter.updateList(mAppInfoUserList);
		} else {
			mAppListAdapter.updateList(mAppInfoSysList);
		}
		// 全部清理完成后播放广告
		MyApplication.myApplication.loadAdByType(mContext, SdkCallBack.Ad_SpaceId_FlieClearFragment_Inter, null, null);
	}

	/**
	 * arg1 carries the scan percentage and obj the name being scanned. arg2 == 1 means the size
	 * total can be shown; any other value shows a permission prompt instead.
	 */
	private void getAppInfoProgress(Message msg) {
		mProgressBar.setProgress(msg.arg1);
		mProgressBar.setSecondaryProgress(msg.arg1);
		processName.setText("正在扫描：" + (String) msg.obj);
		long clearSize = 0;
		DecimalFormat df  = new DecimalFormat("######0.00");
		// Percentages 0, 11, 22 … 99 refresh the size label and rebuild the lists. 20 is not a
		// multiple of 11, so it reaches the ad branch, and 100 leaves remainder 1, so it reaches
		// the final branch.
		if (msg.arg1 % 11 == 0) {
			if(msg.arg2 == 1){
				// Bytes are truncated to whole megabytes. For example, 2,147,483,648 bytes gives
				// 2048 Mb, which is over 1024, so it is shown as 2048 / 1024 = "2.00Gb". A value
				// of exactly 1024 Mb stays in Mb.
				clearSize = GetAppListData.allClearSize / 1024 / 1024;
				strClearSize = clearSize + "Mb";
				if (clearSize > 1024) {
					strClearSize = df.format((float)clearSize/1024) + "Gb";
				}
				String freeText = "可清理：" + strClearSize;
				spaceFree.setText(freeText);
			}else{
				spaceFree.setText("请开启权限");
			}
			updateList();
		} else if (msg.arg1 == 20){
			MyApplication.myApplication.loadAdByType(mContext, "wj_qingli_01", null, new SdkCallBack() {
				
				@Override
				public void onStatusCallBack(int showcode, int errorcode, String reason) {
					if(showcode == code_start_load_ad_start){
						Toast.makeText(mContext, "正在扫描可清理的文件，请先耐心等待...", Toast.LENGTH_LONG).show();
					}
				}
			});
		}else if (msg.arg1 == 100) {
			// Repeats the size update, then pins both bars at 100 and stops the pull-to-refresh
			// spinner.
			if(msg.arg2 == 1){
				clearSize = GetAppListData.allClearSize / 1024 / 1024;
				strClearSize = clearSize + "Mb";
				if (clearSize > 1024) {
					strClearSize = df.format((float)clearSize/1024) + "Gb";
				}
				String freeText = "可清理：" + strClearSize;
				spaceFree.setText(freeText);
			}else{
				spaceFree.setText("请开启权限");
			}
			mProgressBar.setProgress(100);
			mProgressBar.setSecondaryProgress(100);
			processName.setText("扫描完成");
			mPullToRefreshAppList.onRefreshComplete();
		}
	}

	private void addPermission() {
		// If no activity handles the usage-access settings action, the exception is only logged
		// and no result comes back.
		Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
		try {
			startActivityForResult(intent, REQUEST_SYSTEM_USAGE_ACCESS_CODE);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Rebuilds both tab lists from the worker's current results by splitting on userApp and
	 * sorting each with ComparatorAppInfoData, then pushes the active one to the adapter.
	 */
	private void updateList(){
		listTitleLine.setVisibility(View.VISIBLE);
		listTitleLayout.setVisibility(View.VISIBLE);
		// Clearing and refilling keeps the same list objects that the adapter and click handler
		// read.
		List<AppInfoData> list = mGetAppListData.getAppList();
		mAppInfoUserList.clear();
		mAppInfoSysList.clear();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).userApp) {
				mAppInfoUserList.add(list.get(i));
			} else {
				mAppInfoSysList.add(list.get(i));
			}
		}
		ComparatorAppInfoData comparatorAppInfoData = new ComparatorAppInfoData();
		Collections.sort(mAppInfoUserList, comparatorAppInfoData);
		Collections.sort(mAppInfoSysList, comparatorAppInfoData);
		if (mType == 0) {
			mAppListAdapter.updateList(mAppInfoUserList);
		} else {
			mAppListAdapter.updateList(mAppInfoSysList);
		}
	}

	/**
	 * Returns true below KitKat without checking, false if the lookup throws, and otherwise true
	 * only when the usage-stats op is allowed.
	 */
	public static boolean isStatAccessPermissionSet(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				PackageManager packageManager = context.getPackageManager();
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
				AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
				// checkOpNoThrow reports a denied op as a mode value instead of throwing, and any
				// mode other than MODE_ALLOWED, including MODE_DEFAULT, counts as not granted.
				int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid,
						applicationInfo.packageName);
				return mode == AppOpsManager.MODE_ALLOWED;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			return true;
		}
		return false;
	}
}
