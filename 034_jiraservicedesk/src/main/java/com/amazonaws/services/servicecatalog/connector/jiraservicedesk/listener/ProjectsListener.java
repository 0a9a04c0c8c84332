/*
 * Keeps a project's Jira setup in line with the set of connector features enabled on it. The bean
 * registers with the EventPublisher after construction and unregisters before destruction; in
 * between, each ChangeProjectConnectorFeaturesEvent is handled inside ConnectorUtils.runAndLog.
 * The handler compares the old and new feature tokens, disables removed features before enabling
 * added ones, and builds a fresh inner ProjectEnablerDisabler for each feature, whose init
 * captures the project, the optional service desk and the logged-in user. The Service Catalog and
 * SSM Automation helpers add their issue type to the project's issue type scheme, create its
 * screen scheme entity, map it to a named workflow and, for service desks, create a request type;
 * disabling deletes the request type and screen scheme and drops the issue type, while AWS Config
 * only logs.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.listener;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ComponentAccessorWrapper;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils.IssueAndRequestTypeAccessor;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtilsWrapper;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings.ConnectorFeature;
import com.atlassian.event.api.EventListener;
import com.atlassian.event.api.EventPublisher;
import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.jira.event.AbstractEvent;
import com.atlassian.jira.issue.IssueConstant;
import com.atlassian.jira.issue.fields.config.FieldConfigScheme;
import com.atlassian.jira.issue.fields.config.manager.IssueTypeSchemeManager;
import com.atlassian.jira.issue.issuetype.IssueType;
import com.atlassian.jira.project.Project;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.jira.workflow.AssignableWorkflowScheme;
import com.atlassian.jira.workflow.WorkflowSchemeManager;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.atlassian.servicedesk.api.ServiceDesk;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Nullable;
import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;
import javax.inject.Named;
import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Exported as a ProjectsListener service.
 */
@Scanned
@Named
@ExportAsService(ProjectsListener.class)
public class ProjectsListener {

    private final static Logger LOG = LoggerFactory.getLogger(ProjectsListener.class.getName());

    @Deprecated
    public static final String SVC_CAT_PROD_JSD_REQUEST_TYPE_NAME = "Request AWS Service Catalog Product";
    /**
     * Passed as the request type description when Service Catalog is enabled.
     */
    @Deprecated
    public static final String SVC_CAT_PROD_JSD_REQUEST_TYPE_DESCRIPTION = "Submit a request to provision a product from the AWS Service Catalog";
    @Deprecated
    public static final String SSM_AUTOMATION_JSD_REQUEST_TYPE_NAME = "Request AWS Systems Manager Automation Execution";
    /**
     * Passed as the request type description when SSM Automation is enabled.
     */
    @Deprecated
    public static final String SSM_AUTOMATION_JSD_REQUEST_TYPE_DESCRIPTION = "Submit a request to execute an automation document from AWS Systems Manager";

    @ComponentImport
    private final EventPublisher eventPublisher;
    @ComponentImport
    private final WorkflowSchemeManager workflowSchemeManager;
    private final ConnectorUtilsWrapper connectorUtils;
    private final ComponentAccessorWrapper componentAccessor;

    @Inject
    public ProjectsListener(EventPublisher eventPublisher,
                            WorkflowSchemeManager workflowSchemeManager,
                            ConnectorUtilsWrapper connectorUtils,
                            ComponentAccessorWrapper componentAccessor) {
        this.eventPublisher = eventPublisher;
        this.workflowSchemeManager = workflowSchemeManager;
        this.connectorUtils = connectorUtils;
        this.componentAccessor = componentAccessor;
    }

    /**
     * Called when the plugin has been enabled, this registers the {@link ProjectsListener} instance for events
     */
    @PostConstruct
    public void onPluginInit() {
        LOG.debug("Register {} to the {}", getClass().getName(), EventPublisher.class.getName());
        // Without this registration the @EventListener method below never receives events.
        eventPublisher.register(this);
    }

    /**
     * Called when the plugin is disabled, this un-registers the {@link ProjectsListener} instance for events
     */
    @PreDestroy
    public void onPluginDestroy() {
        LOG.debug("Unregister {} from the {}", getClass().getName(), EventPublisher.class.getName());
        // Unregistering stops the publisher from delivering events to an instance that is being
        // destroyed.
        eventPublisher.unregister(this);
    }

