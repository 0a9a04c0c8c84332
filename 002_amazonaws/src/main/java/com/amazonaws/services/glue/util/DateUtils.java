/*
 * Formats and parses dates as English long date-time text in UTC. Each thread gets its own
 * formatter instance. It also compares two Instants after zeroing their nano-of-second field.
 */
package com.amazonaws.services.glue.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.time.Instant;
import java.time.temporal.ChronoField;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * DateFormat is not thread-safe, so each thread lazily builds its own copy on first get().
     */
    private static final ThreadLocal<DateFormat> formatter =
            new ThreadLocal<DateFormat>() {
                @Override
                protected DateFormat initialValue() {
                    DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, Locale.ENGLISH);
                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    return dateFormat;
                }
            };

    /**
     * ParseException is wrapped in a RuntimeException so callers need no checked handling.
     */
    public static Date uncheckedParse(String dateStr) {
        try {
            return formatter.get().parse(dateStr);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    public static String format(Date date) {
        return formatter.get().format(date);
    }

    public static boolean isEqualToMillisecond(Instant instantOne, Instant instantTwo) {
        return instantOne.with(ChronoField.NANO_OF_SECOND, 0).equals(instantTwo.with(ChronoField.NANO_OF_SECOND, 0));
    }
}
