/*
 * Represents a path into a nested schema as a singly linked chain of selectors, each a struct
 * field key, an array/map/set step or a choice branch, ended by the shared EMPTY node. parse turns
 * text such as a.`b.c`[][int] into that chain by recursive descent that builds the tail first, so
 * each node's constructor can render its fullString from the already built next node. Paths are
 * never changed after construction: append and its helpers join rendered strings and reparse them,
 * and equality, hashing and toString use only the rendered string.
 */
package com.amazonaws.services.glue.schema;

import java.io.Serializable;
import java.util.Objects;

import org.apache.commons.lang3.EnumUtils;

public class SchemaPath implements Serializable {

    private enum SchemaSelectorType {
        STRUCT,
        ARRAY_MAP,
        CHOICE,
        NONE
    }

    /**
     * Terminator for chains built by parse and the append helpers; its next is null, so walks must
     * stop on isEmpty, not on a null next.
     */
    protected static final SchemaPath EMPTY = new SchemaPath(
            SchemaSelectorType.NONE, null, null, null, "");
    /**
     * Both render as [] and so compare equal; set, array and map steps share the ARRAY_MAP
     * selector, which is why matchesSet, matchesArray and matchesMap give the same answer.
     */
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
     * Takes the rendered string as given instead of computing it; in the shown code only EMPTY is
     * built this way.
     */
    protected SchemaPath(SchemaSelectorType type, SchemaPath next, String structKey, TypeCode choiceType,
            String fullString) {
        this.type = type;
        this.next = next;
        this.structKey = structKey;
        this.choiceType = choiceType;
        this.fullString = fullString;
    }

