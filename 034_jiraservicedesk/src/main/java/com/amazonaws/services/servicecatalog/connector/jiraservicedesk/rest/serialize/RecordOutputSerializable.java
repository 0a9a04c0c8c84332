/*
 * Copies one provisioning output's description, key and value into a Jackson bean;
 * RecordDetailSerializable builds one for each output of a record.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest.serialize;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.RecordOutput;

import org.codehaus.jackson.annotate.JsonProperty;

public class RecordOutputSerializable {
    /**
     * Unlike the sibling error and tag wrappers, these fields are not final, yet no setter or
     * other method assigns them after the constructor.
     */
    @JsonProperty
    private String description;

    @JsonProperty
    private String outputKey;

    @JsonProperty
    private String outputValue;

    public RecordOutputSerializable(RecordOutput recordOutput) {
        this.description = recordOutput.getDescription();
        this.outputKey = recordOutput.getOutputKey();
        this.outputValue = recordOutput.getOutputValue();
    }

    public String getDescription() {
        return description;
    }

    public String getOutputKey() {
        return outputKey;
    }

    public String getOutputValue() {
        return outputValue;
    }
}
