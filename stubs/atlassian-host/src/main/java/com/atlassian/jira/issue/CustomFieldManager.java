// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.issue;

import java.util.*;
import com.atlassian.jira.issue.context.JiraContextNode;
import com.atlassian.jira.issue.customfields.CustomFieldSearcher;
import com.atlassian.jira.issue.customfields.CustomFieldType;
import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.issue.issuetype.IssueType;
import org.ofbiz.core.entity.GenericEntityException;

public interface CustomFieldManager {
    List<CustomField> getCustomFieldObjects();
    Collection<CustomField> getCustomFieldObjectsByName(String name);
    CustomFieldType<?, ?> getCustomFieldType(String key);
    CustomFieldSearcher getCustomFieldSearcher(String key);
    CustomField createCustomField(String fieldName, String description, CustomFieldType<?, ?> fieldType, CustomFieldSearcher searcher, List<JiraContextNode> contexts, List<IssueType> issueTypes) throws GenericEntityException;
}
