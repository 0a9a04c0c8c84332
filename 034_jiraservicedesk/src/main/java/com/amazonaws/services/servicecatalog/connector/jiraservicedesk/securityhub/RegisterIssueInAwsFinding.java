/*
 * Records on the Security Hub side which Jira issue a finding belongs to, by passing the account
 * sync, the finding, the correlation ID and the issue key to SecurityHubAwsService.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.securityhub;

import com.amazonaws.services.securityhub.model.AwsSecurityFinding;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws.SecurityHubAwsService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AccountSync;
import com.atlassian.jira.issue.Issue;

import javax.inject.Inject;
import javax.inject.Named;

@Named
public class RegisterIssueInAwsFinding {


    private final SecurityHubAwsService securityHubAwsService;

    @Inject
    public RegisterIssueInAwsFinding(SecurityHubAwsService findingAwsService) {
        this.securityHubAwsService = findingAwsService;
    }

    /**
     * Only the issue key is taken from the issue; all other data comes from the finding and the
     * account sync.
     */
    public void register(AccountSync accountSync, AwsSecurityFinding finding, Issue issue, CorrelationId correlationId) {
        securityHubAwsService.setCorrelationIdForIssue(accountSync, finding, correlationId, issue.getKey());
    }
}
