/*
 * Three getters with no default behaviour; each implementing bean supplies its own version,
 * validity and URL.
 */
package com.smart.shield.entity.info;

/**
 * A remote config document: its version, whether it can be used, and where its file is fetched from.
 */
public interface BaseConfigBean {

    long getVersion();

    boolean isValid();

    String getUrl();
}
