/*
 * Walks an Avro schema JSON tree recursively and turns it into calls on a GenericSchemaBuilder.
 * Records, arrays and maps become begin/end pairs, and primitives, enums, logical types and unions
 * become atomic or prebuilt DataTypes. processJSONSchema is the hub: it unwraps nested type
 * objects and dispatches to handlers that call back into it for child types. One
 * AvroCustomTypeTracker per top-level parse is passed through every call and registers visited
 * nodes, so that later references by name can be resolved. cleanSchemaJson is a separate text pass
 * over the raw schema string.
 */
package com.amazonaws.services.glue.schema.builders;

import com.amazonaws.services.glue.schema.SchemaMerger;
import com.amazonaws.services.glue.schema.SchemaMergerConfiguration;
import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;
import com.amazonaws.services.glue.schema.io.JsonObjectMapper;
import com.amazonaws.services.glue.schema.types.ChoiceType;
import com.amazonaws.services.glue.schema.types.DataType;
import com.amazonaws.services.glue.schema.types.DecimalType;
import com.amazonaws.services.glue.schema.types.EnumType;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AvroSchemaParser converts an Avro schema into a set of builder operations.
 */
public class AvroSchemaParser {
  private static final Logger log = LoggerFactory.getLogger(AvroSchemaParser.class);

  /**
   * Union members are merged with this configuration: conflicts follow the MERGE policy, and
   * decimal precision is not checked against a limit.
   */
  public static final SchemaMergerConfiguration mergerConfiguration =
      SchemaMergerConfiguration.builder().choiceConflictPolicy(SchemaMergerConfiguration.CHOICE_CONFLICT_POLICY.MERGE).validateDecimalPrecisionLimit(false).build();

  public static void parseSchemaObject(@NonNull GenericSchemaBuilder builder, @NonNull JsonNode obj) {
    // A fresh tracker per call keeps one schema's named types out of another. The root has no
    // parent, so a bare custom type name at the root makes getTypeData throw.
    processJSONSchema(builder, obj, null, new AvroCustomTypeTracker());
  }

  private static void structFromSchemaObject(@NonNull GenericSchemaBuilder builder, @NonNull SchemaProperties properties,
      @NonNull JsonNode obj, @NonNull AvroCustomTypeTracker tracker) {
    builder.beginStruct(properties);
    obj.get("fields").elements().forEachRemaining(f -> {
      builder.fieldName(f.get("name").asText(), getJsonSchemaProperties(f));
      // A field without a namespace gets the record's namespace as parentNamespace, and the record
      // is passed as parent. A bare type name inside the field therefore resolves against the
      // record's namespace.
      processJSONSchema(builder, AvroCustomTypeTracker.propagateNamespaceIfApplicable(f, obj), obj, tracker);
    });
    builder.endStruct();
  }

  private static void getAtomicTypeFromText(@NonNull GenericSchemaBuilder builder, String type, JsonNode parent,
      @NonNull AvroCustomTypeTracker customTypeTracker) {
    if (StringUtils.isBlank(type)) {
      builder.atomicType(TypeCode.NULL);
      return;
    }

    // This is an exact lookup by fully qualified key. A type registered from a node with namespace
    // a.b and name Color is found here as "a.b.Color", with no search.
    Optional<JsonNode> customType = customTypeTracker.getType(type);
    if (customType.isPresent()) {
      processJSONSchema(builder, customType.get(), parent, customTypeTracker);
      return;
    }

    // Primitive names match case-insensitively after trimming, but only after the exact
    // custom-type lookup has missed. Both fixed and bytes become BINARY.
    switch (type.toLowerCase().trim()) {
      case "string":
        builder.atomicType(TypeCode.STRING);
        break;
      case "float":
        builder.atomicType(TypeCode.FLOAT);
        break;
      case "double":
        builder.atomicType(TypeCode.DOUBLE);
        break;
      case "int":
        builder.atomicType(TypeCode.INT);
        break;
      case "long":
        builder.atomicType(TypeCode.LONG);
        break;
      case "boolean":
        builder.atomicType(TypeCode.BOOLEAN);
        break;
      case "null":
        builder.atomicType(TypeCode.NULL);
        break;
      case "fixed":
      case "bytes":
        builder.atomicType(TypeCode.BINARY);
        break;
      default:
        // need to find a reference in user defined nodes
        AvroCustomTypeTracker.TypeData typeData = AvroCustomTypeTracker.getTypeData(type, parent);

        Optional<JsonNode> custom =
            customTypeTracker.findCustomType(typeData.getNamespace(), typeData.getName());
        if (custom.isPresent()) {
          processJSONSchema(builder, custom.get(), parent, customTypeTracker);
        } else {
          throw new RuntimeException(String.format("textual unknown type: %s, parent: %s", type, parent));
        }
    }
  }