    /**
     * Needs type and key fields already set, and a non-null next (EMPTY at the end) because it
     * calls next.isEmpty(). A dot goes only before a struct segment, so struct a over an array
     * over struct b renders as a[].b.
     */
    private String joinNames(SchemaPath next) {
        StringBuilder builder = new StringBuilder();
        switch (this.type) {
            case STRUCT:
                builder.append(SchemaPath.quoteIfNeeded(this.structKey));
                break;
            case ARRAY_MAP:
                builder.append("[]");
                break;
            case CHOICE:
                builder.append("[").append(this.choiceType.getName().toLowerCase()).append("]");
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
     * A key holding a backtick or dot is wrapped in backticks with inner backticks doubled so
     * parseStructField reads it back as one key: a.b becomes `a.b` and x`y becomes `x``y`.
     */
    public static String quoteIfNeeded(String name) {
        boolean quotesNeeded = false;
        // leave array columns, i.e "[]" as-is, do not quote them
        if (getLength(name) != 0 && name.charAt(0) == '[') {
            return name;
        }
        for (int i = 0; i < getLength(name); i++) {
            char c = name.charAt(i);
            if (c == '`' || c == '.') {
                quotesNeeded = true;
                break;
            }
        }
        if (quotesNeeded) {
            return String.format("`%s`", name.replace("`", "``"));
        } else {
            return name;
        }
    }

    /**
     * pos is just past the opening bracket. Empty brackets give an array/map step, a TypeCode
     * constant name in any case such as [INT] gives a choice step, and a missing closing bracket
     * throws; aliases like [integer] are not recognised because only constant names are checked.
     */
    private static SchemaPath parseArrayOrChoice(String input, int pos) {
        int curr = pos;
        while (curr < getLength(input) && input.charAt(curr) != ']') {
            curr++;
        }
        if (curr == getLength(input)) {
            throw new RuntimeException("Expecting ']'");
        }
        if (curr == pos) {
            return new SchemaPath(parse(input, curr + 1));
        } else if (EnumUtils.isValidEnum(TypeCode.class, input.substring(pos, curr).toUpperCase())) {
            return new SchemaPath(TypeCode.fromName(input.substring(pos, curr)), parse(input, curr + 1));
        } else {
            // unknown bracketed text is kept, brackets included, as a struct key
            return new SchemaPath(input.substring(pos - 1, curr + 1), parse(input, curr + 1));
        }
    }

    /**
     * Reads one key starting past any leading dot; returning EMPTY past the end means a trailing
     * dot adds no segment. Unquoted keys stop at the next dot or bracket, while a backtick-opened
     * key runs to a single closing backtick, with a doubled backtick meaning one literal backtick.
     */
    private static SchemaPath parseStructField(String input, int pos) {
        if (pos >= getLength(input)) {
            return SchemaPath.EMPTY;
        }
        int curr = pos;
        boolean quoted = false;
        if (input.charAt(pos) == '`') {
            quoted = true;
            curr++;
        }
        while (true) {
            if (curr >= getLength(input)) {
                if (quoted) {
                    throw new RuntimeException("Expected end quote ` when parsing input " + input);
                } else {
                    break;
                }
            }
            char c = input.charAt(curr);
            // A second backtick right after marks an escape and is skipped by the curr++ below;
            // anything else ends the key with curr just past the closing quote, hence the
            // substring stops at curr - 1. For `a.b`[] the key is a.b and parsing resumes at the
            // bracket.
            if (quoted && c == '`') {
                curr++;
                if (curr >= getLength(input) || input.charAt(curr) != '`') {
                    break;
                }
            }
            if (!quoted && (c == '[' || c == '.')) {
                break;
            }
            curr++;
        }
        String key = input.substring(quoted ? pos + 1 : pos, quoted ? curr - 1 : curr).replace("``", "`");
        return new SchemaPath(key, parse(input, curr));
    }

    public static SchemaPath parse(String input) {
        return parse(input, 0);
    }

    /**
     * A dot starts a struct key and a bracket a bracketed step; any other character is allowed
     * only at position 0, where the first key has no leading dot, so input like `a`b throws.
     */
    protected static SchemaPath parse(String input, int pos) {
        if (pos >= getLength(input)) {
            return SchemaPath.EMPTY;
        }
        char c = input.charAt(pos);
        switch (c) {
            case '.':
                return parseStructField(input, pos + 1);
            case '[':
                return parseArrayOrChoice(input, pos + 1);
            default:
                if (pos == 0) {
                    return parseStructField(input, pos);
                } else {
                    throw new RuntimeException("Unexpected character " + c);
                }
        }
    }

    public boolean matchesSet() {
        return this.type == SchemaSelectorType.ARRAY_MAP;
    }

    public boolean matchesArray() {
        return this.type == SchemaSelectorType.ARRAY_MAP;
    }

    public boolean matchesMap() {
        return this.type == SchemaSelectorType.ARRAY_MAP;
    }

    public boolean matchesStruct() {
        return this.type == SchemaSelectorType.STRUCT;
    }

    public boolean matchesStructKey(String key) {
        return this.type == SchemaSelectorType.STRUCT && this.structKey.equals(key);
    }

    public String getMatchingStructKey() {
        if (!this.matchesStruct()) {
            throw new RuntimeException("SchemaPath " + this.fullString + " doesn't match struct type");
        }
        return this.structKey;
    }

    public boolean matchesChoice() {
        return this.type == SchemaSelectorType.CHOICE;
    }

    public boolean matchesChoice(TypeCode typeCode) {
        return this.type == SchemaSelectorType.CHOICE && this.choiceType == typeCode;
    }

    public TypeCode getMatchingChoice() {
        if (!this.matchesChoice()) {
            throw new RuntimeException("SchemaPath " + this.fullString + " doesn't match choice type");
        }
        return this.choiceType;
    }

    public boolean isEmpty() {
        return this.type == SchemaSelectorType.NONE;
    }

    /**
     * Walks both chains in step; this is a prefix when it runs out no later than other and each
     * node pair has the same selector kind and key or choice type. The empty path is a prefix of
     * every path, while a[] is not a prefix of a[int] since array and choice kinds differ.
     */
    public boolean isPrefixOf(SchemaPath other) {
        SchemaPath curThis = this;
        SchemaPath curOther = other;
        while (!curThis.isEmpty()) {
            if (curOther.isEmpty()) {
                return false;
            }
            if (curThis.type != curOther.type) {
                return false;
            }
            switch (curThis.type) {
                case STRUCT:
                    if (!curThis.structKey.equals(curOther.structKey)) {
                        return false;
                    }
                    break;
                case CHOICE:
                    if (curThis.choiceType != curOther.choiceType) {
                        return false;
                    }
                default:
                    // Nothing to do in the default case.
            }
            curThis = curThis.next;
            curOther = curOther.next;
        }
        return true;
    }

    public SchemaPath tail() {
        if (isEmpty()) {
            return EMPTY;
        }
        return this.next;
    }

    /**
     * Returns the final non-empty node, whose toString is just the last segment; on EMPTY it
     * returns EMPTY.
     */
    public SchemaPath last() {
        SchemaPath curr = this;
        while (!curr.tail().isEmpty()) {
            curr = curr.tail();
        }
        return curr;
    }

    /**
     * Each node's cached fullString covers everything after it, so joining works on strings and
     * reparses. A dot is added only before a struct tail: a plus [] gives a[], a plus b gives a.b.
     */
    public SchemaPath append(SchemaPath tail) {
        if (this.isEmpty()) {
            return tail;
        }
        if (tail.isEmpty()) {
            return this;
        }
        if (tail.type == SchemaSelectorType.STRUCT) {
            return SchemaPath.parse(this.fullString + "." + tail.fullString);
        }
        return SchemaPath.parse(this.fullString + tail.fullString);
    }

    /**
     * The key is quoted when rendered, so appending a.b to path x yields x.`a.b`, two segments
     * rather than three.
     */
    public SchemaPath appendStruct(String key) {
        return this.append(new SchemaPath(key, SchemaPath.EMPTY));
    }

    public SchemaPath appendSet() {
        return this.append(SchemaPath.ARRAY_PATH);
    }

    public SchemaPath appendArray() {
        return this.append(SchemaPath.ARRAY_PATH);
    }

    public SchemaPath appendMap() {
        return this.append(SchemaPath.MAP_PATH);
    }

    public SchemaPath appendChoice(TypeCode type) {
        return this.append(new SchemaPath(type, SchemaPath.EMPTY));
    }

    /**
     * Parsing measures input and keys here, so a null string throws instead of reading as empty.
     */
    public static int getLength(String name) {
        if (name == null) {
            throw new RuntimeException("Column name cannot be null");
        }
        return name.length();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof SchemaPath)) {
            return false;
        }
        return this.fullString.equals(((SchemaPath) obj).fullString);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.fullString);
    }

    @Override
    public String toString() {
        return this.fullString;
    }
}
