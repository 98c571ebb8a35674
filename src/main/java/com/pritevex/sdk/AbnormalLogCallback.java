/*
 * Receives the abnormal-log page and result code from getAbnormalLog.
 */
package com.pritevex.sdk;

public interface AbnormalLogCallback{
    void onAbnormalLog(AbnormalLogResult abnormalLogResult);
}