  private static void processJSONSchema(@NonNull GenericSchemaBuilder builder, @NonNull JsonNode obj, JsonNode parent,
      @NonNull AvroCustomTypeTracker customTypeTracker) {

    // Every node is registered before it is parsed, which is what lets name references elsewhere
    // in the tree find types defined in nodes already visited.
    customTypeTracker.checkJsonNode(obj);

    // unwrap nested type objects down to the innermost one
    JsonNode type = AvroCustomTypeTracker.propagateNamespaceIfApplicable(obj.get("type"), obj);
    // Descends while "type" is itself an object. For {"name":"f","type":{"type":"record",...}},
    // obj becomes the inner record and parent becomes the field. Each level is registered and
    // receives the outer namespace if it lacks one.
    while (type != null && type.isObject()) {
      parent = obj;
      obj = type;

      type = AvroCustomTypeTracker.propagateNamespaceIfApplicable(obj.get("type"), obj);
      customTypeTracker.checkJsonNode(obj);
    }

    // With no type key, obj is itself the type expression: a string such as "int" or a type name,
    // or an array meaning a union. Any other object yields UNKNOWN.
    if (type == null) {
      if (obj.isTextual()) {
        getAtomicTypeFromText(builder, obj.asText(), parent, customTypeTracker);
      } else if (obj.isArray()) {
        choiceFromSchemaObject(builder, obj, parent, customTypeTracker);
      } else {
        // unable to process the schema data
        log.info("type is null and obj is not array: {}", obj);
        builder.atomicType(TypeCode.UNKNOWN);
      }

      return;
    }

    customTypeTracker.checkJsonNode(type);

    // a known logical type takes precedence over the base type
    if (obj.has("logicalType") && getLogicalTypeFromNode(builder, obj)) {
      return;
    }

    if (type.isArray()) {
      choiceFromSchemaObject(builder, type, obj, customTypeTracker);
    } else if (type.isTextual()) {
      switch (type.asText()) {
        case "record":
        case "struct":
          structFromSchemaObject(builder, SchemaProperties.empty(), obj, customTypeTracker);
          break;
        case "array":
          arrayFromSchemaObject(builder, obj, customTypeTracker);
          break;
        case "enum":
          enumFromSchemaObject(builder, obj);
          break;
        case "map":
          mapFromSchemaObject(builder, obj, customTypeTracker);
          break;

        default:
          // Primitive and named types. obj is passed as parent so that a bare name resolves
          // against obj's namespace or parentNamespace.
          getAtomicTypeFromText(builder, type.asText(), obj, customTypeTracker);
      }
    } else {
      throw new RuntimeException("unknown type: " + type.getClass().getName());
    }
  }

