/*
 * Creates or updates a Jira workflow from an XML template on the plugin classpath. It first makes
 * sure every status named in the map exists, creating missing ones with a formatted description
 * and the mapped category. It then reads the template and replaces the status id and approvers
 * field id placeholders with real ids. Next it converts the XML to a workflow descriptor and
 * either updates the existing workflow of that name or creates it. Any failure after the statuses
 * are set up comes out as an IllegalStateException naming the definition.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtilsWrapper;
import com.atlassian.jira.config.StatusCategoryManager;
import com.atlassian.jira.config.StatusManager;
import com.atlassian.jira.issue.CustomFieldManager;
import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.issue.status.Status;
import com.atlassian.jira.issue.status.category.StatusCategory;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.jira.util.IOUtil;
import com.atlassian.jira.workflow.ConfigurableJiraWorkflow;
import com.atlassian.jira.workflow.JiraWorkflow;
import com.atlassian.jira.workflow.WorkflowException;
import com.atlassian.jira.workflow.WorkflowManager;
import com.atlassian.jira.workflow.WorkflowUtil;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.google.common.collect.Maps;
import com.opensymphony.workflow.loader.WorkflowDescriptor;

import java.io.InputStream;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JIRA Workflow factory implementation.
 */
@Scanned
@Named
@ExportAsService({
        JiraWorkflowFactory.class
})
public class JiraWorkflowFactoryImpl implements JiraWorkflowFactory {
    private static final Logger LOG = LoggerFactory.getLogger(JiraWorkflowFactoryImpl.class.getName());

    // Jira components
    @ComponentImport private final WorkflowManager workflowManager;
    @ComponentImport private final StatusManager statusManager;
    @ComponentImport private final StatusCategoryManager statusCategoryManager;
    @ComponentImport private final CustomFieldManager customFieldManager;

    // Plugin components
    private final ConnectorUtilsWrapper connectorUtils;

    @Inject
    public JiraWorkflowFactoryImpl(
            final WorkflowManager workflowManager,
            final StatusManager statusManager,
            final StatusCategoryManager statusCategoryManager,
            final CustomFieldManager customFieldManager,
            final ConnectorUtilsWrapper connectorUtils
    ) {
        this.workflowManager = workflowManager;
        this.statusManager = statusManager;
        this.statusCategoryManager = statusCategoryManager;
        this.customFieldManager = customFieldManager;
        this.connectorUtils = connectorUtils;
    }

