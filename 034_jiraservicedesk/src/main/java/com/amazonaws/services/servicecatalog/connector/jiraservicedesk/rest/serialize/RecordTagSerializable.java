/*
 * Holds one tag key and value copied from a persisted record tag, as final fields that Jackson
 * writes as JSON; RecordDetailSerializable makes one per tag of a record.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest.serialize;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.RecordTag;

import org.codehaus.jackson.annotate.JsonProperty;

public class RecordTagSerializable {
    @JsonProperty
    private final String key;

    @JsonProperty
    private final String value;

    public RecordTagSerializable(RecordTag recordTag) {
        this.key = recordTag.getKey();
        this.value = recordTag.getValue();
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
