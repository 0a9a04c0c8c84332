/*
 * Immutable value pairing a name with an XML row tag; Lombok @Data supplies getters, equality,
 * hashing and toString.
 */
package com.amazonaws.services.glue.classification;

import java.beans.ConstructorProperties;

import lombok.Data;

@Data
public final class XMLArgument {
    private final String name;
    private final String rowTag;

    @ConstructorProperties({"name", "rowTag"})
    public XMLArgument(String name, String rowTag) {
        this.name = name;
        this.rowTag = rowTag;
    }
}
