package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.listener;

import com.atlassian.jira.issue.Issue;

import java.util.function.Consumer;

/**
 * Handles creation of issues.
 */
public interface OnCreatedIssueHandler extends Consumer<Issue> {

    /**
     * @return true if this will handle acceptance of the given {@link Issue}
     */
    boolean accepts(Issue issue);
}
