/*
 * Creates, in one pass, the Jira configuration the connector needs: two issue types, the custom
 * fields, a screen scheme with order, view and update screens for each issue type, and two
 * workflows. All work goes through the injected factories in a fixed order. Issue types come
 * first, then fields, then the screens that list those fields, then the workflows that name the
 * approvers fields. The only deferral path is a NullPointerException while creating the first
 * issue type, which returns false so ResourcesInitializer tries again later. Any other failure
 * propagates to the caller.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.WorkflowUtils;
import com.atlassian.jira.issue.issuetype.IssueType;
import com.atlassian.jira.user.util.UserUtil;
import com.atlassian.jira.workflow.JiraWorkflow;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registered as a named component and exported under the ResourceInitializerService interface,
 * which is the type ResourcesInitializer injects.
 */
@Scanned
@Named
@ExportAsService(ResourceInitializerService.class)
public class ResourceInitializerServiceImpl  implements ResourceInitializerService {

    private static final Logger LOG = LoggerFactory.getLogger(ResourceInitializerServiceImpl.class.getName());

    @ComponentImport
    private final UserUtil userUtil;
    private final IssueTypeFactory issueTypeFactory;
    private final JiraWorkflowFactory jiraWorkflowFactory;
    /**
     * Handles field creation, building the screens map and creating the screen schemes, despite
     * the builder-style name.
     */
    private final FieldScreenGroupFactory fieldScreenBuilder;

    @Inject
    public ResourceInitializerServiceImpl(UserUtil userUtil,
                                      IssueTypeFactory issueTypeFactory,
                                      JiraWorkflowFactory jiraWorkflowFactory,
                                      FieldScreenGroupFactory fieldScreenBuilder) {
        this.userUtil = userUtil;
        this.issueTypeFactory = issueTypeFactory;
        this.jiraWorkflowFactory = jiraWorkflowFactory;
        this.fieldScreenBuilder = fieldScreenBuilder;
    }

