/*
 * Base class for connector services: it holds the Jira license service and the AWS client factory
 * for subclasses, and it gets Security Hub clients for an account sync by delegating to the
 * factory.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws;

import com.amazonaws.services.securityhub.AWSSecurityHub;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AccountSync;
import com.atlassian.jira.bc.license.JiraLicenseService;

public abstract class AbstractService {

    protected final JiraLicenseService jiraLicenseService;
    protected final AWSClientFactory awsClientFactory;

    protected AbstractService(JiraLicenseService jiraLicenseService,
                              AWSClientFactory awsClientFactory) {
        this.jiraLicenseService = jiraLicenseService;
        this.awsClientFactory = awsClientFactory;
    }

    /**
     * With AWSClientFactoryImpl, each call builds a new client.
     */
    protected AWSSecurityHub getSecurityHub(AccountSync accountSync) {
        return awsClientFactory.getSecurityHub(accountSync);
    }


}