    /** Creates the workflow, or updates it if it already exists.
     * @param workflowStatusMap      Issue status map.
     * @param workflowStatusDescriptionFmt Issue status description format.
     * @param workflowDefinition     Custom workflow definition.
     * @param approversFieldName     Approvers field name.
     * @param workflowName           Workflow name.
     * @return The workflow.
     */
    @Override
    public JiraWorkflow create(
            final Map<String, String> workflowStatusMap,
            final String workflowStatusDescriptionFmt,
            final String workflowDefinition,
            final String approversFieldName,
            final String workflowName) {
        final ApplicationUser admin = connectorUtils.getJiraAdminUser();
        LOG.debug("Lookup or create custom statuses and category mappings");

        // Existing statuses are indexed by name; if two share a name, the later one in getStatuses
        // wins.
        final Map<String, Status> preExistingStatuses = Maps.newHashMap();
        for (final Status s : statusManager.getStatuses()) {
            preExistingStatuses.put(s.getName(), s);
        }

        Map<String, Status> ourStatuses = Maps.newHashMap();
        // A status found by name is reused untouched, so its description and category are not
        // changed to match the map; only missing statuses get the formatted description and the
        // mapped category.
        for (final String statusName : workflowStatusMap.keySet()) {
            // workflowStatusDescriptionFmt is a String.format pattern taking the status name; for
            // example, "%s status" with "Approved" gives "Approved status".
            final String description = String.format(workflowStatusDescriptionFmt, statusName);
            // The map value is a status category key, looked up here; the category is used only
            // when the status has to be created.
            final StatusCategory category = statusCategoryManager.getStatusCategoryByKey(workflowStatusMap.get(statusName));

            Status status = preExistingStatuses.get(statusName);

            if (status == null) {
                status = statusManager.createStatus(statusName, description, "/images/icons/statuses/generic.png", category);
            }

            ourStatuses.put(statusName, status);
        }

        LOG.debug("Configured {} custom statuses with category mappings", ourStatuses.size());

        try {
            JiraWorkflow workflow;

            // workflowDefinition is a classpath resource path resolved by this class's class
            // loader. A missing resource raises an IllegalStateException, which the outer catch
            // wraps again.
            final InputStream workflowResource = getClass().getClassLoader().getResourceAsStream(workflowDefinition);
            if (workflowResource == null) {
                final String error = String.format("Cannot find workflow definition resource \"%s\"", workflowDefinition);
                LOG.error(error);
                throw new IllegalStateException(error);
            }

            // Workflow
            LOG.debug("Importing workflow XML \"{}\" and setting custom status and action ids", workflowDefinition);
            String workflowXml;
            try {
                workflowXml = IOUtil.toString(workflowResource);
            } finally {
                workflowResource.close();
            }

            for (final String statusName : workflowStatusMap.keySet()) {
                // Builds a regex for this status's placeholder. The name is lowercased with
                // Locale.UK and spaces become underscores, so "In Progress" gives a pattern
                // matching the literal {{in_progress.status.id}}. Every occurrence is then
                // replaced with that status's id.
                final String statusId = String.format("\\{\\{%s\\.status\\.id\\}\\}", statusName.toLowerCase(Locale.UK).replace(' ', '_'));
                final String id = ourStatuses.get(statusName).getId();

                workflowXml = workflowXml.replaceAll(statusId, id);
            }

            // Approvers field
            final Collection<CustomField> approversFields = customFieldManager.getCustomFieldObjectsByName(approversFieldName);
            // An empty result means no custom field has that name, so the template cannot be
            // filled and the method stops here.
            if (approversFields.isEmpty()) {
                throw new IllegalStateException("Cannot initialize workflow because no '" + approversFieldName + "' field present");
            }
            // When several custom fields share the name, the first one from the collection
            // supplies the id for every {{approval.field.id}} placeholder.
            workflowXml = workflowXml.replaceAll(String.format("\\{\\{%s\\}\\}", "approval\\.field\\.id"), approversFields.iterator().next().getId());

            // Create the workflow object
            LOG.debug("Convert workflow XML for \"{}\"", workflowName);
            // The descriptor is parsed only after all substitutions, so the XML it sees holds real
            // ids rather than placeholders.
            final WorkflowDescriptor descriptor = WorkflowUtil.convertXMLtoWorkflowDescriptor(workflowXml);
            workflow = new ConfigurableJiraWorkflow(workflowName, descriptor, workflowManager);

            LOG.debug("Creating workflow \"{}\"", workflowName);
            // A WorkflowException on update is logged and swallowed, so the method still returns
            // the new workflow object even though the stored workflow may be the old one.
            // createWorkflow failures are not caught here and go to the outer catch.
            if (workflowManager.workflowExists(workflowName)) {
                LOG.debug("Updating workflow \"{}\"", workflowName);
                try {
                    workflowManager.updateWorkflow(admin, workflow);
                } catch (WorkflowException e) {
                    LOG.error("Unable to update " + workflowName + ". To apply workflow updates, remove all projects using workflow (or dissociate the workflow in those projects) and reinstall the plugin. "
                            + "Alternatively this can be ignored and the old workflow will remain in place. (There might not be any changes to workflow anyway.)"
                    );
                    LOG.debug("Details of failure to update " + workflowName + ": " + e, e);
                }
            } else {
                LOG.debug("Creating workflow \"{}\"", workflowName);
                workflowManager.createWorkflow(admin, workflow);
            }
            return workflow;
        } catch (Exception e) {
            final String error = String.format("Could not create workflow from %s", workflowDefinition);
            LOG.error(error, e);
            throw new IllegalStateException(error, e);
        }
    }
}
