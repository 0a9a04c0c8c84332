/*
 * Collects named fields in first-insertion order and builds them into a StructType. When the
 * merger configuration ignores case in field names, names match regardless of case and the first
 * spelling stays as the map key. removeField leaves a null placeholder instead of deleting, so a
 * field re-added under that name keeps its position, and build drops placeholders that were never
 * refilled.
 */
package com.amazonaws.services.glue.schema.builders;

import com.amazonaws.services.glue.schema.SchemaMergerConfiguration;
import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.types.DataType;
import com.amazonaws.services.glue.schema.types.Field;
import com.amazonaws.services.glue.schema.types.StructType;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.util.LinkedCaseInsensitiveMap;

/**
 * Convenience class for building a StructType.
 *
 */
public class StructBuilder extends AbstractDataTypeBuilder {
   protected final Map<String, Field> fields;
   
   public StructBuilder() {
      this(SchemaMergerConfiguration.getDefault());
   }

   public StructBuilder(SchemaMergerConfiguration mergerConfig) {
      // LinkedCaseInsensitiveMap matches keys ignoring case while keeping insertion order;
      // LinkedHashMap keeps order with exact key matching.
      fields = mergerConfig.isIgnoreCaseInFieldNames()
         ? new LinkedCaseInsensitiveMap<>() : new LinkedHashMap<>();
   }

   public StructBuilder withField(String name, DataType type) {
      return withField(name, type, SchemaProperties.empty());
   }
         
   public StructBuilder withField(String name, DataType type, SchemaProperties properties) {
      return withFields(new Field(name, type, properties));
   }

   public StructBuilder withFields(Field...fields) {
      for (Field field : fields) {
         this.fields.put(storedKey(field.getName()), field);
      }
      return this;
   }

   private String storedKey(String name) {
      // Example: with Id stored, storedKey of ID returns Id, so put replaces the value under Id
      // instead of re-keying the entry under the new spelling.
      if (fields instanceof LinkedCaseInsensitiveMap && fields.containsKey(name)) {
         Locale locale = ((LinkedCaseInsensitiveMap<?>) fields).getLocale();
         for (String key : fields.keySet()) {
            if (key.toLowerCase(locale).equals(name.toLowerCase(locale))) {
               return key;
            }
         }
      }
      return name;
   }

   public StructBuilder withFieldProperties(String name, SchemaProperties properties) {
      // Lookup uses the map's own matching, so it ignores case when the map does.
      Field old = fields.get(name);
      fields.put(storedKey(old.getName()),
         new Field(old.getName(), old.getType(), properties.withFallback(old.getProperties())));
      return this;
   }

   public Field removeField(String name) {
      // A null result covers both an absent name and an existing placeholder, so removing the same
      // name twice returns null the second time.
      Field toReturn = fields.get(name);
      if (toReturn != null) {
         fields.put(storedKey(name), null);
      }
      return toReturn;
   }

   @Override
   public DataType build() {
      // The field order in the built struct follows the map's insertion order.
      return new StructType(getFieldsWithoutNulls(), getSchemaProperties());
   }

   private List<Field> getFieldsWithoutNulls() {
      return fields.values().stream()
         .filter(Objects::nonNull)
         .collect(Collectors.toList());
   }
}
