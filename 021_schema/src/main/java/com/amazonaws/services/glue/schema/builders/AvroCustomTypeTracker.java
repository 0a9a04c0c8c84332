package com.amazonaws.services.glue.schema.builders;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;

import lombok.NonNull;
import lombok.Value;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class wraps a registry that keeps track of "custom types", or any
 * "fields" that are not factors in the other builders. In other words, a
 * custom type is an object that requires a little more space in which to
 * define itself, such as the EnumType. These are usually defined with the
 * "type" field, allowing for reuse of the type in different contexts within
 * the data. The tracker aids in finding these custom types so that they can be
 * converted into generic DataTypes for use in the schema.
 */
public class AvroCustomTypeTracker {
  private static final Logger log = LoggerFactory.getLogger(AvroCustomTypeTracker.class);
  private Map<String, JsonNode> customTypes;
  private Map<String, List<JsonNode>> namespaceToNodes;

  private static final String NAME_KEY = "name";
  private static final String NAMESPACE_KEY = "namespace";
  private static final String PARENT_NAMESPACE = "parentNamespace";

  public AvroCustomTypeTracker() {
    this.customTypes = new HashMap<>();
    this.namespaceToNodes = new HashMap<>();
  }

  /**
   * Key format for customTypes, e.g. namespace "a.b" and name "C" give "a.b.C". Lombok rejects
   * null arguments with NullPointerException.
   */
  private String getCustomTypeName(@NonNull String namespace, @NonNull String name) {
    return String.join(".", namespace, name);
  }

  /**
   * Attempts to retrieve a type keyed by typeName.
   *
   * @param typeName
   *            the name of the type
   * @return the JSON object associated with the type if it exists
   */
  Optional<JsonNode> getType(String typeName) {
    if (typeName == null) {
      return Optional.empty();
    }

    // Keys are always built with a dot, so only dotted full names can match here.
    return Optional.ofNullable(this.customTypes.get(typeName));
  }

  /**
   * Attempts to retrieve a type keyed by namespace.name. If a type is found
   * through a legacy search method, it will be stored with the current accepted
   * storage convention.
   *
   * @param namespace
   *            the namespace associated with the type
   * @param name
   *            the name of the type
   * @return the JSON object associated with the key if it exists
   */
  Optional<JsonNode> findCustomType(String namespace, String name) {
    if (namespace == null || name == null) {
      log.info("received null arg(s) for findCustomType -- namespace: {}, name: {}", namespace, name);
      return Optional.empty();
    }

    // default is namespace.name storage
    if (this.customTypes.containsKey(getCustomTypeName(namespace, name))) {
      return Optional.of(this.customTypes.get(getCustomTypeName(namespace, name)));
    }

    // when calling the method, we have an absolute namespace, so we should only
    // have to retrieve the nodes keyed under it -- if they exist
    List<JsonNode> nodes = this.namespaceToNodes.get(namespace);
    // Without an entry for this exact namespace there is no fallback search.
    if (nodes == null) {
      // keep track of bad namespace states
      log.info("Namespace {} not stored in namespaceToNodes tracker", namespace);
      return Optional.empty();
    }

    // Breadth-first search over every node registered under the namespace, descending only through
    // the wrapper fields listed below.
    Queue<JsonNode> nodeQueue = new LinkedList<>(nodes);
    while (!nodeQueue.isEmpty()) {
      JsonNode active = nodeQueue.poll();

      // A node declaring another namespace is skipped together with everything beneath it; nodes
      // with no namespace are still examined.
      if (active.has(NAMESPACE_KEY) && !active.get(NAMESPACE_KEY).asText().equals(namespace)) {
        continue;
      }

      // for dealing with legacy registries
      if (active.has(NAME_KEY) && active.get(NAME_KEY).asText().equals(name)) {
        // Works on a copy so the registered tree is untouched; the copy records the namespace so
        // relative references inside it can resolve later.
        if (!active.has(NAMESPACE_KEY) && !active.has(PARENT_NAMESPACE) && active.isObject()) {
          active = ((ObjectNode) active).deepCopy().put(PARENT_NAMESPACE, namespace);
        }

        // Caches the hit under namespace.name so the next lookup takes the direct path above.
        this.customTypes.put(getCustomTypeName(namespace, name), active);
        return Optional.of(active);
      }

      // Arrays such as unions enqueue every element; other nodes are searched only under these
      // keys.
      if (active.isArray()) {
        active.elements().forEachRemaining(nodeQueue::add);
      } else {
        List<String> wrapperFields = Arrays.asList("type", "elementType", "items", "values", "fields");

        for (String field : wrapperFields) {
          if (active.has(field)) {
            nodeQueue.add(active.get(field));
          }
        }
      }
    }

    return Optional.empty();
  }

