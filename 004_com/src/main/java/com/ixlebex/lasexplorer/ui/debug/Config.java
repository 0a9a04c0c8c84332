package com.ixlebex.lasexplorer.ui.debug;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Provides debug configuration and logging support
 */
public class Config {

    /**
     * The logging types supported
     */
    public enum ConfigType {

        /** For logging app startup */
        APP_STARTUP,

        /** Disable reading license file */
        LICENSE,

        /** Disable reading target portion of license file */
        SKIP_LICENSE,

        /** Disable some HWK logger calls */
        IGNORE_HWK,

        /** For logging command execution */
        COMMAND,

        /** For logging time to render find UI */
        UI_FIND,

        /** Mark find record incomplete */
        UI_DATA_INCOMPLETE,

        /** For logging thread execution */
        THREAD_EXECUTION,
        THREAD_EXECUTION_TASKFINDLASFILES,
        THREAD_EXECUTION_TASKPROCESSLASFILES,
        THREAD_EXECUTION_UI,

        /** For logging file scanning */
        TASKFINDLASFILES_DISABLE,
        TASKFINDLASFILES_SCAN,
        TASKFINDLASFILES_SKIP_FILE,
        TASKFINDLASFILES_DATABASE,

        /** For logging file processing */
        TASKPROCESSLASFILES,

        /** For logging database viewer */
        DATABASE_VIEWER,

        /** For logging database queries */
        DATABASE_QUERY,

        /** For logging database updates */
        DATABASE_UPDATE,

        /** For checking integrity after db read/write */
        CHECK_DATABASE_INTEGRITY,

        /** Memory usage */
        MEMORY,

        /** Force file handling exceptions due to size limits */
        EXCEED_LIMITS,

        /** For logging curve processing */
        CURVE_PROCESSING
    }

    /** Enabled state of each type, indexed by ordinal */
    private static boolean[] enabled = new boolean[ConfigType.values().length];

    /** A date/time format */
    private static DateFormat dateTimeFormatter = new SimpleDateFormat("MMdd-HHmmss");

    /**
     * Returns the current date/time formatted with the shared formatter
     *
     * @return the formatted current date/time
     */
    private static String formatNow() {
        synchronized (dateTimeFormatter) {
            return dateTimeFormatter.format(new Date());
        }
    }

    /**
     * Returns whether logging of a type is enabled
     *
     * @param  logType
     * @return whether logging of a type is enabled
     */
    public static boolean isEnabled(ConfigType logType) {
        // The array is sized from ConfigType.values() when the class loads, so every constant has
        // a slot and ordinal() is always in range. A null type throws NullPointerException.
        return enabled[logType.ordinal()];
    }


    /**
     * Enables logging of a type
     *
     * @param  logType
     */
    public static void enable(ConfigType logType) {
        enabled[logType.ordinal()] = true;
    }


    /**
     * Disables logging of a type
     *
     * @param  logType
     */
    public static void disable(ConfigType logType) {
        enabled[logType.ordinal()] = false;
    }


    /**
     * Logs an event given a type of logging
     *
     * Only logs if at least one of the specified types is enabled
     *
     * @param  logTypes
     * @param  message
     */
    public static void log(final ConfigType[] logTypes, final String message) {
        // The loop stops at the first enabled type, so the message is shown if any listed type is
        // enabled. An empty array shows nothing.
        boolean showMessage = false;
        for (ConfigType logType : logTypes) {
            showMessage = enabled[logType.ordinal()];
            if (showMessage) {
                break;
            }
        }
        if (showMessage) {
            String threadName = Thread.currentThread().getName();
            // Each line is a month-day, hour-minute-second stamp (pattern MMdd-HHmmss), then the
            // thread name, then the message.
            System.out.println(formatNow() + ": " + threadName + ": " + message);
            // Flushing after every line makes the output appear at once, even when stdout is
            // buffered.
            System.out.flush();
        }
    }


    /**
     * Logs an event given a type of logging
     *
     * @param  logType
     * @param  message
     */
    public static void log(final ConfigType logType, final String message) {
        if (enabled[logType.ordinal()]) {
            String threadName = Thread.currentThread().getName();
            System.out.println(formatNow() + ": " + threadName + ": " + message);
            System.out.flush();
        }
    }


    /**
     * Logs an exception with its stack trace given a type of logging
     *
     * @param  logType
     * @param  t
     */
    public static void log(final ConfigType logType, final Throwable t) {
        if (enabled[logType.ordinal()]) {
            String exceptionMessage = t.getMessage();
            // An empty message is treated like null, so no empty "[]" is printed after the class
            // name.
            exceptionMessage = (exceptionMessage == null || "".equals(exceptionMessage)) ? null : exceptionMessage;
            System.out.println("-----------------");
            // print rather than println keeps the optional bracketed message on the same line as
            // the class name. Exception lines carry no thread name.
            System.out.print(formatNow() + ": EXCEPTION " + t.getClass().getName());
            if (exceptionMessage != null) {
                System.out.print("[" + exceptionMessage + "]");
            }
            System.out.println();
            // The trace goes to System.out, not stderr, so it stays in order with the other log
            // lines.
            t.printStackTrace(System.out);
            System.out.println("-----------------");
            System.out.flush();
        }
    }


    /**
     * Logs an exception without its stack trace given a type of logging
     *
     * @param  logType
     * @param  t
     */
    public static void logBrief(final ConfigType logType, final Throwable t) {
        if (enabled[logType.ordinal()]) {
            String exceptionMessage = t.getMessage();
            exceptionMessage = (exceptionMessage == null || "".equals(exceptionMessage)) ? null : exceptionMessage;
            System.out.print(formatNow() + ": EXCEPTION " + t.getClass().getName());
            if (exceptionMessage != null) {
                System.out.print("[" + exceptionMessage + "]");
            }
            System.out.println();
            System.out.flush();
        }
    }


    /**
     * Prints the current stack trace if the type of logging is enabled
     *
     * @param  logType
     */
    public static void dumpStackTrace(final ConfigType logType) {
        if (enabled[logType.ordinal()]) {
            System.out.println("THE FOLLOWING EXCEPTION IS USED FOR DEBUGGING PURPOSES AND CAN BE IGNORED");
            // The Exception is never thrown. It is created only to capture and print the current
            // call stack.
            new Exception().printStackTrace(System.out);
        }
    }
}
