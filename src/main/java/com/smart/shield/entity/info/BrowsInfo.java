/*
 * Immutable wrapper around one URL string, set in the constructor and never changed.
 */
package com.smart.shield.entity.info;

/**
 * A visited page found in the browser history.
 */
public class BrowsInfo {

    private String url;

    public BrowsInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
