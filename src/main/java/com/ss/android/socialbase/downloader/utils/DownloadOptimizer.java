/*
 * Reads two per-download switches from settings looked up by the download's id, each on only when
 * its integer value is exactly 1, with a null download counting as off; also holds a private
 * doubly linked node carrying a start and end value.
 */
package com.ss.android.socialbase.downloader.utils;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * 下载优化类
 * 
 * 包含一些下载相关的优化开关判断
 */
public class DownloadOptimizer {

    /**
     * 是否优化HEAD请求
     * 
     * @param downloadInfo 下载信息
     * @return 是否进行HEAD优化
     */
    public static boolean shouldOptimizeHeadRequest(DownloadInfo downloadInfo) {
        if (downloadInfo == null) return false;
        // Any other value, such as 0 or 2, leaves the optimization off.
        return com.ss.android.socialbase.downloader.settings.DownloadSettings.forDownload(downloadInfo.getId()).getInt("optimize_head_request") == 1;
    }

    /**
     * 是否优化保存路径
     * 
     * @param downloadInfo 下载信息
     * @return 是否进行保存路径优化
     */
    public static boolean shouldOptimizeSavePath(DownloadInfo downloadInfo) {
        if (downloadInfo == null) return false;
        return com.ss.android.socialbase.downloader.settings.DownloadSettings.forDownload(downloadInfo.getId()).getInt("optimize_save_path") == 1;
    }
    
    /**
     * 链表节点类
     */
    private static class ListNode {
        
        long start;
        long end;
        /**
         * The next and prev links let nodes be walked in both directions.
         */
        ListNode next;
        ListNode prev;
        
    }
    
}