    /**
     * Upon enabling/disabling of connector features for the project, adds or removes the dedicated issue type,
     * request type and workflow mapping of each affected feature
     *
     * @param projectChangeEvent the event
     */
    @EventListener
    public void onChangeProjectConnectorFeaturesEvent(ChangeProjectConnectorFeaturesEvent projectChangeEvent) {
        ConnectorUtils.runAndLog("changing project features (" + projectChangeEvent + ")",
                () -> onChangeProjectConnectorFeaturesEventInternal(projectChangeEvent));
    }

    protected Void onChangeProjectConnectorFeaturesEventInternal(ChangeProjectConnectorFeaturesEvent projectChangeEvent) {
        // Sets.difference returns views over the event's sets. Example: old {a,b} and new {b,c}
        // give add {c} and remove {a}, and b is untouched; equal sets do nothing.
        Set<String> featuresToAdd = Sets.difference(projectChangeEvent.getNewFeatures(), projectChangeEvent.getOldFeatures());
        Set<String> featuresToRemove = Sets.difference(projectChangeEvent.getOldFeatures(), projectChangeEvent.getNewFeatures());

        // Disable/enable support for them by the specific services
        featuresToRemove.forEach(f -> newProjectEnablerDisabler(f)
                .init(projectChangeEvent.getProject(), projectChangeEvent.getServiceDesk()).disable());

        // Removals run before additions, and each token gets its own newly built helper, so no
        // instance state carries over between features.
        featuresToAdd.forEach(f -> newProjectEnablerDisabler(f)
                .init(projectChangeEvent.getProject(), projectChangeEvent.getServiceDesk()).enable());
        // The null return only satisfies the Void callback type.
        return null;
    }

    /**
     * Package-private and non-final, so code in the same package can override how tokens map to
     * helpers.
     */
    ProjectEnablerDisabler newProjectEnablerDisabler(String f) {
        return newProjectEnablerDisabler(AwsPluginSettings.ConnectorFeature.fromToken(f));
    }

    /**
     * A new instance per call; any feature constant without a case here throws
     * IllegalStateException.
     */
    ProjectEnablerDisabler newProjectEnablerDisabler(AwsPluginSettings.ConnectorFeature f) {
        switch (f) {
            case SERVICE_CATALOG: return new ServiceCatalogProjectEnablerDisabler();
            case AWS_CONFIG: return new AwsConfigProjectEnablerDisabler();
            case SSM_AUTOMATION: return new SsmAutomationProjectEnablerDisabler();
            default: throw new IllegalStateException("Unsupported feature " + f);
        }
    }

    // each feature implements when it is enabled/disabled on a project
    abstract class ProjectEnablerDisabler {
        /**
         * Fixed per subclass, while the fields below are set only by init, so enable() or
         * disable() must be called after init.
         */
        final ConnectorFeature feature;
        Project project;
        ApplicationUser user;
        /**
         * Null for projects that are not service desks; request type creation and deletion are
         * skipped then.
         */
        @Nullable
        ServiceDesk serviceDesk;

        ProjectEnablerDisabler(ConnectorFeature feature) {
            this.feature = feature;
        }

        ProjectEnablerDisabler init(Project project, ServiceDesk serviceDesk) {
            this.project = project;
            this.serviceDesk = serviceDesk;
            // The user is read once at init time and is the acting user for request type creation
            // and deletion.
            this.user = componentAccessor.getJiraAuthenticationContext().getLoggedInUser();
            return this;
        }

        abstract void enable();

        abstract void disable();

