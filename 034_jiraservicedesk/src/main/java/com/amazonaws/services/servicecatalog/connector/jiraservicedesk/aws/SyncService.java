/*
 * Contract for full and delta synchronisation of an AWS account into a Jira project, both
 * reporting failure through SyncException.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Account;
import com.atlassian.jira.project.Project;

public interface SyncService {

    void syncFull(final Account account, final Project project) throws SyncException;
    void syncDelta(final Account account, final Project project) throws SyncException;

}
