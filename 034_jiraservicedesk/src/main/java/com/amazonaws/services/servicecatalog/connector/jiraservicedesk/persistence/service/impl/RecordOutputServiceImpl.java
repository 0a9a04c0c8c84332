/*
 * Stores output rows for a record, each holding the key, value and description of an AWS SDK
 * output, with create, in-place update and delete through ActiveObjects. RecordDetailServiceImpl
 * creates and deletes these rows when reconciling a record's outputs, replacing a changed output
 * with a new row instead of calling update.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.impl;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.RecordDetail;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.RecordOutput;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.RecordOutputService;
import com.atlassian.activeobjects.external.ActiveObjects;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;

import javax.inject.Inject;
import javax.inject.Named;

@Scanned
@Named
public class RecordOutputServiceImpl implements RecordOutputService {

    @ComponentImport
    public final ActiveObjects ao;

    @Inject
    public RecordOutputServiceImpl(final ActiveObjects ao) {
        this.ao = ao;
    }

    /**
     * Linking the row to recordDetail before save makes it part of that record's outputs.
     */
    @Override
    public RecordOutput create(RecordDetail recordDetail,
                               com.amazonaws.services.servicecatalog.model.RecordOutput awsRecordOutput) {
        RecordOutput recordOutput = ao.create(RecordOutput.class);
        recordOutput.setRecordDetail(recordDetail);
        recordOutput.setDescription(awsRecordOutput.getDescription());
        recordOutput.setOutputKey(awsRecordOutput.getOutputKey());
        recordOutput.setOutputValue(awsRecordOutput.getOutputValue());
        recordOutput.save();

        return recordOutput;
    }

    /**
     * Overwrites all three copied fields on an existing row, nulls included, while keeping its ID
     * and its link to the record.
     */
    @Override
    public RecordOutput update(RecordOutput recordOutput,
                               com.amazonaws.services.servicecatalog.model.RecordOutput awsRecordOutput) {
        recordOutput.setDescription(awsRecordOutput.getDescription());
        recordOutput.setOutputKey(awsRecordOutput.getOutputKey());
        recordOutput.setOutputValue(awsRecordOutput.getOutputValue());
        recordOutput.save();

        return recordOutput;
    }

    /**
     * Removes the row and returns the same entity, which no longer has a stored row behind it.
     */
    @Override
    public RecordOutput delete(RecordOutput recordOutput) {
        ao.delete(recordOutput);
        return recordOutput;
    }
}
