/*
 * Holds named values split by type into seven separate maps (integers, longs, doubles, strings,
 * string lists, double lists and lists of string maps), each reached through typed get, set and
 * with accessors keyed by an attribute name. Getters wrap lookups in Optional, the with methods
 * return the same instance for chaining, and toMap exposes the non-empty maps under fixed keys
 * such as "StringMap". newInstance copies the collections so the copy can change on its own, while
 * equals, hashCode and toString cover all seven maps.
 */
package com.amazonaws.services.glue.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * PolyMap class that when used as a model, supports a subset of property types.
 *
 * # Using setters and getters
 * $ PolyMap pm = new PolyMap().withString("key1", "value1").withString("key2", "value2");
 * $ System.out.println(pm.toMap()); // { "StringMap": { "key1": "value1", "key2": "value2", }}
 * $ retrievedValue = pm.getString("key1");
 *
 */

public final class PolyMap implements Cloneable {

    // -------------- Maps of different types ---------- //

    // Integer properties
    private Map<String, Integer> integerMap = new HashMap<>();

    // Long int properties
    private Map<String, Long> longMap = new HashMap<>();

    // Double properties
    private Map<String, Double> doubleMap = new HashMap<>();

    // String properties
    private Map<String, String> stringMap = new HashMap<>();

    // String List Properties
    private Map<String, List<String>> stringListMap = new HashMap<>();

    // Double List Properties
    private Map<String, List<Double>> doubleListMap = new HashMap<>();

    // List of Map<String, String> Properties
    private Map<String, List<Map<String, String>>> stringMapListMap = new HashMap<>();

    // Integer
    public Optional<Integer> getInteger(String attrName) {
        // Optional.ofNullable makes a missing key and a key stored with a null value look the
        // same: both give Optional.empty().
        return Optional.ofNullable(integerMap.get(attrName));
    }

    public void setInteger(String attrName, Integer val) {
        // Each type has its own map, so one attribute name can hold an Integer here and a String
        // in stringMap at once; putting a name again replaces its earlier value.
        integerMap.put(attrName, val);
    }

    public PolyMap withInteger(String attrName, Integer val) {
        // Changes this instance and returns it so calls can be chained; no copy is made.
        this.setInteger(attrName, val);
        return this;
    }

    // Long
    public Optional<Long> getLong(String attrName) {
        return Optional.ofNullable(longMap.get(attrName));
    }

    public void setLong(String attrName, Long val) {
        longMap.put(attrName, val);
    }

    public PolyMap withLong(String attrName, Long val) {
        this.setLong(attrName, val);
        return this;
    }

    // Double
    public Optional<Double> getDouble(String attrName) {
        return Optional.ofNullable(doubleMap.get(attrName));
    }

    public void setDouble(String attrName, Double val) {
        doubleMap.put(attrName, val);
    }

    public PolyMap withDouble(String attrName, Double val) {
        this.setDouble(attrName, val);
        return this;
    }

    // String
    public Optional<String> getString(String attrName) {
        return Optional.ofNullable(stringMap.get(attrName));
    }

    public void setString(String attrName, String val) {
        stringMap.put(attrName, val);
    }

    public PolyMap withString(String attrName, String val) {
        this.setString(attrName, val);
        return this;
    }

    // String List
    public Optional<List<String>> getStringList(String attrName) {
        // The returned list is the stored one, so changing it changes this PolyMap.
        return Optional.ofNullable(stringListMap.get(attrName));
    }

    public void setStringList(String attrName, List<String> val) {
        stringListMap.put(attrName, val);
    }

    public PolyMap withStringList(String attrName, List<String> val) {
        this.setStringList(attrName, val);
        return this;
    }

    // Double List
    public Optional<List<Double>> getDoubleList(String attrName) {
        return Optional.ofNullable(doubleListMap.get(attrName));
    }

    public void setDoubleList(String attrName, List<Double> val) {
        doubleListMap.put(attrName, val);
    }

    public PolyMap withDoubleList(String attrName, List<Double> val) {
        this.setDoubleList(attrName, val);
        return this;
    }

    // Map List
    public void setStringMapListMap(String attrName, List<Map<String, String>> val) {
        // This two-argument overload adds one entry, while the one-argument setStringMapListMap
        // further down replaces the whole map.
        stringMapListMap.put(attrName, val);
    }

