/*
 * Loads a properties file once, on first use, and uses its values to configure log4j logging. The
 * synchronized getProperties caches the loaded set in props, and getProperty and setupLogging both
 * read through it. setupLogging uses UniqueCentreName, LogLevel, MaxLogFileSize, MaxNumLogFiles,
 * logHost and logPort to add console, file and optional socket appenders to the root logger.
 * Before the file appender is added, an oversized log file is rotated into a backup. Helpers turn
 * a calendar into a short date string and map level names to log4j levels.
 */
package org.renrivex.common.config;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.apache.log4j.net.SocketAppender;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *         Base class for configurations read from a properties file, with helpers for setting up logging.
 *         <p/>
 *         RENRIVEX .config files are in the format field=value. For example, localPort=11112
 *         <p/>
 *         The following lines are of significance to all config files where logging is required:
 *         UniqueCentreName=string to be used as prefix in logging filename
 *         LogLevel=Log level as defined by the javadocs for org.apache.log4j.Level
 */
public abstract class ConfigurationTemplate {
    static final Logger	logger			= LoggerFactory.getLogger(ConfigurationTemplate.class);

    public final String	commonVersion	= "0.4";

    /**
     * Stays null until the first getProperties call, and is then reused for the object's lifetime.
     */
    protected Properties props			= null;								// loaded on demand

    protected String	filename;

    public ConfigurationTemplate(String filename) {
        this.filename = filename;
    }

    /**
     * Synchronized so that concurrent first calls load the file only once; a null filename throws
     * on every call.
     */
    private synchronized Properties getProperties() {
        if (filename == null) {
            throw new IllegalStateException("No config filename has been given!");
        } else if (props == null) {
            // props is assigned before the load, so a read failure leaves an empty set cached;
            // later lookups return null and the file is not read again.
            props = new Properties();
            try (FileReader fr = new FileReader(filename)) {
                props.load(fr);
            } catch (Exception e) {
                logger.error("Cannot read properties file {}", filename, e);
            }
        }
        return props;
    }

    public String getProperty(String propertyName) {
        return getProperties().getProperty(propertyName);
    }

