/*
 * Links a screen to an issue operation inside a field screen scheme;
 * ScreenActionSchemaAssociationImpl adds the link only when it is missing.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer;

import com.atlassian.jira.issue.fields.screen.FieldScreen;
import com.atlassian.jira.issue.fields.screen.FieldScreenScheme;
import com.atlassian.jira.issue.operation.ScreenableIssueOperation;

public interface ScreenActionSchemaAssociation {
    void associate(FieldScreenScheme fieldScreenScheme, FieldScreen fieldScreen, ScreenableIssueOperation issueOperation);
}
