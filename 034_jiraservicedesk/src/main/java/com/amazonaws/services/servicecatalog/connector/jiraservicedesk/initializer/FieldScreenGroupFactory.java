/*
 * Declares the steps for setting up a group of screens for an issue type: describing screens and
 * their fields, creating fields, and creating screens under a named screen scheme. Nested value
 * classes carry the names, descriptions, field type strings and the issue operation that each
 * screen serves.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer;

import com.atlassian.jira.issue.issuetype.IssueType;
import com.atlassian.jira.issue.operation.ScreenableIssueOperation;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public interface FieldScreenGroupFactory {

    class NameAndDescription {
        final String name, description;

        public NameAndDescription(String name, String description) {
            this.name = name;
            this.description = description;
        }
    }

    class FieldDefinition extends NameAndDescription {
        final String fieldType;

        public FieldDefinition(String name, String description, String fieldType) {
            super(name, description);
            this.fieldType = fieldType;
        }
    }

    class ScreenInfoAndFields {
        final ScreenableIssueOperation op;
        final NameAndDescription screenInfo;
        final List<FieldDefinition> fields;

        /**
         * Null field definitions are dropped, so optional fields can be passed as null; the stored
         * list keeps the order of the remaining arguments.
         */
        public ScreenInfoAndFields(ScreenableIssueOperation op, NameAndDescription screenInfo, FieldDefinition... fields) {
            this.op = op;
            this.screenInfo = screenInfo;
            this.fields = Arrays.asList(fields).stream().filter(f -> f!=null).collect(Collectors.toList());
        }

    }

    /**
     * Takes the create, view and edit screen descriptions plus the summary and request type field
     * definitions, and returns them grouped as screen-and-fields entries.
     */
    List<ScreenInfoAndFields> buildScreensMap(FieldScreenGroupFactory.NameAndDescription createScreenInfo, FieldScreenGroupFactory.NameAndDescription viewScreenInfo, FieldScreenGroupFactory.NameAndDescription editScreenInfo, FieldScreenGroupFactory.FieldDefinition summaryField, FieldScreenGroupFactory.FieldDefinition requestTypeField);
    void createField(FieldDefinition fieldDefinition, List<IssueType> issueTypes);

    void createScreens(IssueType issueType, String screenSchemeName, String screenSchemeDescription, List<ScreenInfoAndFields> screensAndFields);
}
