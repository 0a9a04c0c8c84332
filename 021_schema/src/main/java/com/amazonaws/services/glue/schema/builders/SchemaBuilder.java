/*
 * Turns a stream of begin/end, field-name, map-key and data-type calls into one nested DataType,
 * much like an event-driven parser. Each begin pushes a fresh collection builder onto
 * collectionStack. Each dataType call or finished collection goes through addNode to the builder
 * on top, and each end pops, builds and hands the result to the new top, or makes it the root when
 * nothing is left open. Struct field names and map keys wait on their own stacks until the next
 * value for that struct or map arrives, and a repeated field name goes to the collision handler.
 * build returns the root only when everything is closed and no field names are pending, then
 * clears it so the instance can build another schema.
 */
package com.amazonaws.services.glue.schema.builders;

import com.amazonaws.services.glue.schema.SchemaMergerConfiguration;
import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.types.ArrayType;
import com.amazonaws.services.glue.schema.types.ChoiceType;
import com.amazonaws.services.glue.schema.types.DataType;
import com.amazonaws.services.glue.schema.types.Entity;
import com.amazonaws.services.glue.schema.types.Field;
import com.amazonaws.services.glue.schema.types.MapType;
import com.amazonaws.services.glue.schema.types.SetType;
import com.amazonaws.services.glue.schema.types.StringType;
import com.amazonaws.services.glue.schema.types.StructType;
import com.amazonaws.services.glue.schema.types.UnknownType;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Provides a mechanism for building a DataType schema.
 *
 */
public class SchemaBuilder implements GenericSchemaBuilder<SchemaBuilder> {


   /**
    * Default handling of collisions in a Struct type. Last one wins.
    */
   private static final DataTypeCollisionHandler LAST_WINS_COLLISION_HANDLER
      = (first, second, builder) -> builder.dataType(second);

   /**
    * Caches, for each builder class, a factory that is found by reflection once and shared by all
    * instances. The factory takes the merger configuration as an argument rather than capturing
    * one, so a cached entry serves every SchemaBuilder whatever its configuration.
    */
   private static final ConcurrentHashMap<Class<? extends AbstractDataTypeBuilder>, Function<SchemaMergerConfiguration, AbstractDataTypeBuilder>> COLLECTION_DATA_TYPE_BUILDER_FACTORIES
      = new ConcurrentHashMap<>();

   /**
    * The finished top-level type; set when a value or collection completes with no collection
    * open, and cleared by build.
    */
   private DataType root = null;
   /**
    * Open collections, innermost on top; the top one receives every value passed to addNode.
    */
   private final Stack<DataTypeBuilder> collectionStack = new Stack<>();

   /**
    * Names given by fieldName that wait for their value; a name is popped when its value is stored
    * in a struct, or when an empty collection opened under it is dropped.
    */
   private final Stack<String> fieldNameStack = new Stack<>();
   /**
    * Keys given by mapKey; each one is used up by the next map value.
    */
   private final Stack<DataType> mapKeyStack = new Stack<>();

   /**
    * Called when a struct receives a second value under a name it already holds.
    */
   private final DataTypeCollisionHandler dataTypeCollisionHandler;
   /**
    * Handed to every collection builder whose class has a public constructor taking it.
    */
   private final SchemaMergerConfiguration mergerConfig;

   /**
    * Uses the last-wins handler and SchemaMergerConfiguration.getDefault().
    */
   public SchemaBuilder() {
      this(LAST_WINS_COLLISION_HANDLER);
   }

   public SchemaBuilder(DataTypeCollisionHandler dataTypeCollisionHandler) {
      this(dataTypeCollisionHandler, SchemaMergerConfiguration.getDefault());
   }

   public SchemaBuilder(SchemaMergerConfiguration mergerConfig) {
      this(LAST_WINS_COLLISION_HANDLER, mergerConfig);
   }

   public SchemaBuilder(DataTypeCollisionHandler dataTypeCollisionHandler,
      SchemaMergerConfiguration mergerConfig) {
      this.dataTypeCollisionHandler = dataTypeCollisionHandler;
      this.mergerConfig = mergerConfig;
   }

