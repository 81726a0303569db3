package com.pelvino.cameradv.amba.add;

/**
 * One queued download of SDownloadManagerSJ8Pro: the file's camera URL and where it is saved.
 */
public class DownFileBean {
    private String url;
    private String localPath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
