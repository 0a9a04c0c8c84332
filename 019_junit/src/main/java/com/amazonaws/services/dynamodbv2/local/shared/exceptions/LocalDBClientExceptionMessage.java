/*
 * Each constant binds a fixed error text, stored once by the constructor and read back through
 * getMessage. The enum does no formatting, so a caller that reports INVALID_NUMBER_OF_ARGUMENTS
 * must fill its %s itself.
 */
package com.amazonaws.services.dynamodbv2.local.shared.exceptions;

/**
 * Texts of the errors DynamoDB Local reports to its client for a bad request.
 * A text with %s is a String.format template.
 */
public enum LocalDBClientExceptionMessage {
    /**
     * This is the only template among the constants. For example, String.format(getMessage(),
     * "BETWEEN") puts the operator name after the word ComparisonOperator.
     */
    INVALID_NUMBER_OF_ARGUMENTS("Wrong number of arguments in the AttributeValueList for ComparisonOperator %s"),
    INVALID_COMPARISON_NO_DATA("The AttributeValueList is missing or empty, but this ComparisonOperator needs arguments"),
    DOUBLE_DATATYPE("An AttributeValue may hold only one data type, but more than one is set"),
    INVALID_DATATYPE("An AttributeValue holds no data type; set one of S, N, B, SS, NS or BS"),
    NON_NUMERIC_VALUE("A number (N or NS) AttributeValue holds a value that is not a number"),
    INVALID_COMPARISON_SETS("This ComparisonOperator takes no set type (SS, NS, BS) in its AttributeValueList"),
    INVALID_COMPARISON_IN_DATATYPES("All arguments of the IN ComparisonOperator must be of one data type"),
    INVALID_COMPARISON_BETWEEN("The BETWEEN ComparisonOperator takes exactly two arguments, a lower and an upper bound"),
    INVALID_BETWEEN_PIVOTS("The lower bound of the BETWEEN ComparisonOperator is greater than its upper bound"),
    INVALID_COMPARISON_DATATYPE_BEGINS("The BEGINS_WITH ComparisonOperator takes only an S or B argument"),
    INCONSISTENT_TYPES("The arguments in the AttributeValueList are of different data types");

    private final String message;

    LocalDBClientExceptionMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the raw text, so a template keeps its %s until a caller formats it.
     */
    public String getMessage() {
        return message;
    }
}
