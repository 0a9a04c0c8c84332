package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.plugin.web.ContextProvider;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Context provider which passes the AWS field data to the frontend as JSON.
 */
public abstract class AbstractDetailsWidgetContextProvider extends AbstractAwsJiraFieldCustomizer implements ContextProvider {
    private static final Logger LOG = LoggerFactory.getLogger(AbstractDetailsWidgetContextProvider.class.getName());

    public AbstractDetailsWidgetContextProvider(InjectedServices services, AwsPluginSettings.ConnectorFeature feature) {
        super(services, feature);
    }

    public AbstractDetailsWidgetContextProvider(InjectedServices services, ConnectorUtils.IssueAndRequestTypeAccessor issueUtils) {
        super(services, issueUtils);
    }

    /**
     * Serialises issueStatus, issueKey, the feature's field value and the subclass entries as one
     * JSON string under aws. On any exception the error is logged and the context is returned
     * without aws.
     */
    @Override
    public Map<String, Object> getContextMap(Map<String, Object> context) {
        final Issue issue = (Issue) context.get("issue");
        try {
            // ImmutableMap.Builder rejects null values on put and duplicate keys on build.
            // Subclasses must not reuse issueStatus, issueKey or the field's name key, because a
            // duplicate ends in the catch below and drops aws entirely.
            ImmutableMap.Builder<Object, Object> builder = ImmutableMap.builder()
                    .put("issueStatus", issue.getStatus().getName())
                    .put("issueKey", issue.getKey());

            addConnectorFeatureCustomField(builder, issue);
            addExtraEntries(builder, issue);
            context.put("aws", new ObjectMapper().writeValueAsString(builder.build()));
        }  catch (Exception e) {
            LOG.error("Error getting context map for issue " + issue.getKey(), e);
        }

        return context;
    }

    /**
     * Add any additional entries to the context being passed to the frontend.
     */
    protected abstract void addExtraEntries(ImmutableMap.Builder<Object, Object> builder, Issue issue);

    /**
     * Add requestParams - the request parameters metadata from the current feature's custom field value
     */
    @SuppressWarnings("unchecked")
    protected void addConnectorFeatureCustomFieldAsRequestParams(ImmutableMap.Builder<Object, Object> builder, Issue issue) {
        // A failure reading the field value is logged and leaves requestParams out, while the
        // other entries are still sent.
        try {
            builder.put("requestParams", issueUtils().detailsFieldValue(issue));
        }  catch (Exception e) {
            LOG.error("Invalid AWS data for issue " + issue.getKey() + ", not passing to UI", e);
        }
    }

    /**
     * Add the value of the feature's details field.
     * @param builder
     * @param issue
     */
    protected void addConnectorFeatureCustomField(ImmutableMap.Builder<Object, Object> builder, Issue issue) {
        addConnectorFeatureCustomField(builder, issue, issueUtils().detailsField());
    }

    /**
     * Add the feature's details field value under the name key of the given customfield.
     * @param builder
     * @param issue
     * @param field
     */
    protected void addConnectorFeatureCustomField(ImmutableMap.Builder<Object, Object> builder, Issue issue, CustomField field) {
        // With no field configured, the entry is left out without logging.
        if (field != null) {
            try {
                builder.put(field.getNameKey(), issueUtils().detailsFieldValue(issue));
            }  catch (Exception e) {
                LOG.error("Invalid AWS data for issue " + issue.getKey() + ", not passing to UI", e);
            }
        }
    }
}
