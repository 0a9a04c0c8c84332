/*
 * Ordered list of fields plus a name-to-position index, both filled together in the constructor.
 * Name lookups go through the index, and positional lookups go through the list. Equality ignores
 * field order by comparing fields as a multiset, and hashCode sorts a copy by name to match.
 * areTopColumnsSubsetOf combines a name check with a SchemaMerger merge to test whether the field
 * types agree.
 */
package com.amazonaws.services.glue.schema.types;

import com.amazonaws.services.glue.schema.Schema;
import com.amazonaws.services.glue.schema.SchemaMerger;
import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import static com.amazonaws.services.glue.schema.SchemaProperties.empty;

public class StructType extends DataType implements Iterable<Field> {

    private static final long serialVersionUID = 8878568936159621400L;
    private final List<Field> fields;
    /**
     * Maps each field name to its index in fields. When names repeat, the later index wins, so
     * name lookups reach the last such field.
     */
    private final Map<String, Integer> fieldSet;

    public StructType() {
        this(Collections.emptyList(), empty());
    }
    public StructType(Collection<Field> fields) {
        this(fields, empty());
    }
    public StructType(Collection<Field> fields, SchemaProperties props) {
        // Null properties become empty(), and null fields give empty immutable collections.
        super(TypeCode.STRUCT, props == null ? empty() : props);
        if (fields == null) {
            this.fields = Collections.emptyList();
            this.fieldSet = Collections.emptyMap();
        } else {
            this.fields = new ArrayList<>();
            this.fieldSet = new HashMap<>();
            int idx = 0;
            for (Field field : fields) {
                this.fields.add(field);
                this.fieldSet.put(field.getName(), idx);
                idx++;
            }
        }
    }

    public int fieldIndex(String name) {
        // A missing name makes the map return null, and unboxing it throws NullPointerException;
        // use getField or hasField to test first.
        return fieldSet.get(name);
    }

    public Field getField(String fieldName) {
        // Uses -1 to mark an absent name, so this returns null instead of throwing.
        int index = fieldSet.getOrDefault(fieldName, -1);
        return index == -1 ? null : fields.get(index);
    }

    public Field getField(int index) {
        return fields.get(index);
    }

    public boolean hasField(String fieldName) {
        return fieldSet.containsKey(fieldName);
    }

    public int size() {
        return fields.size();
    }

    @Override
    public Iterator<Field> iterator() {
        return fields.iterator();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (obj.getClass() != getClass()) {
            return false;
        }
        StructType rhs = (StructType)obj;
        // isEqualCollection compares how many times each equal field occurs, so the same fields in
        // another order compare equal.
        return
            super.equals(obj) &&
            CollectionUtils.isEqualCollection(getFields(), rhs.getFields());

    }

    @Override
    public int hashCode() {
        // Sorting a copy by name keeps the hash the same for reorderings that equals accepts, and
        // leaves fields untouched.
        List<Field> fieldsCopy = new ArrayList<>(fields);
        Collections.sort(fieldsCopy, (field1, field2) -> field1.getName().compareTo(field2.getName()));

        return new HashCodeBuilder()
                .appendSuper(super.hashCode())
                .append(fieldsCopy)
                .toHashCode();
    }

    /**
     * Checks if the topmost level columns of a StructType
     * are a subset of another StructType. Also checks
     * that the data types correspond to each other.
     */
    public boolean areTopColumnsSubsetOf(StructType other) {
        // Every top-level name must exist in other before any merging is done.
        for (Field f : fields) {
            if (!other.hasField(f.getName())) {
                return false;
            }
        }
        // Merges this struct with other and reads each of this struct's fields back from the
        // result. A field whose merged type is CHOICE is treated as a mismatch.
        SchemaMerger schemaMerger = new SchemaMerger(this);
        Schema mergedSchema = schemaMerger.mergeDataType(other).getSchema();
        for (Field f : this.fields) {
            if (mergedSchema.atPath(f.getName()).get().getType() == TypeCode.CHOICE) {
                return false;
            }

        }
        return true;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<Field> getFields() {
        return fields;
    }
}
