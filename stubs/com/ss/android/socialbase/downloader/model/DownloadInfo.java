package com.ss.android.socialbase.downloader.model;

/**
 * Stand-in for the absent downloader SDK type: one download's id and status. The id comes from the
 * URL, so one URL gives one id.
 */
public class DownloadInfo {

    private final int id;
    private int status;

    private DownloadInfo(String url) {
        this.id = url == null ? 0 : url.hashCode();
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class Builder {

        private final String url;

        public Builder(String url) {
            this.url = url;
        }

        public DownloadInfo build() {
            return new DownloadInfo(url);
        }
    }
}
