/*
 * Creates, or otherwise supplies, a Jira issue type from a name and description.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer;

import com.atlassian.jira.issue.issuetype.IssueType;

/**
 * Issue type factory.
 */
public interface IssueTypeFactory {
    IssueType create(String issueTypeName, String issueTypeDescription);
}