  /**
   * Metadata values are stored as their JSON text, so a string value keeps its quotes. nullable
   * and containsNull use booleanValue, which gives false for a non-boolean node.
   */
  private static SchemaProperties getJsonSchemaProperties(JsonNode obj) {
    SchemaProperties.Builder propertiesBuilder = SchemaProperties.builder();

    if (obj.has("metadata")) {
      JsonNode jsonMetadata = obj.get("metadata");
      Iterator<String> keys = jsonMetadata.fieldNames();
      keys.forEachRemaining(k -> {
        propertiesBuilder.putString(k, jsonMetadata.get(k).toString());
      });
    }

    if (obj.has("nullable")) {
      propertiesBuilder.putBool("nullable", obj.get("nullable").booleanValue());
    }

    if (obj.has("containsNull")) {
      propertiesBuilder.putBool("containsNull", obj.get("containsNull").booleanValue());
    }

    return propertiesBuilder.build();
  }

  private static void arrayFromSchemaObject(GenericSchemaBuilder builder, JsonNode obj,
      AvroCustomTypeTracker customTypeTracker) {
    JsonNode element;

    // elementType takes precedence over items. The element is wrapped as {"type": ...} so that
    // processJSONSchema unwraps it like a field.
    if (obj.has("elementType")) {
      element = JsonObjectMapper.get().createObjectNode().set("type", obj.get("elementType"));
    } else if (obj.has("items")) {
      element = JsonObjectMapper.get().createObjectNode().set("type", obj.get("items"));
    } else {
      throw new RuntimeException("unknown array type: " + obj.toString());
    }

    builder.beginArray(getJsonSchemaProperties(obj));
    processJSONSchema(builder, AvroCustomTypeTracker.propagateNamespaceIfApplicable(element, obj), obj,
        customTypeTracker);
    builder.endArray();
  }

  private static void choiceFromSchemaObject(@NonNull GenericSchemaBuilder builder, @NonNull JsonNode type, JsonNode parent,
      @NonNull AvroCustomTypeTracker customTypeTracker) {
    // An empty union becomes a nullable NULL.
    if (type.size() == 0) {
      builder.atomicType(TypeCode.NULL, SchemaProperties.builder().putBool("nullable", true).build());
      return;
    }

    if (type.size() == 1) {
      processJSONSchema(builder, AvroCustomTypeTracker.propagateNamespaceIfApplicable(type.elements().next(), parent),
          parent, customTypeTracker);
      return;
    }

    // Two or more members are parsed into a separate merging builder, merged under
    // mergerConfiguration, and only the final type is handed to the outer builder.
    SchemaMerger merger = new SchemaMerger(mergerConfiguration);
    MergingSchemaBuilder choiceBuilder = merger.newSchema();
    choiceBuilder.beginChoice();
    type.elements().forEachRemaining(
        e -> processJSONSchema(choiceBuilder, AvroCustomTypeTracker.propagateNamespaceIfApplicable(e, parent), parent,
            customTypeTracker));
    choiceBuilder.endChoice();
    ChoiceType choice = (ChoiceType) choiceBuilder.build();

    // filter out nullable types, moving them to the nullable property if
    // present
    SchemaProperties properties = SchemaProperties.empty();
    Map<TypeCode, DataType> choices = choice.getChoices();
    // NULL is dropped from the choices and recorded as nullable instead: ["null","string","int"]
    // leaves STRING and INT with nullable true.
    if (choices.keySet().contains(TypeCode.NULL)) {
      properties = SchemaProperties.builder().putBool("nullable", true).build();
      choices.remove(TypeCode.NULL);
    }

    // No choices left means the union held only null. A single survivor, as with
    // ["null","string"], is emitted as that type on its own.
    if (choices.isEmpty()) {
      builder.atomicType(TypeCode.NULL, properties);
    } else if (choices.size() == 1) {
      DataType item = choices.values().stream().findFirst().get();
      builder.dataType(item);
    } else {
      choice = new ChoiceType(choice.getChoices(), choice.getEntities(), properties);
      builder.dataType(choice);
    }
  }

