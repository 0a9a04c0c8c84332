/*
 * Wraps a persisted provisioning error as an immutable JSON bean holding its description and code,
 * both copied once in the constructor. RecordDetailSerializable creates one of these for each
 * error of a record.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest.serialize;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.RecordError;

import org.codehaus.jackson.annotate.JsonProperty;

public class RecordErrorSerializable {
    @JsonProperty
    private final String description;

    @JsonProperty
    private final String code;

    public RecordErrorSerializable(RecordError recordError) {
        this.description = recordError.getDescription();
        this.code = recordError.getCode();
    }

    public String getDescription() {
        return description;
    }

    public String getCode() {
        return code;
    }
}
