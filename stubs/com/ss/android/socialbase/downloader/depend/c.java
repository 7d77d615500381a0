package com.ss.android.socialbase.downloader.depend;

import org.json.JSONObject;

/** Stand-in for the absent downloader SDK type: local side of the monitor depend (reports JSON events). */
public abstract class c {

    public abstract void a(JSONObject jsonObject);

    public abstract String b();

    public abstract int[] a();
}
