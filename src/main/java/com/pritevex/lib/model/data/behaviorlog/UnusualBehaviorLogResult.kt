/*
 * Holds one fetched page: the SDK error code, its message, and the rows or null.
 */
package com.pritevex.lib.model.data.behaviorlog

import com.pritevex.lib.model.bean.UnusualBehaviorLog
import com.pritevex.sdk.SdkResult

class UnusualBehaviorLogResult(errorCode: Int, msg: String, val logList: ArrayList<UnusualBehaviorLog>?) : SdkResult(errorCode, msg)
