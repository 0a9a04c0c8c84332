/*
 * Wraps one DataType tree and answers questions about it: node count, nesting depth, whether a
 * choice occurs, lookup by SchemaPath, and set comparisons of top-level fields for flat schemas.
 * Most operations walk the tree recursively with a switch on the node's type code. They descend
 * into struct fields, array and set elements, map value types (key types only in some walks) and
 * choice alternatives. New schemas come from transformPreorder, which applies a caller's function
 * top-down and rebuilds the containers, and from withoutField, which replays the tree into a
 * SchemaBuilder while skipping one path. The root is final, so these return new Schema objects
 * instead of changing this one.
 */
package com.amazonaws.services.glue.schema;

import com.amazonaws.services.glue.schema.builders.SchemaBuilder;
import com.amazonaws.services.glue.schema.io.JsonDeserializer;
import com.amazonaws.services.glue.schema.io.JsonObjectMapper;
import com.amazonaws.services.glue.schema.types.ArrayType;
import com.amazonaws.services.glue.schema.types.ChoiceType;
import com.amazonaws.services.glue.schema.types.DataType;
import com.amazonaws.services.glue.schema.types.EntityType;
import com.amazonaws.services.glue.schema.types.Field;
import com.amazonaws.services.glue.schema.types.MapType;
import com.amazonaws.services.glue.schema.types.SetType;
import com.amazonaws.services.glue.schema.types.StructType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.Stack;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class Schema implements Serializable {

    private static final long serialVersionUID = -1472363071826032959L;

    /**
     * Holder-class idiom: the shared empty schema, a struct with no fields, is built on the first
     * emptySchema call, and class initialization makes that happen once.
     */
    private static class EmptySchemaHolder {
        static final Schema emptySchema = new Schema(new StructType(Collections.emptyList()));
    }

    public static Schema emptySchema() {
        return EmptySchemaHolder.emptySchema;
    }

    /**
     * Top of the type tree; every query and walk starts here. Any DataType is accepted, but
     * asFieldList, isFlat and the flat set operations need a StructType here.
     */
    private final DataType root;

    public Schema(DataType root) {
        this.root = root;
    }

    /**
     * Encodes the text as UTF-8 bytes and hands them to JsonDeserializer as a stream; the declared
     * UnsupportedEncodingException comes from getBytes with a charset name.
     */
    public static Schema fromString(String schema) throws UnsupportedEncodingException {
        InputStream stream = new ByteArrayInputStream(schema.getBytes("UTF-8"));
        JsonDeserializer deserializer = new JsonDeserializer();
        return deserializer.deserialize(stream);
    }

    /**
     * Only a struct root has a field list; any other root type throws a RuntimeException that
     * names its type.
     */
    public List<Field> asFieldList() {
        if (!(root instanceof StructType)) {
            throw new RuntimeException("Cannot construct field list from type " + root.getType().getName());
        }
        return ((StructType) root).getFields();
    }

    public Schema union(Schema other) {
        return SchemaMerger.mergeSchemas(this, other);
    }

    /**
     * True when every top-level field type is atomic, so any nested container makes it false
     * without deeper checks. An empty struct counts as flat because allMatch over no elements is
     * true. A non-struct root throws through asFieldList.
     */
    public boolean isFlat() {
        return asFieldList().stream().allMatch(f -> f.getType().getType().isAtomic());
    }

    /**
     * Counts nodes iteratively with an explicit stack, so deep trees do not grow the call stack.
     * The root counts as one, and each struct field type, array or set element and choice
     * alternative adds its subtree; a map adds only its value type, and an entity is counted
     * without its base type. Example: a struct holding one atomic field and one array of an atomic
     * type gives 1 + 1 + 1 + 1 = 4.
     */
    public int size() {
        int count = 0;
        Stack<DataType> types = new Stack<>();
        types.add(root);
        while (!types.empty()) {
            DataType activeType = types.pop();
            // Null types pushed from a child slot are skipped and not counted.
            if (activeType == null) {
                continue;
            }
            count += 1;
            // Children are pushed after the node is counted; popping order is irrelevant because
            // only the total is kept.
            switch (activeType.getType()) {
                case STRUCT:
                    ((StructType) activeType).getFields().forEach(field -> types.add(field.getType()));
                    break;
                case MAP:
                    types.add(((MapType) activeType).getValueType());
                    break;
                case ARRAY:
                    types.add(((ArrayType) activeType).getElementType());
                    break;
                case SET:
                    types.add(((SetType) activeType).getElementType());
                    break;
                case CHOICE:
                    types.addAll(((ChoiceType) activeType).getChoices().values());
                    break;
                default:
                    break;
            }
        }
        return count;
    }

    /**
     * Compares top-level fields only, using Field equals and hashCode to decide matches. The
     * smaller list is hashed and the larger one scanned, which keeps the hash set small without
     * changing the result. asFieldList runs before the flatness check, so a non-struct root fails
     * with that method's message.
     */
    public Set<Field> flatIntersection(Schema other) {
        List<Field> li = (this.asFieldList());
        List<Field> oli = (other.asFieldList());
        if (isFlat() && other.isFlat()) {
            List<Field> less = oli.size() > li.size() ? li : oli;
            List<Field> more = oli.size() > li.size() ? oli : li;
            HashSet<Field> in = new HashSet<Field>(less);
            HashSet<Field> out = new HashSet<>();
            more.stream().forEach(field -> { if (in.contains(field)) out.add(field);});
            return out;
        } else {
            throw new RuntimeException("both schemas must be flat (not nested) in order to run flatIntersection");
        }
    }

    /**
     * Returns two sets: index 0 holds this schema's fields that are not in the intersection, index
     * 1 the other schema's. One loop runs to the longer list's length and bounds-checks each list,
     * so lists of unequal size are both fully covered. Example: this = [a, b, c], other = [b, d],
     * intersection {b} gives [{a, c}, {d}].
     */
    public List<Set<Field>> flatDifference(Schema other) {
        if (isFlat() && other.isFlat()) {
            Set<Field> intersection = this.flatIntersection(other);
            HashSet<Field> diff1 = new HashSet<>();
            HashSet<Field> diff2 = new HashSet<>();
            List<Field> li = (this.asFieldList());
            List<Field> oli = (other.asFieldList());

            List<Set<Field>> output = new ArrayList<>();

            int n = li.size() > oli.size() ? li.size() : oli.size();
            for (int i = 0; i < n; i++) {
                if (i < li.size() && (!intersection.contains(li.get(i)))) {
                        diff1.add(li.get(i));
                    }
                if (i < oli.size() && (!intersection.contains(oli.get(i)))) {
                    diff2.add(oli.get(i));
                }
            }

            output.add(diff1);
            output.add(diff2);

            return output;
        } else {
            throw new RuntimeException("both schemas must be flat (not nested) in order to run flatIntersection");
        }
    }

    /**
     * Equality depends only on root, and the exact class must match, so a subclass instance never
     * equals a plain Schema. hashCode also uses only root, keeping the two consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (obj.getClass() != getClass()) {
            return false;
        }
        Schema rhs = ((Schema) obj);
        return new EqualsBuilder()
                .append(this.root, rhs.root)
                .isEquals();
    }

    /**
     * Depth-first search that returns true at the first CHOICE node it reaches. Maps are checked
     * through their value type only and entities through their base type; atomic and other types
     * end that branch with false.
     */
    private boolean containsChoiceInternal(DataType node) {
        switch (node.getType()) {
            case STRUCT:
                for (Field f : ((StructType) node).getFields()) {
                    if (containsChoiceInternal(f.getType())) {
                        return true;
                    }
                }
                return false;
            case MAP:
                return containsChoiceInternal(((MapType) node).getValueType());
            case ARRAY:
                return containsChoiceInternal(((ArrayType) node).getElementType());
            case SET:
                return containsChoiceInternal(((SetType) node).getElementType());
            case CHOICE:
                return true;
            case ENTITY:
                return containsChoiceInternal(((EntityType) node).getBaseType());
            default:
                return false;
        }
    }

    public boolean containsChoice() {
        return containsChoiceInternal(root);
    }

    /**
     * Counts container levels: an atomic leaf is 0, a non-empty struct adds 1 to its deepest
     * field, and map, array and set add 1 to their value or element. Empty structs, and containers
     * whose value or element type is UNKNOWN, count 0. A choice adds no level and takes its
     * deepest alternative; an entity passes through to its base type. Example: a struct with a
     * field of array of atomic gives 1 + (1 + 0) = 2.
     */
    private int depthInternal(DataType node) {
        switch (node.getType()) {
            case STRUCT:
                StructType structNode = (StructType) node;
                if (structNode.getFields().isEmpty()) {
                    return 0;
                } else {
                    return 1 + structNode.getFields().stream().mapToInt(field -> depthInternal(field.getType())).max().orElse(0);
                }
            case MAP:
                MapType mapNode = (MapType) node;
                if (mapNode.getValueType().getType().equals(TypeCode.UNKNOWN)) {
                    return 0;
                } else {
                    return 1 + depthInternal(mapNode.getValueType());
                }
            case ARRAY:
                ArrayType arrayNode = (ArrayType) node;
                if (arrayNode.getElementType().getType().equals(TypeCode.UNKNOWN)) {
                    return 0;
                } else {
                    return 1 + depthInternal(arrayNode.getElementType());
                }
            case SET:
                SetType setNode = (SetType) node;
                if (setNode.getElementType().getType().equals(TypeCode.UNKNOWN)) {
                    return 0;
                } else {
                    return 1 + depthInternal(setNode.getElementType());
                }
            case CHOICE:
                ChoiceType choiceNode = (ChoiceType) node;
                // orElse(0) covers a choice with no alternatives.
                return choiceNode.getChoices().values().stream().mapToInt(this::depthInternal).max().orElse(0);
            case ENTITY:
                EntityType entityNode = (EntityType) node;
                return depthInternal(entityNode.getBaseType());
            default:
                return 0;
        }
    }

    public int depth() {
        return depthInternal(root);
    }

    /**
     * Appends one line per child, made of the prefix, "-- " and a label, and recurses into
     * non-atomic children with "|    " put in front of the prefix. Each level therefore shifts the
     * marker further right. Example: struct field s holding field t prints "|-- s: " plus s's type
     * name, then "|    |-- t: " plus t's type name.
     */
    private void treeStringInternal(String prefix, DataType node, StringBuilder builder) {
        switch (node.getType()) {
            case STRUCT:
                for (Field field : (StructType) node) {
                    builder.append(prefix).append("-- ").append(field.getName()).append(": ").append(field.getType().getType().getName()).append("\n");
                    if (!field.getType().getType().isAtomic()) {
                        treeStringInternal("|    " + prefix, field.getType(), builder);
                    }
                }
                break;
            case MAP:
                MapType map = (MapType) node;
                builder.append(prefix).append("-- keyType: ").append(map.getKeyType().getType().getName()).append("\n");
                if (!map.getKeyType().getType().isAtomic()) {
                    treeStringInternal("|    " + prefix, map.getKeyType(), builder);
                }
                builder.append(prefix).append("-- valueType: ").append(map.getValueType().getType().getName()).append("\n");
                if (!map.getValueType().getType().isAtomic()) {
                    treeStringInternal("|    " + prefix, map.getValueType(), builder);
                }
                break;
            case ARRAY:
                ArrayType array = (ArrayType) node;
                builder.append(prefix).append("-- element: ").append(array.getElementType().getType().getName()).append("\n");
                if (!array.getElementType().getType().isAtomic()) {
                    treeStringInternal("|    " + prefix, array.getElementType(), builder);
                }
                break;
            case SET:
                SetType set = (SetType) node;
                builder.append(prefix).append("-- element: ").append(set.getElementType().getType().getName()).append("\n");
                if (!set.getElementType().getType().isAtomic()) {
                    treeStringInternal("|    " + prefix, set.getElementType(), builder);
                }
                break;
            case CHOICE:
                ChoiceType choice = (ChoiceType) node;
                // Alternatives and entities are sorted by type name, so the printed order is fixed
                // and does not follow the map's iteration order.
                List<DataType> sortedChoices = choice.getChoices().values().stream().sorted((a,b) -> a.getType().getName().compareTo(b.getType().getName())).collect(Collectors.toList());
                List<DataType> sortedEntities = choice.getEntities().values().stream().sorted((a,b) -> a.getType().getName().compareTo(b.getType().getName())).collect(Collectors.toList());
                for (DataType dataType : sortedChoices) {
                    builder.append(prefix).append("-- ").append(dataType.getType().getName()).append("\n");
                    if (!dataType.getType().isAtomic()) {
                        treeStringInternal("|    " + prefix, dataType, builder);
                    }
                }
                for (DataType dataType : sortedEntities) {
                    // Each entity value is cast to EntityType, printed by its entity's name, and
                    // its base type is expanded when it is not atomic.
                    EntityType entityType = (EntityType) dataType;
                    builder.append(prefix).append("-- ").append(entityType.getEntity().getName()).append("\n");
                    if (!entityType.getBaseType().getType().isAtomic()) {
                        treeStringInternal("|    " + prefix, entityType.getBaseType(), builder);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Consumes the path one step at a time. An empty path yields the current node; otherwise the
     * head step must match the node's kind (a present struct key, map, array, set, or a choice
     * alternative) and the tail is resolved against that child. Any mismatch, missing key, absent
     * alternative, or a step left over at an atomic or entity node gives Optional.empty. A map
     * step always goes to the value type, never the key.
     */
    private Optional<DataType> atPathInternal(SchemaPath path, DataType dataType) {
        if (path.isEmpty()) {
            return Optional.of(dataType);
        } else {
            switch (dataType.getType()) {
                case STRUCT:
                    if (path.matchesStruct()) {
                        StructType struct = ((StructType) dataType);
                        String targetKey = path.getMatchingStructKey();
                        if (struct.hasField(targetKey)) {
                            return atPathInternal(path.tail(), struct.getField(targetKey).getType());
                        } else {
                            return Optional.empty();
                        }
                    } else {
                        return Optional.empty();
                    }
                case MAP:
                    if (path.matchesMap()) {
                        return atPathInternal(path.tail(), ((MapType) dataType).getValueType());
                    } else {
                        return Optional.empty();
                    }
                case ARRAY:
                    if (path.matchesArray()) {
                        return atPathInternal(path.tail(), ((ArrayType) dataType).getElementType());
                    } else {
                        return Optional.empty();
                    }
                case SET:
                    if (path.matchesSet()) {
                        return atPathInternal(path.tail(), ((SetType) dataType).getElementType());
                    } else {
                        return Optional.empty();
                    }
                case CHOICE:
                    if (path.matchesChoice()) {
                        ChoiceType choice = (ChoiceType) dataType;
                        // getChoice yields an Optional, so flatMap keeps an absent alternative
                        // empty instead of recursing.
                        return choice.getChoice(path.getMatchingChoice()).flatMap(dt -> atPathInternal(path.tail(), dt));
                    } else {
                        return Optional.empty();
                    }
                default:
                    return Optional.empty();
            }
        }
    }

    public Optional<DataType> atPath(SchemaPath path) {
        return atPathInternal(path, root);
    }

    /**
     * The text goes through SchemaPath.parse, so the accepted syntax is whatever that parser
     * allows.
     */
    public Optional<DataType> atPath(String path) {
        return atPath(SchemaPath.parse(path));
    }

    /**
     * A path counts as present whenever it resolves to any node, a container as well as a leaf.
     */
    public boolean containsField(SchemaPath path) {
        return atPath(path).isPresent();
    }

    public boolean containsField(String path) {
        return atPath(path).isPresent();
    }

    /**
     * Calls fn on a node before its children, passing the path that leads to it. A map's key and
     * value are both visited under the same appendMap path, so callers cannot tell them apart by
     * path alone. Choice alternatives get their own type code appended. Entity nodes are reported,
     * but their base types are not visited.
     */
    private void applyPreorderInternal(SchemaPath path, DataType node, BiConsumer<SchemaPath,DataType> fn) {
        fn.accept(path, node);
        switch(node.getType()) {
            case STRUCT:
                ((StructType) node).forEach(field -> applyPreorderInternal(path.appendStruct(field.getName()), field.getType(), fn));
                break;
            case MAP:
                applyPreorderInternal(path.appendMap(), ((MapType) node).getKeyType(), fn);
                applyPreorderInternal(path.appendMap(), ((MapType) node).getValueType(), fn);
                break;
            case ARRAY:
                applyPreorderInternal(path.appendArray(), ((ArrayType) node).getElementType(), fn);
                break;
            case SET:
                applyPreorderInternal(path.appendSet(), ((SetType) node).getElementType(), fn);
                break;
            case CHOICE:
                ((ChoiceType) node).forEach(choice -> applyPreorderInternal(path.appendChoice(choice.getType()), choice, fn));
                break;
            default:
                break;
        }
    }

    /**
     * Starts from SchemaPath.EMPTY, so the root itself is reported with the empty path.
     */
    public void applyPreorder(BiConsumer<SchemaPath, DataType> fn) {
        applyPreorderInternal(SchemaPath.EMPTY, getRoot(), fn);
    }

    /**
     * Filters the preorder walk down to atomic nodes, keeping the same visiting order.
     */
    public void applyPreorderToLeaves(BiConsumer<SchemaPath, DataType> fn) {
        applyPreorder((path, datatype) -> {
           if (datatype.getType().isAtomic()) {
               fn.accept(path, datatype);
           }
        });
    }

    /**
     * fn runs on a node first, and the walk then descends into the children of whatever fn
     * returned, not those of the old node. Each container is rebuilt with its properties, and
     * struct fields keep their names and properties. fn must not return null, because getType is
     * called on its result. Atomic and entity results are returned as fn gave them, without
     * visiting an entity's base type.
     */
    private DataType transformPreorderInternal(DataType node, Function<DataType, DataType> fn) {
        DataType newNode = fn.apply(node);
        switch(newNode.getType()) {
            case STRUCT:
                List<Field> newFields = StreamSupport.stream(((StructType) newNode).spliterator(), false)
                    .map(field -> new Field(
                            field.getName(),
                            transformPreorderInternal(field.getType(), fn),
                            field.getProperties()))
                    .collect(Collectors.toList());
                return new StructType(newFields, newNode.getProperties());
            case MAP:
                DataType keyType = ((MapType) newNode).getKeyType();
                DataType valueType = ((MapType) newNode).getValueType();
                return new MapType(transformPreorderInternal(keyType, fn),
                        transformPreorderInternal(valueType, fn),
                        newNode.getProperties());
            case ARRAY:
                DataType elementTypeArray = ((ArrayType) newNode).getElementType();
                return new ArrayType(
                    transformPreorderInternal(elementTypeArray, fn),
                    newNode.getProperties());
            case SET:
                DataType elementTypeSet = ((SetType) newNode).getElementType();
                return new SetType(
                        transformPreorderInternal(elementTypeSet, fn),
                        newNode.getProperties());
            case CHOICE:
                List<DataType> newChoices = StreamSupport.stream(((ChoiceType) newNode).spliterator(), false)
                    .map(dataType -> transformPreorderInternal(dataType, fn))
                    .collect(Collectors.toList());
                return new ChoiceType(newChoices, newNode.getProperties());
            default:
                return newNode;
        }
    }

    public Schema transformPreorder(Function<DataType, DataType> fn) {
        return new Schema(transformPreorderInternal(root, fn));
    }

    /**
     * Replays node into the builder while dropping the node at the given path. In a struct, the
     * field matching the path head is left out if the path ends there, or rewritten recursively if
     * the path goes deeper; other fields are copied whole. Array, set and map nodes that do not
     * match the head step are copied unchanged; a matching one is reopened, and its element or map
     * value is rewritten only when the path goes deeper. Atomic nodes are copied as they are.
     */
    private void withoutField(SchemaPath field, DataType node, SchemaBuilder builder) {
        // Emitting nothing for an empty path is what drops a choice alternative matched as the
        // path's last step.
        if (field.isEmpty()) {
            return;
        }
        switch (node.getType()) {
            case STRUCT:
                builder.beginStruct();
                StructType structNode = (StructType) node;
                for (Field structField : structNode) {
                    if (field.matchesStructKey(structField.getName())) {
                        if (!field.tail().isEmpty()) {
                            builder.fieldName(structField.getName());
                            withoutField(field.tail(), structField.getType(), builder);
                        }
                    } else {
                        builder.dataTypeField(structField.getName(), structField.getType());
                    }
                }
                builder.endStruct();
                break;
            case ARRAY:
                ArrayType arrayNode = (ArrayType) node;
                if (!field.matchesArray()) {
                    builder.dataType(node);
                    break;
                }
                // When the path ends at this array step, no element type is written between
                // beginArray and endArray.
                builder.beginArray();
                if (field.matchesArray()) {
                    if (!field.tail().isEmpty()) {
                        withoutField(field.tail(), arrayNode.getElementType(), builder);
                    }
                }
                builder.endArray();
                break;
            case SET:
                SetType setNode = (SetType) node;
                if (!field.matchesSet()) {
                    builder.dataType(node);
                    break;
                }
                builder.beginSet();
                if (field.matchesSet()) {
                    if (!field.tail().isEmpty()) {
                        withoutField(field.tail(), setNode.getElementType(), builder);
                    }
                }
                builder.endSet();
                break;
            case MAP:
                MapType mapNode = (MapType) node;
                if (!field.matchesMap()) {
                    builder.dataType(node);
                    break;
                }
                builder.beginMap();
                if (field.matchesMap()) {
                    if (!field.tail().isEmpty()) {
                        // The key type is copied unchanged; paths only reach into the value side.
                        builder.mapKey(mapNode.getKeyType());
                        withoutField(field.tail(), mapNode.getValueType(), builder);
                    }
                }
                builder.endMap();
                break;
            case CHOICE:
                builder.beginChoice();
                ChoiceType choiceNode = (ChoiceType) node;
                for (DataType childType : choiceNode.getChoices().values()) {
                    if (field.matchesChoice(childType.getType())) {
                        withoutField(field.tail(), childType, builder);
                    } else {
                        builder.dataType(childType);
                    }
                }
                builder.endChoice();
                break;
            default:
                builder.dataType(node);
                break;
        }
    }

    /**
     * Builds a fresh tree through SchemaBuilder, leaving this schema untouched.
     */
    public Schema withoutField(SchemaPath field) {
        SchemaBuilder builder = new SchemaBuilder();
        withoutField(field, getRoot(), builder);
        return new Schema(builder.build());
    }

    /**
     * Each path is removed from the previous result, so later paths resolve against the already
     * trimmed schema, and a path under a removed field matches no field there. With no paths this
     * same instance is returned.
     */
    public Schema withoutFields(Collection<SchemaPath> fields) {
        Schema newSchema = this;
        for (SchemaPath field : fields) {
            newSchema = newSchema.withoutField(field);
        }
        return newSchema;
    }

    /**
     * Output starts with a "root" line and top-level lines use "|" as the prefix; an atomic root
     * prints only the "root" line.
     */
    public String treeString() {
        StringBuilder sb = new StringBuilder();
        sb.append("root\n");
        treeStringInternal("|", root, sb);
        return sb.toString();
    }

    /**
     * Serializes through the mapper from JsonObjectMapper.get(); the checked IOException is
     * rethrown unchecked, so callers such as toString need no try block.
     */
    public String jsonString() {
        try {
            return JsonObjectMapper.get().writeValueAsString(this);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * toString is the full JSON form, so printing a schema serializes its whole tree.
     */
    @Override
    public String toString() {
        return jsonString();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(this.root)
                .toHashCode();
    }

    public DataType getRoot() {
        return root;
    }

}
