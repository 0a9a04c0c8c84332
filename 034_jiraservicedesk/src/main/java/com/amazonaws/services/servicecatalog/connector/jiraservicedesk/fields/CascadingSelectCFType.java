/*
 * Exposes Jira's built-in cascading select custom field type to the plugin, with its four
 * collaborators imported from Jira through the scanner annotations. The constructor receives the
 * value persister first but passes the options manager first to the superclass.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.atlassian.jira.issue.customfields.manager.GenericConfigManager;
import com.atlassian.jira.issue.customfields.manager.OptionsManager;
import com.atlassian.jira.issue.customfields.persistence.CustomFieldValuePersister;
import com.atlassian.jira.issue.fields.rest.json.beans.JiraBaseUrls;
import com.atlassian.plugin.spring.scanner.annotation.imports.JiraImport;

public class CascadingSelectCFType extends com.atlassian.jira.issue.customfields.impl.CascadingSelectCFType {

    public CascadingSelectCFType(
        @JiraImport CustomFieldValuePersister customFieldValuePersister,
        @JiraImport OptionsManager optionsManager,
        @JiraImport GenericConfigManager genericConfigManager,
        @JiraImport JiraBaseUrls jiraBaseUrls) {
        super(optionsManager, customFieldValuePersister, genericConfigManager, jiraBaseUrls);
    }
}
