package com.ss.android.api.download.model;

/**
 * Stand-in for the absent downloader SDK type: the ad event a DownloadActionHandler is set up with,
 * also the event parameters it reports to its status listeners; no member of it is called.
 */
public class AdEvent {
}
