package com.ss.android.socialbase.downloader.settings;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the absent downloader SDK type: the settings of one download, a JSON object kept by
 * download id. A download with no settings reads every key as 0.
 */
public class DownloadSettings {

    private static final Map<Integer, DownloadSettings> BY_ID = new ConcurrentHashMap<>();

    private final JSONObject values;

    private DownloadSettings(JSONObject values) {
        this.values = values;
    }

    public static DownloadSettings forDownload(int id) {
        DownloadSettings settings = BY_ID.get(id);
        return settings != null ? settings : new DownloadSettings(new JSONObject());
    }

    /** Gives the download with this id its settings. */
    public static void setForDownload(int id, JSONObject values) {
        BY_ID.put(id, new DownloadSettings(values));
    }

    public int getInt(String key) {
        return values.optInt(key);
    }
}
