/*
 * Text area custom field type for Security Hub criticality. On top of the standard text area
 * validation, it requires the submitted value to be an integer from 0 to 100. The one exception is
 * an issue whose stored value is "Not Set" and whose submitted value is also "Not Set". The issue
 * manager loads the stored issue so the submitted value can be compared with the value before the
 * edit.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.atlassian.jira.issue.IssueManager;
import com.atlassian.jira.issue.MutableIssue;
import com.atlassian.jira.issue.customfields.impl.TextAreaCFType;
import com.atlassian.jira.issue.customfields.manager.GenericConfigManager;
import com.atlassian.jira.issue.customfields.persistence.CustomFieldValuePersister;
import com.atlassian.jira.issue.customfields.view.CustomFieldParams;
import com.atlassian.jira.issue.fields.TextFieldCharacterLengthValidator;
import com.atlassian.jira.issue.fields.config.FieldConfig;
import com.atlassian.jira.security.JiraAuthenticationContext;
import com.atlassian.jira.util.ErrorCollection;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;

import javax.inject.Inject;

public class TextAreaCFTypeSecurityHubCriticality extends TextAreaCFType {

    /**
     * Used only to load the issue being edited, when the parameters carry its id.
     */
    private final IssueManager issueManager;

    @Inject
    public TextAreaCFTypeSecurityHubCriticality(
            CustomFieldValuePersister customFieldValuePersister,
            GenericConfigManager genericConfigManager,
            TextFieldCharacterLengthValidator textFieldCharacterLengthValidator,
            JiraAuthenticationContext jiraAuthenticationContext,
            @ComponentImport IssueManager issueManager) {
        super(customFieldValuePersister, genericConfigManager, textFieldCharacterLengthValidator, jiraAuthenticationContext);
        this.issueManager = issueManager;
    }

    @Override
    public void validateFromParams(CustomFieldParams relevantParams, ErrorCollection errorCollectionToAddTo, FieldConfig config) {
        // The inherited text area checks run first, and their errors stay in the collection
        // alongside any error added below.
        super.validateFromParams(relevantParams, errorCollectionToAddTo, config);

        boolean isValid = true;

        // An issue id parameter, when present, must be numeric, because Long.valueOf throws on anything else. The
        // stored issue gives the value before the edit.
        Object issueIdParam = relevantParams.getFirstValueForKey("com.atlassian.jira.internal.issue_id");
        String previousValue = null;
        if (issueIdParam != null) {
            MutableIssue issueObject = this.issueManager.getIssueObject(
                    Long.valueOf(issueIdParam.toString()));
            // With no issue id parameter, previousValue stays null, so the else branch validates
            // the new value unconditionally.
            previousValue = (String) this.getValueFromIssue(relevantParams.getCustomField(), issueObject);
        }
        String newValue = (String) relevantParams.getFirstValueForNullKey();

        // 更新前が "Not Set" の場合は、更新後も "Not Set" でなければバリデーション実施
        if ("Not Set".equals(previousValue)) {
            if (!"Not Set".equals(newValue)) {
                isValid = validNumericalValue(newValue);
            }
        // 更新前が "Not Set" 以外の場合は無条件でバリデーション実施
        } else {
            isValid = validNumericalValue(newValue);
        }

        if (!isValid) {
            errorCollectionToAddTo.addError(config.getCustomField().getId(),
                    "Criticality must be a number between 0 and 100",
                    ErrorCollection.Reason.VALIDATION_FAILED);
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, blank, decimal or out-of-int-range
     * text, and all of these count as invalid. Parsed values pass only in the inclusive range 0 to
     * 100, so "100" passes while "101" and "-1" fail.
     */
    private boolean validNumericalValue(String strValue) {
        try {
            int value = Integer.parseInt(strValue);

            if (value < 0 || value > 100) {
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

}
