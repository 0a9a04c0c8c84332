/*
 * Exposes Jira's built-in single select custom field type to the plugin, forwarding the four
 * imported Jira components to the superclass constructor in the order received and adding no
 * behavior.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.atlassian.jira.issue.customfields.manager.GenericConfigManager;
import com.atlassian.jira.issue.customfields.manager.OptionsManager;
import com.atlassian.jira.issue.customfields.persistence.CustomFieldValuePersister;
import com.atlassian.jira.issue.fields.rest.json.beans.JiraBaseUrls;
import com.atlassian.plugin.spring.scanner.annotation.imports.JiraImport;

public class SelectCFType extends com.atlassian.jira.issue.customfields.impl.SelectCFType {
    public SelectCFType(
        @JiraImport CustomFieldValuePersister customFieldValuePersister,
        @JiraImport OptionsManager optionsManager,
        @JiraImport GenericConfigManager genericConfigManager,
        @JiraImport JiraBaseUrls jiraBaseUrls) {
        super(customFieldValuePersister, optionsManager, genericConfigManager, jiraBaseUrls);
    }
}
