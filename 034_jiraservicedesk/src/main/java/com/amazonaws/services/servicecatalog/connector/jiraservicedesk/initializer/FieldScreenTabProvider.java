/*
 * Returns a tab of a given field screen; the screen name is passed alongside the screen itself.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer;

import com.atlassian.jira.issue.fields.screen.FieldScreen;
import com.atlassian.jira.issue.fields.screen.FieldScreenTab;

/**
 * Provide field screen tab.
 */
public interface FieldScreenTabProvider {
    FieldScreenTab getFieldScreenTab(String screenName, FieldScreen fieldScreen);
}
