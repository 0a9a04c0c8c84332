/*
 * Holds the shared checks used by both identifier types: text parts must be non-empty and free of
 * the delimiter, and whole identifiers must split into a fixed number of fields.
 */
package com.amazonaws.services.glue.identifiers;

import org.apache.commons.lang.Validate;

public class IdentifierUtils {

    static void validateNoDelimiter(String attributeName, String attributeValue, String delimiter) {
        // Throws IllegalArgumentException for null or empty values.
        Validate.notEmpty(attributeValue);
        if (attributeValue.contains(delimiter))
            throw new IllegalArgumentException(
                    String.format("%s '%s' cannot contain %s in it", attributeName, attributeValue, delimiter));
    }

    static String[] validateAndSplitIdentifier(String identifier, String delimiter, int expectedFields) {
        Validate.notEmpty(identifier);
        // The split method reads the delimiter as a regular expression, and "_" matches itself
        // literally.
        String[] fields = identifier.split(delimiter);
        Validate.notEmpty(fields);
        Validate.isTrue(fields.length == expectedFields,
                String.format("The number of fields in the identifier '%s' delimited by '%s' should be %s",
                        identifier, delimiter, expectedFields));
        return fields;
    }

}