   // TODO move this down to each one of these? Have method addDataType on result of pop()
   private void addNode(DataType type) {
      // With nothing open, the value is the whole schema and replaces any earlier root.
      if (collectionStack.isEmpty()) {
         root = type;
         return;
      }

      DataTypeBuilder builder = collectionStack.peek();

      // The value's role depends on the open container: element of an array or set, one more
      // alternative of a choice, value of a map, field of a struct, or base type of an entity.
      if (builder instanceof ArrayBuilder) {
         ((ArrayBuilder)builder).withElementType(type);
      } else if (builder instanceof SetBuilder) {
         ((SetBuilder)builder).withElementType(type);
      } else if (builder instanceof ChoiceBuilder) {
         ((ChoiceBuilder)builder).withChoices(type);
      } else if (builder instanceof MapBuilder) {
         addMapValueType((MapBuilder)builder, type);
      } else if (builder instanceof StructBuilder) {
         addStructFieldType((StructBuilder)builder, type);
      } else if (builder instanceof EntityBuilder) {
         ((EntityBuilder)builder).withBaseType(type);
      } else {
         throw new SchemaBuilderException("Unexpected DataTypeBuilder of type " + builder.getClass().getName());
      }
   }

   private void addMapValueType(MapBuilder mapBuilder, DataType type) {
      // Without a pending key the key defaults to StringType, so beginMap followed by one dataType
      // call and no mapKey yields a map keyed by StringType.
      if (mapKeyStack.isEmpty()) {
         mapKeyStack.push(new StringType());
      }
      // Popping the key means each map value uses up exactly one key given by mapKey.
      mapBuilder.withKeyType(mapKeyStack.pop()).withValueType(type);
   }

   private void addStructFieldType(StructBuilder structBuilder, DataType type) {
      // A struct value always needs a pending field name, whatever map keys are pending.
      if (fieldNameStack.isEmpty()) {
         throw new SchemaBuilderException("Found struct field without name " + type.toString());
      }

      // The name is peeked, not popped, because on a collision it must stay pending so the handler
      // can re-add the value through dataType, which re-enters this method and finds the slot
      // emptied by removeField.
      Field existingField = structBuilder.removeField(fieldNameStack.peek());
      if (existingField != null) {
         // Default handler trace: fields a and b exist and a second value arrives for a.
         // removeField leaves null under a, the handler calls dataType with the new type, this
         // method runs again, gets null from removeField, pops a and stores the new field in a's
         // original position.
         dataTypeCollisionHandler.handle(existingField.getType(), type, this);
      } else {
         // Push property handling up the chain.
         structBuilder.withField(fieldNameStack.pop(), type, SchemaProperties.empty());
      }
   }

   private SchemaBuilder beginCollection(
         Class<? extends AbstractDataTypeBuilder> builderClass, SchemaProperties properties) {
      // Uses the cached factory for the class, creating it on first use, then makes a new builder
      // instance with this builder's merger configuration and the given properties; construction
      // failures surface as SchemaBuilderException.
      collectionStack.push(
         COLLECTION_DATA_TYPE_BUILDER_FACTORIES
            .computeIfAbsent(builderClass, this::createCollectionDataTypeBuilderFactory)
            .apply(mergerConfig)
            .withProperties(properties));
      return this;
   }

   private Function<SchemaMergerConfiguration, AbstractDataTypeBuilder>
         createCollectionDataTypeBuilderFactory
            (Class<? extends AbstractDataTypeBuilder> clazz) {
      try {
         // Prefers a constructor taking the merger configuration; getConstructor finds only public
         // constructors.
         Constructor<? extends AbstractDataTypeBuilder> c
            = clazz.getConstructor(SchemaMergerConfiguration.class);

         return (mergerConfig) -> invokeConstructor(c, mergerConfig);
      } catch (NoSuchMethodException e) {
         try {
            // Falls back to a public no-argument constructor, which never sees the configuration.
            Constructor<? extends AbstractDataTypeBuilder> c = clazz.getConstructor();
            return (mergerConfig) -> invokeConstructor(c);
         } catch (NoSuchMethodException | SecurityException innerException) {
            // The reported cause is the first lookup failure, the one for the configuration
            // constructor.
            throw newSchemaBuilderException(clazz, e);
         }
      }
   }

   /**
    * Reflection errors, including an exception thrown by the constructor itself, are rethrown as
    * SchemaBuilderException naming the builder class.
    */
   private static <T extends AbstractDataTypeBuilder> T invokeConstructor(Constructor<T> c, Object... args) {
      try {
         return c.newInstance(args);
      } catch (InstantiationException
         | IllegalAccessException
         | IllegalArgumentException
         | InvocationTargetException e) {
         throw newSchemaBuilderException(c.getDeclaringClass(), e);
      }
   }

   private static SchemaBuilderException newSchemaBuilderException
         (Class<? extends AbstractDataTypeBuilder> clazz, Exception cause) {
      return new SchemaBuilderException("Unable to construct collection of type " + clazz.getName(), cause);
   }

