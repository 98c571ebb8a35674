/*
 * Receives each download stage that downloadDeeplite reports.
 */
package com.pritevex.sdk;

public interface DownloadCallback {
    void onDownload(DownloadResult downloadResult);
}
