/*
 * Cleans a schema in two independent passes. dropInvalidTypes rebuilds the type tree without NULL
 * or UNKNOWN leaves, without maps whose key type is invalid, and without any struct, array or map
 * left empty. It reports only the topmost path of each dropped branch. fixInvalidNames replaces
 * invalid ASCII characters in field names with underscores and adds suffixes where names clash
 * ignoring ASCII case. It reports each renamed field's path and new name. The caller's RenameDict
 * holds the mappings, so reusing it keeps earlier choices.
 */
package com.amazonaws.services.glue.schema;

import com.amazonaws.services.glue.schema.types.ArrayType;
import com.amazonaws.services.glue.schema.types.DataType;
import com.amazonaws.services.glue.schema.types.Field;
import com.amazonaws.services.glue.schema.types.MapType;
import com.amazonaws.services.glue.schema.types.StructType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import scala.Tuple2;
import scala.Tuple3;

public class Sanitizer {

    // Bit masks of invalid ASCII characters: LOW for codes 0-63, HIGH for codes 64-127
    private static long LOW = 2882324656533014016L;

    private static long HIGH = 2882303761517117440L;

    /**
     * If the root is dropped, the result is the empty schema and paths gains SchemaPath.EMPTY.
     */
    public static Schema dropInvalidTypes(Schema schema, List<SchemaPath> paths) {
        Optional<DataType> dataType = dropInvalidTypes(schema.getRoot(), SchemaPath.EMPTY, paths);
        return (dataType.isPresent()) ? new Schema(dataType.get()) : Schema.emptySchema();
    }

    /**
     * Child paths wait in a local candidates list and reach paths only if this node survives; if
     * it is dropped, its own path is reported instead. Example: struct {a: NULL, b: INT} keeps b
     * and reports a, while struct {a: NULL} reports only itself.
     */
    private static Optional<DataType> dropInvalidTypes(DataType dataType, SchemaPath path, List<SchemaPath> paths) {
        List<SchemaPath> candidates = new ArrayList<>();
        switch (dataType.getType()) {
            case STRUCT:
                StructType struct = (StructType) dataType;
                List<Field> fields = new ArrayList<>();
                for (Field field : struct.getFields()) {
                    Optional<DataType> typeOpt = dropInvalidTypes(field.getType(), path.appendStruct(field.getName()), candidates);
                    if (typeOpt.isPresent()) {
                        fields.add(new Field(field.getName(), typeOpt.get(), SchemaProperties.empty()));
                    }
                }
                if (fields.isEmpty()) {
                    candidates.clear();
                    paths.add(path);
                    return Optional.empty();
                } else {
                    paths.addAll(candidates);
                    return Optional.of(new StructType(fields));
                }

            case ARRAY:
                ArrayType array = (ArrayType) dataType;
                Optional<DataType> typeOpt = dropInvalidTypes(array.getElementType(), path.appendArray(), candidates);
                if (typeOpt.isPresent()) {
                    paths.addAll(candidates);
                    return Optional.of(new ArrayType(typeOpt.get()));
                } else {
                    candidates.clear();
                    paths.add(path);
                    return Optional.empty();
                }

            case MAP:
                MapType map = (MapType) dataType;
                // A map with an invalid key type is dropped here and its path is added to
                // paths.
                if (invalid(map.getKeyType())) {
                    paths.add(path);
                    return Optional.empty();
                }
                // The key type is kept as is; only the value is cleaned.
                typeOpt = dropInvalidTypes(map.getValueType(), path.appendMap(), candidates);
                if (typeOpt.isPresent()) {
                    paths.addAll(candidates);
                    return Optional.of(new MapType(map.getKeyType(), typeOpt.get()));
                } else {
                    candidates.clear();
                    paths.add(path);
                    return Optional.empty();
                }

            default:
                if (invalid(dataType)) {
                    paths.add(path);
                    return Optional.empty();
                } else {
                    return Optional.of(dataType);
                }
        }
    }


    /**
     * The empty-struct case is reached only for map keys, since other structs are handled by
     * dropInvalidTypes itself.
     */
    private static boolean invalid(DataType dataType) {
        switch (dataType.getType()) {
            case STRUCT:
                return ((StructType) dataType).getFields().isEmpty();
            case UNKNOWN:
            case NULL:
                return true;
            default:
                return false;
        }
    }

    public static Schema fixInvalidNames(Schema schema, RenameDict dict, List<Tuple2<SchemaPath, String>> paths) {
        DataType dataType = fixInvalidNames(schema.getRoot(), dict, SchemaPath.EMPTY, paths);
        return new Schema(dataType);
    }

