/*
 * TabHost where each tab's page is a Fragment shown in a separate container. setup must run before
 * addTab, since addTab looks up fragments in the manager that setup stores. Selection changes
 * arrive in onTabChanged, which swaps fragments through showTabFragment and then forwards to the
 * caller's listener; mLastTab records which tab's fragment is attached.
 */
package com.dalvavo.cleartools.ui.customview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * 底部选项卡：每个tab对应一个Fragment，切换tab时把该Fragment放进setup()给出的容器，
 * 上一个tab的Fragment被detach；然后再通知setOnTabChangedListener设置的监听。
 * 布局里需要 @android:id/tabs (TabWidget) 和 @android:id/tabcontent (FrameLayout)。
 */
public class MyFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /**
     * Per-tab record: tag equals the TabSpec tag, and fragment stays null until the tab is first
     * shown, unless the manager already held one under that tag.
     */
    private static class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private OnTabChangeListener mOnTabChangeListener;
    private TabInfo mLastTab;

    public MyFragmentTabHost(Context context) {
        super(context);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
        // Takes TabHost's own listener slot; the overridden setOnTabChangedListener below never
        // touches it, so callers cannot displace the fragment swap.
        super.setOnTabChangedListener(this);
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // TabHost要求每个tab有内容，这里给一个空View，真正的内容是Fragment
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(mContext);
            }
        });
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
        // Activity重建后FragmentManager已恢复了之前的Fragment，沿用它们
        info.fragment = mFragmentManager.findFragmentByTag(info.tag);
        mTabs.add(info);
        // 第一个tab加入时TabHost会选中它，从而显示它的Fragment；
        // 有的TabHost实现(如Robolectric的)加入时不通知选中，这时直接显示当前tab
        addTab(tabSpec);
        if (mLastTab == null) {
            showTabFragment(getCurrentTabTag());
        }
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        mOnTabChangeListener = l;
    }

    @Override
    public void onTabChanged(String tabId) {
        showTabFragment(tabId);
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
    }

    private void showTabFragment(String tabId) {
        TabInfo newTab = null;
        for (TabInfo tab : mTabs) {
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }
        // Unknown tags and reselecting the current tab return without a transaction; with
        // duplicate tags the last matching tab wins.
        if (newTab == null || newTab == mLastTab) {
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (mLastTab != null && mLastTab.fragment != null) {
            // Detach rather than remove keeps the old fragment and its state in the manager, so
            // showing that tab again reattaches it instead of recreating it.
            ft.detach(mLastTab.fragment);
        }
        if (newTab.fragment == null) {
            // Built through the manager's FragmentFactory by class name, then added under the tab
            // tag so findFragmentByTag in addTab finds it after recreation.
            newTab.fragment = mFragmentManager.getFragmentFactory()
                    .instantiate(mContext.getClassLoader(), newTab.clss.getName());
            newTab.fragment.setArguments(newTab.args);
            ft.add(mContainerId, newTab.fragment, newTab.tag);
        } else {
            ft.attach(newTab.fragment);
        }
        mLastTab = newTab;
        // commit is asynchronous; the change appears once the manager runs its pending
        // transactions.
        ft.commit();
    }
}
