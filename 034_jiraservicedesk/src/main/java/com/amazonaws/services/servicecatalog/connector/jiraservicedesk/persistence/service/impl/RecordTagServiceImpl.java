/*
 * Creates and deletes the stored tag rows of a record, copying key and value from the AWS SDK tag
 * through ActiveObjects; RecordDetailServiceImpl uses it to add unmatched tags, drop unwanted ones
 * and clear tags before deleting a record.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.impl;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.RecordDetail;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.RecordTag;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.RecordTagService;
import com.atlassian.activeobjects.external.ActiveObjects;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;

import javax.inject.Inject;
import javax.inject.Named;

@Scanned
@Named
public class RecordTagServiceImpl implements RecordTagService {
    @ComponentImport
    private final ActiveObjects ao;

    @Inject
    public RecordTagServiceImpl(final ActiveObjects ao) {
        this.ao = ao;
    }

    /**
     * The new row is linked to recordDetail before save, so it shows up among that record's tags.
     */
    @Override
    public RecordTag create(RecordDetail recordDetail,
                            com.amazonaws.services.servicecatalog.model.RecordTag awsRecordTag) {
        RecordTag recordTag = ao.create(RecordTag.class);
        recordTag.setRecordDetail(recordDetail);
        recordTag.setKey(awsRecordTag.getKey());
        recordTag.setValue(awsRecordTag.getValue());
        recordTag.save();

        return recordTag;
    }

    /**
     * Removes the row and returns the same entity, which no longer has a stored row behind it.
     */
    @Override
    public RecordTag delete(RecordTag recordTag) {
        ao.delete(recordTag);
        return recordTag;
    }
}
