/*
 * Ranks log levels from ERROR (10) to TRACE (50), and a level includes every level of equal or
 * lower priority.
 */
package com.amazonaws.services.glue.customerLogs;

public enum LogLevel {
    ERROR(10),
    WARN(20),
    BENCHMARK(30),
    INFO(40),
    TRACE(50);

    private final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }

    public boolean isIncluded(LogLevel other) {
        // For example, INFO.isIncluded(WARN) is true because 20 <= 40, while
        // WARN.isIncluded(TRACE) is false.
        return other.priority <= this.priority;
    }

    public static LogLevel fromString(String logName) {
        return LogLevel.valueOf(logName.toUpperCase());
    }
}
