package com.amazonaws.services.auth.identity.cli.config;

import java.util.Properties;

import org.apache.log4j.PropertyConfigurator;

/**
 * Holds the environment variable names, the default endpoint and path, and the log4j setup that
 * all drivers share.
 */
public class DefaultConfigurator
{
    public static final String ENV_AWS_CREDENTIAL_FILE = "AWS_CREDENTIAL_FILE";
    public static final String ENV_AWS_IAM_URL = "AWS_IAM_URL";
    public static final String ENV_CLIENT_CONFIG_FILE = "CLIENT_CONFIG_FILE";
    
    // singleton instance
    private static DefaultConfigurator INSTANCE_;

    private static final String LOGGING_LEVEL_KEY = "log4j.logger.com.amazonaws.services.auth.identity.cli";
    private static final String ROOT_LOGGING_LEVEL_KEY = "log4j.rootLogger";
    
    private static final String DEFAULT_END_POINT = "https://iam.amazonaws.com/";
    private static final String DEFAULT_PATH = "/";

    // for logging
    private Properties loggerProperties_;

    /**
     * Find the single instance
     * @return Singleton
     */
    public static DefaultConfigurator getInstance()
    {
        if (INSTANCE_ == null)
        {
            INSTANCE_ = new DefaultConfigurator();
        }
        return INSTANCE_;
    }

    private DefaultConfigurator() {}

    /**
     * Enable logging at the INFO level
     */
    public void enableLogging()
    {
        loggerProperties_ = new Properties();
        // The root logger stays at WARN, which keeps other libraries quiet. The CLI package below
        // is raised to INFO, so the drivers' LOG.info output reaches the console.
        loggerProperties_.put(ROOT_LOGGING_LEVEL_KEY, "WARN, A1"); // switch logging on
        loggerProperties_.put("log4j.appender.A1", "org.apache.log4j.ConsoleAppender"); // set logging to attach to console
        loggerProperties_.put("log4j.appender.A1.layout", "org.apache.log4j.PatternLayout"); // set logging to have pattern layout
        loggerProperties_.put(LOGGING_LEVEL_KEY, "INFO");
        PropertyConfigurator.configure(loggerProperties_); // logging settings set!
    }

    /**
     * Turns logging on at debug level
     */
    public void enableDebugLogging()
    {
        // Requires enableLogging to have run first, because loggerProperties_ is created only
        // there. The IAMDriver constructor does this before invokeRequest can get here.
        loggerProperties_.put(LOGGING_LEVEL_KEY, "DEBUG");
        loggerProperties_.put(ROOT_LOGGING_LEVEL_KEY, "DEBUG, A1");
        // Reapplies the whole property set, appender A1 included, with both levels now at DEBUG.
        PropertyConfigurator.configure(loggerProperties_);
    }

    /**
     * Check if the end point URL is set otherwise use the default one
     *
     * @return End point URL
     */
    public final String getEndPointURL()
    {
        String endPointURL = System.getenv(ENV_AWS_IAM_URL);
        // Only an unset variable falls back to the default endpoint.
        if (endPointURL == null) endPointURL = DEFAULT_END_POINT;

        return endPointURL;
    }

    /**
     * Get default prefix to use when user doesn't supply one
     *
     * @return Default prefix "/";
     */
    public final String getDefaultPath()
    {
        return DEFAULT_PATH;
    }

}
