/*
 * Defines one output of a RecordDetail as a key, an unlimited-length value and a description,
 * listed by RecordDetail.getRecordOutputs.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model;

import net.java.ao.Entity;
import net.java.ao.Preload;
import net.java.ao.schema.StringLength;

@Preload
public interface RecordOutput extends Entity {
    @StringLength(-1)
    void setDescription(String description);

    String getDescription();

    /**
     * No length is set here, so the key uses the framework default, unlike the value.
     */
    void setOutputKey(String outputKey);

    String getOutputKey();

    @StringLength(-1)
    void setOutputValue(String outputValue);

    String getOutputValue();

    void setRecordDetail(RecordDetail recordDetail);

    RecordDetail getRecordDetail();
}