        /**
         * Adds the feature's issue type to the project's issue type scheme, screen scheme and workflow scheme, and
         * creates the JSD request type if the project is a service desk
         */
        protected void assignIssueTypeAndJsdRequestAndWorkflow(
                    IssueAndRequestTypeAccessor issueTypeUtils,
                    String jsdRequestTypeDescription,
                    String workflowName) {
            // Steps run in this order: issue type scheme, then screen scheme entity, then workflow
            // mapping, then the optional request type.
            IssueType awsIssueType = issueTypeUtils.issueType();

            associateOurIssueTypeToFieldConfigSchemeForProject(awsIssueType);

            // Create the IssueType/WorkflowType-specific IssueTypeScreenScheme with all issue-type-specific mappings
            issueTypeUtils.issueTypeScreenSchemeEntity(project).create(componentAccessor);

            // map the issue type to the feature's workflow
            assignWorkflow(awsIssueType, workflowName);

            // create the request type only for service desk projects
            if (serviceDesk != null) {
                // Uses the user and service desk captured by init.
                issueTypeUtils.createJsdRequestType(user, serviceDesk, jsdRequestTypeDescription);
            }
        }

        /**
         * Maps the issue type to the given workflow in the project's workflow scheme, unless it is already mapped
         */
        protected void assignWorkflow(IssueType issueType, String workflowName) {
            // update the mappings
            AssignableWorkflowScheme workflowScheme = workflowSchemeManager.getWorkflowSchemeObj(project);

            // Mappings go from issue type id to workflow name.
            Map<String,String> mappings = workflowScheme.getMappings();
            // Skips only when this issue type is already mapped to the same workflow name; a
            // mapping to a different workflow is overwritten by setMapping below.
            if (mappings.entrySet().stream()
                    .anyMatch(e -> issueType.getId().equals(e.getKey())
                                && workflowName.equals(e.getValue()))) {
                LOG.debug("Workflow \"{}\" already mapped for project \"{}\". Skipping...", workflowName, project.getName());
                return;
            }

            LOG.debug("Updating project \"{}\" with mapping from issue type \"{}\" to workflow \"{}\"",
                    project.getName(), issueType.getName(), workflowName);

            AssignableWorkflowScheme.Builder workflowSchemeBuilder = workflowScheme.builder()
                    .setMapping(issueType.getId(), workflowName);
            // The builder yields an updated copy of the scheme, which is then saved.
            workflowSchemeManager.updateWorkflowScheme(workflowSchemeBuilder.build());
            // Notify JIRA that the workflow schemes have changed
            workflowSchemeManager.clearWorkflowCache();
        }

        /**
         * Undoes enabling in the reverse order: request type, screen scheme entity, then the issue
         * type scheme entry.
         */
        protected void unassignIssueTypeAndJsdRequestAndWorkflow(IssueAndRequestTypeAccessor issueTypeUtils) {
            // delete the request type for service desk projects
            if (serviceDesk != null) {
                issueTypeUtils.deleteJsdRequestType(user, serviceDesk);
            }

            // Delete the issue-type-specific IssueTypeScreenScheme
            issueTypeUtils.issueTypeScreenSchemeEntity(project).delete();

            // Remove the issue type from the project's issue type scheme
            IssueType awsIssueType = issueTypeUtils.issueType();
            // Taken from the static ComponentAccessor here, while the association method uses the
            // injected wrapper.
            IssueTypeSchemeManager issueTypeSchemeManager = ComponentAccessor.getIssueTypeSchemeManager();
            FieldConfigScheme fieldConfigScheme = issueTypeSchemeManager.getConfigScheme(project);
            // Keeps every other issue type id in its order; if our id is absent, the same ids are
            // written back.
            issueTypeSchemeManager.update(fieldConfigScheme, issueTypeSchemeManager.getIssueTypesForProject(project).stream()
                    .map(IssueConstant::getId)
                    .filter(id -> !awsIssueType.getId().equals(id))
                    .collect(Collectors.toList()));
        }

        /**
         * Example: ids [X,1,2] with X ours become [1,2,X], and [1,2] becomes [1,2,X], so calling
         * enable twice leaves a single X.
         */
        protected void associateOurIssueTypeToFieldConfigSchemeForProject(IssueType awsIssueType) {
            IssueTypeSchemeManager issueTypeSchemeManager = componentAccessor.getIssueTypeSchemeManager();
            FieldConfigScheme fieldConfigScheme = issueTypeSchemeManager.getConfigScheme(project);

            // The existing ids are kept in order and ours is appended last. Any id of ours already
            // in the list is dropped first, so it appears only once.
            issueTypeSchemeManager.update(fieldConfigScheme,
                    ImmutableList.<String>builder()
                            .addAll(
                                    issueTypeSchemeManager.getIssueTypesForProject(project).stream()
                                            .map(IssueConstant::getId)
                                            .filter(id -> !awsIssueType.getId().equals(id))
                                            .collect(Collectors.toList()))
                            .add(awsIssueType.getId())
                            .build());
        }
    }

