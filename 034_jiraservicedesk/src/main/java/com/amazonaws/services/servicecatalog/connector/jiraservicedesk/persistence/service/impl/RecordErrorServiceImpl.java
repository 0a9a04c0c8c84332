/*
 * Creates and deletes the stored error rows attached to a record, copying the code and description
 * from the AWS SDK error; RecordDetailServiceImpl calls it while reconciling a record's errors and
 * when deleting a record.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.impl;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.RecordDetail;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.RecordError;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.RecordErrorService;
import com.atlassian.activeobjects.external.ActiveObjects;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;

import javax.inject.Inject;
import javax.inject.Named;

@Scanned
@Named
public class RecordErrorServiceImpl implements RecordErrorService {
    @ComponentImport
    private final ActiveObjects ao;

    @Inject
    public RecordErrorServiceImpl(final ActiveObjects ao) {
        this.ao = ao;
    }

    /**
     * The new row is linked to recordDetail before save, so it shows up among that record's
     * errors.
     */
    @Override
    public RecordError create(RecordDetail recordDetail,
                              com.amazonaws.services.servicecatalog.model.RecordError awsRecordError) {
        RecordError recordError = ao.create(RecordError.class);
        recordError.setRecordDetail(recordDetail);
        recordError.setCode(awsRecordError.getCode());
        recordError.setDescription(awsRecordError.getDescription());
        recordError.save();

        return recordError;
    }

    /**
     * Removes the row and returns the same entity, which no longer has a stored row behind it.
     */
    @Override
    public RecordError delete(RecordError recordError) {
        ao.delete(recordError);
        return recordError;
    }
}
