/*
 * Holds the string constants used as map keys for classification metadata: format, name,
 * delimiter, compression, grok and XML/JSON parsing settings, and table statistics. The object
 * count, average record size, size and record count keys are also grouped into a shared statistics
 * array.
 */
package com.amazonaws.services.glue.classification;

public class ClassifierKeys {
    public static final String formatKey = "classification";
    public static final String nameKey = "name";
    public static final String delimiterKey = "delimiter";
    public static final String commentCharacterKey = "commentCharacter";
    public static final String compressionKey = "compressionType";
    public static final String typeOfDataKey = "typeOfData";
    public static final String additionalPropertiesKey = "additionalProperties";
    public static final String grokPatternKey = "grokPattern";
    public static final String grokOutputPatternKey = "grokOutputFormat";
    public static final String grokCustomPatternsKey = "grokCustomPatterns";
    /**
     * Unlike the other keys, this one is a dotted property name rather than a single camel-case
     * word.
     */
    public static final String avroSchemaKey = "avro.schema.literal";
    public static final String xmlRowTag = "rowTag";
    public static final String jsonPath = "jsonPath";
    /**
     * This and the next three keys are listed in statisticsKeys, and a new statistics key is
     * included there only if it is also added to that array.
     */
    public static final String objectCountKey = "objectCount";
    public static final String averageRecordSizeKey = "averageRecordSize";
    public static final String recordCountKey = "recordCount";
    public static final String sizeKey = "sizeKey";
    public static final String exclusions = "exclusions";
    public static final String orderedKey = "columnsOrdered";
    public static final String databaseAvailableKey = "databaseAvailable";
    public static final String CONNECTION_NAME = "connectionName";
    // Statistics keys to be used across tables
    public static final String[] statisticsKeys = new String[] {
            objectCountKey,
            averageRecordSizeKey,
            sizeKey,
            recordCountKey
    };
}
