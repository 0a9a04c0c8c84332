/*
 * Immutable holder pairing a grok pattern name and its custom pattern map with a Grok instance;
 * Lombok @Data generates getters, equals, hashCode and toString.
 */
package com.amazonaws.services.glue.classification;

import java.beans.ConstructorProperties;
import java.util.Map;

import lombok.Data;
import oi.thekraken.grok.api.Grok;

@Data
public final class GrokPattern {
    private final String name;
    private final Map<String, String> customPatterns;
    private final Grok grok;

    @ConstructorProperties({"name", "customPatterns", "grok"})
    public GrokPattern(String name, Map<String, String> customPatterns, Grok grok) {
        this.name = name;
        // The map is stored as given, not copied.
        this.customPatterns = customPatterns;
        this.grok = grok;
    }
}