    @Override
    public boolean initialise() {
        // Create Issue Type to represent the provisioned product
        final IssueType svcCatProvisionedProductIssueType;
        // Only this first call is guarded: a NullPointerException here is read as Jira not being
        // ready yet. Returning false before anything else is created lets the whole sequence start
        // from the beginning on the next trigger.
        try {
            svcCatProvisionedProductIssueType = issueTypeFactory.create(SVC_CAT_PROD_ISSUE_TYPE_NAME, SVC_CAT_PROD_ISSUE_TYPE_DESCRIPTION);
        } catch(NullPointerException e) {
            LOG.warn("Deferring {} initialization due to problem initializing issue types, maybe it is running too early", getClass().getName());
            // The exception goes only to the debug line, so the warning stays short while the
            // stack detail remains available at debug level.
            LOG.debug("Deferring {} initialization due to problem initializing issue types: {}", getClass().getName(), e);
            return false;
        }
        LOG.info("::: Issue Type \"{}\" is available with id \"{}\"", svcCatProvisionedProductIssueType.getName(), svcCatProvisionedProductIssueType.getId());

        // This call is not guarded like the first one; if it throws, the exception reaches
        // ResourcesInitializer and its completion flag is never set.
        final IssueType ssmAutomationExecutionIssueType = issueTypeFactory.create(SSM_AUTOMATION_ISSUE_TYPE_NAME, SSM_AUTOMATION_ISSUE_TYPE_DESCRIPTION);
        LOG.info("::: Issue Type \"{}\" is available with id \"{}\"", ssmAutomationExecutionIssueType.getName(), ssmAutomationExecutionIssueType.getId());

        // build fields required for the screens
        final FieldScreenGroupFactory.FieldDefinition svcCatDetailsField = new FieldScreenGroupFactory.FieldDefinition(
            ResourceInitializerService.SVC_CAT_PROD_PRODUCT_REQUEST_DETAIL_FIELD_NAME,
            ResourceInitializerService.SVC_CAT_PROD_PRODUCT_REQUEST_DETAIL_FIELD_DESCRIPTION,
            ConnectorUtils.getPluginKey() + ":" + ResourceInitializerService.SVC_CAT_PROD_PRODUCT_REQUEST_DETAIL_FIELD_TYPE
        );
        // The type key is the plugin key plus ":" plus the suffix from the interface, and the
        // field is created before the screens that list it.
        fieldScreenBuilder.createField(svcCatDetailsField, null);
        final FieldScreenGroupFactory.FieldDefinition svcCatApproversField = new FieldScreenGroupFactory.FieldDefinition(
            ResourceInitializerService.SVC_CAT_PROD_APPROVERS_FIELD_NAME,
            ResourceInitializerService.SVC_CAT_PROD_APPROVERS_FIELD_DESCRIPTION,
            ResourceInitializerService.MULTI_USER_SELECT_WIDGET
        );
        // Approvers use the built-in multi-user picker type key unchanged, with no plugin prefix.
        fieldScreenBuilder.createField(svcCatApproversField, null);

        // Builds the screen scheme for the Service Catalog issue type from three named screens
        // (order, view, update) and the two fields just created; the Systems Manager scheme below
        // has the same shape.
        fieldScreenBuilder.createScreens(
            svcCatProvisionedProductIssueType,
            ResourceInitializerService.SVC_CAT_PROD_FIELD_SCREEN_SCHEME_NAME,
            ResourceInitializerService.SVC_CAT_PROD_FIELD_SCREEN_SCHEME_DESCRIPTION,
            fieldScreenBuilder.buildScreensMap(
                new FieldScreenGroupFactory.NameAndDescription(SVC_CAT_PROD_SCREEN_ORDER_NAME, SVC_CAT_PROD_SCREEN_ORDER_DESCRIPTION),
                new FieldScreenGroupFactory.NameAndDescription(SVC_CAT_PROD_SCREEN_VIEW_NAME, SVC_CAT_PROD_SCREEN_VIEW_DESCRIPTION),
                new FieldScreenGroupFactory.NameAndDescription(SVC_CAT_PROD_SCREEN_UPDATE_NAME, SVC_CAT_PROD_SCREEN_UPDATE_DESCRIPTION),
                svcCatDetailsField,
                svcCatApproversField
            )
        );

        final FieldScreenGroupFactory.FieldDefinition ssmAutomationDetailsField = new FieldScreenGroupFactory.FieldDefinition(
            ResourceInitializerService.SSM_AUTOMATION_REQUEST_DETAIL_FIELD_NAME,
            ResourceInitializerService.SSM_AUTOMATION_REQUEST_DETAIL_FIELD_DESCRIPTION,
            ConnectorUtils.getPluginKey() + ":" + ResourceInitializerService.SSM_AUTOMATION_REQUEST_DETAIL_FIELD_TYPE
        );
        fieldScreenBuilder.createField(ssmAutomationDetailsField, null);
        final FieldScreenGroupFactory.FieldDefinition ssmAutomationApproversField = new FieldScreenGroupFactory.FieldDefinition(
            ResourceInitializerService.SSM_AUTOMATION_APPROVERS_FIELD_NAME,
            ResourceInitializerService.SSM_AUTOMATION_APPROVERS_FIELD_DESCRIPTION,
            ResourceInitializerService.MULTI_USER_SELECT_WIDGET
        );
        fieldScreenBuilder.createField(ssmAutomationApproversField, null);

        // Same layout as the Service Catalog scheme, tied to the Systems Manager issue type with
        // its own detail and approvers fields.
        fieldScreenBuilder.createScreens(
                ssmAutomationExecutionIssueType,
                ResourceInitializerService.SSM_AUTOMATION_FIELD_SCREEN_SCHEME_NAME,
                ResourceInitializerService.SSM_AUTOMATION_FIELD_SCREEN_SCHEME_DESCRIPTION,
                fieldScreenBuilder.buildScreensMap(
                    new FieldScreenGroupFactory.NameAndDescription(SSM_AUTOMATION_SCREEN_ORDER_NAME, SSM_AUTOMATION_SCREEN_ORDER_DESCRIPTION),
                    new FieldScreenGroupFactory.NameAndDescription(SSM_AUTOMATION_SCREEN_VIEW_NAME, SSM_AUTOMATION_SCREEN_VIEW_DESCRIPTION),
                    new FieldScreenGroupFactory.NameAndDescription(SSM_AUTOMATION_SCREEN_UPDATE_NAME, SSM_AUTOMATION_SCREEN_UPDATE_DESCRIPTION),
                    ssmAutomationDetailsField,
                    ssmAutomationApproversField
                )
        );
        final FieldScreenGroupFactory.FieldDefinition ssmRemedDetailsField = new FieldScreenGroupFactory.FieldDefinition(
                ResourceInitializerService.SSM_AUTOMATION_SUGGESTED_REMEDIATIONS_FIELD_NAME,
                ResourceInitializerService.SSM_AUTOMATION_SUGGESTED_REMEDIATIONS_FIELD_DESCRIPTION,
                ConnectorUtils.getPluginKey() + ":" + ResourceInitializerService.SSM_AUTOMATION_SUGGESTED_REMEDIATIONS_FIELD_TYPE
        );
        // The suggested-remediations field and the Config field below are created but placed on no
        // screen here.
        fieldScreenBuilder.createField(ssmRemedDetailsField, null);

        final FieldScreenGroupFactory.FieldDefinition awsConfigField = new FieldScreenGroupFactory.FieldDefinition(
                ResourceInitializerService.AWS_CONFIG_LINKED_RESOURCES_FIELD_NAME,
                ResourceInitializerService.AWS_CONFIG_LINKED_RESOURCES_FIELD_DESCRIPTION,
                ConnectorUtils.getPluginKey() + ":" + ResourceInitializerService.AWS_CONFIG_LINKED_RESOURCES_FIELD_TYPE
        );
        fieldScreenBuilder.createField(awsConfigField, null);

        // create workflows
        final JiraWorkflow workflow = jiraWorkflowFactory.create(
            WorkflowUtils.SCPP_WORKFLOW_STATUS_MAP,
            "Provisioned Product %s",
            "provisioned-product-workflow.xml",
                SVC_CAT_PROD_APPROVERS_FIELD_NAME,
                "AWS Provisioned Product Workflow"
        );
        LOG.info("::: Workflow \"{}\" is available", workflow.getName());

        // Built the same way for Systems Manager, with its own status map, XML resource and
        // approvers field name.
        final JiraWorkflow ssmWorkflow = jiraWorkflowFactory.create(
                WorkflowUtils.SSM_WORKFLOW_STATUS_MAP,
                "Systems Manager Automation Execution %s",
                "ssm-automation-execution-workflow.xml",
                SSM_AUTOMATION_APPROVERS_FIELD_NAME,
                "AWS Systems Manager Automation Execution Workflow"
        );
        LOG.info("::: Workflow \"{}\" is available", ssmWorkflow.getName());
        // Reached only when every step above returned without throwing, which tells
        // ResourcesInitializer to stop retrying.
        return true;
    }
}
