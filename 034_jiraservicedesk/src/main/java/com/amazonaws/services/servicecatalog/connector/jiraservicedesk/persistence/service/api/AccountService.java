/*
 * Declares the stored operations on Account records: create from raw fields, fetch by int id or by
 * name, update, delete, list all, and set the project keys an account syncs with. The Active
 * Objects @Transactional on the interface makes each call run inside a transaction.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Account;
import com.atlassian.activeobjects.tx.Transactional;

import java.util.List;

@Transactional
public interface AccountService {
    /**
     * Create a new Account.
     */
    Account create(String accountName, String roleArn, String txtName, String externalId, String provisioningRegion, String projectKey, List<String> notificationGroups);

    Account get(int id);

    Account getByName(String name);

    /**
     * Takes the existing entity plus the same seven field values that create takes, so a caller
     * supplies every field, not only the changed ones.
     */
    Account update(Account account, String accountName, String roleArn, String txtName, String externalId, String provisioningRegion, String projectKey, List<String> notificationGroups);

    void delete(Account account);

    List<Account> all();

    void setAccountSync(Account account, List<String> projectKeys);
}
