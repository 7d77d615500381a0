/*
 * Scans installed packages on a worker thread and builds a list of AppInfoData entries holding
 * name, icon, install flags and, when asked, storage sizes. run picks one of two scan paths. On
 * Android O and later, with the up-8 option, sizes come synchronously from StorageStatsManager.
 * Otherwise each package is loaded and, if sizes are wanted, a reflective PackageManager call
 * delivers them later in a callback. Progress goes to the supplied Handler as 1001 (status text),
 * 1003 (percent) and a delayed 1002 (done), while the static allClearSize total and isRun flag are
 * shared by every instance.
 */
package com.dalvavo.cleartools.util;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.dalvavo.cleartools.bean.AppInfoData;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GetAppListData extends Thread {
    private static final String TAG = "GetAppListData";
    /**
     * Sum of clearable bytes for the current scan; both scan paths reset it to 0 at their start,
     * and on the older path it is added to from size callbacks.
     */
    public static long allClearSize = 0;
    private Context mContext;
    private Handler mHandler;
    private List<AppInfoData> mAppInfoList = new ArrayList<>();
    /**
     * isUp8 selects the StorageStats path only when the device is O or later; isNeedSize is read
     * only on the older path, since the O path always collects sizes.
     */
    private boolean isUp8, isNeedSize;
    /**
     * Last percentage reported; a 1003 message is sent only when the integer percent changes.
     */
    private int progress = 0;
    private static boolean isRun = false;

    public GetAppListData(Context context, Handler handler, boolean isup8, boolean isneedsize) {
        mContext = context;
        mHandler = handler;
        // Constructing any instance resets the shared running flag, even while another instance's
        // scan is still running.
        isRun = false;
        isUp8 = isup8;
        isNeedSize = isneedsize;
        progress = 0;
    }

    /**
     * Returns the same list the scan appends to, not a copy; it holds every package only after
     * 1002, and on the older path sizes may still arrive afterwards.
     */
    public List<AppInfoData> getAppList() {
        return mAppInfoList;
    }

    @Override
    public void run() {
        // If another scan is marked running, a 1001 with arg1 2 is sent as a warning, but this
        // scan still goes ahead.
        if (isRun && (mHandler != null)) {
            Message msg = new Message();
            msg.what = 1001;
            msg.arg1 = 2;
            msg.obj = "正在扫描可清理文件，请勿平凡操作...";
            mHandler.sendMessage(msg);
        }
        isRun = true;
        if (mHandler != null) {
            Message msg = new Message();
            msg.what = 1001;
            msg.arg1 = 1;
            msg.obj = "开始扫描可清理文件，请耐心等待...";
            mHandler.sendMessage(msg);
        }
        // Without the up-8 option the older path is used even on O and later.
        if (isUp8) {//安卓版本8.0以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0以上的获取方式
                getApkInfoUp8();
            } else {
                getApkInfo();
            }
        } else {
            getApkInfo();
        }
        // Reached only on a normal return; an exception thrown out of a scan leaves the flag set.
        isRun = false;
    }

    private void getApkInfo() {
        PackageManager pm = mContext.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        int packInfoSize = packages.size();
        DebugUtil.printInfo(TAG, "-----------------appIcon=" + packInfoSize);
        allClearSize = 0;
        for (int i = 0; i < packInfoSize; i++) {
            final PackageInfo packageInfo = packages.get(i);
            Drawable appIcon = packageInfo.applicationInfo.loadIcon(pm);
            int flags = packageInfo.applicationInfo.flags;
            boolean userApp = ((flags & ApplicationInfo.FLAG_SYSTEM) == 0);//是否是非系统应用
            boolean inRom = ((flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == 0);//是否安装在SD卡上，true表示安装在内部
            String appName = packageInfo.applicationInfo.loadLabel(pm).toString();
            String pkgname = packageInfo.packageName;
            final AppInfoData appInfo = new AppInfoData(appName, pkgname, appIcon, inRom, userApp);
            // getPackageSizeInfo is reached through reflection; the sizes on the entry and the
            // total are set when the observer fires, not before the loop moves on.
            if (isNeedSize) {
                try {
                    Method method = mContext.getPackageManager().getClass()
                            .getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                    method.invoke(mContext.getPackageManager(), pkgname,
                            new IPackageStatsObserver.Stub() {
                                @Override
                                public void onGetStatsCompleted(PackageStats pStats, boolean succeeded)
                                        throws RemoteException {
                                    // For example, cache 2 MB, code 10 MB and data 3 MB give
                                    // totalSize = 15 MB and clearSize = 5 MB.
                                    long totalSize = pStats.cacheSize + pStats.codeSize + pStats.dataSize;
                                    long clearSize = pStats.cacheSize + pStats.dataSize;
                                    // The observer may be called on another thread than this loop,
                                    // so the shared total is updated under the class lock.
                                    synchronized (GetAppListData.class) {
                                        allClearSize = allClearSize + clearSize;
                                    }
                                    appInfo.setSizes(totalSize, clearSize);
                                }
                            });
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
            if (mAppInfoList != null) {
                mAppInfoList.add(appInfo);
            }
            // Integer percent done: with 250 packages, i = 0 gives 100/250 = 0, equal to the start
            // value, so nothing is sent, while i = 2 gives 300/250 = 1 and a message goes out; an
            // empty list skips the loop, so there is no division by zero.
            int tempProgress = (i + 1) * 100 / packInfoSize;
            if (progress != tempProgress) {
                if (mHandler != null) {
                    progress = tempProgress;
                    Message msg = new Message();
                    msg.what = 1003;
                    msg.arg1 = progress;
                    // arg2 tells the receiver whether sizes were requested: 1 with sizes, 2
                    // without.
                    if (isNeedSize) {
                        msg.arg2 = 1;
                    } else {
                        msg.arg2 = 2;
                    }
                    msg.obj = pkgname;
                    mHandler.sendMessage(msg);
                }
            }
        }
        if (mHandler != null) {
            // Completion is posted 200 ms late; size callbacks that come after it still change the
            // entries and the total.
            mHandler.sendEmptyMessageDelayed(1002, 200);
        }
    }

    private void getApkInfoUp8() {
        StorageStatsManager storageStatsManager = (StorageStatsManager) mContext.getSystemService(Context.STORAGE_STATS_SERVICE);
        PackageManager pm = mContext.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        int packInfoSize = packages.size();
        DebugUtil.printInfo(TAG, "==========================packInfoSize=" + packInfoSize);
        String appName;
        allClearSize = 0;
        for (int i = 0; i < packInfoSize; i++) {
            PackageInfo packageInfo = packages.get(i);
            int uid = packageInfo.applicationInfo.uid;
            UUID storageUuid = packageInfo.applicationInfo.storageUuid;
            try {
                // Stats are read per uid on the volume the app is stored on; an IOException skips
                // the package entirely, with no entry and no progress message, and other
                // exceptions are not caught here.
                StorageStats storageStats = storageStatsManager.queryStatsForUid(storageUuid, uid);
                long appBytes = storageStats.getAppBytes();//应用程序
                long dataBytes = storageStats.getDataBytes();//数据
                long cacheBytes = storageStats.getCacheBytes();//缓存

                appName = packageInfo.applicationInfo.loadLabel(pm).toString();
                int flags = packageInfo.applicationInfo.flags;
                boolean userApp = ((flags & ApplicationInfo.FLAG_SYSTEM) == 0);//是否是非系统应用
                boolean inRom = ((flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == 0);//是否安装在SD卡上，true表示安装在内部
                AppInfoData appInfo = new AppInfoData(appName, packageInfo.packageName, packageInfo.applicationInfo.loadIcon(pm), inRom, userApp);
                // Only cache counts as clearable here, and the total is app plus data bytes: app
                // 40 MB, data 12 MB and cache 3 MB give total 52 MB and clear 3 MB.
                allClearSize = allClearSize + cacheBytes;
                appInfo.setSizes(appBytes + dataBytes, cacheBytes);
                if (mAppInfoList != null) {
                    mAppInfoList.add(appInfo);
                }
                int tempProgress = (i + 1) * 100 / packInfoSize;
                if (progress != tempProgress) {
                    if (mHandler != null) {
                        progress = tempProgress;
                        Message msg = new Message();
                        msg.what = 1003;
                        msg.arg1 = progress;
                        // Always 1 because this path always fetches sizes.
                        msg.arg2 = 1;
                        msg.obj = appName;
                        mHandler.sendMessage(msg);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (mHandler != null) {
            // Done is posted 500 ms late; every size is already set because the queries here are
            // synchronous.
            mHandler.sendEmptyMessageDelayed(1002, 500);
        }
    }
}