    /**
     * Uses the Service Catalog accessor and maps its issue type to the "AWS Provisioned Product
     * Workflow".
     */
    class ServiceCatalogProjectEnablerDisabler extends ProjectEnablerDisabler {

        ServiceCatalogProjectEnablerDisabler() {
            super(ConnectorFeature.SERVICE_CATALOG);
        }

        @Override
        void enable() {
            assignIssueTypeAndJsdRequestAndWorkflow(
                    connectorUtils.getSvcCatUtils(),
                    SVC_CAT_PROD_JSD_REQUEST_TYPE_DESCRIPTION,
                    "AWS Provisioned Product Workflow");
            LOG.info("::: Successfully enabled " + feature + " feature of AWS Service Management Connector for project \"{}\"", project.getName());
        }

        @Override
        void disable() {
            unassignIssueTypeAndJsdRequestAndWorkflow(connectorUtils.getSvcCatUtils());
            LOG.info("::: Successfully disabled AWS Service Management Connector for {} for project \"{}\"", feature, project.getName());
        }
    }

    /**
     * AWS Config adds no issue type, request type or workflow, so both directions only log.
     */
    class AwsConfigProjectEnablerDisabler extends ProjectEnablerDisabler {

        AwsConfigProjectEnablerDisabler() {
            super(ConnectorFeature.AWS_CONFIG);
        }

        @Override
        void enable() {
            LOG.info("Enabling " + feature + " on " + project + ": nothing needed");
        }

        @Override
        void disable() {
            LOG.info("Disabling " + feature + " on " + project + ": nothing needed");
        }
    }

    /**
     * Same steps as Service Catalog, with the SSM Automation accessor and the "AWS Systems Manager
     * Automation Execution Workflow".
     */
    class SsmAutomationProjectEnablerDisabler extends ProjectEnablerDisabler {

        SsmAutomationProjectEnablerDisabler() {
            super(ConnectorFeature.SSM_AUTOMATION);
        }

        @Override
        void enable() {
            assignIssueTypeAndJsdRequestAndWorkflow(
                    connectorUtils.getSsmAutomationUtils(),
                    SSM_AUTOMATION_JSD_REQUEST_TYPE_DESCRIPTION,
                    "AWS Systems Manager Automation Execution Workflow");
            LOG.info("::: Successfully enabled " + feature + " feature of AWS Service Management Connector for project \"{}\"", project.getName());
        }

        @Override
        void disable() {
            unassignIssueTypeAndJsdRequestAndWorkflow(connectorUtils.getSsmAutomationUtils());
            LOG.info("::: Successfully disabled AWS Service Management Connector for {} for project \"{}\"", feature, project.getName());
        }
    }

    /**
     * Carries a project's feature tokens before and after a change, plus its service desk when
     * there is one.
     */
    public static class ChangeProjectConnectorFeaturesEvent extends AbstractEvent {
        private final Project project;
        private final ServiceDesk serviceDesk;
        private final Set<String> oldFeatures;
        private final Set<String> newFeatures;

        public ChangeProjectConnectorFeaturesEvent(@NotNull Project project,
                                                   @Nullable ServiceDesk serviceDesk,
                                                   Set<String> oldFeatures,
                                                   Set<String> newFeatures) {
            // A null project throws NullPointerException here, at event construction.
            this.project = Preconditions.checkNotNull(project);
            this.serviceDesk = serviceDesk;
            // Null feature sets become empty sets, so the handler's Sets.difference calls never
            // receive null; non-null sets are kept as given.
            this.oldFeatures = oldFeatures != null ? oldFeatures : Collections.emptySet();
            this.newFeatures = newFeatures != null ? newFeatures : Collections.emptySet();
        }

        public Project getProject() {
            return project;
        }

        public ServiceDesk getServiceDesk() {
            return serviceDesk;
        }

        public Set<String> getOldFeatures() {
            return oldFeatures;
        }

        public Set<String> getNewFeatures() {
            return newFeatures;
        }
    }
}
