/*
 * Maps log severities to the integers passed to native logging, from ERROR at 2 up to DEBUG at 5.
 */
package com.pritevex;

public enum  LogLevel {
    ERROR(2),   // 错误
    WARN(3),    // 告警
    INFO(4),    // 信息
    DEBUG(5);  // 调试

    private final int value;

    LogLevel(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
