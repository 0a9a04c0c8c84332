/*
 * Supplies the Account entity's custom methods: both secret keys pass through EncryptionService so
 * only encrypted text reaches the columns, and the account code is composed from stored fields.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service.EncryptionService;
import com.atlassian.jira.component.ComponentAccessor;

/**
 * Wrapper class used for encrypting and decrypting the secret keys.
 *
 */
public class AccountImpl {
    private final Account account;
    private final EncryptionService encryptionService;

    public AccountImpl(Account account) {
        this.account = account;
        // Looked up from the OSGi container once for each wrapper instance.
        this.encryptionService = ComponentAccessor.getOSGiComponentInstanceOfType(EncryptionService.class);
    }

    public String getSecretAccessKey() {
        return encryptionService.decrypt(account.getSecretAccessKey());
    }

    public void setSecretAccessKey(String secretAccessKey) {
        account.setSecretAccessKey(encryptionService.encrypt(secretAccessKey));
    }

    public String getEndUserSecretAccessKey() {
        return encryptionService.decrypt(account.getEndUserSecretAccessKey());
    }

    public void setEndUserSecretAccessKey(String endUserSecretAccessKey) {
        account.setEndUserSecretAccessKey(encryptionService.encrypt(endUserSecretAccessKey));
    }

    public String getCode() {
        // For AWS account id 111122223333 and row ID 7 this yields "111122223333:7".
        return account.getAwsAccountId() + ":" + account.getID();
    }
}
