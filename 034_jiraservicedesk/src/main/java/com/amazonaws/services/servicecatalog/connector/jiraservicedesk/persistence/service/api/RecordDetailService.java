/*
 * Declares persistence of the plugin's RecordDetail records, each belonging to a
 * ProvisionedProduct and built from an AWS RecordDetail, optional AWS record outputs and a user
 * ARN. Records can be found by AWS record id or Jira id, updated from fresh AWS data, and deleted,
 * each call inside an Active Objects transaction.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.ProvisionedProduct;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.RecordDetail;
import com.amazonaws.services.servicecatalog.model.RecordOutput;
import com.atlassian.activeobjects.tx.Transactional;

import java.util.List;

import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;

@Transactional
public interface RecordDetailService {

    /**
     * Create a Record Detail objects.
     */
    RecordDetail create(@NotNull ProvisionedProduct provisionedProductInstance, @NotNull com.amazonaws.services.servicecatalog.model.RecordDetail awsRecordDetail, @Nullable List<RecordOutput> recordOutputs, String userArn);

    RecordDetail getFromAwsRecordId(String awsRecordId);

    RecordDetail getFromJiraId(int jiraId);

    /**
     * Takes the same AWS record and optional outputs as create, but no user ARN, so that value is
     * set only at creation.
     */
    RecordDetail update(@NotNull RecordDetail recordDetail, @NotNull com.amazonaws.services.servicecatalog.model.RecordDetail awsRecordDetail, @Nullable List<RecordOutput> recordOutputs);

    RecordDetail delete(@NotNull RecordDetail recordDetail);
}
