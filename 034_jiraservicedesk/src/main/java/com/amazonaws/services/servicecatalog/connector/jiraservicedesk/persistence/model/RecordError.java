/*
 * Defines an error entry of a RecordDetail: a code of up to 32 characters and an unlimited-length
 * description.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model;

import net.java.ao.Entity;
import net.java.ao.Preload;
import net.java.ao.schema.StringLength;

@Preload
public interface RecordError extends Entity {
    @StringLength(32)
    void setCode(String code);

    String getCode();

    @StringLength(-1)
    void setDescription(String description);

    String getDescription();

    /**
     * Listed by RecordDetail.getRecordErrors.
     */
    void setRecordDetail(RecordDetail recordDetail);

    RecordDetail getRecordDetail();
}
