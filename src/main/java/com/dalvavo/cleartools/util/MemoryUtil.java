/*
 * Reports device RAM and data-partition figures, lists running services, recent app usage and
 * installed packages, reads thermal-zone temperatures, and can kill background processes or open
 * the uninstall screen. RAM figures come from ActivityManager.MemoryInfo. Each RAM method except
 * getUsedPercentValue falls back to parsing /proc/meminfo through getMemInfoType when that call
 * throws. Storage figures come from StatFs on the data directory, and several quantities are
 * offered twice: once as raw bytes and once as a string from Formatter.formatFileSize. The only
 * non-final static field is the isRun flag, which keeps getAppsCache from running two scans at
 * once.
 */
package com.dalvavo.cleartools.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;
import android.text.format.Formatter;

import com.dalvavo.cleartools.bean.AppInfoData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Every method is static and reads the system afresh on each call; apart from isRun nothing is
 * kept between calls.
 */
public class MemoryUtil {
    /**
     * 可用内存
     */
    public static final String MemAvailable = "MemAvailable";

    /**
     * 系统剩余内存
     */
    public static final String MemFree = "MemFree";

    /**
     * 系统中全部可用的内存
     */
    public static final String MemTotal = "MemTotal";

    /**
     * 内存信息文件的路径
     */
    private static final String MEM_INFO_PATH = "/proc/meminfo";

    private static final String TAG = "MemoryUtil";

