/*
 * Declares creation and deletion of stored RecordError records, each attached to a stored
 * RecordDetail and built from one AWS RecordError; both calls run in an Active Objects
 * transaction.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.RecordDetail;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.RecordError;
import com.atlassian.activeobjects.tx.Transactional;

import javax.validation.constraints.NotNull;

@Transactional
public interface RecordErrorService {

    /**
     * The AWS RecordError is fully qualified because the imported RecordError is the plugin model.
     */
    RecordError create(@NotNull RecordDetail recordDetail, @NotNull com.amazonaws.services.servicecatalog.model.RecordError awsRecordError);

    RecordError delete(@NotNull RecordError recordError);
}
