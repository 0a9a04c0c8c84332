/*
 * Contract for building a field screen that holds a given list of custom fields, and for obtaining
 * a field screen scheme by name.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer;

import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.issue.fields.screen.FieldScreen;
import com.atlassian.jira.issue.fields.screen.FieldScreenScheme;

import java.util.List;

public interface FieldScreenFactory {
    FieldScreen create(String screenName, String screenDescription,
            List<CustomField> customFields);

    FieldScreenScheme createScheme(String screenSchemeName, String screenSchemeDescription);
}