    private static DataType fixInvalidNames(DataType dataType, RenameDict dict,
                                            SchemaPath path, List<Tuple2<SchemaPath, String>> paths) {
        switch (dataType.getType()) {
            case STRUCT:
                StructType struct = (StructType) dataType;
                List<Field> fields = new ArrayList<>();

                // Names already in dict.map keep their earlier mapping; filter either claims each
                // other name unchanged or queues it in dict.candidates.
                struct.getFields().forEach(field -> {
                    String name = field.getName();
                    if (!dict.map.containsKey(name)) {
                        filter(name, dict);
                    }
                });

                // Renaming waits until every field is filtered, so names kept as they are reserve
                // their lowercased forms first. Example with dict.counter at 0: if fields "A" then
                // "a" hold no invalid characters, "A" stays and "a" becomes "a#0".
                dict.candidates.forEach(candidate -> rename(candidate, dict));
                dict.candidates.clear();

                for (Field field : struct.getFields()) {
                    String oldName = field.getName();
                    DataType type = field.getType();

                    Tuple2<String, Boolean> mapped = dict.map.get(oldName);

                    // Each field name owns a nested RenameDict for structs under it; arrays and
                    // maps pass their dict straight down.
                    dict.subDict.putIfAbsent(oldName, new RenameDict());
                    SchemaPath fieldPath = path.appendStruct(oldName);
                    DataType newType = fixInvalidNames(type, dict.subDict.get(oldName), fieldPath, paths);
                    // mapped is never null here, since each name was mapped before, mapped by
                    // filter, or renamed from the candidates. Paths use the old names throughout.
                    fields.add(new Field(mapped._1, newType, SchemaProperties.empty()));

                    if (mapped._2) {
                        paths.add(Tuple2.apply(fieldPath, mapped._1));
                    }
                }

                return new StructType(fields);
            case ARRAY:
                ArrayType array = (ArrayType) dataType;
                DataType newType = fixInvalidNames(array.getElementType(), dict, path.appendArray(), paths);
                return new ArrayType(newType);
            case MAP:
                MapType map = (MapType) dataType;
                newType = fixInvalidNames(map.getValueType(), dict, path.appendMap(), paths);
                return new MapType(map.getKeyType(), newType);
            default:
                return dataType;
        }
    }

    /**
     * Only ASCII characters are tested. An invalid one becomes '_' in both copies, and A-Z are
     * lowercased only in folded, the form used for clash checks.
     */
    private static void filter(String oldName, RenameDict dict) {
        char[] original = oldName.toCharArray();
        char[] folded = Arrays.copyOf(original, original.length);

        boolean fixed = false;
        for (int i = 0; i < original.length; i++) {
            char c = original[i];
            if (c < 128) {
                // Codes 64-127 test bit c-64 of HIGH and codes 0-63 test bit c of LOW, which keeps
                // each shift within 0-63; e.g. 'A' (65) tests bit 1 of HIGH.
                boolean invalid = (c > '?') ? (1L << (c - 64) & HIGH) != 0 : (1L << c & LOW) != 0;
                if (invalid) {
                    original[i] = '_';
                    folded[i] = '_';
                    fixed = true;
                }
                if (c >= 'A' && c <= 'Z') {
                    folded[i] += 32;
                }
            }
        }
        String renamed = new String(original);
        String lowered = new String(folded);

        // Names that had an invalid character, or whose lowercased form is already taken, are
        // queued; the others keep their spelling with the renamed flag false.
        if (fixed || dict.names.contains(lowered)) {
            dict.candidates.add(new Tuple3<>(oldName, renamed, lowered));
        } else {
            dict.map.put(oldName, Tuple2.apply(renamed, false));
            dict.names.add(lowered);
        }
    }

    /**
     * Appends "#" and dict.counter until the lowercased result is free. Each retry extends the
     * previous try, so a second one gives e.g. "a#0#1". The counter is never reset within a dict,
     * and the result is flagged as renamed so it gets reported.
     */
    private static void rename(Tuple3<String, String, String> candidate, RenameDict dict) {
        StringBuilder renamed = new StringBuilder(candidate._2());
        StringBuilder folded = new StringBuilder(candidate._3());
        do {
            renamed.append("#").append(dict.counter);
            folded.append("#").append(dict.counter++);
        } while (dict.names.contains(folded.toString()));
        dict.map.put(candidate._1(), Tuple2.apply(renamed.toString(), true));
        dict.names.add(folded.toString());
    }
}
