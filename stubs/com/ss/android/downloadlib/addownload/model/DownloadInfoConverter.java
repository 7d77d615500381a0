package com.ss.android.downloadlib.addownload.model;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the absent downloader SDK type: turns a DownloadInfo into its saved record form. */
public class DownloadInfoConverter {

    private static final DownloadInfoConverter INSTANCE = new DownloadInfoConverter();

    public static DownloadInfoConverter getInstance() {
        return INSTANCE;
    }

    /** The info's id and status as JSON; null for a null info. */
    public JSONObject convert(DownloadInfo info) throws JSONException {
        if (info == null) {
            return null;
        }
        return new JSONObject().put("id", info.getId()).put("status", info.getStatus());
    }
}
