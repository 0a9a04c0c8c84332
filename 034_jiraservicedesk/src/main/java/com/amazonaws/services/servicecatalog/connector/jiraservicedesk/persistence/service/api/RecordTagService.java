/*
 * Declares creation and deletion of stored RecordTag records, each attached to a stored
 * RecordDetail and built from one AWS RecordTag; both calls run in an Active Objects transaction.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.RecordDetail;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.RecordTag;
import com.atlassian.activeobjects.tx.Transactional;

import javax.validation.constraints.NotNull;

@Transactional
public interface RecordTagService {

    /**
     * The AWS RecordTag is fully qualified because the imported RecordTag is the plugin model.
     */
    RecordTag create(@NotNull RecordDetail recordDetail, @NotNull com.amazonaws.services.servicecatalog.model.RecordTag awsRecordTag);

    RecordTag delete(@NotNull RecordTag recordTag);

}
