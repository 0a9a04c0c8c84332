/*
 * Exposes Jira's built-in date-time custom field type to the plugin, using components imported
 * from Jira. It adds no behavior of its own, and each of its two constructors forwards its
 * arguments, in the order received, to the matching superclass constructor.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.atlassian.jira.config.properties.ApplicationProperties;
import com.atlassian.jira.datetime.DateTimeFormatterFactory;
import com.atlassian.jira.issue.customfields.manager.GenericConfigManager;
import com.atlassian.jira.issue.customfields.persistence.CustomFieldValuePersister;
import com.atlassian.jira.issue.history.DateTimeFieldChangeLogHelper;
import com.atlassian.jira.issue.views.util.csv.CsvDateFormatter;
import com.atlassian.jira.security.JiraAuthenticationContext;
import com.atlassian.plugin.spring.scanner.annotation.imports.JiraImport;

public class DateTimeCFType extends com.atlassian.jira.issue.customfields.impl.DateTimeCFType {

    /**
     * Full form, which also passes the superclass a CSV date formatter.
     */
    public DateTimeCFType(
        @JiraImport CustomFieldValuePersister customFieldValuePersister,
        @JiraImport GenericConfigManager genericConfigManager,
        @JiraImport DateTimeFormatterFactory dateTimeFormatterFactory,
        @JiraImport JiraAuthenticationContext jiraAuthenticationContext,
        @JiraImport ApplicationProperties applicationProperties,
        @JiraImport DateTimeFieldChangeLogHelper dateTimeFieldChangeLogHelper,
        @JiraImport CsvDateFormatter csvDateFormatter) {
        super(customFieldValuePersister, genericConfigManager, dateTimeFormatterFactory, jiraAuthenticationContext,
            applicationProperties, dateTimeFieldChangeLogHelper, csvDateFormatter);
    }

    /**
     * Form without the CSV date formatter, which delegates to the six-argument superclass
     * constructor.
     */
    public DateTimeCFType(
        @JiraImport CustomFieldValuePersister customFieldValuePersister,
        @JiraImport GenericConfigManager genericConfigManager,
        @JiraImport DateTimeFormatterFactory dateTimeFormatterFactory,
        @JiraImport JiraAuthenticationContext jiraAuthenticationContext,
        @JiraImport ApplicationProperties applicationProperties,
        @JiraImport DateTimeFieldChangeLogHelper dateTimeFieldChangeLogHelper
    ) {
        super(customFieldValuePersister, genericConfigManager, dateTimeFormatterFactory, jiraAuthenticationContext,
            applicationProperties, dateTimeFieldChangeLogHelper);
    }
}
