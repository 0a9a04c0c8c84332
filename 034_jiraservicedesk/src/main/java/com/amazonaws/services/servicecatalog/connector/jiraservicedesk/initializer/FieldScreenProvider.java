/*
 * Looks up or supplies a Jira field screen by its name and description.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer;

import com.atlassian.jira.issue.fields.screen.FieldScreen;

/**
 * Provide field screen.
 */
public interface FieldScreenProvider {
    FieldScreen getFieldScreen(String screenName, String screenDescription);
}
