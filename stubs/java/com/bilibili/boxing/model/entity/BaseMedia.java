// Stand-in for Boxing's BaseMedia (com.bilibili.boxing.model.entity, not served): a picked file.
package com.bilibili.boxing.model.entity;

public abstract class BaseMedia {

    protected final String path;

    protected BaseMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
