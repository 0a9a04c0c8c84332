/*
 * Holds an ordered list of named fields together with a name-to-position index built once in the
 * constructor, and answers lookups by name or by position. Equality and hashing ignore field
 * order. areTopColumnsSubsetOf checks name containment first, then merges with SchemaMerger to
 * confirm that no shared column turns into a CHOICE.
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

public class StructType extends DataType implements Iterable<Field> {

	private static final long serialVersionUID = 8878568936159621400L;

	private final List<Field> fields;
	private final Map<String, Integer> fieldSet;

	public StructType() { this(Collections.emptyList(), SchemaProperties.empty()); }
	public StructType(Collection<Field> fields) { this(fields, SchemaProperties.empty()); }
	public StructType(Collection<Field> fields, SchemaProperties properties) {
		super(TypeCode.STRUCT, properties == null ? SchemaProperties.empty() : properties);

		if (fields == null) {
			this.fields = Collections.emptyList();
			fieldSet = Collections.emptyMap();
		} else {
			this.fields = new ArrayList<>();
			this.fieldSet = new HashMap<>();
			int idx = 0;
			for (Field field: fields) {
				this.fields.add(field);
				// With duplicate names, the later field overwrites the index entry. Name lookups
				// then find the last field with that name, while the list keeps both.
				this.fieldSet.put(field.getName(), idx);
				idx += 1;
			}
		}
	}

	/**
	 * A missing name makes get return null, and unboxing it throws NullPointerException, so check
	 * hasField first. getField(String) behaves the same way.
	 */
	public int fieldIndex(String name) {
		return fieldSet.get(name);
	}

	public Field getField(String fieldName) {
		return fields.get(fieldSet.get(fieldName));
	}

	/**
	 * Return the index'th field.
	 *
	 * @param index field index
	 * @return a field at `[[index]]`
	 */
	public Field getField(int index) {
		return fields.get(index);
	}

	public boolean hasField(String fieldName) {
		return fieldSet.containsKey(fieldName);
	}

	public int size() {
		return fields.size();
	}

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

		StructType rhs = (StructType) obj;
		return super.equals(obj) &&
			CollectionUtils.isEqualCollection(getFields(), rhs.getFields());
	}

	@Override
	public int hashCode() {
		// Sorting a copy by name makes the hash independent of field order. This matches equals,
		// which compares fields as a multiset through isEqualCollection.
		List<Field> fieldsCopy = new ArrayList<>(fields);
		Collections.sort(fieldsCopy, (field1, field2) -> field1.getName().compareTo(field2.getName()));
		return new HashCodeBuilder()
			.appendSuper(super.hashCode())
			.append(fieldsCopy)
			.toHashCode();
	}

	/**
	 * An empty struct passes both loops and returns true.
	 */
	public boolean areTopColumnsSubsetOf(StructType other) {
		for(Field f : fields) {
			if(!other.hasField(f.getName())) {
				return false;
			}
		}

		// Make sure the columns which are present in both structures do not induce a CHOICE mismatch.
		SchemaMerger schemaMerger = new SchemaMerger(this);
		Schema mergedSchema = schemaMerger.mergeDataType(other).getSchema();

		for(Field f : fields) {
			if (mergedSchema.atPath(f.getName()).get().getType() == TypeCode.CHOICE) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns the backing list, not a copy. The name index is built only in the constructor.
	 */
	public List<Field> getFields() {
		return fields;
	}
}
