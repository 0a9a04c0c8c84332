/*
 * Adds a field, by id, to a field screen tab; the screen name is passed alongside.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer;

import com.atlassian.jira.issue.fields.screen.FieldScreenTab;

/**
 * Associate custom field to tab.
 */
public interface FieldScreenTabAssociation {
    void associateFields(String screenName, FieldScreenTab fieldScreenTab, String fieldId);
}