    public void setupLogging(String version) {
        String centreName = getProperties().getProperty("UniqueCentreName");

        // Go get root logger
        org.apache.log4j.Logger rootLogger = org.apache.log4j.Logger.getRootLogger();

        String layout = centreName + " V" + version + " %-5p %d [%t] %c %x - %m%n";

        String logLevelStr = getProperties().getProperty("LogLevel");
        Level logLevel;
        // Without LogLevel the level is OFF, which also silences the console appender through its
        // threshold.
        if (logLevelStr != null) {
            logLevel = getLevelFromString(logLevelStr);
        } else {
            logLevel = Level.OFF;
        }

        // Quieten noisy third-party loggers.
        String[] loggersToShutUp = new String[] { "org.dcm4che2", "com.amazonaws", "org.apache", "httpclient" };
        for (String loggerName : loggersToShutUp) {
            // This loop must run before the overrides below; otherwise org.dcm4che2 would be reset
            // to WARN instead of following the configured level.
            org.apache.log4j.Logger.getLogger(loggerName).setLevel(getLevelFromString("WARN"));
        }

        // dcmqr (the actual C move commands) and dcm4che2 follow the configured level.
        org.apache.log4j.Logger.getLogger("org.dcm4che2.tool.dcmqr").setLevel(logLevel);
        org.apache.log4j.Logger.getLogger("org.dcm4che2").setLevel(logLevel);

        ConsoleAppender consoleApp = new ConsoleAppender(new PatternLayout(layout));
        consoleApp.setThreshold(logLevel);
        consoleApp.activateOptions();
        rootLogger.addAppender(consoleApp);

        // A relative name, so the file is resolved against the working directory.
        File logFile = new File(centreName + ".log");

        try {
            // Ensure log file exists and is appropriately writable.
            boolean okToSetLogger = true;
            // A failure to make the file world-writable skips only the file appender; the size
            // check still runs.
            if (!logFile.exists()) {
                FileUtils.touch(logFile);
                if (!logFile.setWritable(true, false)) {
                    logger.error("Could not set permissions on new log file (tried setting write permissions for all)");
                    okToSetLogger = false;
                }
            } else if (!logFile.canWrite()) {
                if (!logFile.setWritable(true, false)) {
                    logger.error("Cannot write to log file, and cannot change permissions on log file (tried setting write permissions for all)");
                    okToSetLogger = false;
                }
            }

            // Log archive check
            long logSize = FileUtils.sizeOf(logFile);
            // MaxLogFileSize is in megabytes and is compared after integer division. For example,
            // 5,767,168 bytes gives 5, which does not exceed 5, while 6,291,456 gives 6, which
            // does. A missing or non-numeric value throws NumberFormatException out of
            // setupLogging, because only IOException is caught.
            int maxSize = Integer.parseInt(getProperty("MaxLogFileSize"));
            if ((logSize / (1024 * 1024)) > maxSize) {
                // Lists the .log files directly in the user's home directory, without recursing.
                Collection<File> files = FileUtils.listFiles(FileUtils.getUserDirectory(), new String[] { "log" }, false);
                File backupFile;
                // Above MaxNumLogFiles, the oldest .log file is deleted and its name is reused as
                // the backup target. Otherwise the first unused logBackupN.log is chosen; if
                // logBackup1 and logBackup2 exist, the backup is logBackup3.log.
                if (files.size() > Integer.parseInt(getProperty("MaxNumLogFiles"))) {
                    // Delete oldest logFile
                    File oldest = null;
                    for (File file : files) {
                        if (oldest == null) {
                            oldest = file;
                        } else {
                            // isFileOlder compares last-modified times.
                            if (FileUtils.isFileOlder(file, oldest)) {
                                oldest = file;
                            }
                        }
                    }
                    oldest.delete();
                    backupFile = oldest;
                } else {
                    // Rename it to the next backupFile (highest # + 1)
                    int backupNumber = 1;
                    backupFile = new File(FileUtils.getUserDirectory(), "logBackup1.log");
                    while (files.contains(backupFile)) {
                        backupNumber++;
                        backupFile = new File(FileUtils.getUserDirectory(), "logBackup" + backupNumber + ".log");
                    }
                }
                // The log is copied, deleted and recreated, so the appender below starts on an
                // empty, world-writable file.
                FileUtils.copyFile(logFile, backupFile);
                logFile.delete(); // delete log file

                // Build the new log file
                FileUtils.touch(logFile);
                logFile.setWritable(true, false);
            }

            // Add the log file, if possible.
            if (okToSetLogger) {
                // Opened in append mode, so existing content is kept.
                FileWriter fw = new FileWriter(logFile, true);
                WriterAppender wa = new WriterAppender(new PatternLayout(layout), fw);
                rootLogger.addAppender(wa);
            }
        } catch (IOException e) {
            logger.error("There was an error adding and activating a file appender to the log system", e);
        }

        // Add socket based logging
        String logHost = getProperty("logHost");
        String logPort = getProperty("logPort");
        // The socket appender is added only when both settings are present, and logPort must parse
        // as an integer.
        if ((logHost != null) && (logPort != null)) {
            // Set up logging
            SocketAppender sa = new SocketAppender(logHost, Integer.parseInt(logPort));
            sa.activateOptions();
            rootLogger.addAppender(sa);
        }
    }

    /**
     * Only the hour and minute are zero-padded, and the zero-based MONTH gets one added. Day 5,
     * MONTH 2, 9:07 becomes "5/3/<year> at 09:07".
     */
    public String getDateString(GregorianCalendar cal) {
        String min = Integer.toString(cal.get(Calendar.MINUTE));
        if (min.length() < 2) {
            min = "0" + min;
        }

        String hour = Integer.toString(cal.get(Calendar.HOUR_OF_DAY));
        if (hour.length() < 2) {
            hour = "0" + hour;
        }

        return cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR) + " at " + hour + ":" + min;
    }

    /**
     * Matching is exact and case-sensitive, so "warn" or any unknown name maps to OFF; a null
     * argument throws NullPointerException.
     */
    public Level getLevelFromString(String level) {
        if (level.equals("TRACE")) {
            return Level.TRACE;
        } else if (level.equals("DEBUG")) {
            return Level.DEBUG;
        } else if (level.equals("INFO")) {
            return Level.INFO;
        } else if (level.equals("WARN")) {
            return Level.WARN;
        } else if (level.equals("ERROR")) {
            return Level.ERROR;
        }
        if (level.equals("FATAL")) {
            return Level.FATAL;
        }
        return Level.OFF;
    }
}