    public PolyMap withStringMapListMap(String attrName, List<Map<String, String>> val) {
        this.setStringMapListMap(attrName, val);
        return this;
    }

    public Optional<List<Map<String, String>>> getStringMapListMap(String attrName) {
        // Looks up one attribute; the no-argument getStringMapListMap further down returns the
        // whole map.
        return Optional.ofNullable(stringMapListMap.get(attrName));
    }

    // Serialization
    public Map<String, Map<String, ?>> toMap() {
        // Only non-empty type maps are added, so an empty PolyMap gives an empty map, and
        // withString("k", "v") alone gives {"StringMap": {"k": "v"}}. The inner maps are put in by
        // reference, not copied, and a type map set to null through its setter makes isEmpty throw
        // NullPointerException.
        Map<String, Map<String, ?>> map = new HashMap<String, Map<String, ?>>();
        // Integer
        if (!integerMap.isEmpty()) map.put("IntegerMap", integerMap);
        // Double
        if (!doubleMap.isEmpty()) map.put("DoubleMap", doubleMap);
        // Long
        if (!longMap.isEmpty()) map.put("LongMap", longMap);
        // String
        if (!stringMap.isEmpty()) map.put("StringMap", stringMap);
        // StringList
        if (!stringListMap.isEmpty()) {
            map.put("StringListMap", stringListMap);
        }
        // DoubleList
        if (!doubleListMap.isEmpty()) {
            map.put("DoubleListMap", doubleListMap);
        }
        if (!stringMapListMap.isEmpty()) {
            map.put("StringMapListMap", stringMapListMap);
        }
        return map;
    }

    // Cloning
    public PolyMap newInstance() {
        // Builds a separate instance with fresh containers: the scalar maps are copied one level,
        // each list gets a new ArrayList, and each map inside a stringMapListMap list becomes a
        // new HashMap, so adding or removing entries in the copy leaves this one untouched. List
        // elements are shared, but Strings and boxed numbers cannot change. A null map, list or
        // list value throws NullPointerException, since the copy constructors and Collectors.toMap
        // reject null.
        PolyMap clone = new PolyMap();
        clone.setIntegerMap(new HashMap<String, Integer>(integerMap));
        clone.setLongMap(new HashMap<String, Long>(longMap));
        clone.setDoubleMap(new HashMap<String, Double>(doubleMap));
        clone.setStringMap(new HashMap<String, String>(stringMap));
        clone.setStringListMap(
            stringListMap.entrySet().stream().collect(Collectors.toMap(
                Map.Entry::getKey, e -> new ArrayList<String>(e.getValue())
            )));
        clone.setDoubleListMap(
            doubleListMap.entrySet().stream().collect(Collectors.toMap(
                Map.Entry::getKey, e -> new ArrayList<Double>(e.getValue())
            )));
        clone.setStringMapListMap(
            stringMapListMap.entrySet().stream().collect(Collectors.toMap(
                Map.Entry::getKey,
                e -> e.getValue().stream().map(m -> new HashMap<String, String>(m)).collect(Collectors.toList())
            )));
        return clone;
    }

    // Getters
    public Map<String, Integer> getIntegerMap() {
        // Returns the live map, not a copy; edits to it go straight into this PolyMap.
        return integerMap;
    }

    public Map<String, Long> getLongMap() {
        return longMap;
    }

    public Map<String, Double> getDoubleMap() {
        return doubleMap;
    }

    public Map<String, String> getStringMap() {
        return stringMap;
    }

    public Map<String, List<String>> getStringListMap() {
        return stringListMap;
    }

    public Map<String, List<Double>> getDoubleListMap() {
        return doubleListMap;
    }

    public Map<String, List<Map<String, String>>> getStringMapListMap() {
        return stringMapListMap;
    }

    // Setters
    public void setIntegerMap(Map<String, Integer> integerMap) {
        // Keeps the given map by reference and accepts null; later edits by the caller show up
        // here.
        this.integerMap = integerMap;
    }

    public void setLongMap(Map<String, Long> longMap) {
        this.longMap = longMap;
    }

    public void setDoubleMap(Map<String, Double> doubleMap) {
        this.doubleMap = doubleMap;
    }

    public void setStringMap(Map<String, String> stringMap) {
        this.stringMap = stringMap;
    }

