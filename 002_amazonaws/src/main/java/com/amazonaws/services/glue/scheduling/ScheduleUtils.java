/*
 * Checks schedule strings in two syntaxes. The first is rate(N unit), where the unit is minute,
 * hour or day. The second is cron(...), whose first six whitespace-separated fields are minutes,
 * hours, day of month, month, day of week and year. Each cron field goes through validate, which
 * tries numeric forms against the field's bounds, then names from the month or weekday list, then
 * wildcards and the L/W suffixes. Finally, day of month or day of week must be ?. Null or empty
 * input is accepted, and a number too big for int makes the check return false.
 */
package com.amazonaws.services.glue.scheduling;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ScheduleUtils {

    private final static List<String> monthRange = Arrays.asList("JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC");
    private final static List<String> doWRange = Arrays.asList("MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN");

    public static boolean isValidCronExpression(String cron) {
        try {
            if (StringUtils.isEmpty(cron)) {
                return true; // allow null/empty crawl scheds
            }

            // Count and unit must agree: rate(1 hour) and rate(5 hours) pass, rate(1 hours) and
            // rate(5 hour) fail, and a count of 0 fails in either form.
            if (cron.matches("^rate\\(\\d+ (minute|hour|day)(s)?\\)$")) {
                // Takes the text between "rate(" and ")" and splits it on the single space the
                // regex requires, so rate(5 hours) gives [5, hours].
                String[] withinParen = cron.split("rate\\(")[1].split("\\)")[0].split(" ");
                int count = Integer.valueOf(withinParen[0]);
                String unit = withinParen[1];
                if ((count == 1 && !unit.matches("^.*s$")) || (count > 1 && unit.matches("^.*s$"))) {
                    return true;
                }
                return false;
            } else if (!cron.matches("^cron\\((.+\\s+){5}.+\\)$")) {
                return false;
            }

            // For example, cron(0 12 * * ? *) splits into [0, 12, *, *, ?, *]. Every field check
            // passes, and the final rule passes because day of week is ?.
            String[] withinParen = cron.split("cron\\(")[1].split("\\)")[0].split("\\s+");
            return (validateMinutes(withinParen[0]) &&
                    validateHours(withinParen[1]) &&
                    validateDoM(withinParen[2]) &&
                    validateMonth(withinParen[3]) &&
                    validateDoW(withinParen[4]) &&
                    validateYear(withinParen[5]) &&
                    validateDoMorDoW(withinParen[2], withinParen[4]));
        }
        catch (NumberFormatException ex) {
            return false;
        }

    }


    private static boolean validateMinutes(String minutes) {
        return validate(minutes, 0, 59, null, false, false);
    }

    private static boolean validateHours(String hours) {
        return validate(hours, 0, 23, null, false, false);
    }

    private static boolean validateDoM(String days) {
        // day of month also accepts the nL and nW forms
        return validate(days, 1, 31, null, true, false);
    }

    private static boolean validateMonth(String months) {
        return validate(months, 1, 12, monthRange, false, false);
    }

    private static boolean validateDoW(String days) {
        // day of week also accepts the nL form
        return validate(days, 1, 7, doWRange, false, true);
    }

    private static boolean validateYear(String years) {
        return validate(years, 1970, 2199, null, false, false);
    }

    private static boolean validateSet(String val, List<String> set) {
        return set.contains(val);
    }

    /**
     * May throw NumberFormatException for oversized digit strings, which isValidCronExpression
     * catches.
     */
    private static boolean validateRange(String in, int start, int end) {
        int val = Integer.valueOf(in);

        return start <= val && val <= end;
    }

    /**
     * Forms are tried in order, and the first form that matches decides the result. A plain number
     * such as 5 is therefore settled by its range check and never reaches the name, wildcard or
     * suffix checks.
     */
    private static boolean validate(String in, int start, int end,List<String> set, boolean doMconstraint, boolean doWconstraint) {

        // accepted forms: number [15], list [0,15,30], step [0/15], range [0-5],
        // names from the set (single, list, step, range), wildcard [*, ?],
        // nL on day of month/week, nW on day of month
        if (in.matches("^\\d+$")){
            return validateRange(in, start, end);
        }
        else if(in.matches("^(\\d+)(,\\d+)*$")){
            boolean validMatch = true;
            for (String val: in.split(",")){
                validMatch = validMatch && validateRange(val, start, end);
            }
            return validMatch;
        }
        else if (in.matches("^(\\d+)/(\\d+)$")){
            boolean validMatch = true;
            for (String val: in.split("/")){
                validMatch = validMatch && validateRange(val, start, end);
            }
            return validMatch;
        }
        else if (in.matches("^(\\d+)-(\\d+)$")){
            boolean validMatch = true;
            for (String val: in.split("-")){
                validMatch = validMatch && validateRange(val, start, end);
            }
            return validMatch;
        }

        if (set != null){
            // Names are joined into a regex alternation such as JAN|FEB|...|DEC, which the name
            // patterns below are built from.
            String joinedSet = String.join("|", set);
            if (in.matches("^(" + joinedSet + ")$")){
                return validateSet(in, set);
            }
            else if (in.matches("^(" + joinedSet + ")(,("+ joinedSet +"))*$")){
                boolean validMatch = true;
                for (String val: in.split(",")){
                    validMatch = validMatch && validateSet(val, set);
                }
                return validMatch;
            }
            else if (in.matches("^(" + joinedSet + ")/(" + joinedSet + ")*$")){
                boolean validMatch = true;
                for (String val: in.split("/")){
                    validMatch = validMatch && validateSet(val, set);
                }
                return validMatch;
            }
            else if (in.matches("^(" + joinedSet + ")-(" + joinedSet + ")*$")){
                boolean validMatch = true;
                for (String val: in.split("-")){
                    validMatch = validMatch && validateSet(val, set);
                }
                return validMatch;
            }

        }

        // * and ? are accepted for every field, including month and year.
        if (in.matches("^(\\*|\\?)$")){
            return true;
        }

        // For example, 5L passes for day of month and day of week, while 15W passes only for day
        // of month.
        if (((doWconstraint||doMconstraint) && in.matches("^\\d+L$")) || (doMconstraint && in.matches("^\\d+W$"))){
            return true;
        }

        return false;

    }

    /**
     * At least one of day of month and day of week must be ?, so cron(0 12 1 * MON *) fails even
     * though each field is valid on its own.
     */
    private static boolean validateDoMorDoW(String doM, String doW){
        return (doM.matches("^\\?$") || doW.matches("^\\?$"));
    }


}
