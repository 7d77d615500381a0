package com.ss.android.downloadlib.addownload.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the absent downloader SDK type: keeps the last check record of each model id, in memory. */
public class DownloadRecordManager {

    private static final DownloadRecordManager INSTANCE = new DownloadRecordManager();

    private final Map<Long, JSONObject> records = new ConcurrentHashMap<>();

    public static DownloadRecordManager getInstance() {
        return INSTANCE;
    }

    public void saveRecord(long id, long checkValue, JSONObject info) throws JSONException {
        records.put(id, new JSONObject().put("checkValue", checkValue).put("info", info));
    }
}