    /**
     * 获得手机内存总大小
     *
     * @param context
     * @return
     */
    public static String getTotalMemory(Context context) {
        // MemoryInfo.totalMem is tried first. If anything in the try throws, the catch uses the
        // MemTotal line of /proc/meminfo instead, which getMemInfoType already converts to bytes,
        // so both branches hand Formatter the same unit.
        String totalSize;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();

            am.getMemoryInfo(info);
            totalSize = Formatter.formatFileSize(context, info.totalMem);// 将获取的内存大小规格化
            DebugUtil.d(TAG, "----getTotalMemory--1---总内存大小 = " + totalSize);
        } catch (Exception e) {
            e.printStackTrace();
            totalSize = Formatter.formatFileSize(context, getMemInfoType(MemTotal));// 将获取的内存大小规格化
            DebugUtil.d(TAG, "----getTotalMemory--2---总内存大小 = " + totalSize);
        }
        return totalSize;
    }

    /**
     * 获得手机内存总大小
     *
     * @param context
     * @return
     */
    public static long getTotalMemoryLong(Context context) {
        // Uses the same two sources as getTotalMemory but returns raw bytes. The fallback yields 0
        // when /proc/meminfo cannot be read or has no MemTotal line.
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();

            am.getMemoryInfo(info);
            long num = info.totalMem;
            DebugUtil.d(TAG, "----getTotalMemory--1---总内存大小 = " + num);
            return num;
        } catch (Exception e) {
            e.printStackTrace();
            long num = getMemInfoType(MemTotal);
            DebugUtil.d(TAG, "----getTotalMemory--2---总内存大小 = " + num);
            return num;
        }
    }

    /**
     * 获得手机剩余内存大小
     *
     * @param context
     * @return
     */
    public static String getMemoryFree(Context context) {
        // availMem is paired with the MemAvailable line, not MemFree, so the fallback reports the
        // same kind of figure as the primary path.
        String freeSize;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            freeSize = Formatter.formatFileSize(context, info.availMem);// 将获取的内存大小规格化
            DebugUtil.d(TAG, "----getMemoryFree--1---剩余内存大小 = " + freeSize);
        } catch (Exception e) {
            e.printStackTrace();
            freeSize = Formatter.formatFileSize(context, getMemInfoType(MemAvailable));// 将获取的内存大小规格化
            DebugUtil.d(TAG, "----getMemoryFree--2---剩余内存大小=" + freeSize);
        }
        return freeSize;
    }

    /**
     * 获得手机剩余内存大小
     *
     * @param context
     * @return
     */
    public static long getMemoryFreeLong(Context context) {
        // Byte-valued twin of getMemoryFree. The fallback returns 0 if no line of /proc/meminfo
        // contains MemAvailable.
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            long num = info.availMem;
            DebugUtil.d(TAG, "----getMemoryFree--1---剩余内存大小 = " + num);
            return num;
        } catch (Exception e) {
            e.printStackTrace();
            long num = getMemInfoType(MemAvailable);
            DebugUtil.d(TAG, "----getMemoryFree--2---剩余内存大小=" + num);
            return num;
        }
    }

    /**
     * 获得系统已用内存
     *
     * @param context
     * @return
     */
    public static String getMemoryUse(Context context) {
        // Used memory is derived as total minus available. For example, totalMem 4,000,000,000 and
        // availMem 1,500,000,000 give 2,500,000,000 bytes before formatting. The fallback calls
        // getMemInfoType twice, reading the file once per key.
        String usedSize;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            long freeMem = info.availMem;
            usedSize = Formatter.formatFileSize(context, info.totalMem - freeMem);// 将获取的内存大小规格化
            DebugUtil.d(TAG, "----getMemoryFree--1---已使用内存大小 = " + usedSize);
        } catch (Exception e) {
            e.printStackTrace();
            usedSize = Formatter.formatFileSize(context, getMemInfoType(MemTotal) - getMemInfoType(
                    MemAvailable));// 将获取的内存大小规格化
            DebugUtil.d(TAG, "----getMemoryFree--2---已使用内存大小=" + usedSize);
        }
        return usedSize;
    }

    /**
     * 获得系统已用内存
     *
     * @param context
     * @return
     */
    public static long getMemoryUseLong(Context context) {
        // Returns the same difference in bytes. If the fallback finds MemTotal but not
        // MemAvailable, the missing key counts as 0 and the result equals the full total.
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            long freeMem = info.availMem;
            return info.totalMem - freeMem;
        } catch (Exception e) {
            e.printStackTrace();
            return getMemInfoType(MemTotal) - getMemInfoType(MemAvailable);
        }
    }

    /**
     * 读取系统内存信息的文件/proc/meminfo, 该文件中记录着系统的内存信息
     *
     * @param type
     * @return
     */
    public static long getMemInfoType(String type) {
        // Returns 0 whenever the file is missing, unreadable or has no matching line, so callers
        // cannot tell those cases from a real zero.
        long result = 0;
        FileReader fr;
        try {
            fr = new FileReader(MEM_INFO_PATH);
            BufferedReader br = new BufferedReader(fr, 1024 * 4);
            String str = null;
            // The scan stops at the first line that contains the key anywhere in it, not only at
            // its start, so the first such line wins.
            while ((str = br.readLine()) != null) {
                if (str.contains(type)) {
                    break;
                }
            }
            br.close();
            DebugUtil.d(TAG, "----getMemInfoIype-----MemInfo = " + str);
            // 文件中没有该类型的条目
            if (str == null) {
                return result;
            }

            // A line such as "MemTotal:  3825740 kB" splits on runs of whitespace into
            // "MemTotal:", "3825740" and "kB". Index 1 is the size in kB, and multiplying by 1024
            // gives 3,917,557,760 bytes.
            String[] array = str.split("\\s+");
            result = Long.valueOf(array[1]) * (1024);
            DebugUtil.d(TAG, "----getMemInfoIype-----Mem length= " + result);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获得系统已用内存占总内存的百分比
     *
     * @param context
     * @return
     */
    public static int getUsedPercentValue(Context context) {
        // These starting values remain in place when the MemoryInfo call throws. In that case the
        // result works out to (3 - 2) / 3 * 100, truncated to 33.
        long freeMem = 2;
        long totalMem = 3;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            freeMem = info.availMem;
            totalMem = info.totalMem;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long value = (totalMem - freeMem);
        // The division is done in float and then truncated toward zero. For example, 2.5 GB used
        // of 4 GB gives 62.5, and the method returns 62.
        int percent = (int) ((value / (float)totalMem) * 100);
        DebugUtil.d(TAG, "----getUsedPercentValue---已使用内存的百分比--percent= " + percent);
        return percent;
    }


    //////////////////////////////////////////////////////////获得系统磁盘空间//////////////////////////////

    /**
     * 获得系统总共磁盘空间
     *
     * @param context
     * @return
     */
    public static String getSystemTotalSpace(Context context) {
        // StatFs describes the file system holding the data directory, and its capacity is block
        // size times block count. For example, 4096 × 1,000,000 blocks = 4,096,000,000 bytes
        // before formatting.
        String path = Environment.getDataDirectory().getPath();
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long allBlocks = stat.getBlockCount();
        return Formatter.formatFileSize(context, blockSize * allBlocks);
    }

    /**
     * 获得系统总共磁盘空间
     *
     * @param context
     * @return
     */
    public static long getSystemTotalSpaceLong(Context context) {
        // Returns the same product without formatting. Both factors are long, so the
        // multiplication happens in 64 bits.
        String path = Environment.getDataDirectory().getPath();
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long allBlocks = stat.getBlockCount();
        return blockSize * allBlocks;
    }


    /**
     * 获得系统已用磁盘空间
     *
     * @param context
     * @return
     */
    public static String getUseBlocksSpace(Context context) {
        // Used space counts every block not available to the app, so blocks the file system
        // reserves are reported as used.
        String path = Environment.getDataDirectory().getPath();
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long useBlocks = stat.getBlockCount() - stat.getAvailableBlocks();
        return Formatter.formatFileSize(context, blockSize * useBlocks);
    }

    /**
     * 获得系统剩余磁盘空间
     *
     * @param context
     * @return
     */
    public static String getFreeBlocksSpace(Context context) {
        // Counts available blocks rather than free blocks, so reserved blocks are not reported as
        // free space.
        String path = Environment.getDataDirectory().getPath();
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return Formatter.formatFileSize(context, blockSize * availableBlocks);
    }

    /**
     * 获得系统剩余磁盘空间
     *
     * @param context
     * @return
     */
    public static Long getFreeBlocksSpaceLong(Context context) {
        // The byte count comes back boxed in a Long and is never null here.
        String path = Environment.getDataDirectory().getPath();
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return blockSize * availableBlocks;
    }

    /**
     * 获得系统磁盘使用的百分比
     *
     * @param context
     * @return
     */
    public static int getBlocksSpaceUsedPercent(Context context) {
        // The integer arithmetic floors the result: 1000 total blocks with 250 available gives 750
        // * 100 / 1000 = 75. A block count of 0 makes the division throw ArithmeticException.
        String path = Environment.getDataDirectory().getPath();
        StatFs stat = new StatFs(path);
        long totalBlocks = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();

        long value = (totalBlocks - availableBlocks);
        int percent = (int) (value * 100 / totalBlocks);
        DebugUtil.d(TAG, "====已用的空间百分比========percent=" + percent);
        return percent;
    }

    /**
     * Only writes data-partition figures to the debug log and returns nothing. Totals come from
     * the byte-valued StatFs getters rather than from block arithmetic.
     */
    public static void getSpaceInfo(Context context) {

        String path = Environment.getDataDirectory().getPath();
        StatFs stat = new StatFs(path);
        long TotalBytes = stat.getTotalBytes();
        long FreeBytes = stat.getFreeBytes();
        long BlockSizeLong = stat.getBlockSizeLong();
        long AvailableBlocksLong = stat.getAvailableBlocksLong();
        long FreeBlocksLong = stat.getFreeBlocksLong();
        long AvailableBytes = stat.getAvailableBytes();

        DebugUtil.d(TAG, "用户总空间TotalBytes= " + Formatter.formatFileSize(context, TotalBytes));
        DebugUtil.d(TAG, "用户剩余空间FreeBytes= " + Formatter.formatFileSize(context, FreeBytes));

        DebugUtil.d(TAG, "磁盘分区块大小BlockSizeLong= " + Formatter.formatFileSize(context,
                BlockSizeLong));
        DebugUtil.d(TAG, "可用分区块块数目AvailableBlocksLong= " + Formatter.formatFileSize(context,
                AvailableBlocksLong));
        DebugUtil.d(TAG, "剩余分区块块数目FreeBlocksLong= " + Formatter.formatFileSize(context,
                FreeBlocksLong));

        DebugUtil.d(TAG, "可用分区大小AvailableBytes= " + Formatter.formatFileSize(context,
                AvailableBytes));
    }


    /*----------------------------------------------------------------------------------------------
     |                                      获得所有运行中的服务信息                                                                |
     |---------------------------------------------获得所有运行中的服务信息---------------------------------------------|
     */

    public static void getRunningServices(Context context) {
        // Logs the process name and service class of at most 100 running services and returns
        // nothing.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context
                .ACTIVITY_SERVICE);

        //获得当前运行的service
        List<ActivityManager.RunningServiceInfo> servicesList = manager.getRunningServices(100);
        DebugUtil.d(TAG, "====2====获得当前正在运行的service========");
        for (ActivityManager.RunningServiceInfo service : servicesList) {
            DebugUtil.d(TAG, "1-process---：" + service.process);
            DebugUtil.d(TAG, "2-service---：" + service.service.getClassName());
        }
        DebugUtil.d(TAG, "================");
    }



    /*----------------------------------------------------------------------------------------------
     |                                       获得所有正在运行的进程                                                                 |
     |---------------------------------------------获得所有正在运行的进程---------------------------------------------|
     */

    /**
     * 获得所有运行中的进程
     *
     * @param context
     */
    public static void getRunningProcessInfo(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context
                .ACTIVITY_SERVICE);

        // Above LOLLIPOP the code switches to UsageStatsManager and lists packages with recent
        // usage. Lower levels list running services through ActivityManager instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            DebugUtil.d(TAG, "====2====获得10s内正在运行的ProcessInfo========");
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService
                    (Context
                    .USAGE_STATS_SERVICE);

            // The query window is the last 1000 * 100 = 100,000 ms, i.e. 100 seconds.
            // INTERVAL_BEST lets the system choose the bucket size. Without usage access the
            // system returns an empty list, so no packages are logged.
            long currentTime = System.currentTimeMillis();
            List<UsageStats> usageStatsList = usageStatsManager.queryUsageStats(UsageStatsManager
                    .INTERVAL_BEST, currentTime - 1000 * 100, currentTime);
            DebugUtil.printInfo(TAG, "-----------------servicesList=" + usageStatsList.size());
            if (usageStatsList != null && !usageStatsList.isEmpty()) {
                for (UsageStats usageStats : usageStatsList) {
                    DebugUtil.printInfo(TAG, "--------------ProcessInfo.PackageName=" +
                            usageStats.getPackageName());
                }
            }
        } else {
            DebugUtil.d(TAG, "====2====获得正在运行的ProcessInfo========");

            // Integer.MAX_VALUE lifts the cap on returned services. Each service's process name is
            // logged, so a process hosting several services appears several times.
            List<ActivityManager.RunningServiceInfo> servicesList = mActivityManager
                    .getRunningServices(Integer.MAX_VALUE);
            DebugUtil.printInfo(TAG, "-----------------servicesList=" + servicesList.size());
            for (ActivityManager.RunningServiceInfo serviceInfo : servicesList) {
                DebugUtil.printInfo(TAG, "-----------------processName=" + serviceInfo.process);
            }
        }
    }



    /*----------------------------------------------------------------------------------------------
     |                                       获取手机中安装的app 信息                                                                 |
     |---------------------------------------------获取手机中安装的app 信息---------------------------------------------|
     */

    /**
     * 获取手机中安装的app 信息
     */
    public static List<AppInfoData> getApkInfo(Context context, boolean isNeedSize) {
        // Builds one AppInfoData per installed package, in the order the package manager returns
        // them.
        List<AppInfoData> list = new ArrayList<AppInfoData>();
        PackageManager pm = context.getPackageManager();

        // Flag 0 asks for basic PackageInfo only. The icon and label are then loaded for each
        // package inside the loop.
        List<PackageInfo> applicationInfoList = pm.getInstalledPackages(0);
        for (PackageInfo packageinfo : applicationInfoList) {
            Drawable drawable = packageinfo.applicationInfo.loadIcon(pm);
            int flags = packageinfo.applicationInfo.flags;
            // An app counts as a user app when FLAG_SYSTEM is clear, and as in ROM when
            // FLAG_EXTERNAL_STORAGE is clear.
            boolean userApp = (flags & ApplicationInfo.FLAG_SYSTEM) == 0;
            boolean inRom = (flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == 0;
            String appName = packageinfo.applicationInfo.loadLabel(pm).toString();
            String packname = packageinfo.packageName;

            final AppInfoData appInfo = new AppInfoData(appName, packname, drawable, inRom,
                    userApp);
            // The size method is looked up by name at run time. If it is absent or the call fails,
            // the reflection exceptions are printed and the entry is still added, just without
            // sizes.
            if (isNeedSize) {
                try {
                    Method getPackageSizeInfo = context.getPackageManager().getClass()
                            .getMethod("getPackageSizeInfo", new Class[]{String.class, IPackageStatsObserver.class});
                    // Sizes arrive through the observer's onGetStatsCompleted, not as the return
                    // value of invoke. An entry's sizes are therefore set only when that callback
                    // runs, which need not happen before this method returns.
                    getPackageSizeInfo.invoke(context.getPackageManager(), packname, new
                            IPackageStatsObserver.Stub() {
                                @Override
                                public void onGetStatsCompleted(PackageStats pStats, boolean
                                        succeeded) throws RemoteException {
                                    long cachesize, datasize, codesize;
                                    codesize = pStats.codeSize;
                                    cachesize = pStats.cacheSize;
                                    datasize = pStats.dataSize;
                                    long pkgSize = cachesize + codesize + datasize;
                                    // The second size counts data as well as cache. With cache 2
                                    // MB, data 5 MB and code 10 MB, pkgSize is 17 MB and
                                    // clearSize is 7 MB.
                                    long clearSize = cachesize + datasize;
                                    appInfo.setSizes(pkgSize, clearSize);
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
            // Each package is added exactly once, whether or not its size lookup worked.
            list.add(appInfo);
        }

        return list;
    }

    /**
     * Marked for Android O because StorageStatsManager and storageUuid belong to that level. The
     * method returns at once, and the scan of every installed package runs on a new thread, with
     * results going only to the log.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void getAppsCache(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The check and the set happen under the class lock, so two threads started
                // together cannot both pass. A call made while a scan is still running simply
                // returns.
                synchronized (MemoryUtil.class) {
                    if (isRun) {
                        return;
                    }
                    isRun = true;
                }

                StorageStatsManager storageStatsManager = (StorageStatsManager) context
                        .getSystemService(Context.STORAGE_STATS_SERVICE);
                PackageManager packageManager = context.getPackageManager();
                List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
                for (PackageInfo packageInfo : packageInfoList) {
                    // Stats are queried per uid on the volume identified by the package's
                    // storageUuid, so packages that share a uid receive the same figures.
                    int uid = packageInfo.applicationInfo.uid;
                    UUID uuid = packageInfo.applicationInfo.storageUuid;
                    try {
                        // queryStatsForUid throws IOException for a volume it cannot query, and a
                        // SecurityException without usage access. Both are caught per package so
                        // the loop moves on to the next one.
                        StorageStats storageStats = storageStatsManager.queryStatsForUid(uuid, uid);
                        long appBytes = storageStats.getAppBytes();
                        long dataBytes = storageStats.getDataBytes();
                        long cacheBytes = storageStats.getCacheBytes();
                        String formatFileSizeApp = Formatter.formatFileSize(context, appBytes);
                        String formatFileSizeData = Formatter.formatFileSize(context, dataBytes);
                        String formatFileSizeCache = Formatter.formatFileSize(context, cacheBytes);
                        String appName = packageInfo.applicationInfo.loadLabel(packageManager)
                                .toString();
                        int flags = packageInfo.applicationInfo.flags;

                        Drawable appIcon = packageInfo.applicationInfo.loadIcon(packageManager);
                        DebugUtil.printInfo(TAG, "appIcon : " + appIcon);
                        boolean userApp = (flags & ApplicationInfo.FLAG_SYSTEM) == 0;
                        boolean inRom = (flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == 0;
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                // The flag is cleared after the loop so that a later call can start a fresh scan.
                isRun = false;

            }
        }).start();
    }

    /**
     * Shared by every getAppsCache thread. It is volatile so that a reset made by one thread is
     * seen by the next check.
     */
    static volatile boolean isRun = false;


    /*----------------------------------------------------------------------------------------------
     |                                        停止服务                                                               |
     |---------------------------------------------停止服务---------------------------------------------|
     */

    /**
     * 停止服务
     *
     * @param context
     */
    public static void stopProcess(Context context, List<AppInfoData> appinfo,
                                   boolean isClearSysApp) {
        // Asks the system to kill the background processes of each listed package, which requires
        // the KILL_BACKGROUND_PROCESSES permission. A null or empty list does nothing.
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context
                .ACTIVITY_SERVICE);

        if (appinfo != null && appinfo.size() > 0) {
            for (int i = 0; i < appinfo.size(); i++) {
                AppInfoData info = appinfo.get(i);
                // When isClearSysApp is true every package is targeted. Otherwise only entries
                // with userApp set are targeted, so system apps are skipped.
                if (isClearSysApp) {
                    mActivityManager.killBackgroundProcesses(info.packname);
                } else {
                    if (info.userApp) {
                        mActivityManager.killBackgroundProcesses(info.packname);
                    }
                }


            }
        }

    }


    /*----------------------------------------------------------------------------------------------
     |                                        读取CPU温度                                                               |
     |---------------------------------------------读取CPU温度---------------------------------------------|
     */

    /**
     * 读取温度传感器信息....
     */
    public static String getCpuTemp() {
        // Returns the last reading taken from a zone whose type contains "cpu" or
        // "tsens_tz_sensor". It returns "Unknow" when no such reading succeeds or the last such
        // reading was negative.
        FileReader fr = null;
        BufferedReader br = null;
        String temp = "Unknow";
        File dir = new File("/sys/class/thermal/");
        String type = "";
        try {
            // Counts entries named thermal_zone followed by digits, then reads thermal_zone0
            // through thermal_zone(count-1) by index. If the directory cannot be listed, listFiles
            // returns null, and the resulting NullPointerException is caught below, leaving
            // "Unknow".
            final int kMaxLength = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    if (Pattern.matches("thermal_zone[0-9]+", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }).length;//获取thermal_zone0-x  在cpu中是0-x ,这取决于手机支持的大小
            for (int i = 0; i < kMaxLength; i++) {
                fr = new FileReader("/sys/class/thermal/thermal_zone" + i + "/type");
                br = new BufferedReader(fr);
                //type 为Sensor类型
                String typeLine = br.readLine();
                br.close();
                // When the type file is empty, the type of the previous zone is kept, so this
                // zone's value is interpreted by that earlier type.
                type = typeLine != null ? typeLine : type;
                //temp 为传感器数值
                fr = new FileReader("/sys/class/thermal/thermal_zone" + i + "/temp");
                br = new BufferedReader(fr);
                // 单个传感器读取或解析失败时继续下一个
                try {
                    String tempstr = br.readLine();
                    br.close();
                    if (tempstr == null)
                        continue;
                    // Zones of cpu type report millidegrees, so 45000 becomes "45.0"; a negative
                    // value resets the result to "Unknow".
                    if (type.contains("cpu")) {
                        long data = Long.parseLong(tempstr);
                        if (data < 0)
                            temp = "Unknow";
                        else
                            temp = (float) (data / 1000.0) + "";
                        DebugUtil.printInfo(TAG, i + "----1cpu---temp=" + temp);
                    } else if (type.contains("tsens_tz_sensor")) {
                        // A tsens value of 100 or less is taken as whole degrees, so 38 gives
                        // "38". Larger values are taken as tenths of a degree, so 450 gives
                        // "45.0".
                        long data = Long.parseLong(tempstr);
                        if (data < 0)
                            temp = "Unknow";
                        else if (data <= 100)
                            temp = data + "";
                        else
                            temp = (float) (data / 10.0) + "";
                        DebugUtil.printInfo(TAG, i + "----2tsens_tz_sensor---temp=" + temp);
                    } else {
                        // Values from any other sensor type are parsed only to be logged, and temp
                        // keeps its previous value.
                        long data = Long.parseLong(tempstr);
                        DebugUtil.printInfo(TAG, i + "------3" +
                                "type=" + type + ",temp=" + data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes whichever readers were opened last; earlier readers are
            // already closed inside the loop once their line has been read.
            if (fr != null) {
                try {
                    fr.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return temp;
    }


    /**
     * 卸载app
     *
     * @param pkgname
     */
    public static void unInstallApp(Context context, String pkgname) {
        DebugUtil.printInfo(TAG, "-------unInstallApp------- packageName=" + pkgname);
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        // This second setAction replaces the first, so the intent carries ACTION_DELETE with a
        // "package:" URI for pkgname, which asks the system to show its uninstall prompt.
        i.setAction(Intent.ACTION_DELETE);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setData(Uri.parse("package:" + pkgname));
        context.startActivity(i);
    }
}
