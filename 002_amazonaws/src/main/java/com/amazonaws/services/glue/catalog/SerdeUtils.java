/*
 * Translates a data format name plus crawler parameters into a Hive SerDe description, and maps a
 * SerDe library class back to a format name. newSerdeInfo picks the format, looks up a fixed
 * SerdeInfo template in KNOWN_SERDES, and attaches SerDe parameters built for that format by
 * getSerdeParameters. The classificationFromSerde overloads go the other way, through
 * SERDE_TO_CLASSIFICATION. The lookup tables are immutable maps built when the class loads, so the
 * methods keep no state between calls.
 */
package com.amazonaws.services.glue.catalog;

import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class SerdeUtils {

    /**
     * Used both as the default CSV field delimiter and as the separator in the JSON "paths" list.
     */
    private static final String DEFAULT_SEPARATOR_CHARACTER = ",";

    /**
     * This is the classification reported for the Grok SerDe. KNOWN_SERDES uses the same text as a
     * literal key, so the two must stay equal.
     */
    public static final String LOG_FORMAT = "grokLog";
    public static final String CSV_DELIMITER_KEY = "field.delim";
    public static final String GROK_PATTERN_KEY = "input.format";
    public static final String GROK_ADDITIONAL_PATTERNS_KEY = "input.grokCustomPatterns";

    /**
     * Each template names a SerDe library together with its input and output format classes.
     * newSerdeInfo derives its result from one of them via withParameters.
     */
    private static SerdeInfo AVRO_SERDE = new SerdeInfo("org.apache.hadoop.hive.serde2.avro.AvroSerDe",
                                                        "org.apache.hadoop.hive.ql.io.avro.AvroContainerInputFormat",
                                                        "org.apache.hadoop.hive.ql.io.avro.AvroContainerOutputFormat");

    private static SerdeInfo LAZY_SIMPLE_SERDE = new SerdeInfo("org.apache.hadoop.hive.serde2.lazy.LazySimpleSerDe",
                                                               "org.apache.hadoop.mapred.TextInputFormat",
                                                               "org.apache.hadoop.hive.ql.io.HiveIgnoreKeyTextOutputFormat");

    private static SerdeInfo OPEN_CSV_SERDE = new SerdeInfo("org.apache.hadoop.hive.serde2.OpenCSVSerde",
                                                            "org.apache.hadoop.mapred.TextInputFormat",
                                                            "org.apache.hadoop.hive.ql.io.HiveIgnoreKeyTextOutputFormat");

    private static SerdeInfo GROK_SERDE = new SerdeInfo("com.amazonaws.glue.serde.GrokSerDe",
                                                        "org.apache.hadoop.mapred.TextInputFormat",
                                                        "org.apache.hadoop.hive.ql.io.HiveIgnoreKeyTextOutputFormat");

    private static SerdeInfo OPENX_JSON_SERDE = new SerdeInfo("org.openx.data.jsonserde.JsonSerDe",
                                                              "org.apache.hadoop.mapred.TextInputFormat",
                                                              "org.apache.hadoop.hive.ql.io.HiveIgnoreKeyTextOutputFormat");

    private static SerdeInfo HCATALOG_JSON_SERDE = new SerdeInfo("org.apache.hive.hcatalog.data.JsonSerDe",
                                                                 "org.apache.hadoop.mapred.TextInputFormat",
                                                                 "org.apache.hadoop.hive.ql.io.HiveIgnoreKeyTextOutputFormat");

    private static SerdeInfo ORC_SERDE = new SerdeInfo("org.apache.hadoop.hive.ql.io.orc.OrcSerde",
                                                       "org.apache.hadoop.hive.ql.io.orc.OrcInputFormat",
                                                       "org.apache.hadoop.hive.ql.io.orc.OrcOutputFormat");

    private static SerdeInfo PARQUET_SERDE = new SerdeInfo("org.apache.hadoop.hive.ql.io.parquet.serde.ParquetHiveSerDe",
                                                           "org.apache.hadoop.hive.ql.io.parquet.MapredParquetInputFormat",
                                                           "org.apache.hadoop.hive.ql.io.parquet.MapredParquetOutputFormat");

    /**
     * Reverse lookup from SerDe library to classification. It is wider than KNOWN_SERDES: the
     * OpenCSV and HCatalog JSON libraries are recognised here as csv and json. However, a csv or
     * json format always resolves to LazySimpleSerDe or the OpenX JSON SerDe.
     */
    private static Map<String, String> SERDE_TO_CLASSIFICATION = ImmutableMap.<String, String>builder()
        .put(AVRO_SERDE.getLibrary(), "avro")
        .put(LAZY_SIMPLE_SERDE.getLibrary(), "csv")
        .put(OPEN_CSV_SERDE.getLibrary(), "csv")
        .put(GROK_SERDE.getLibrary(), LOG_FORMAT)
        .put(OPENX_JSON_SERDE.getLibrary(), "json")
        .put(HCATALOG_JSON_SERDE.getLibrary(), "json")
        .put(ORC_SERDE.getLibrary(), "orc")
        .put(PARQUET_SERDE.getLibrary(), "parquet")
        .build();

    /**
     * Maps a format name to its template. A format missing here resolves to SerdeInfo.EMPTY in
     * newSerdeInfo.
     */
    private static Map<String, SerdeInfo> KNOWN_SERDES = ImmutableMap.<String, SerdeInfo>builder()
        .put("avro", AVRO_SERDE)
        .put("csv", LAZY_SIMPLE_SERDE)
        .put("grokLog", GROK_SERDE)
        // OpenX JSON SerDe is the default for json.
        .put("json", OPENX_JSON_SERDE)
        .put("orc", ORC_SERDE)
        .put("parquet", PARQUET_SERDE)
        .build();

    /**
     * Builds a fresh mutable map on each call. Formats without a case, including orc and any
     * unknown name, yield an empty map. Only selected caller parameters are copied, stored under
     * the SerDe's own key names.
     */
    private static Map<String, String> getSerdeParameters(String format, List<String> fieldNames, Map<String, String> parameters) {
        Map<String, String> serdeParameters = new HashMap<>();
        switch (format) {
            case "json":
                setJsonParameters(serdeParameters, fieldNames);
                break;
            case "csv":
                // Example: parameters {delimiter: "|"} give field.delim "|". Without a delimiter
                // entry, the comma default is used.
                serdeParameters.put(CSV_DELIMITER_KEY, parameters.getOrDefault("delimiter", DEFAULT_SEPARATOR_CHARACTER ));
                break;
            case "parquet":
                serdeParameters.put("serialization.format", "1");
                break;
            case "avro":
                serdeParameters.put("serialization.format", "1");
                if (parameters.containsKey("avro.schema.literal")) {
                    serdeParameters.put("avro.schema.literal", parameters.get("avro.schema.literal"));
                }
                break;
            case "grokLog":
                // The caller's grokPattern becomes input.format. Custom patterns are carried over
                // only when they are given.
                serdeParameters.put(GROK_PATTERN_KEY, parameters.get("grokPattern"));
                if (parameters.containsKey("grokCustomPatterns")) {
                    serdeParameters.put(GROK_ADDITIONAL_PATTERNS_KEY, parameters.get("grokCustomPatterns"));
                }
                break;
            default:
                break;
        }
        return serdeParameters;
    }

    public static SerdeInfo newSerdeInfo(String format, List<String> fieldNames, Map<String, String> parameters) {
        // A grokPattern parameter overrides the requested format, so newSerdeInfo("csv", f,
        // {grokPattern: ...}) returns the Grok SerDe rather than LazySimpleSerDe. The chosen
        // format also selects the parameter branch, which keeps the template and its parameters
        // consistent.
        String lookUpFormat = parameters.containsKey("grokPattern") ? LOG_FORMAT : format;
        return KNOWN_SERDES.getOrDefault(lookUpFormat, SerdeInfo.EMPTY)
                .withParameters(getSerdeParameters(lookUpFormat, fieldNames, parameters));
    }

    public static Optional<String> classificationFromSerde(SerdeInfo serdeInfo) {
        if (serdeInfo == null) {
            return Optional.empty();
        }

        // A library absent from the table, such as a custom SerDe, yields an empty Optional rather
        // than a default.
        return Optional.ofNullable(SERDE_TO_CLASSIFICATION.get(serdeInfo.library));
    }

    public static Optional<String> classificationFromSerde(String serdeClass) {
        return Optional.ofNullable(SERDE_TO_CLASSIFICATION.get(serdeClass));
    }

    /**
     * Sorts before joining, so the result does not depend on field order: ["b", "a"] becomes paths
     * "a,b". Any existing paths entry is overwritten.
     */
    public static void setJsonParameters(Map<String, String> serdeParameters, List<String> fieldNames) {
        serdeParameters.put("paths", fieldNames.stream()
                .sorted()
                .collect(Collectors.joining(DEFAULT_SEPARATOR_CHARACTER)));
    }
}
