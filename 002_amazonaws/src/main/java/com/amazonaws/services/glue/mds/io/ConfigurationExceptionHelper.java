/*
 * Builds InvalidInputException instances for each kind of crawler-configuration error. Every
 * public factory formats a specific message and hands it to invalidConfigurationException, which
 * wraps it in one shared prefix and a documentation pointer. The factories return the exception
 * rather than throwing it, so callers write throw getX(...) and the compiler sees the branch end.
 */
package com.amazonaws.services.glue.mds.io;

import com.amazonaws.services.glue.exceptions.InvalidInputException;

import java.io.IOException;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class ConfigurationExceptionHelper {

    /**
     * actualObject must be non-null because getClass is called on it; the callers shown check for
     * null first. Example: ("Version", Double.class, "1.0") gives "Version type invalid: expected
     * Double, received String".
     */
    public static InvalidInputException getWrongTypeException(String fieldIdentifier,
                                                              Class<?> expectedClass,
                                                              Object actualObject) {
        return invalidConfigurationException(String.format("%s type invalid: expected %s, received %s",
                fieldIdentifier, expectedClass.getSimpleName(), actualObject.getClass().getSimpleName()));
    }

    /**
     * Keys are joined with ", " in the set's iteration order, which is unspecified when the set
     * comes from a HashMap.
     */
    public static InvalidInputException getUnknownKeyException(String fieldIdentifier,
                                                               Set<String> unknownKeys) {
        return invalidConfigurationException(String.format("%s contains unsupported keys: %s",
                fieldIdentifier, String.join(", ", unknownKeys)));
    }

    public static InvalidInputException getEnumInvalidOptionException(String fieldIdentifier, String value) {
        return invalidConfigurationException(String.format("Unsupported option for %s: %s", fieldIdentifier, value));
    }

    /**
     * %s prints the Double as Java does, e.g. 2.0 gives "Version 2.0 is not supported".
     */
    public static InvalidInputException getInvalidVersionException(Double version) {
        return invalidConfigurationException(String.format("Version %s is not supported", version));
    }

    public static InvalidInputException getMissingVersionKeyException() {
        return invalidConfigurationException("Crawler configuration missing required key: Version");
    }

    /**
     * Reports only the first line of the parse message; when the message is null or empty, only
     * the exception's class name is given.
     */
    public static InvalidInputException getJsonParseException(IOException e) {
        String exceptionWithoutStackTrace = getMessageWithoutStackTrace(e);
        String exceptionMessage;
        if (StringUtils.isEmpty(exceptionWithoutStackTrace)) {
            exceptionMessage = String.format("Error parsing JSON: Received %s. Check that your JSON is well formed", e.getClass().getSimpleName());
        } else {
            exceptionMessage = String.format("Error parsing JSON: Received %s: %s. Check that your JSON is well formed", e.getClass().getSimpleName(), exceptionWithoutStackTrace);
        }
        return invalidConfigurationException(exceptionMessage);
    }

    /**
     * Final text has the form "Crawler configuration not valid: <specific>." followed by a fixed
     * pointer to documentation.
     */
    private static InvalidInputException invalidConfigurationException(String specificMessage) {
        return new InvalidInputException(String.format("Crawler configuration not valid: %s." +
                " For more information about the crawler configuration structure, see" +
                " http://docs.aws.amazon" +
                ".com/glue/latest/dg/aws-glue-api-crawler-crawling.html.", specificMessage));
    }

    /**
     * Example: a message "Unexpected token\n at source" yields "Unexpected token"; null or empty
     * yields null so the caller picks the short form.
     */
    private static String getMessageWithoutStackTrace(IOException parseException) {
        String message = parseException.getMessage();
        if (StringUtils.isEmpty(message)) {
            return null;
        } else {
            return parseException.getMessage().split("\n")[0];
        }
    }
}
