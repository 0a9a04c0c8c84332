/*
 * Builds the template context for a request-form create widget, with the feature fixed by each
 * subclass through the constructor. getContextMap puts one "aws" entry, a JSON string of the
 * feature token and the details field id, into the map it was given and returns that same map.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;
import com.atlassian.plugin.web.ContextProvider;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Context of a create widget: tells the request form which custom field carries the feature's
 * request details, as JSON under "aws".
 */
public abstract class AbstractCreateWidgetContextProvider extends AbstractAwsJiraFieldCustomizer implements ContextProvider {
    private static final Logger LOG = LoggerFactory.getLogger(AbstractCreateWidgetContextProvider.class.getName());

    public AbstractCreateWidgetContextProvider(InjectedServices services, AwsPluginSettings.ConnectorFeature feature) {
        super(services, feature);
    }

    @Override
    public Map<String, Object> getContextMap(Map<String, Object> context) {
        try {
            // ImmutableMap.of rejects null values, so a missing token or field id throws here; the
            // catch logs it and the context goes back without an "aws" entry.
            context.put("aws", new ObjectMapper().writeValueAsString(ImmutableMap.of(
                    "feature", issueUtils().getFeature().getToken(),
                    "fieldId", issueUtils().detailsField().getId())));
        } catch (Exception e) {
            LOG.error("Error getting create widget context for " + issueUtils().getFeature(), e);
        }
        return context;
    }
}