  private static void enumFromSchemaObject(GenericSchemaBuilder builder, JsonNode obj) {
    JsonNode symbols = obj.get("symbols");
    List<String> options = new ArrayList<String>();
    for (int i = 0; i < symbols.size(); i++) {
      options.add(symbols.get(i).asText());
    }
    builder.dataType(new EnumType(options));
  }

  /**
   * Only the value type is parsed; beginMap receives no key type.
   */
  private static void mapFromSchemaObject(GenericSchemaBuilder builder, JsonNode obj,
      AvroCustomTypeTracker customTypeTracker) {
    // wrap the value type so it can be parsed like a field
    JsonNode values = JsonObjectMapper.get().createObjectNode().set("type", obj.get("values"));

    // As with arrays, map properties come from the map object itself.
    builder.beginMap(getJsonSchemaProperties(obj));
    processJSONSchema(builder, AvroCustomTypeTracker.propagateNamespaceIfApplicable(values, obj), obj, customTypeTracker);
    builder.endMap();
  }

  /**
   * Returns true only when it has emitted a type. On false the builder is untouched, so
   * processJSONSchema parses the base type instead.
   */
  private static boolean getLogicalTypeFromNode(GenericSchemaBuilder builder, JsonNode obj) {
    // when false, time and duration logical types are classified as timestamps
    boolean useCorrectTimestampClassifications = false;

    switch (obj.get("logicalType").asText()) {
      case "decimal":
        JsonNode precision = obj.get("precision");
        JsonNode scale = obj.get("scale");
        builder.atomicType(new DecimalType(precision.asInt(), scale == null ? 0 : scale.asInt(), false));
        break;
      case "date":
        builder.atomicType(TypeCode.DATE);
        break;
      case "time-millis":
        if (useCorrectTimestampClassifications) {
          builder.atomicType(TypeCode.INT);
        } else {
          builder.atomicType(TypeCode.TIMESTAMP);
        }
        break;
      case "time-micros":
      case "timestamp-micros":
        if (useCorrectTimestampClassifications) {
          builder.atomicType(TypeCode.LONG);
        } else {
          builder.atomicType(TypeCode.TIMESTAMP);
        }
        break;
      case "timestamp-millis":
        builder.atomicType(TypeCode.TIMESTAMP);
        break;
      case "duration":
        if (useCorrectTimestampClassifications) {
          builder.atomicType(TypeCode.BINARY);
        } else {
          builder.atomicType(TypeCode.TIMESTAMP);
        }
        break;
      default:
        // don't return logical type -- logicalType handling block should try
        // another avenue
        log.info("unknown logical type: {}", obj.get("logicalType").asText());
        return false;
    }

    return true;
  }

  /**
   * A text-level pass that turns quoted numbers such as "precision":"10" into "precision":10, then
   * does the same for scale. It matches only that exact spelling, with no space after the colon.
   */
  public static String cleanSchemaJson(String schemaLiteral) {
    return removeQuoteAroundField(removeQuoteAroundField(schemaLiteral, "precision"), "scale");
  }

  // removes the quotes around the values of the given field
  private static String removeQuoteAroundField(String content, String field) {
    // Trace for {"precision":"10","scale":"2"}: splitting gives { and 10","scale":"2"}. The
    // indicator is added back without its last quote, and 10 is copied up to the next quote. That
    // quote is skipped, giving {"precision":10,"scale":"2"}.
    String fieldStringIndicator = "\"" + field + "\":\"";
    StringBuilder builder = new StringBuilder();
    String[] split = content.split(fieldStringIndicator);
    builder.append(split[0]);

    for (int i = 1; i < split.length; i++) {
      builder.append(fieldStringIndicator, 0, fieldStringIndicator.length() - 1);

      int otherQuote = split[i].indexOf("\"");
      builder.append(split[i], 0, otherQuote);
      builder.append(split[i].substring(otherQuote + 1));
    }

    return builder.toString();
  }

}
