/*
 * Models a path into a nested schema as an immutable chain of selectors, each a struct field, an
 * array/map element or a choice branch, ending at the shared EMPTY node. Paths come from parse,
 * which reads strings such as a[].b or `x.y`[int] and builds the chain from its end by recursion,
 * or from the append methods, which join two rendered strings and parse the result again. Each
 * node renders itself and everything after it once, at construction, into fullString, and
 * equality, hashing and toString all rest on that string.
 */
package com.amazonaws.services.glue.schema;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

/**
 * Represents a logical path in a schema tree.
 */
public class SchemaPath implements Serializable {

    private enum SchemaSelectorType {
        STRUCT,
        ARRAY_MAP,
        CHOICE,
        NONE
    }

    /**
     * Ends every chain; it uses the five-argument constructor because the others call joinNames,
     * which reads next. It must stay declared above ARRAY_PATH and MAP_PATH, since static fields
     * initialise in order and those two pass it as next.
     */
    protected static final SchemaPath EMPTY =
            new SchemaPath(SchemaSelectorType.NONE, null, null, null, "");

    public static final SchemaPath ARRAY_PATH = new SchemaPath(EMPTY);
    public static final SchemaPath MAP_PATH = new SchemaPath(EMPTY);

    private SchemaSelectorType type;
    private SchemaPath next;

    private String structKey;
    private TypeCode choiceType;

    private String fullString;

    protected SchemaPath(SchemaPath next) {
        this.next = next;
        this.type = SchemaSelectorType.ARRAY_MAP;
        this.structKey = null;
        this.choiceType = null;
        this.fullString = joinNames(next);
    }

    protected SchemaPath(TypeCode choiceType, SchemaPath next) {
        this.next = next;
        this.type = SchemaSelectorType.CHOICE;
        this.structKey = null;
        this.choiceType = choiceType;
        this.fullString = joinNames(next);
    }

    protected SchemaPath(String structKey, SchemaPath next) {
        this.next = next;
        this.type = SchemaSelectorType.STRUCT;
        this.structKey = structKey;
        this.choiceType = null;
        this.fullString = joinNames(next);
    }

    /**
     * Renders this node's selector, then the already-rendered next node, putting a dot only before
     * a struct: struct a, array, struct b gives a[].b, and a choice of INT gives [int]. Each
     * constructor sets type and the selector fields before calling this.
     */
    private String joinNames(SchemaPath next) {
        StringBuilder builder = new StringBuilder();
        switch (type) {
            case STRUCT:
                builder.append(SchemaPath.quoteIfNeeded(structKey));
                break;
            case ARRAY_MAP:
                builder.append("[]");
                break;
            case CHOICE:
                builder.append("[").append(choiceType.getName().toLowerCase()).append("]");
                break;
            default:
                break;
        }

        if (next.isEmpty()) {
            return builder.toString();
        }
        if (next.type == SchemaSelectorType.STRUCT) {
            builder.append(".");
        }
        return builder.append(next.toString()).toString();
    }

