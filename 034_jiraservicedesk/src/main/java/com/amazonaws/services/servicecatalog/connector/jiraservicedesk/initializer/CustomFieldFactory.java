/*
 * Contract for creating a custom field with a given type key and issue-type scope, and for looking
 * up an existing field by name.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer;

import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.issue.issuetype.IssueType;

import java.util.List;

import org.ofbiz.core.entity.GenericEntityException;

public interface CustomFieldFactory {
    CustomField create(String fieldName, String fieldDescription, String fieldKey,
            List<IssueType> issueTypesOrNullForAll) throws GenericEntityException;
    CustomField get(String fieldName, IssueType issueType);
}
