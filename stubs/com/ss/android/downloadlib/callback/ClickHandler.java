package com.ss.android.downloadlib.callback;

/**
 * Stand-in for the absent downloader SDK type: the outer class of ClickHandler$2; no member of it
 * is called. It holds no anonymous class, since ClickHandler$2 already takes such a name.
 */
public class ClickHandler {
}
