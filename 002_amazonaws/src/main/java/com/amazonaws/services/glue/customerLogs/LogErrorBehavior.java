/*
 * Names two error behaviors, LOG and THROW, which fromString parses without regard to case.
 */
package com.amazonaws.services.glue.customerLogs;

public enum LogErrorBehavior {
    LOG,
    THROW;

    public static LogErrorBehavior fromString(String errorBehavior) {
        return LogErrorBehavior.valueOf(errorBehavior.toUpperCase());
    }
}
