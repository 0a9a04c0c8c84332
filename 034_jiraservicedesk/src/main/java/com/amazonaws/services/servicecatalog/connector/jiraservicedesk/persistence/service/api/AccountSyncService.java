/*
 * Declares creation and deletion of AccountSync records, each created from one Account and one
 * project key; both calls run in an Active Objects transaction.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Account;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AccountSync;
import com.atlassian.activeobjects.tx.Transactional;

@Transactional
public interface AccountSyncService {
    /**
     * Create an AccountSync object.
     */
    AccountSync create(Account account, String projectKey);

    AccountSync delete(AccountSync accountSync);
}