   // TODO need to split handling of the field and datatype props so that they are supported both
   // individually and together.
   private SchemaBuilder beginCollectionField(
         String name,
         Class<? extends AbstractDataTypeBuilder> builderClass,
         SchemaProperties fieldProps,
         SchemaProperties dataTypeProps) {
      // The name goes onto the enclosing struct's pending names first, so this throws unless a
      // struct is innermost; the name is used up when the new collection ends and is added to that
      // struct.
      fieldName(name, fieldProps);
      return beginCollection(builderClass, dataTypeProps);
   }

   private SchemaBuilder endCollection(Class<? extends DataTypeBuilder> builderClass) {
      return endCollection(builderClass, true);
   }

   /**
    * @param addEvenIfEmpty If true, add the collection even if it is empty. Usually set
    * to True but may be set to False in cases where empty collections should be ignored.
    */
   private SchemaBuilder endCollection(Class<? extends DataTypeBuilder> builderClass,
                                       boolean addEvenIfEmpty) {
      // Only the innermost open collection can be ended; ending a different kind, or ending when
      // nothing is open, throws.
      if (!collectionStack.isEmpty() && builderClass.isInstance(collectionStack.peek())) {
         DataTypeBuilder builder = collectionStack.pop();

         // The collection is built before deciding whether to keep it, because emptiness is judged
         // on the built type.
         DataType lastCollection = builder.build();

         boolean emptyBuilder = false;
         // Empty means a struct with no fields, an array, set or map whose element or value type
         // is UnknownType, or a choice with neither choices nor entities; any other kind is never
         // treated as empty.
         switch (lastCollection.getType()) {
            case STRUCT:
               emptyBuilder = ((StructType)lastCollection).getFields().isEmpty();
               break;
            case ARRAY:
               emptyBuilder = ((ArrayType)lastCollection).getElementType() instanceof UnknownType;
               break;
            case SET:
               emptyBuilder = ((SetType)lastCollection).getElementType() instanceof UnknownType;
               break;
            case MAP:
               emptyBuilder = ((MapType)lastCollection).getValueType() instanceof UnknownType;
               break;
            case CHOICE:
               emptyBuilder = ((ChoiceType)lastCollection).getChoices().isEmpty()
                  && ((ChoiceType)lastCollection).getEntities().isEmpty();
               break;
            default:
               break;
         }

         // A dropped struct field never reaches addStructFieldType, so its pending field name is
         // popped here. Otherwise it would be attached to the next node.
         if (!addEvenIfEmpty && emptyBuilder
               && !collectionStack.isEmpty() && collectionStack.peek() instanceof StructBuilder) {
            // Guarded because the stack may hold no name for the dropped collection.
            if (!fieldNameStack.isEmpty()) {
               fieldNameStack.pop();
            }
         }

         // Example: beginStruct, beginArrayField tags, then endArrayIfNotEmpty with no elements
         // builds an array of UnknownType, so it is dropped, tags is popped above, and the struct
         // gets no tags field.
         if (addEvenIfEmpty || !emptyBuilder) {
            if (collectionStack.isEmpty()) {
               root = lastCollection;
            } else {
               addNode(lastCollection);
            }
         }
         return this;
      }
      throw new SchemaBuilderException("No start token found for collection of type "
         + builderClass.getName());
   }
   
   @Override
   public SchemaBuilder beginArray(SchemaProperties props) {
      return beginCollection(ArrayBuilder.class, props);
   }

   @Override
   public SchemaBuilder beginArrayField(
         String name, SchemaProperties fieldProps, SchemaProperties dataTypeProps) {
      return beginCollectionField(name, ArrayBuilder.class, fieldProps, dataTypeProps);
   }

   @Override
   public SchemaBuilder endArray() {
      return endCollection(ArrayBuilder.class);
   }

   /**
    * Equivalent to endArray except avoids creating empty lists.
    */
   public SchemaBuilder endArrayIfNotEmpty() {
      return endCollection(ArrayBuilder.class, false);
   }   
   
   @Override
   public SchemaBuilder beginSet(SchemaProperties props) {
      return beginCollection(SetBuilder.class, props);
   }
   
   @Override
   public SchemaBuilder beginSetField(
         String name, SchemaProperties fieldProps, SchemaProperties dataTypeProps) {
      return beginCollectionField(name, SetBuilder.class, fieldProps, dataTypeProps);
   }
   
   @Override
   public SchemaBuilder endSet() {
      return endCollection(SetBuilder.class);
   }

