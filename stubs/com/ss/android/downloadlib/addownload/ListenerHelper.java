package com.ss.android.downloadlib.addownload;

import com.ss.android.api.download.model.DownloadStatusListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for the absent downloader SDK type: hands out a handler's status listeners. */
public class ListenerHelper {

    /** A copy, so a listener may remove itself while the list is walked. */
    public static List<DownloadStatusListener> getAll(Map<Integer, DownloadStatusListener> listeners) {
        return listeners == null ? new ArrayList<>() : new ArrayList<>(listeners.values());
    }
}
