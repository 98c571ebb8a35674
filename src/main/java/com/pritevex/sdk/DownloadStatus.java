/*
 * Five constants, whose declaration order fixes the ordinal of each.
 */
package com.pritevex.sdk;

/**
 * Stage of an update download.
 */
public enum DownloadStatus {
    NO_UPDATE,
    DOWNLOAD_START,
    DOWNLOADING,
    DOWNLOAD_FINISH,
    DOWNLOAD_FAILED
}