    public void setStringListMap(Map<String, List<String>> stringListMap) {
        this.stringListMap = stringListMap;
    }

    public void setDoubleListMap(Map<String, List<Double>> doubleListMap) {
        this.doubleListMap = doubleListMap;
    }

    public void setStringMapListMap(Map<String, List<Map<String, String>>> stringMapListMap) {
        this.stringMapListMap = stringMapListMap;
    }

    @Override
    public boolean equals(final Object o) {
        // Two PolyMaps are equal when each of the seven maps is equal by contents under
        // Map.equals, or both are null; an empty map and a null map count as different.
        if (o == this) return true;
        if (!(o instanceof PolyMap)) return false;
        final PolyMap other = (PolyMap) o;
        final Object _this_integerMap = this.getIntegerMap();
        final Object _other_integerMap = other.getIntegerMap();
        if (_this_integerMap == null ? _other_integerMap != null : !_this_integerMap.equals(_other_integerMap)) {
            return false;
        }
        final Object _this_longMap = this.getLongMap();
        final Object _other_longMap = other.getLongMap();
        if (_this_longMap == null ? _other_longMap != null : !_this_longMap.equals(_other_longMap)) return false;
        final Object _this_doubleMap = this.getDoubleMap();
        final Object _other_doubleMap = other.getDoubleMap();
        if (_this_doubleMap == null ? _other_doubleMap != null : !_this_doubleMap.equals(_other_doubleMap)) return false;
        final Object _this_stringMap = this.getStringMap();
        final Object _other_stringMap = other.getStringMap();
        if (_this_stringMap == null ? _other_stringMap != null : !_this_stringMap.equals(_other_stringMap)) return false;
        final Object _this_stringListMap = this.getStringListMap();
        final Object _other_stringListMap = other.getStringListMap();
        if (_this_stringListMap == null ? _other_stringListMap != null : !_this_stringListMap.equals(_other_stringListMap))
            return false;
        final Object _this_doubleListMap = this.getDoubleListMap();
        final Object _other_doubleListMap = other.getDoubleListMap();
        if (_this_doubleListMap == null ? _other_doubleListMap != null : !_this_doubleListMap.equals(_other_doubleListMap))
            return false;
        final Object _this_stringMapListMap = this.getStringMapListMap();
        final Object _other_stringMapListMap = other.getStringMapListMap();
        if (_this_stringMapListMap == null ? _other_stringMapListMap != null : !_this_stringMapListMap.equals(_other_stringMapListMap))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes each map's content hash with the prime 59, using 43 for a null map, so equal
        // PolyMaps hash alike. The hash changes whenever any map changes, so a PolyMap stored as a
        // HashMap key or set element must not be edited while stored.
        final int PRIME = 59;
        int result = 1;
        final Object _integerMap = this.getIntegerMap();
        result = result * PRIME + (_integerMap == null ? 43 : _integerMap.hashCode());
        final Object _longMap = this.getLongMap();
        result = result * PRIME + (_longMap == null ? 43 : _longMap.hashCode());
        final Object _doubleMap = this.getDoubleMap();
        result = result * PRIME + (_doubleMap == null ? 43 : _doubleMap.hashCode());
        final Object _stringMap = this.getStringMap();
        result = result * PRIME + (_stringMap == null ? 43 : _stringMap.hashCode());
        final Object _stringListMap = this.getStringListMap();
        result = result * PRIME + (_stringListMap == null ? 43 : _stringListMap.hashCode());
        final Object _doubleListMap = this.getDoubleListMap();
        result = result * PRIME + (_doubleListMap == null ? 43 : _doubleListMap.hashCode());
        final Object _stringMapListMap = this.getStringMapListMap();
        result = result * PRIME + (_stringMapListMap == null ? 43 : _stringMapListMap.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints all seven maps, empty or null ones included, unlike toMap which leaves out empty
        // ones.
        return "PolyMap(" +
            "integerMap=" + this.getIntegerMap() +
            ", longMap=" + this.getLongMap() +
            ", doubleMap=" + this.getDoubleMap() +
            ", stringMap=" + this.getStringMap() +
            ", stringListMap=" + this.getStringListMap() +
            ", doubleListMap=" + this.getDoubleListMap() +
            ", stringMapListMap=" + this.getStringMapListMap() +
            ")";
    }
}
