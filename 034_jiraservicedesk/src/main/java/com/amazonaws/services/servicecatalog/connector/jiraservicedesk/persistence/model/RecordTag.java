/*
 * Defines a tag of a RecordDetail as a key of up to 128 characters and a value of up to 256,
 * listed by RecordDetail.getRecordTags.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model;

import net.java.ao.Entity;
import net.java.ao.Preload;
import net.java.ao.schema.StringLength;

@Preload
public interface RecordTag extends Entity {
    @StringLength(128)
    void setKey(String key);

    String getKey();

    @StringLength(256)
    void setValue(String value);

    String getValue();

    void setRecordDetail(RecordDetail recordDetail);

    RecordDetail getRecordDetail();
}
