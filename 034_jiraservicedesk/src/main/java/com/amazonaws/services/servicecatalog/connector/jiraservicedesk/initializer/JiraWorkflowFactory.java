/*
 * Builds a Jira workflow from a definition, a status-name-to-category-key map, a description
 * format, an approvers field name and a workflow name.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer;

import com.atlassian.jira.workflow.JiraWorkflow;

import java.util.Map;

/**
 * JIRA Workflow factory.
 */
public interface JiraWorkflowFactory {
    JiraWorkflow create(
            final Map<String, String> workflowStatusMap,
            final String workflowStatusDescriptionFmt,
            final String workflowDefinition,
            final String approversFieldName,
            final String workflowName
    );
}
