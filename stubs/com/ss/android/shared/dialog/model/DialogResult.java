package com.ss.android.shared.dialog.model;

/** Stand-in for the absent downloader SDK type: a dialog's result; no member of it is read. */
public class DialogResult {
}
