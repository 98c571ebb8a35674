/*
 * Carries one download stage with its code; downloadDeeplite sets progress, -1 when unknown, only
 * while downloading and packageName only on finish.
 */
package com.pritevex.sdk;

public class DownloadResult extends SdkResult{
    private DownloadStatus status;
    private String packageName;
    private int progress;

    /**
     * Progress is unboxed on assignment, so a null Integer throws NullPointerException.
     */
    public DownloadResult(int code, String msg, DownloadStatus status,Integer progress,String packageName) {
        super(code, msg);
        this.status = status;
        this.progress=progress;
        this.packageName=packageName;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public String getPackageName(){
        return packageName;
    }
    public int getProgress(){
        return progress;
    }

}
