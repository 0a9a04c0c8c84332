/*
 * Declares creation, update and deletion of stored RecordOutput records, each attached to a stored
 * RecordDetail and built from one AWS RecordOutput; every call runs in an Active Objects
 * transaction.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.RecordDetail;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.RecordOutput;
import com.atlassian.activeobjects.tx.Transactional;

import javax.validation.constraints.NotNull;

@Transactional
public interface RecordOutputService {

    RecordOutput create(@NotNull RecordDetail recordDetail, @NotNull com.amazonaws.services.servicecatalog.model.RecordOutput awsRecordOutput);

    /**
     * Refreshes an existing stored output from an AWS RecordOutput, whose name is fully qualified
     * because the imported RecordOutput is the plugin model.
     */
    RecordOutput update(@NotNull RecordOutput recordOutput, @NotNull com.amazonaws.services.servicecatalog.model.RecordOutput awsRecordOutput);

    RecordOutput delete(@NotNull RecordOutput recordOutput);
}
