package com.ss.android.socialbase.downloader.exception;

/** Stand-in for the absent downloader SDK type: the error a download reports to its listeners. */
public class BaseException extends Exception {
}