   /**
    * Equivalent to endSet except avoids creating empty sets.
    */
   public SchemaBuilder endSetIfNotEmpty() {
      return endCollection(SetBuilder.class, false);
   }   
            
   @Override
   public SchemaBuilder beginMap(SchemaProperties props) {
      return beginCollection(MapBuilder.class, props);
   }   

   @Override
   public SchemaBuilder beginMapField(String name, SchemaProperties fieldProps, SchemaProperties dataTypeProps) {
      return beginCollectionField(name, MapBuilder.class, fieldProps, dataTypeProps);
   }

   @Override
   public SchemaBuilder endMap() {
      return endCollection(MapBuilder.class);
   }

   /**
    * Equivalent to endMap except avoids creating empty maps.
    */
   public SchemaBuilder endMapIfNotEmpty() {
      return endCollection(MapBuilder.class, false);
   }

        
   @Override
   public SchemaBuilder beginStruct(SchemaProperties props) {
      return beginCollection(StructBuilder.class, props);
   }
   
   @Override
   public SchemaBuilder beginStructField(
         String name, SchemaProperties fieldProps, SchemaProperties dataTypeProps) {
      return beginCollectionField(name, StructBuilder.class, fieldProps, dataTypeProps);
   }
            
   @Override
   public SchemaBuilder endStruct() {
      return endCollection(StructBuilder.class);
   }

   /**
    * Equivalent to endStruct except avoids creating an empty struct.
    */
   public SchemaBuilder endStructIfNotEmpty() {
      return endCollection(StructBuilder.class, false);
   }   
      
   @Override
   public SchemaBuilder beginChoice(SchemaProperties props) {
      return beginCollection(ChoiceBuilder.class, props);
   }
   
   @Override
   public SchemaBuilder beginChoiceField(
         String name, SchemaProperties fieldProps, SchemaProperties dataTypeProps) {
      return beginCollectionField(name, ChoiceBuilder.class, fieldProps, dataTypeProps);
   }   
   
   @Override
   public SchemaBuilder endChoice() {
      return endCollection(ChoiceBuilder.class);
   }

   /**
    * Equivalent to endChoice except avoids creating an empty choice.
    */
   public SchemaBuilder endChoiceIfNotEmpty() {
      return endCollection(ChoiceBuilder.class, false);
   }   
   
   @Override
   public SchemaBuilder beginEntity(Entity entity, SchemaProperties props) {
      // The entity is set on the builder just pushed, which is the top of the stack.
      beginCollection(EntityBuilder.class, props);
      ((EntityBuilder)collectionStack.peek()).withEntity(entity);
      return this;
   }   

   @Override
   public SchemaBuilder endEntity() {
      // Always added, since this passes addEvenIfEmpty as true.
      return endCollection(EntityBuilder.class);
   }   
   
   @Override
   public SchemaBuilder mapKey(DataType key) {
      // Unlike the two-argument form, this accepts a key whatever collection is open.
      mapKeyStack.push(key);
      return this;
   }

   public SchemaBuilder mapKey(DataType key, SchemaProperties fieldProperties) {
      // Throws unless a map is the innermost open collection.
      if (this.collectionStack.peek() instanceof MapBuilder) {
         mapKeyStack.push(key);
         return this;
      }
      throw new SchemaBuilderException("Map Key " + key.toString() + "<" + key.getType() 
         + "> found for non MapType: " + this.collectionStack.peek().getClass().getSimpleName());
   }

   @Override
   public SchemaBuilder fieldName(String name, SchemaProperties fieldProperties) {
      // Names are accepted only while a struct is innermost, since only struct values use them up.
      if (this.collectionStack.peek() instanceof StructBuilder) {
         fieldNameStack.push(name);
         return this;
      }
      throw new SchemaBuilderException("Field name " + name 
         + " found for non StructType " + this.collectionStack.peek().getClass().getSimpleName());
   }

   @Override
   public SchemaBuilder dataType(DataType dataType) {
      addNode(dataType);
      return this;
   }

   /**
    * Returns the built DataType.
    */
   @Override
   public DataType build() {
      // TODO add consistency checking here
      if (root != null && collectionStack.isEmpty() && fieldNameStack.isEmpty()) {
         // Clearing root lets the same builder start a new schema; a second build without new
         // input throws.
         DataType oldRoot = root;
         root = null;
         return oldRoot;
      }
      throw new SchemaBuilderException("Record is incomplete.");
   }

   public boolean hasRoot() {
      // True once a complete top-level type is waiting to be taken by build.
      return root != null;
   }
}