  /**
   * Parses a node and stores it so that it can be searched and retrieved
   * efficiently.
   *
   * @param obj
   *            the object to parse and store
   */
  void checkJsonNode(JsonNode obj) {
    // only process objects that conform to the Avro namespace specifications
    // (objects are nodes with fields)
    if (obj == null || !obj.has(NAMESPACE_KEY)) {
      // Nodes without their own namespace are never indexed. Jackson's has returns false for
      // non-object nodes, so only objects pass.
      return;
    }

    JsonNode ns = obj.get(NAMESPACE_KEY);
    List<JsonNode> nodesForNamespace = this.namespaceToNodes.get(ns.asText());
    // try to add to the store
    if (nodesForNamespace == null) {
      this.namespaceToNodes.putIfAbsent(ns.asText(), new ArrayList<>());
      nodesForNamespace = this.namespaceToNodes.get(ns.asText());
    }
    nodesForNamespace.add(obj);

    // store data in accepted convention
    if (obj.isObject() && obj.has(NAME_KEY) && obj.has(NAMESPACE_KEY) && obj.get(NAME_KEY).isTextual()
        && obj.get(NAMESPACE_KEY).isTextual()) {
      this.customTypes.put(getCustomTypeName(obj.get(NAMESPACE_KEY).asText(), obj.get(NAME_KEY).asText()), obj);
    }
  }

  /**
   * This method inspects a secondary object and adds a parent namespace field
   * if it is absent and if it can be used as appropriate parent context.
   *
   * @param child
   *            the current object
   * @param parent
   *            the "parent" of the current object
   * @return the child, or a copy of it carrying the parent's namespace
   */
  static JsonNode propagateNamespaceIfApplicable(JsonNode child, JsonNode parent) {
    // no modification can be performed on a null parent
    if (parent == null) {
      // The child is returned as is, including null.
      return child;
    }

    // has some modification needed by the child
    if (child != null && child.isObject() && !child.has(AvroCustomTypeTracker.NAMESPACE_KEY)) {
      // should propagate original namespace
      if (parent.has(AvroCustomTypeTracker.NAMESPACE_KEY)) {
        // Returns a deep copy so the parsed input tree is never modified. The parent's own
        // namespace is preferred over one it inherited.
        return ((ObjectNode) child).deepCopy().put(AvroCustomTypeTracker.PARENT_NAMESPACE,
            parent.get(AvroCustomTypeTracker.NAMESPACE_KEY).asText());
      }
      // should propagate indirect namespace
      else if (parent.has(AvroCustomTypeTracker.PARENT_NAMESPACE)) {
        return ((ObjectNode) child).deepCopy().put(AvroCustomTypeTracker.PARENT_NAMESPACE,
            parent.get(AvroCustomTypeTracker.PARENT_NAMESPACE).asText());
      }

    }

    // child does not need edit
    return child;
  }

  /**
   * Lombok makes this immutable, and its constructor throws NullPointerException on a null field.
   */
  @Value
  static class TypeData {
    @NonNull
    private String name;
    @NonNull
    private String namespace;
  }

  /**
   * This method wraps the process of fetching metadata about a type including
   * its namespace. In the case of a relative reference, it may be necessary to
   * search and parse the parent object to find a reference to the namespace.
   *
   * @param typeName
   *            the expression of the target type to retrieve data for
   * @param parent
   *            the parent of the target type
   * @return metadata for the requested type
   * @throws IllegalArgumentException
   *            if no namespace can be found for a relative reference
   */
  static TypeData getTypeData(@NonNull String typeName, JsonNode parent) throws IllegalArgumentException {
    // split the name and namespace
    List<String> split = Arrays.asList(typeName.split("\\."));
    if (split.size() > 1) { // absolute reference
      // Everything before the last dot is the namespace, e.g. "com.x.Rec" gives name "Rec" and
      // namespace "com.x".
      return new TypeData(split.get(split.size() - 1), String.join(".", split.subList(0, split.size() - 1)));
    } else {
      // if this is a relative reference, we must find a parent to extract the
      // namespace from
      if (parent == null) {
        throw new IllegalArgumentException(String.format("Unable to locate a namespace for type %s, parent %s",
            typeName, parent));
      }

      // The parent's own namespace is preferred over its inherited parentNamespace.
      String namespace = parent.has(NAMESPACE_KEY) ? parent.get(NAMESPACE_KEY).asText()
          : parent.has(PARENT_NAMESPACE) ? parent.get(PARENT_NAMESPACE).asText() : null;
      if (namespace == null) {
        throw new IllegalArgumentException(String.format("Unable to locate a namespace for type %s, parent %s",
            typeName, parent));
      }

      return new TypeData(typeName, namespace);
    }
  }

  @Override
  public String toString() {
    return String.format("AvroCustomTypeTracker<CustomTypes:%s,Namespaces:%s>", String.join(",", this.customTypes.keySet()), String.join(",", this.namespaceToNodes.keySet()));
  }
}
