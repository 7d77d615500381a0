package com.ss.android.socialbase.downloader.notification;

/**
 * Stand-in for the absent downloader SDK type: the download notifications. This stand-in runs no
 * downloads and shows no notification, so there is none to cancel.
 */
public class DownloadNotificationManager {

    private static final DownloadNotificationManager INSTANCE = new DownloadNotificationManager();

    public static DownloadNotificationManager getInstance() {
        return INSTANCE;
    }

    public void cancelNotification(int id) {
    }
}
