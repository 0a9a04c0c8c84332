/*
 * Keeps a Service Catalog record and its errors, tags and outputs in ActiveObjects tables,
 * mirroring the AWS SDK model. create and update copy scalar fields from the AWS record onto the
 * entity. They then run three set-difference helpers that delete stored child rows with no match
 * in the new list and create rows for the unmatched new items through the error, tag and output
 * services, and only then save the parent. delete removes every child row before the parent row,
 * and the two lookups return the first matching row or null.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.impl;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.ProvisionedProduct;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.RecordDetail;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.RecordDetailService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.RecordErrorService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.RecordOutputService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.RecordTagService;
import com.amazonaws.services.servicecatalog.model.RecordError;
import com.amazonaws.services.servicecatalog.model.RecordOutput;
import com.amazonaws.services.servicecatalog.model.RecordTag;
import com.atlassian.activeobjects.external.ActiveObjects;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.google.common.collect.Sets;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

import net.java.ao.Entity;
import net.java.ao.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Scanned
@Named
public class RecordDetailServiceImpl implements RecordDetailService {
    private static final Logger LOG = LoggerFactory.getLogger(RecordDetailServiceImpl.class);

    /**
     * ActiveObjects handle used to create, find and delete the parent record rows; child rows are
     * created and deleted only through the three services.
     */
    @ComponentImport
    private final ActiveObjects ao;

    private final RecordErrorService recordErrorService;

    private final RecordTagService recordTagService;

    private final RecordOutputService recordOutputService;

    @Inject
    public RecordDetailServiceImpl(final ActiveObjects ao,
                                   final RecordErrorService recordErrorService,
                                   final RecordTagService recordTagService,
                                   RecordOutputService recordOutputService) {
        this.ao = ao;
        this.recordErrorService = recordErrorService;
        this.recordTagService = recordTagService;
        this.recordOutputService = recordOutputService;
    }

    /**
     * Builds a new record entity from awsRecordDetail, whose created and updated times must be
     * non-null because getTime is called on both. Outputs come from the caller's list rather than
     * from awsRecordDetail. The idempotency token is written only here and is left alone by
     * update.
     */
    @Override
    public RecordDetail create(ProvisionedProduct provisionedProduct,
                               com.amazonaws.services.servicecatalog.model.RecordDetail awsRecordDetail,
                               List<RecordOutput> recordOutputs,
                               String idempotencyToken) {

        // ao.create inserts the row and assigns its ID at once, so the child rows created below
        // can reference it before save writes the remaining fields.
        RecordDetail recordDetail = ao.create(RecordDetail.class);
        recordDetail.setProvisionedProduct(provisionedProduct);
        // Converts the SDK's java.util.Date to a java.sql.Timestamp with the same millisecond
        // value for the entity column.
        recordDetail.setCreatedTime(new Timestamp(awsRecordDetail.getCreatedTime().getTime()));
        recordDetail.setIdempotencyToken(idempotencyToken);
        recordDetail.setPathId(awsRecordDetail.getPathId());
        recordDetail.setProductId(awsRecordDetail.getProductId());
        recordDetail.setProvisionedProductName(awsRecordDetail.getProvisionedProductName());
        recordDetail.setProvisionedProductType(awsRecordDetail.getProvisionedProductType());
        recordDetail.setProvisioningArtifactId(awsRecordDetail.getProvisioningArtifactId());
        recordDetail.setRecordId(awsRecordDetail.getRecordId());
        recordDetail.setRecordType(awsRecordDetail.getRecordType());
        recordDetail.setStatus(awsRecordDetail.getStatus());
        recordDetail.setUpdatedTime(new Timestamp(awsRecordDetail.getUpdatedTime().getTime()));

        // On a fresh entity there are no stored children, so each helper only creates rows, one
        // per distinct item in its list.
        setRecordErrors(recordDetail, awsRecordDetail.getRecordErrors());
        setRecordTags(recordDetail, awsRecordDetail.getRecordTags());
        setRecordOutputs(recordDetail, recordOutputs);

        // Persist the detail record
        recordDetail.save();

        return recordDetail;
    }

    /**
     * Matches on the AWS record ID column; with limit(1), if several rows share the ID, the first
     * the database returns wins, and null comes back when none match.
     */
    @Override
    public RecordDetail getFromAwsRecordId(final String recordId) {
        final RecordDetail[] results = ao.find(RecordDetail.class,
                Query.select().where("RECORD_ID = ?", ConnectorUtils.checkGetterType(RecordDetail::getRecordId, recordId)).limit(1));
        return results.length > 0 ? results[0] : null;
    }

    /**
     * Same lookup as by AWS record ID, but on the entity's own primary key.
     */
    @Override
    public RecordDetail getFromJiraId(final int jiraId) {
        final RecordDetail[] results = ao.find(RecordDetail.class,
                Query.select().where("ID = ?", ConnectorUtils.checkGetterType(Entity::getID, jiraId)).limit(1));
        return results.length > 0 ? results[0] : null;
    }

    /**
     * Refreshes only the fields that can change on a record; the provisioned product link, created
     * time, path, product, record ID and idempotency token keep their values from create. Children
     * are reconciled against the new lists, and outputs stay as stored when recordOutputs is null.
     */
    @Override
    public RecordDetail update(RecordDetail recordDetail,
                               com.amazonaws.services.servicecatalog.model.RecordDetail awsRecordDetail,
                               List<RecordOutput> recordOutputs) {

        recordDetail.setProvisionedProductName(awsRecordDetail.getProvisionedProductName());
        recordDetail.setProvisionedProductType(awsRecordDetail.getProvisionedProductType());
        recordDetail.setProvisioningArtifactId(awsRecordDetail.getProvisioningArtifactId());
        recordDetail.setRecordType(awsRecordDetail.getRecordType());
        recordDetail.setStatus(awsRecordDetail.getStatus());
        recordDetail.setUpdatedTime(new Timestamp(awsRecordDetail.getUpdatedTime().getTime()));

        setRecordErrors(recordDetail, awsRecordDetail.getRecordErrors());
        setRecordTags(recordDetail, awsRecordDetail.getRecordTags());
        setRecordOutputs(recordDetail, recordOutputs);

        recordDetail.save();

        return recordDetail;
    }

    /**
     * Children go first because each row holds a reference to this record, and removing the parent
     * first would leave rows pointing at a missing record. The returned entity no longer has a row
     * behind it.
     */
    @Override
    public RecordDetail delete(RecordDetail recordDetail) {
        Arrays.stream(recordDetail.getRecordErrors()).forEach(recordErrorService::delete);
        Arrays.stream(recordDetail.getRecordTags()).forEach(recordTagService::delete);
        Arrays.stream(recordDetail.getRecordOutputs()).forEach(recordOutputService::delete);

        ao.delete(recordDetail);
        return recordDetail;
    }

    /**
     * Reconciles stored error rows with the AWS list by matching on code and description. Example:
     * stored (A,'x') and (B,'y') against desired [(B,'y'),(C,'z')] deletes (A,'x'), keeps (B,'y')
     * untouched and creates (C,'z'). A stored row is never edited in place, so a changed
     * description means a delete plus a create.
     */
    private void setRecordErrors(RecordDetail recordDetail, List<RecordError> recordErrors) {
        final List<com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.RecordError> currentRecordErrors
                = Arrays.asList(recordDetail.getRecordErrors());

        // The linked set drops desired errors that are equal under the SDK model's equals while
        // keeping list order, so two identical entries yield one row.
        final Set<RecordError> allDesiredRecordErrorsAsSet = Sets.newLinkedHashSet(recordErrors);
        final Set<RecordError> alreadyConfiguredDesiredRecordErrors = Sets.newLinkedHashSet();

        // Remove the stored RecordErrors that are no longer desired.
        currentRecordErrors.forEach(currentRecordError -> {
            final Optional<RecordError> existingAwsRecordError = allDesiredRecordErrorsAsSet.stream()
                    .filter(recordError -> Objects.equals(recordError.getDescription(),
                            currentRecordError.getDescription())
                            && Objects.equals(recordError.getCode(), currentRecordError.getCode()))
                    .findFirst();

            if (!existingAwsRecordError.isPresent()) {
                recordErrorService.delete(currentRecordError);
            } else {
                // Two stored rows that match the same desired error are both kept, and that error
                // is not created again.
                alreadyConfiguredDesiredRecordErrors.add(existingAwsRecordError.get());
            }
        });

        // Add the new RecordErrors to System
        final Set<RecordError> addedRecordErrors = Sets.newLinkedHashSet(allDesiredRecordErrorsAsSet);
        // What remains are the desired errors no stored row matched, and only these are created.
        addedRecordErrors.removeAll(alreadyConfiguredDesiredRecordErrors);

        addedRecordErrors.forEach(recordError -> recordErrorService.create(recordDetail, recordError));
    }

    /**
     * Stored tags are matched on key and value together. As with errors,
     * there is no null guard on the list.
     */
    private void setRecordTags(RecordDetail recordDetail, List<RecordTag> recordTags) {
        final List<com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.RecordTag> currentRecordTags
                = Arrays.asList(recordDetail.getRecordTags());

        // Same reconcile as for errors: unmatched stored tags are deleted and unmatched desired
        // tags created, so a tag whose value changed is replaced rather than edited.
        final Set<RecordTag> allDesiredRecordTagsAsSet = Sets.newLinkedHashSet(recordTags);
        final Set<RecordTag> alreadyConfiguredDesiredRecordTags = Sets.newLinkedHashSet();

        // Remove the stored RecordTags that are no longer desired.
        currentRecordTags.forEach(currentRecordTag -> {
            final Optional<RecordTag> existingAwsRecordTag = allDesiredRecordTagsAsSet.stream()
                    .filter(recordTag -> Objects.equals(recordTag.getKey(),
                            currentRecordTag.getKey()) && Objects.equals(recordTag.getValue(),
                            currentRecordTag.getValue()))
                    .findFirst();

            if (!existingAwsRecordTag.isPresent()) {
                recordTagService.delete(currentRecordTag);
            } else {
                alreadyConfiguredDesiredRecordTags.add(existingAwsRecordTag.get());
            }
        });

        // Add the new RecordTags to System
        final Set<RecordTag> addedRecordErrors = Sets.newLinkedHashSet(allDesiredRecordTagsAsSet);
        addedRecordErrors.removeAll(alreadyConfiguredDesiredRecordTags);

        addedRecordErrors.forEach(recordTag -> recordTagService.create(recordDetail, recordTag));
    }

    /**
     * Reconciles outputs on output key and value only; the description is not compared, so an
     * output whose only change is its description keeps its stored row with the old description.
     */
    private void setRecordOutputs(RecordDetail recordDetail, List<RecordOutput> recordOutputs) {

        // A null list leaves the stored record outputs untouched.
        if (recordOutputs == null) {
            return;
        }

        final List<com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.RecordOutput> currentRecordOutputs
                = Arrays.asList(recordDetail.getRecordOutputs());

        final Set<RecordOutput> allDesiredRecordOutputsAsSet = Sets.newLinkedHashSet(recordOutputs);
        final Set<RecordOutput> alreadyConfiguredDesiredRecordOutputs = Sets.newLinkedHashSet();

        // Remove the stored RecordOutputs that are no longer desired.
        currentRecordOutputs.forEach(currentRecordOutput -> {
            final Optional<RecordOutput> existingAwsRecordOutput = allDesiredRecordOutputsAsSet.stream()
                    .filter(recordOutput -> Objects.equals(recordOutput.getOutputKey(),
                            currentRecordOutput.getOutputKey()) && Objects.equals(recordOutput.getOutputValue(),
                            currentRecordOutput.getOutputValue()))
                    .findFirst();

            if (!existingAwsRecordOutput.isPresent()) {
                recordOutputService.delete(currentRecordOutput);
            } else {
                alreadyConfiguredDesiredRecordOutputs.add(existingAwsRecordOutput.get());
            }
        });

        // Add the new RecordOutputs to System
        final Set<RecordOutput> addedRecordOutputs = Sets.newLinkedHashSet(allDesiredRecordOutputsAsSet);
        addedRecordOutputs.removeAll(alreadyConfiguredDesiredRecordOutputs);

        // Each unmatched desired output becomes a new row linked to recordDetail through the
        // output service.
        addedRecordOutputs.forEach(recordOutput -> recordOutputService.create(recordDetail, recordOutput));
    }
}
