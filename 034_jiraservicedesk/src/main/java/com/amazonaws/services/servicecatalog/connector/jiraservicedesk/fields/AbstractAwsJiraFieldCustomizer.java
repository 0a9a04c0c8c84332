/*
 * Shared base for the connector's panel conditions and context providers. It holds one bundle of
 * injected collaborators and one feature-specific accessor that every subclass reads. A subclass
 * either names a feature, which is turned into an accessor through the connector utils wrapper, or
 * passes an accessor directly. Both fields are set once in the constructor and never reassigned.
 * The empty init(Map) supplies the lifecycle method that the Condition and ContextProvider
 * subclasses need.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtilsWrapper;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ProjectManagerFactory;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.opscenter.OpsItemHelper;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AutomationExecutionService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProductService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProvisionedProductService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.securityhub.FindingHelper;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.securityhub.SecurityHubHelper;
import com.atlassian.jira.project.Project;
import com.atlassian.plugin.PluginParseException;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Base class for the conditions and context providers of a connector feature.
 */
public abstract class AbstractAwsJiraFieldCustomizer {
    /**
     * One injectable bean, exported as a service, that groups nine collaborators. Subclass
     * constructors therefore take a single parameter and reach each service through the services
     * field.
     */
    @Named
    @ExportAsService(InjectedServices.class)
    static class InjectedServices {
        protected final ProjectManagerFactory projectManagerFactory;
        protected final AwsPluginSettings awsPluginSettings;
        protected final ConnectorUtilsWrapper connectorUtilsWrapper;
        protected final ProvisionedProductService provisionedProductService;
        protected final ProductService productService;
        protected final AutomationExecutionService automationExecutionService;
        protected final OpsItemHelper opsItemHelper;
        protected final SecurityHubHelper securityHubHelper;
        protected final FindingHelper findingHelper;

        /**
         * Stores each parameter as given, with no null checks. Assignment order does not matter
         * because the fields are independent.
         */
        @Inject
        public InjectedServices(
                final ProjectManagerFactory projectManagerFactory,
                final AwsPluginSettings awsPluginSettings,
                final ConnectorUtilsWrapper connectorUtilsWrapper,
                final ProvisionedProductService provisionedProductService,
                final ProductService productService,
                final AutomationExecutionService automationExecutionService,
                final OpsItemHelper opsItemHelper,
                final SecurityHubHelper securityHubHelper,
                final FindingHelper findingHelper) {
            this.projectManagerFactory = projectManagerFactory;
            this.awsPluginSettings = awsPluginSettings;
            this.connectorUtilsWrapper = connectorUtilsWrapper;
            this.provisionedProductService = provisionedProductService;
            this.productService = productService;
            this.automationExecutionService = automationExecutionService;
            this.opsItemHelper = opsItemHelper;
            this.securityHubHelper = securityHubHelper;
            this.findingHelper = findingHelper;
        }
    }

    /**
     * Shared by every method of a subclass. It is final, so the collaborator set stays fixed for
     * the object's lifetime.
     */
    protected final InjectedServices services;
    /**
     * Feature specific utilities used for retrieving and updating metadata
     */
    protected final ConnectorUtils.IssueAndRequestTypeAccessor issueUtils;

    /**
     * Dereferences services while evaluating the delegating call, so a null services argument
     * throws before any field is set.
     */
    public AbstractAwsJiraFieldCustomizer(InjectedServices services, AwsPluginSettings.ConnectorFeature feature) {
        this(services, services.connectorUtilsWrapper.getAwsIssueAndRequestTypeAccessor(feature));
    }

    /**
     * Takes the accessor as given. A null accessor is only noticed later, when issueUtils() is
     * used for a feature, field or request type.
     */
    public AbstractAwsJiraFieldCustomizer(InjectedServices services, ConnectorUtils.IssueAndRequestTypeAccessor issueUtils) {
        this.services = services;
        this.issueUtils = issueUtils;
    }

    /**
     * Left empty; no init parameters are read.
     */
    public void init(Map<String, String> map) throws PluginParseException {
    }

    /**
     * Returns the same object as the issueUtils field. Subclasses use either form interchangeably.
     */
    protected ConnectorUtils.IssueAndRequestTypeAccessor issueUtils() {
        return this.issueUtils;
    }

    /**
     * A null project gives false without consulting settings. Otherwise uses the two-argument
     * isEnabledFor, keyed by project and the accessor's feature.
     */
    protected boolean isEnabledForOurFeature(Project p) {
        return p != null && services.awsPluginSettings.isEnabledFor(p, issueUtils().getFeature());
    }
}
