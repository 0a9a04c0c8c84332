/*
 * Checks that a map holds every given key; true when no keys are passed.
 */
package com.amazonaws.services.glue.schema.utils;

import java.util.Arrays;
import java.util.Map;

public class MapUtils {
    @SafeVarargs
    public static <K, V> boolean containsKeys(Map<K, V> map, K... keys) {
        return map.keySet().containsAll(Arrays.asList(keys));
    }
}
