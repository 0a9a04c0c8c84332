/*
 * Declares the customer-facing logging contract: level-specific message methods, the configured
 * level and error behavior, any captured logging error, flush and shutdown, a KMS key id, and
 * deletion of the log group.
 */
package com.amazonaws.services.glue.customerLogs;

import com.amazonaws.services.glue.exceptions.CustomerLoggingException;
import com.amazonaws.services.logs.model.DeleteLogGroupResult;

import java.util.Optional;

public interface CustomerLogService {
    LogLevel getLogLevel();
    LogErrorBehavior getLogErrorBehavior();
    Optional<CustomerLoggingException> getLoggingError();
    void error(java.lang.Exception errorException);
    void info(String information);
    void trace(String traceMessage);
    void warn(String warningMessage);
    void benchmark(String benchmarkMessage);
    void flush();
    void shutdown();
    void setKMSKeyId(String kmsKeyId);
    String getKMSKeyId();
    DeleteLogGroupResult deleteLogGroup();
}
