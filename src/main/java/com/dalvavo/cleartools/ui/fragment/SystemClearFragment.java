/*
 * A phone-cleaning home screen that shows an adjusted memory-usage reading, four status cards and
 * a list of screen tests, and runs timed "clean" runs. A run starts in playGif: it plays a GIF,
 * kills background processes on an AsyncTask and queues messages on MyHandler. The handler then
 * chains a reward ad and an interstitial ad, and only when the second ad ends does it close the
 * GIF and call clearFinish. clearFinish recomputes the reading, updates the cards through
 * setCardsText and loads one more ad. Fields such as playGifType, isRunGif, ad1Type and the card
 * texts carry state between these steps, and the hosting activity must be MainActivity.
 */
package com.dalvavo.cleartools.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalvavo.cleartools.MyApplication;
import com.dalvavo.cleartools.R;
import com.dalvavo.cleartools.bean.AppInfoData;
import com.dalvavo.cleartools.bean.BigDataLogKey;
import com.dalvavo.cleartools.bean.CardData;
import com.dalvavo.cleartools.bean.ClearToolsData;
import com.dalvavo.cleartools.bean.SdkCallBack;
import com.dalvavo.cleartools.ui.activity.MainActivity;
import com.dalvavo.cleartools.ui.activity.MyWebViewActivity;
import com.dalvavo.cleartools.ui.activity.ScreenDrawActivity;
import com.dalvavo.cleartools.ui.activity.ScreenTestActivity;
import com.dalvavo.cleartools.ui.activity.WebSpeedTestActivity;
import com.dalvavo.cleartools.ui.adapter.ButtCardListAdapter;
import com.dalvavo.cleartools.ui.adapter.ClearToolsAdapter;
import com.dalvavo.cleartools.ui.adapter.base.BaseRecyclerViewAdapter.onInternalClickListenerImpl;
import com.dalvavo.cleartools.ui.base.AtyContainer;
import com.dalvavo.cleartools.ui.customview.UserAgreementDialog;
import com.dalvavo.cleartools.ui.customview.view.CircularFillableLoaders;
import com.dalvavo.cleartools.ui.customview.view.MyListView;
import com.dalvavo.cleartools.util.DebugUtil;
import com.dalvavo.cleartools.util.MemoryUtil;
import com.dalvavo.cleartools.util.NetworkUtil;
import com.dalvavo.cleartools.util.SharedPreferencesManager;
import com.dalvavo.minigame.WoHaYouSdk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SystemClearFragment extends Fragment implements OnClickListener{

	/**
	 * Used as the log tag for every DebugUtil call in this class.
	 */
	private String TAG = SystemClearFragment.class.getSimpleName();
	
	/**
	 * Root view, inflated once and then reused, so the fields below survive the fragment's view
	 * being recreated.
	 */
	private View view;
	private RelativeLayout mTopBg;
	private RecyclerView recyclerView;
	private CircularFillableLoaders mCircularFillableLoaders;
	private FrameLayout adFrameLayout1;
	private FrameLayout adFrameLayout2;
	private ImageView adImageBut;
	/**
	 * The host activity, read in initView; it is later cast to MainActivity in several places.
	 */
	private Activity mContext;
	/**
	 * Every timed step of a clean run goes through this handler on the main thread.
	 */
	private MyHandler mHandler;
	
	/**
	 * Four cards in a fixed order (accelerate, speed test, battery, cooling); setCardsText
	 * addresses them by this index.
	 */
	private ArrayList<CardData> mCards = new ArrayList<CardData>();
	
	private ButtCardListAdapter recyclerAdapter;
	private List<ClearToolsData> mToolsList = new ArrayList<ClearToolsData>();
	private ClearToolsAdapter mToolsListAdapter;
	
	/**
	 * Colour resource for the header and tab bar: red before a clean run, set to green by
	 * clearFinish.
	 */
	private int titleBgId = R.color.bg_red;
	private TextView oneKeyBut;//一键加速
	private TextView memoryPercent;
	private TextView memoryNumber;
	private MyListView toolsList;
	private GifDrawable gifDrawable = null;
	/**
	 * GIFs played during a run, indexed by playGifType (0 one-key clean, 1 accelerate, 2 battery,
	 * 3 cooling).
	 */
	private int[] gifResId = new int[]{R.drawable.gif_onekey_accelerate,R.drawable.gif_jia_shu,R.drawable.gif_sheng_dian,R.drawable.gif_jiang_wen};
	/**
	 * GIFs shown once the run's animation is over, with the same indexing as gifResId; MyHandler
	 * swaps them in on Message_What_Stop_Gif1.
	 */
	private int[] gifResId2 = new int[]{R.drawable.gif_onekey_accelerate2,R.drawable.gif_jia_shu2,R.drawable.gif_sheng_dian2,R.drawable.gif_jiang_wen2};
	
    /**
     * What codes for MyHandler; a run moves through Set_TitleBg, Toast, Play_Ad1, Stop_Gif1,
     * End_Ad1, Play_Ad2 and End_Reward_Ad, roughly in that order.
     */
    public static final int Message_What_Set_TitleBg = 1003;
    public static final int Message_What_Play_Ad1 = 1004;
    public static final int Message_What_End_Ad1 = 1005;
    public static final int Message_What_Play_Ad2 = 1006;
    public static final int Message_What_End_Reward_Ad = 1007;
    public static final int Message_What_Ignoring_Battery_Optimizations = 1008;
    
    public static final int Message_What_Toast = 1000;
    public static final int Message_What_Stop_Gif1 = 1001;
    
	/**
	 * Label/value pairs for the four cards: card n uses entries 2n and 2n+1. setCardsText rewrites
	 * them, and initData builds the cards from them.
	 */
	private String[] mCardsTexts = new String[]{"内存占用","45%","发现网络","抖动","耗电应用","1个","温度高达","39°C"};
	
	/**
	 * Battery-draining count and temperature figures; setCardsText keeps them between calls so a
	 * later call can return how far they dropped.
	 */
	private int consumeNum = 0;
	private int temperatureCpu = 0;
	
	/**
	 * The usage percent shown on screen. It starts at the measured value plus a banded amount and
	 * is later lowered by clearFinish.
	 */
	private int sUsePercentMemory = 30;
    private boolean isRunGif = false;
    /**
     * Memory in use, in bytes, when the current run started; clearFinish subtracts the later
     * reading from it.
     */
    private long startMemoryUse = 0;
    private GifImageView mGifView;//使用一键清理
    private GifImageView mGifViewFullScreen;//加速、省电、降温
    private GifImageView curGifView;//当前播放的gif
    @Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
	    //页面没有被创建时才会执行onCreateView方法;否则取出mRootView
		//页面是否已经创建好，如果创建好了直接从Fragment中取出即可
		if(view == null) {
	         // Inflated without a parent; the container adds the returned view itself.
	         view = inflater.inflate(R.layout.layout_fragment_systemclear, null);
	         initView();
	         // The measured usage is raised by an amount picked by band, e.g. a measured 40 is
	         // below 46, so 10 is added and 50 is shown; a measured 60 gets 5 and shows 65.
	         sUsePercentMemory = MemoryUtil.getUsedPercentValue(mContext);
	         if (sUsePercentMemory < 30) {
	        	 sUsePercentMemory += 20;
			}else if (sUsePercentMemory < 38) {
				sUsePercentMemory += 15;
			}else if (sUsePercentMemory < 46) {
				sUsePercentMemory += 10;
			}else if (sUsePercentMemory < 54) {
				sUsePercentMemory += 10;
			}else {
				sUsePercentMemory += 5;
			}

	         // initData must run before setData, because it fills the card texts from the adjusted
	         // percent already stored.
	         initData();
	         setData(sUsePercentMemory);
   		 }
		
		return view;
	}

	private void initView(){
		// Also runs on the first inflate, so a reward-ad guard left over from an earlier state
		// starts out clear.
		isAdShowing = false;
		mContext = this.getActivity();
		mHandler = new MyHandler();
		mTopBg = view.findViewById(R.id.top_bg_layout);
		recyclerView = view.findViewById(R.id.my_recyclerView);
		mCircularFillableLoaders = view.findViewById(R.id.my_circular_fillable_loaders);
		adFrameLayout1 = view.findViewById(R.id.ad_cont_layout1);
		adFrameLayout2 = view.findViewById(R.id.ad_cont_layout2);
		toolsList = view.findViewById(R.id.clear_tools_list_view);
		oneKeyBut = view.findViewById(R.id.onekey_accelerate_but);//一键加速
		memoryPercent = view.findViewById(R.id.memory_percent);
		memoryNumber = view.findViewById(R.id.memory_number);
		adImageBut = view.findViewById(R.id.ad_image_but);
		mGifViewFullScreen = view.findViewById(R.id.gif_view_fullscreen);
		mGifView = view.findViewById(R.id.onekey_clean_img_gif);
		oneKeyBut.setOnClickListener(this);
    	adImageBut.setOnClickListener(this);
	}

	//false 安全 true 有问题
	private int setCardsText(int pos,int percent){
		int drainNum = 0;
		boolean isRed = false;
		// num1 falls in 1..3 and num2 in 1..4, since the cast truncates toward zero.
		int num1 = (int) (1+Math.random()*3);
		int num2 = (int) (1+Math.random()*4);
		switch (pos) {
		case 0://手机加速:[内存占用,发现网络,发现耗电应用,温度]
			mCardsTexts[1] = percent+"%";
			mCardsTexts[2] = "网络";
			mCardsTexts[3] = "良好";
			break;
		case 1://网络测速
			mCardsTexts[2] = "网络";
			mCardsTexts[3] = "良好";
			break;
		case 2://超级省电:[内存占用,发现网络,发现耗电应用,温度]
			// Returns the whole previous count as "cleared", e.g. consumeNum 7 becomes 0 and the
			// method returns 7.
			int curConsumeNum = consumeNum;
			mCardsTexts[1] = percent+"%";
			consumeNum = 0;
			mCardsTexts[5] = consumeNum+"个";
			drainNum = curConsumeNum - consumeNum;
			break;
		case 3://手机降温:[内存占用,发现网络,发现耗电应用,温度]
			// The returned drop can be zero or negative, because the new value is drawn again;
			// e.g. an old 44 with percent 40 gives 37..40 and a return of 4..7.
			int curTemperatureCpu = temperatureCpu;
			mCardsTexts[1] = percent+"%";
			if (percent < 35) {
				temperatureCpu = num2 + 32;
			}else if (percent < 45) {
				temperatureCpu = num2 + 36;
			}else if (percent < 55) {
				temperatureCpu = num2 + 40;
			}else {
				temperatureCpu = num2 + 44;
			}
			mCardsTexts[6] = "温度";
			mCardsTexts[7] = temperatureCpu+"°C";
			drainNum = curTemperatureCpu - temperatureCpu;
			break;
		case 4://准备内存占用数值
			// Bands mirror the cooling case: percent 50 gives consumeNum 7..9 and temperature
			// 41..44.
			if (percent < 35) {
				consumeNum = num1;
				temperatureCpu = num2 + 32;
			}else if (percent < 45) {
				consumeNum = num1 + 3;
				temperatureCpu = num2 + 36;
			}else if (percent < 55) {
				consumeNum = num1 + 6;
				temperatureCpu = num2 + 40;
			}else {
				consumeNum = num1 + 9;
				temperatureCpu = num2 + 44;
			}
			DebugUtil.d(TAG, "-setCardsText----consumeNum="+consumeNum+",temperatureCpu="+temperatureCpu);
			mCardsTexts[1] = percent+"%";
			mCardsTexts[2] = "发现网络";
			mCardsTexts[3] = "抖动";
			mCardsTexts[5] = consumeNum+"个";
			mCardsTexts[6] = "温度高达";
			mCardsTexts[7] = temperatureCpu+"°C";
			// No card is updated here when it is called from initData, because mCards is still
			// empty and the size check below skips it.
			isRed = true;
			break;
		case 5://清理后更新内存占用数值
			mCardsTexts[1] = percent+"%";
			// Card 0 shows the clean result, so the index is moved to 0 before the shared update
			// below.
			pos = 0;
			isRed = true;
			break;
		}
		// The size check keeps pos 4 from indexing past the four cards; with four cards, pos 4
		// never updates one.
		if(mCards != null && mCards.size() > pos){
			CardData mCardData = mCards.get(pos);
			mCardData.updateText(mCardsTexts[pos*2], mCardsTexts[pos*2+1], isRed);
			DebugUtil.d(TAG, "-setCardsText-updateText---index="+pos);
			if(recyclerAdapter != null){
				DebugUtil.d(TAG, "-setCardsText--updateList--index="+pos);
				recyclerAdapter.update(mCardData, pos,pos);
				// Card 0 always shows the current percent, so after a battery or cooling update it
				// is redrawn with the new percent while it keeps its current colour.
				if (pos != 0 && pos != 1) {//重置手机加速
					CardData mCardData0 = mCards.get(0);
					isRed = mCardData0.isRedColor;
					mCardData0.updateText(mCardsTexts[0], mCardsTexts[1], isRed);
					recyclerAdapter.update(mCardData0, 0,0);
				}
			}
		}
		
		return drainNum;
	}
	
	/**
	 * Builds the cards, the tool list and their click handlers, and shows the agreement dialog on
	 * first start. Call it only once per inflated view, because it appends to both lists.
	 */
	private void initData(){
		titleBgId = R.color.bg_red;
		isRunGif = false;
		// Must come before the cards are created, since they copy their initial texts from
		// mCardsTexts.
		setCardsText(4, sUsePercentMemory);
		//设置卡片数据
		mCards.add(new CardData(mContext, "手机加速", R.mipmap.btn_clean_accelerate, mCardsTexts[0], mCardsTexts[1]));
		mCards.add(new CardData(mContext, "网络测速", R.mipmap.btn_clean_wifi, mCardsTexts[2], mCardsTexts[3]));
		mCards.add(new CardData(mContext, "超级省电", R.mipmap.btn_clean_battery, mCardsTexts[4], mCardsTexts[5]));
		mCards.add(new CardData(mContext, "手机降温", R.mipmap.btn_clean_cooling, mCardsTexts[6], mCardsTexts[7]));
		recyclerAdapter = new ButtCardListAdapter(mCards,mContext);
		//卡片点击监听
		recyclerAdapter.setOnInViewClickListener(R.id.card_item_root, new onInternalClickListenerImpl<CardData>() {
			@Override
			public void OnClickListener(View parentV, View v, Integer position, CardData values) {
				super.OnClickListener(parentV, v, position, values);
				DebugUtil.d(TAG, "-OnClickListener-------------position="+position+",mCardData="+values.mText);
				onRecyclerViewItemClick(position, values);
			}
		});
		// The adapter animates every bind rather than only the first, with 300 ms per item.
		recyclerAdapter.setFirstOnly(false);
		recyclerAdapter.setDuration(300);
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		recyclerView.setHasFixedSize(true);//如果确定每个item的高度是固定的，设置这个选项可以提高性能
		recyclerView.setAdapter(recyclerAdapter);
		
		mToolsList.add(new ClearToolsData(mContext, "屏幕坏点测试", "在纯色模式下观察屏幕是都有坏点、亮点和暗点",R.mipmap.icon_check_damagepoints));
		mToolsList.add(new ClearToolsData(mContext, "彩条测试", "检测屏幕各种彩色的亮度、色调和饱和度",R.mipmap.icon_check_colour));
		mToolsList.add(new ClearToolsData(mContext, "灰阶测试", "用多级亮度方式检测屏幕呈现的画面细腻度",R.mipmap.icon_check_grayscale));
		mToolsList.add(new ClearToolsData(mContext, "可控区域测试", "检测屏幕触控是否正常",R.mipmap.icon_check_touch));
		mToolsListAdapter = new ClearToolsAdapter(mContext, mToolsList);
		toolsList.setAdapter(mToolsListAdapter);
		
		toolsList.setOnItemClickListener(new OnItemClickListener() {
			@Override 
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DebugUtil.d(TAG, "-onItemClick-------------position="+position);
				// Positions 0–2 open the same test screen and pass the position as "Type"; each
				// click is logged with its own detail key.
				if (position == 0 || position == 1 || position == 2) {
					String tDetail = BigDataLogKey.ClickDetail_Click_Check_DamagePoints;
					if (position == 0) {
						tDetail = BigDataLogKey.ClickDetail_Click_Check_DamagePoints;
					}else if (position == 1) {
						tDetail = BigDataLogKey.ClickDetail_Click_Check_Colour;
					}else if (position == 2) {
						tDetail = BigDataLogKey.ClickDetail_Click_Check_Grayscale;
					}
					WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Click, SystemClearFragment.class.getSimpleName(), tDetail, "", MyApplication.mBigDataLogListener);
					Intent intent = new Intent(mContext,ScreenTestActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("Type", position);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}else if (position == 3) {
					Intent intent = new Intent(mContext,ScreenDrawActivity.class);
					mContext.startActivity(intent);
					WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Click, SystemClearFragment.class.getSimpleName(), BigDataLogKey.ClickDetail_Click_Check_Touch, "", MyApplication.mBigDataLogListener);
				}
			}
		});
		//第一次弹窗
       	if (MyApplication.isFirstStart) {
       		openUserAgreementDialog(mContext);
		}
	}

	/**
	 * Card clicks map to playGif types shifted by one (card 0 → type 1, card 2 → 2, card 3 → 3),
	 * because type 0 is the one-key button's run. Card 1 opens the speed test instead and needs a
	 * network connection.
	 */
	public void onRecyclerViewItemClick(int position,CardData btnCard){
		if (position == 0) {
			playGif(1);
			WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Click, SystemClearFragment.class.getSimpleName(), BigDataLogKey.ClickDetail_Click_Phone_Accelerate_But, "", MyApplication.mBigDataLogListener);
			WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Loading, SystemClearFragment.class.getSimpleName(), BigDataLogKey.ClickDetail_Click_Phone_Accelerate_But, BigDataLogKey.GameEvent_AppIn_Loading_Start, MyApplication.mBigDataLogListener);
		}else if (position == 1) {
			if (!NetworkUtil.isNetworkConnected(mContext)) {
				Toast.makeText(mContext, "网络测速，请打开您的手机网络", Toast.LENGTH_SHORT).show();
				return;
			}
			// Sets card 1 to its "good network" text before the speed-test screen opens.
			setCardsText(position, sUsePercentMemory);
			Intent intent = new Intent(mContext,WebSpeedTestActivity.class);
			mContext.startActivity(intent);
			WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Click, SystemClearFragment.class.getSimpleName(), BigDataLogKey.ClickDetail_Click_Wifi_But, "", MyApplication.mBigDataLogListener);
		}else if (position == 2) {
			playGif(2);
			WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Click, SystemClearFragment.class.getSimpleName(), BigDataLogKey.ClickDetail_Click_Battery_But, "", MyApplication.mBigDataLogListener);
			WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Loading, SystemClearFragment.class.getSimpleName(), BigDataLogKey.ClickDetail_Click_Battery_But, BigDataLogKey.GameEvent_AppIn_Loading_Start, MyApplication.mBigDataLogListener);
		}else if (position == 3) {
			playGif(3);
			WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Click, SystemClearFragment.class.getSimpleName(), BigDataLogKey.ClickDetail_Click_Cooling_But, "", MyApplication.mBigDataLogListener);
			WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Loading, SystemClearFragment.class.getSimpleName(), BigDataLogKey.ClickDetail_Click_Cooling_But, BigDataLogKey.GameEvent_AppIn_Loading_Start, MyApplication.mBigDataLogListener);
		}
	}

	/**
	 * Applies the colour and the percent to the header, the tab bar and the gauge. Used memory is
	 * total/100*percent, so 4,000,000,000 bytes at 50 gives 2,000,000,000; dividing first loses at
	 * most 99 bytes and keeps the product small.
	 */
	private void setData(int percent){
		mTopBg.setBackgroundColor(getResources().getColor(titleBgId));
		oneKeyBut.setTextColor(getResources().getColor(titleBgId));
		((MainActivity)mContext).setTitleTextStatus(true);
		((MainActivity)mContext).setTabHostBg(titleBgId);
		long totalMemoryLong = MemoryUtil.getTotalMemoryLong(mContext);
		long useMemoryLong = totalMemoryLong/100*percent;
		String totalSize = Formatter.formatFileSize(mContext, totalMemoryLong);
		String percentSize = Formatter.formatFileSize(mContext, useMemoryLong);
		memoryPercent.setText(percent+"%");
		memoryNumber.setText(percentSize+"/"+totalSize);
       	// The gauge is filled with the free share, e.g. 50% in use fills it to 50 and 65% fills it
       	// to 35.
       	mCircularFillableLoaders.setProgress(100 - percent);
	}

    /**
     * Type of the run in progress (0–3). The handler and clearFinish read it to pick the GIF, the
     * texts and the ad slots.
     */
    private int playGifType = 0;
	/**
	 * Starts one clean run. A second call while a run is active only shows a toast, and isRunGif
	 * stays set until gifViewClose runs after the second ad.
	 */
	private void playGif(int type){
		if (isRunGif) {
			Toast.makeText(mContext, "正在操作，请耐心等待...", Toast.LENGTH_SHORT).show();
			return;
		}else {
			isRunGif = true;
		}
		
		// Out-of-range types fall back to 0, which keeps the gifResId and gifResId2 lookups in
		// bounds.
		if (type > 3) {
			type = 0;
		}
		
		if (type == 0) {
			curGifView = mGifView;
		}else {
			curGifView = mGifViewFullScreen;
		}

		playGifType = type;
		curGifView.setVisibility(View.VISIBLE);
		// Memory is read before ClearTask starts, so the later comparison in clearFinish covers
		// the processes the task stops.
		startMemoryUse = MemoryUtil.getMemoryUseLong(mContext);
		new ClearTask().execute();
		try {
			gifDrawable = new GifDrawable(getResources(), gifResId[type]);
			curGifView.setBackground(gifDrawable);
			int time = gifDrawable.getDuration();
			gifDrawable.start();
			// All steps are timed from the GIF's length: with a 5000 ms GIF, the toast fires at
			// 3000, the first ad at 4000 and the GIF swap at 5000. A negative delay is treated as
			// zero by Handler.
			mHandler.sendEmptyMessageDelayed(Message_What_Set_TitleBg, 100);
			mHandler.sendEmptyMessageDelayed(Message_What_Stop_Gif1,time);
			mHandler.sendEmptyMessageDelayed(Message_What_Play_Ad1,time - 1000);
			Message message = new Message();
			message.what = Message_What_Toast;
			// arg1 = 1 marks this toast so MyHandler can hold it back depending on the first ad's
			// status.
			message.arg1 = 1;
			if (playGifType == 0) {
				message.obj = "正在为您清理手机，请耐心等待一会...";
			}else if (playGifType == 1) {
				message.obj = "正在为您手机加速，请耐心等待一会...";
			}else if (playGifType == 2) {
				message.obj = "正在为您手机省电，请耐心等待一会...";
			}else if (playGifType == 3) {
				message.obj = "正在为您手机降温，请耐心等待一会...";
			}
			mHandler.sendMessageDelayed(message, time - 2000);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True while the reward ad from the ad-image button is showing; it blocks a second request.
	 */
	private boolean isAdShowing = false;
	@Override
	public void onResume() {
		super.onResume();
		DebugUtil.d(TAG, "---SystemClearFragment--onResume-------------");
		((MainActivity)mContext).setTabHostBg(titleBgId);
		((MainActivity)mContext).setTitleTextStatus(true);
        // A banner is requested on every resume into adFrameLayout1.
        MyApplication.myApplication.loadAdByType(this.mContext, SdkCallBack.Ad_SpaceId_SystemClearFragment_Banner1, adFrameLayout1, null);
	}

	
	@Override
	public void onPause() {
		super.onPause();
		DebugUtil.d(TAG, "--SystemClearFragment--onPause-------------");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The clean steps still queued would otherwise run on a fragment that is gone.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.onekey_accelerate_but:
			DebugUtil.d(TAG, "-onekey_clean_but-------------");
			playGif(0);
			WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Click, SystemClearFragment.class.getSimpleName(), BigDataLogKey.ClickDetail_Click_OneKey_Accelerate_But, "", MyApplication.mBigDataLogListener);
			WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Loading, SystemClearFragment.class.getSimpleName(), BigDataLogKey.ClickDetail_Click_OneKey_Accelerate_But, BigDataLogKey.GameEvent_AppIn_Loading_Start, MyApplication.mBigDataLogListener);
			break;
		case R.id.ad_image_but:
			DebugUtil.d(TAG, "-ad_image_but-------------");
			WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Click, SystemClearFragment.class.getSimpleName(), BigDataLogKey.ClickDetail_Click_Ad_Image_But, "", MyApplication.mBigDataLogListener);
	       	// The click is logged before this check, so repeated taps are still counted while an
	       	// ad is showing.
	       	if (isAdShowing) {
	       		DebugUtil.d(TAG, "---loadAdByType--isAdShowing--return-------");
				return;
			}
        	MyApplication.myApplication.loadAdByType(mContext, SdkCallBack.Ad_SpaceId_SystemClearFragment_Reward, null, new SdkCallBack() {
				@Override
				public void onStatusCallBack(int type, int code, String result) {
					if (type == code_start_load_ad_start) {
						isAdShowing = true;
					}else if (type == code_load_ad_onerror || type == code_load_ad_onclose || type == code_sdk_closed || type == code_sdk_init_error || type == code_network_closed) {
						DebugUtil.d(TAG, "---激励广告2结束----------time="+System.currentTimeMillis());
						isAdShowing = false;
					}
				}
			});
			break;
		}
	}
	/**
	 * Final step of a run, called from MyHandler after the second ad ends. Sets the green colour
	 * and recomputes the percent, then updates the cards and shows the result for playGifType
	 * before it loads an interstitial for that type.
	 */
	private void clearFinish() {
		int value = 0;
		boolean isAddTitle = false;
		titleBgId = R.color.bg_green;
		sUsePercentMemory = MemoryUtil.getUsedPercentValue(mContext);
		// A measured value is lowered by band, e.g. 60 is above 57 and becomes 40; 30 is not above
		// 33 and stays 30.
		if (sUsePercentMemory > 65) {
			sUsePercentMemory -= 25;
		}else if (sUsePercentMemory > 57) {
			sUsePercentMemory -= 20;
		}else if (sUsePercentMemory > 49) {
			sUsePercentMemory -= 15;
		}else if (sUsePercentMemory > 41) {
			sUsePercentMemory -= 10;
		}else if (sUsePercentMemory > 33) {
			sUsePercentMemory -= 5;
		}
		setData(sUsePercentMemory);

		String slotId = SdkCallBack.Ad_SpaceId_SystemClearFragment_inter1;
		if (playGifType == 0) {
			setCardsText(5, sUsePercentMemory);
			slotId = SdkCallBack.Ad_SpaceId_SystemClearFragment_inter1;
			long memoryUseLong = MemoryUtil.getMemoryUseLong(mContext);
		    long clearUseMemory = startMemoryUse - memoryUseLong;
		    DebugUtil.d(TAG, "-clearUseMemory-------------="+clearUseMemory);
		    // Bytes are divided by 1,000,000. E.g. 2,500,000,000 before and 2,300,000,000 after
		    // gives 200, which is over 100, so the toast names the amount; 100 or less gives the
		    // generic message.
		    int num = (int) (clearUseMemory/1000000);
			if (num > 100) {
				Toast.makeText(mContext, "清理完成,为你清理"+num+"Mb内存", Toast.LENGTH_LONG).show();
			}else {
				Toast.makeText(mContext, "清理完成,您的手机性能已加速", Toast.LENGTH_LONG).show();
			}
			WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Loading, SystemClearFragment.class.getSimpleName(), BigDataLogKey.ClickDetail_Click_OneKey_Accelerate_But, BigDataLogKey.GameEvent_AppIn_Loading_End, MyApplication.mBigDataLogListener);
		}else if (playGifType == 1) {
			setCardsText(0, sUsePercentMemory);
			slotId = SdkCallBack.Ad_SpaceId_SystemClearFragment_inter2;
			long memoryUseLong = MemoryUtil.getMemoryUseLong(mContext);
		    long clearUseMemory = startMemoryUse - memoryUseLong;
		    DebugUtil.d(TAG, "-clearUseMemory-------------="+clearUseMemory);
		    int num = (int) (clearUseMemory/1000000);
			if (num > 100) {
				Toast.makeText(mContext, "加速完成,为你清理"+num+"Mb内存", Toast.LENGTH_LONG).show();
			}else {
				Toast.makeText(mContext, "加速完成,您的手机性能已经达到最优状态", Toast.LENGTH_LONG).show();
			}
			WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Loading, SystemClearFragment.class.getSimpleName(), BigDataLogKey.ClickDetail_Click_Phone_Accelerate_But, BigDataLogKey.GameEvent_AppIn_Loading_End, MyApplication.mBigDataLogListener);
		}else if (playGifType == 2) {
			// The return value is the drop in the battery count, and only a positive drop is named
			// in the toast.
			value = setCardsText(2, sUsePercentMemory);
			slotId = SdkCallBack.Ad_SpaceId_SystemClearFragment_inter3;
			if (value > 0) {
				isAddTitle = true;
			}
			String textStr = isAddTitle ? "已为您清除"+value+"个耗电应用" : "已为您完成省电";
			Toast.makeText(mContext, textStr, Toast.LENGTH_LONG).show();
			WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Loading, SystemClearFragment.class.getSimpleName(), BigDataLogKey.ClickDetail_Click_Battery_But, BigDataLogKey.GameEvent_AppIn_Loading_End, MyApplication.mBigDataLogListener);
		}else if (playGifType == 3) {
			// Only a positive temperature drop is appended in degrees; otherwise the toast has no
			// number.
			value = setCardsText(3, sUsePercentMemory);
			slotId = SdkCallBack.Ad_SpaceId_SystemClearFragment_inter4;
			if (value > 0) {
				isAddTitle = true;
			}
			String textStr = isAddTitle ? value+"°C" : "";
			Toast.makeText(mContext, "已为你手机降温"+textStr, Toast.LENGTH_LONG).show();
			WoHaYouSdk.upLoadEventBigDataLog(mContext, BigDataLogKey.GameEvent_AppIn_Loading, SystemClearFragment.class.getSimpleName(), BigDataLogKey.ClickDetail_Click_Cooling_But, BigDataLogKey.GameEvent_AppIn_Loading_End, MyApplication.mBigDataLogListener);
		}
		//加载清理完成广告
    	MyApplication.myApplication.loadAdByType(mContext,slotId,  null,null);
	}
	
	
	/**
	 * Runs the steps of a run in sequence. Ad callbacks post back here rather than act directly,
	 * so each step runs on the main thread in message order.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Message_What_Toast:
				// The run's progress toast (arg1 1) shows only when ad1Type is greater than the
				// start-loading code. ad1Type is never reset between runs, so it may still hold
				// the previous run's last status.
				if (msg.arg1 != 1 || ad1Type > SdkCallBack.code_start_load_ad_start) {
					Toast.makeText(mContext, (String)msg.obj, Toast.LENGTH_LONG).show();
				}
				break;
			case Message_What_Stop_Gif1://设置播放后的gif背景
				DebugUtil.d(TAG, "-Stop_Gif1------设置背景----");
				try {
					gifDrawable = new GifDrawable(getResources(), gifResId2[playGifType]);
					curGifView.setBackground(gifDrawable);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// If the first ad has already reached a terminal status when the GIF ends, the
				// second ad is started here rather than waiting for End_Ad1.
				if (ad1Type == SdkCallBack.code_load_ad_onerror || ad1Type == SdkCallBack.code_load_ad_onclose || ad1Type == SdkCallBack.code_sdk_closed
						|| ad1Type == SdkCallBack.code_sdk_init_error || ad1Type == SdkCallBack.code_network_closed) {
					DebugUtil.d(TAG, "-Stop_Gif1--Message_What_End_Ad1--------ad1Type="+ad1Type);
					mHandler.sendEmptyMessage(Message_What_Play_Ad2);
				}
				break;
			case Message_What_Set_TitleBg:
				((MainActivity)mContext).setTitleTextStatus(false);
				((MainActivity)mContext).setTabHostBg(R.color.white);
				break;
			case Message_What_Play_Ad1:
				// The reward slot follows playGifType, with slot 1 as the default.
				String slotId = SdkCallBack.Ad_SpaceId_SystemClearFragment_Reward1;
				if (playGifType == 0) {
					slotId = SdkCallBack.Ad_SpaceId_SystemClearFragment_Reward1;
				}else if (playGifType == 1) {
					slotId = SdkCallBack.Ad_SpaceId_SystemClearFragment_Reward2;
				}else if (playGifType == 2) {
					slotId = SdkCallBack.Ad_SpaceId_SystemClearFragment_Reward3;
				}else if (playGifType == 3) {
					slotId = SdkCallBack.Ad_SpaceId_SystemClearFragment_Reward4;
				}
		    	MyApplication.myApplication.loadAdByType(mContext,slotId, null, new SdkCallBack() {
					@Override
					public void onStatusCallBack(int type, int code, String result) {
						DebugUtil.d(TAG, "--type="+type+",code="+code+"，---onStatusCallBack ..."+"result="+result);
						ad1Type = type;
						// Only error and close move on to End_Ad1, while Stop_Gif1 also treats the
						// SDK-closed, init-error and network-closed codes as terminal.
						if (ad1Type == code_load_ad_onerror || ad1Type == code_load_ad_onclose) {
							DebugUtil.d(TAG, "-End_Ad1-广告1播放完成-Message_What_End_Ad1----ad1Type="+ad1Type);
							mHandler.sendEmptyMessage(Message_What_End_Ad1);
						}
					}
				});
				break;
			case  Message_What_End_Ad1:
				DebugUtil.d(TAG, "--------Message_What_End_Ad1----");
				if (playGifType == 0) {
					Toast.makeText(mContext, "清理完成,请耐心等待结果...", Toast.LENGTH_LONG).show();
				}else if (playGifType == 1) {
					Toast.makeText(mContext, "加速完成,请耐心等待结果...", Toast.LENGTH_LONG).show();
				}else if (playGifType == 2) {
					Toast.makeText(mContext, "已为你完成省电,请耐心等待结果...", Toast.LENGTH_LONG).show();
				}else if (playGifType == 3) {
					Toast.makeText(mContext, "已为你手机降温,请耐心等待结果...", Toast.LENGTH_LONG).show();
				}
				// The second ad starts one second after the toast so the toast can appear first.
				mHandler.sendEmptyMessageDelayed(Message_What_Play_Ad2, 1000);
				break;
			case Message_What_Play_Ad2://播放广告2，结束后完成清理
				DebugUtil.d(TAG, "-Message_What_Play_Ad2-------开始广告2----");
				String spaceId = SdkCallBack.Ad_SpaceId_SystemClearFragment_Newinter1;
				if (playGifType == 0) {
					spaceId = SdkCallBack.Ad_SpaceId_SystemClearFragment_Newinter1;
				}else if (playGifType == 1) {
					spaceId = SdkCallBack.Ad_SpaceId_SystemClearFragment_Newinter2;
				}else if (playGifType == 2) {
					spaceId = SdkCallBack.Ad_SpaceId_SystemClearFragment_Newinter3;
				}else if (playGifType == 3) {
					spaceId = SdkCallBack.Ad_SpaceId_SystemClearFragment_Newinter4;
				}

		    	MyApplication.myApplication.loadAdByType(mContext,spaceId,null, new SdkCallBack() {
					@Override
					public void onStatusCallBack(int type, int code, String result) {
						DebugUtil.d(TAG, "--type="+type+",code="+code+"，---onStatusCallBack ..."+"result="+result);
						ad2Type = type;
						// Every terminal status, success or failure, ends the run, so a failed
						// interstitial still finishes the clean.
						if (ad2Type == code_load_ad_onerror || ad2Type == code_load_ad_onclose || ad2Type == code_sdk_closed || ad2Type == code_sdk_init_error || ad2Type == code_network_closed) {
							DebugUtil.d(TAG, "---激励广告2结束----------time="+System.currentTimeMillis());
							mHandler.sendEmptyMessage(Message_What_End_Reward_Ad);
						}
					}
				});
				break;
			case Message_What_End_Reward_Ad:
				DebugUtil.d(TAG, "---激励广告2结束--清理完成---------time="+System.currentTimeMillis());
				// The GIF is closed before clearFinish so the result toasts appear over the normal
				// screen.
				gifViewClose();
				clearFinish();
				break;
			case Message_What_Ignoring_Battery_Optimizations:
				DebugUtil.d(TAG, "-----检查忽略电池优化---------");
				// Only this message opens the battery settings prompt.
				requestIgnoreBatteryOptimizations();
				break;
			default:
				break;
			}
		}
	}
    
	/**
	 * Last status codes reported by the two ad callbacks. They are read by the Toast and Stop_Gif1
	 * cases and persist across runs.
	 */
	private int ad1Type = 0;
	private int ad2Type = 0;
    /**
     * Stops background processes off the main thread. Errors are only printed, and onPostExecute
     * does nothing, so the handler's timing alone decides when a run ends.
     */
    private class ClearTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
		    try {
				List<AppInfoData> processInfoList = MemoryUtil.getApkInfo(mContext, false);
			    MemoryUtil.stopProcess(mContext, processInfoList, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
		}
    }
	    
	    
	/**
	 * Depends on playGif having set gifDrawable and curGifView; it is only reached through
	 * Message_What_End_Reward_Ad.
	 */
	private void gifViewClose() {
		isRunGif = false;
		gifDrawable.stop();
		curGifView.setVisibility(View.GONE);
	}
	    
	//打开忽略电池优化
    public void requestIgnoreBatteryOptimizations() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!isIgnoringBatteryOptimizations()) {//没有忽略电池优化
                try {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                    startActivityForResult(intent,1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The toast is shown even when starting the settings screen threw.
                Toast.makeText(mContext, "请选择忽略电池优化", Toast.LENGTH_SHORT).show();
            }else {
            	DebugUtil.d(TAG, "-----忽略电池优化----已经选择--------");
            }
        }
    }
    /**
     * 检测是否已忽略电池优化
     */
    private boolean isIgnoringBatteryOptimizations() {
        // Reports false when no PowerManager is returned, which makes the caller ask again.
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(mContext.getPackageName());
        }
        return isIgnoring;
    }
	
    /**
     * 用户服务协议
     * */
    public void openUserAgreementDialog(final Context context){
    	// Shows the terms dialog on first start. The two links open a web page, agreeing clears
    	// the first-start flag and then asks MainActivity to check permissions, and declining
    	// closes every activity.
    	final UserAgreementDialog mUserAgrDialog = new UserAgreementDialog(context, R.style.song_option_dialog);
		mUserAgrDialog.show();
		mUserAgrDialog.setDialogWeight(280);
		mUserAgrDialog.tv_title2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				WoHaYouSdk.upLoadEventBigDataLog(context, BigDataLogKey.GameEvent_AppIn_Click, SystemClearFragment.class.getSimpleName(), BigDataLogKey.ClickDetail_Click_Open_User_Agreement, "", MyApplication.mBigDataLogListener);
				goMyWebviewActivity("http://center.example/activity_h5/protocol/user_protocol.html");
			}
		});
		mUserAgrDialog.tv_title4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				WoHaYouSdk.upLoadEventBigDataLog(context, BigDataLogKey.GameEvent_AppIn_Click, SystemClearFragment.class.getSimpleName(), BigDataLogKey.ClickDetail_Click_Open_Privacy_Agreement, "", MyApplication.mBigDataLogListener);
				goMyWebviewActivity("http://center.example/activity_h5/protocol/secret_protocol.html");
			}
		});
		mUserAgrDialog.tv_ok_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mUserAgrDialog.dismiss();
				// The flag is cleared both in memory and in preferences, so the dialog is skipped
				// for the rest of this process and on later launches.
				MyApplication.isFirstStart = false;
    			SharedPreferencesManager.writeBoolKeyValue(context,SharedPreferencesManager.Save_First_Start_Key, false);
    			((MainActivity)context).checkPermission();
			}
		});
		mUserAgrDialog.tv_cancel_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mUserAgrDialog.dismiss();
				// Declining closes every tracked activity, not just this one.
				AtyContainer.getInstance().finishAllActivity();
			}
		});
    }
    
    /**
     * 打开新页面网页
     * @param activityUrl
     */
    private void goMyWebviewActivity(String activityUrl) {
    	// Without a network connection the page is not opened and only a toast is shown.
    	if (!NetworkUtil.isNetworkConnected(mContext)) {
    		Toast.makeText(mContext, "请打开您的手机网络", Toast.LENGTH_SHORT).show();
			return;
		}
    	Intent intent = new Intent(mContext, MyWebViewActivity.class);
		// The target activity reads the URL from the "activityUrl" extra.
		intent.putExtra("activityUrl", activityUrl);
		startActivity(intent);
	}
}
