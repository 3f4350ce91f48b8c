/*
 * Holds the resource-type enum and the int codes for the app records' fileType, status and
 * checkStatus fields, so code that reads those records and code that writes them agree on the
 * values.
 */
package com.smart.shield;

/**
 * Constants of the AVL virus data: where its resources live and the values the scanned-app
 * records take.
 */
public class AvlConstants {

    /**
     * Kinds of downloaded resources; each has its own directory under the app's files.
     */
    public enum ResourceType {
        /**
         * The single resource kind defined.
         */
        AVL_CONFIG
    }

    /**
     * AppDbEntity.fileType: an installed app or an APK file on storage.
     */
    public static final int FILE_TYPE_INSTALLED = 0;
    public static final int FILE_TYPE_APK = 1;

    /**
     * AppDbEntity.status: the scan's verdict.
     */
    public static final int STATUS_SAFE = 0;
    public static final int STATUS_VIRUS = 1;
    public static final int STATUS_RISK = 2;

    /**
     * AppDbEntity.checkStatus: whether the user chose to ignore the verdict.
     */
    public static final int CHECK_STATUS_NORMAL = 0;
    public static final int CHECK_STATUS_IGNORED = 1;
}