    /**
     * Wraps a name in backticks when it holds a character the parser treats as syntax, doubling
     * any inner backtick: a.b becomes `a.b`, x`y becomes `x``y`, and plain names pass through.
     */
    public static String quoteIfNeeded(String name) {
        boolean quotesNeeded = false;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c == '[' || c == '.' || c == ']' || c == '`') {
                quotesNeeded = true;
                break;
            }
        }
        if (quotesNeeded) {
            return String.format("`%s`", name.replace("`", "``"));
        }
        return name;
    }

    /**
     * Called with pos just past a '['. An empty pair gives an array/map selector; other text goes
     * to TypeCode.fromName, which takes constant names in any case but not aliases, so [int] is a
     * choice of INT.
     */
    private static SchemaPath parseArrayOrChoice(String input, int pos) {
        // [[?basictype]]
        // Find the first instance of ']'.
        int curr = pos;
        while (curr < input.length() && input.charAt(curr) != ']') {
            curr++;
        }
        if (curr == input.length()) {
            throw new RuntimeException("Expecting ']'");
        }

        if (curr == pos) {
            return new SchemaPath(parse(input, curr + 1));
        } else {
            TypeCode choice = TypeCode.fromName(input.substring(pos, curr));
            return new SchemaPath(choice, parse(input, curr + 1));
        }
    }

    /**
     * Reads one field name from pos, bare up to the next '[' or '.', or backquoted, where a
     * doubled backtick stands for one and a lone backtick closes the name.
     */
    private static SchemaPath parseStructField(String input, int pos) {
        // A trailing dot, as in a., ends the chain here instead of adding an empty key.
        if (pos >= input.length()) return EMPTY;

        int curr = pos;
        boolean quoted = false;
        if (input.charAt(pos) == '`') {
            quoted = true;
            curr++;
        }

        while (true) {
            if (curr >= input.length()) {
                if (quoted) {
                    throw new RuntimeException("Expected end quote ` when parsing input " + input);
                }
                break;
            }

            char c = input.charAt(curr);

            if (quoted && c == '`') {
                curr++;
                if (curr >= input.length() || input.charAt(curr) != '`') {
                    break;
                }
            } else if (!quoted && (c == '[' || c == '.')) {
                break;
            }

            curr++;
        }

        // For `a.b`[] the closing quote is at index 4 and curr is 5, so the key is substring(1,
        // 4), a.b, and parsing resumes at the '['.
        String key = input.substring(quoted ? pos + 1 : pos, quoted ? curr - 1 : curr)
                .replace("``", "`");
        return new SchemaPath(key, SchemaPath.parse(input, curr));
    }

    public static SchemaPath parse(String input) {
        return parse(input, 0);
    }

    /**
     * Dispatches on the character at pos; reaching the end yields EMPTY, so the empty string
     * parses to the empty path.
     */
    protected static SchemaPath parse(String input, int pos) {
        if (pos >= input.length()) return EMPTY;

        char c = input.charAt(pos);

        switch (c) {
            case '.':
                return parseStructField(input, pos + 1);
            case '[':
                return parseArrayOrChoice(input, pos + 1);
            default:
                // At the beginning no ['s or .'s are needed.
                if (pos == 0) {
                    return parseStructField(input, pos);
                }
                // After a segment only '.' or '[' may follow, so `a`b fails at the b.
                throw new RuntimeException("Unexpected character " + c);
        }
    }

    public boolean matchesSet() {
        return type == SchemaSelectorType.ARRAY_MAP;
    }

    public boolean matchesArray() {
        return type == SchemaSelectorType.ARRAY_MAP;
    }

    public boolean matchesMap() {
        return type == SchemaSelectorType.ARRAY_MAP;
    }

    public boolean matchesStruct() {
        return type == SchemaSelectorType.STRUCT;
    }

    public boolean matchesStructKey(String key) {
        return type == SchemaSelectorType.STRUCT && structKey.equals(key);
    }

    public String getMatchingStructKey() {
        if (!matchesStruct()) {
            throw new RuntimeException("SchemaPath " + fullString + " doesn't match struct type");
        }
        return structKey;
    }

    public boolean matchesChoice() {
        return type == SchemaSelectorType.CHOICE;
    }

    public boolean matchesChoice(TypeCode typeCode) {
        return type == SchemaSelectorType.CHOICE && typeCode.equals(choiceType);
    }

    public TypeCode getMatchingChoice() {
        if (!matchesChoice()) {
            throw new RuntimeException("SchemaPath " + fullString + " doesn't match choice type");
        }
        return choiceType;
    }

    public boolean isEmpty() {
        return type == SchemaSelectorType.NONE;
    }

    /**
     * Walks both chains in step until this one ends; each pair must share selector type and, for
     * structs and choices, the key or type code. EMPTY is a prefix of every path; a[] is a prefix
     * of a[].b but not the reverse.
     */
    public boolean isPrefixOf(SchemaPath other) {
        SchemaPath curThis = this;
        SchemaPath curOther = other;
        while (!curThis.isEmpty()) {
            if (curOther.isEmpty() || curThis.type != curOther.type) return false;
            switch (curThis.type) {
                case STRUCT:
                    if (!curThis.structKey.equals(curOther.structKey)) return false;
                    break;
                case CHOICE:
                    if (curThis.choiceType != curOther.choiceType) return false;
                    break;
                default:
                    break;
            }
            curThis = curThis.next;
            curOther = curOther.next;
        }
        return true;
    }

    public SchemaPath tail() {
        // EMPTY's own next is null, so this guard keeps tail from returning null.
        if (isEmpty()) return EMPTY;
        return next;
    }

    public SchemaPath last() {
        SchemaPath curr = this;
        while (!curr.tail().isEmpty()) {
            curr = curr.tail();
        }
        return curr;
    }

    /**
     * Either side being empty returns the other itself; otherwise the result is a fresh chain
     * parsed from the joined strings, leaving both operands unchanged.
     */
    public SchemaPath append(SchemaPath tail) {
        if (isEmpty()) return tail;
        if (tail.isEmpty()) return this;

        // In a string-rep, between two structs there should be a ".", between other types there shouldn't be anything
        // (i.e: a struct inside of a set is represented as "[].foo").
        if (tail.type == SchemaSelectorType.STRUCT) {
            // Parsing again is sound because fullString already holds keys escaped by
            // quoteIfNeeded, so a key like a.b stays one field.
            return SchemaPath.parse(fullString + "." + tail.fullString);
        } else {
            return SchemaPath.parse(fullString + tail.fullString);
        }
    }

    public SchemaPath appendStruct(String key) {
        return append(new SchemaPath(key, EMPTY));
    }

    public SchemaPath appendSet() {
        return append(ARRAY_PATH);
    }

    public SchemaPath appendArray() {
        return append(ARRAY_PATH);
    }

    public SchemaPath appendMap() {
        return append(MAP_PATH);
    }

    public SchemaPath appendChoice(TypeCode type) {
        return append(new SchemaPath(type, EMPTY));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj == null) return false;
        if (!(obj instanceof SchemaPath)) return false;
        // Two separately built chains are equal whenever they render alike; ARRAY_PATH and
        // MAP_PATH both render [] and so compare equal.
        return fullString.equals(((SchemaPath)obj).fullString);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fullString);
    }

    @Override
    public String toString() {
        return fullString;
    }

    /**
     * Stores every field as given, fullString included, without rendering; the annotation names
     * the parameters so bean-based readers can rebuild an instance.
     */
    @ConstructorProperties({"type", "next", "structKey", "choiceType", "fullString"})
    protected SchemaPath(SchemaSelectorType type,
                         SchemaPath next,
                         String structKey,
                         TypeCode choiceType,
                         String fullString) {
        this.type = type;
        this.next = next;
        this.structKey = structKey;
        this.choiceType = choiceType;
        this.fullString = fullString;
    }
}
