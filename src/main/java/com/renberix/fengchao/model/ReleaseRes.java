package com.renberix.fengchao.model;

/**
 * A file picked for a new post: its local path and, once uploaded, its Qiniu key.
 */
public class ReleaseRes {

    private String localPath;
    private String key;

    public ReleaseRes() {
    }

    public ReleaseRes(String localPath, String key) {
        this.localPath = localPath;
        this.key = key;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
