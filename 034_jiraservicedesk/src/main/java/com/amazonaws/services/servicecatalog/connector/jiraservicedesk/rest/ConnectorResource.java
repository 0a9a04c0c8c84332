/*
 * Serves the connector's admin REST endpoints under /connector: reading and replacing the plugin
 * configuration, and reading the AWS custom fields that hold Service Catalog and SSM automation
 * data for an issue. updateConfiguration compares the stored per-project feature map with the
 * submitted one. It publishes one ChangeProjectConnectorFeaturesEvent per removed, added or kept
 * project through fireProjectEnabledFeaturesChange. Only when none of those fail does it
 * reschedule the sync task and save the interval and map. The two custom-field data endpoints
 * share getAwsCustomFieldData and differ only in the accessor they pass.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings.ConnectorFeature;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings.Setting;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.listener.ProjectsListener;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.scheduler.task.SyncMonitor;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service.CsrfService;
import com.atlassian.event.api.EventPublisher;
import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.IssueManager;
import com.atlassian.jira.permission.ProjectPermissions;
import com.atlassian.jira.project.Project;
import com.atlassian.jira.security.PermissionManager;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.atlassian.servicedesk.api.ServiceDesk;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/connector")
@Scanned
@Named
public class ConnectorResource extends AbstractResource {

    private static final Logger LOG = LoggerFactory.getLogger(ConnectorResource.class.getName());

    private final SyncMonitor syncMonitor;
    private final AwsPluginSettings awsPluginSettings;
    private final EventPublisher eventPublisher;
    private final IssueManager issueManager;

    private final CsrfService csrfService;
    
    /**
     * One mapper instance parses both the update request body and the JSON stored in the custom
     * fields.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();

    @Inject
    public ConnectorResource(SyncMonitor syncMonitor,
                             CsrfService csrfService,
                             AwsPluginSettings awsPluginSettings,
                             @ComponentImport EventPublisher eventPublisher,
                             @ComponentImport IssueManager issueManager) {
        this.syncMonitor = syncMonitor;
        this.csrfService = csrfService;
        this.awsPluginSettings = awsPluginSettings;
        this.eventPublisher = eventPublisher;
        this.issueManager = issueManager;
    }

    /**
     * Gets the information about the configuration.
     * @return a response containing the configuration
     */
    @GET
    @Produces({MediaType.APPLICATION_JSON})
    public Response getConfiguration() {
        // The admin check runs before any configuration is read; a RuntimeException while reading
        // is logged and then rethrown unchanged.
        checkIfUserIsAdmin();
        try{
            return buildSuccessResponse(awsPluginSettings.getAllConfiguration());
        }catch (RuntimeException e){
            LOG.error("ERROR: " + e, e);
            throw e;
        }
    }


    /**
     * Compares membership regardless of order or collection type, e.g. keys {A,B} against list
     * [B,A] gives true, while {A,B} against [A] fails on size.
     */
    private static boolean sameSet(Collection<?> a, Collection<?> b){
        return a.size()==b.size() && a.containsAll(b) && b.containsAll(a);
    }

    @SuppressWarnings("Duplicates")
    @POST
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response updateConfiguration(String json, @Context HttpServletRequest request) throws IOException {
        // The CSRF token is checked first, so a bad token gets a not-authorised response without
        // the admin check or parsing the body.
        if (!csrfService.validateToken(request)) {
            return notAuthorisedResponse();
        }
        checkIfUserIsAdmin();

        // The body becomes a generic map; malformed JSON throws IOException here, outside the try
        // below, so it is not turned into buildErrorResponse.
        Map<String, ?> payload = objectMapper.readValue(json, new TypeReference<Map<String, ?>>(){});
        List<String> requiredParams = new ArrayList<String>();
        // Collects failures per project key; insertion order keeps the projects in the order they
        // failed for the final error message.
        Map<String, Exception> problems = new LinkedHashMap<String, Exception>();
        try {
            checkRequiredParams(payload, requiredParams);

            long intervalMillis = asLong(payload.get(Setting.SYNC_INTERVAL_MILLIS.getSerializedKey()));
            // 59999 is rejected and 60000 is accepted; the thrown Exception is caught below and
            // becomes an error response.
            if (intervalMillis < 60000) {
                throw new Exception("Synchronization interval must be greater than 1 minute");
            }
            // Both are captured before setDefaultEnabledFeatures overwrites the defaults, so the
            // old defaults can be restored on failure and used as the old features of projects
            // that had none.
            List<String> oldDefaultEnabled = awsPluginSettings.getDefaultEnabledFeatures();
            Map<String,List<String>> previousProjectFeatures = awsPluginSettings.getProjectFeatures();
            // A project stored with null features was running on the defaults, so its old set
            // becomes the old default list; otherwise its event would resolve null against the new
            // defaults.
            for(String p:previousProjectFeatures.keySet()){
                if (previousProjectFeatures.get(p) == null)
                    previousProjectFeatures.put(p, oldDefaultEnabled);
            }

            Map<String,List<String>> payloadProjectFeatures = (Map<String,List<String>>) payload.get(Setting.PROJECT_FEATURES.getSerializedKey());
            List<String> legacyApiEnabledProjects = (List<String>) payload.get(Setting.OLD_ENABLED_PROJECTS.getSerializedKey());
            // Legacy clients send only a list of enabled projects; with no feature map each listed
            // project gets just the Service Catalog feature, and with both present they must
            // agree.
            if (legacyApiEnabledProjects!=null) {
                if (payloadProjectFeatures==null) {
                    LOG.warn("REST API sent legacy enabled_projects but not per-project features; assuming SC only");
                    payloadProjectFeatures = new LinkedHashMap<String, List<String>>();
                    for (String p : legacyApiEnabledProjects) {
                        payloadProjectFeatures.put(p, Arrays.asList(ConnectorFeature.SERVICE_CATALOG.getToken()));
                    }
                } else {
                    // E.g. map keys {A,B} with legacy list [A] throws, and the outer catch turns
                    // that into an error response.
                    if (!sameSet(payloadProjectFeatures.keySet(), legacyApiEnabledProjects)) {
                        String error = "Different projects enabled in legacy enabled_projects and project features map: "
                                +payloadProjectFeatures+" / "+legacyApiEnabledProjects;
                        LOG.warn(error + " (throwing)");
                        throw new IllegalStateException(error);
                    }
                }
            }
            
            // These three Guava set views split every project key from either map into exactly one
            // group. If neither a feature map nor a legacy list was sent, payloadProjectFeatures
            // is still null and this throws, ending in the error response.
            Set<String> projectsToAdd = Sets.difference(payloadProjectFeatures.keySet(), previousProjectFeatures.keySet());
            Set<String> projectsToRemove = Sets.difference(previousProjectFeatures.keySet(), payloadProjectFeatures.keySet());
            Set<String> projectsToCheckFeatureChange = Sets.intersection(previousProjectFeatures.keySet(), payloadProjectFeatures.keySet());

            // New defaults are stored before any event is fired, so a null feature list in the
            // payload resolves to these new defaults inside fireProjectEnabledFeaturesChange.
            awsPluginSettings.setDefaultEnabledFeatures((List<String>) payload.get(Setting.DEFAULT_ENABLED_FEATURES.getSerializedKey()));

            // Removed projects report an empty new set, so listeners see every old feature
            // switched off; a failure is recorded and the loop moves on so every project is
            // attempted.
            for(String p: projectsToRemove) {
                try {
                    fireProjectEnabledFeaturesChange(p, previousProjectFeatures.get(p), Collections.<String>emptySet());
                } catch (Exception e) {
                    LOG.error("Error disabling project '"+p+"': "+e, e);
                    problems.put(p, e);
                }
            }

            // Added projects report an empty old set; a null list for the project in the payload
            // resolves to the new defaults.
            for(String p: projectsToAdd) {
                try {
                    fireProjectEnabledFeaturesChange(p, Collections.<String>emptySet(), payloadProjectFeatures.get(p));
                } catch (Exception e) {
                    LOG.error("Error enabling project '"+p+"': "+e, e);
                    problems.put(p, e);
                }
            }

            // Kept projects get an event even when old and new lists match.
            for(String p: projectsToCheckFeatureChange) {
                try {
                    fireProjectEnabledFeaturesChange(p, previousProjectFeatures.get(p), payloadProjectFeatures.get(p));
                } catch (Exception e) {
                    LOG.error("Error changing project features '"+p+"': "+e, e);
                    problems.put(p, e);
                }
            }

            // On any failure only the default list needs restoring, because the interval and the
            // project map have not been written yet.
            if (!problems.isEmpty()) {
                awsPluginSettings.setDefaultEnabledFeatures(oldDefaultEnabled);
                throw new IllegalStateException(
                        "Errors enabling or disabling one or more projects/features; consult the administrator for more information: "
                                + problems.keySet());
            }

            // good; set interval and features
            syncMonitor.rescheduleTask(intervalMillis);
            // The task is rescheduled with the new interval before the interval and feature map
            // are persisted.
            awsPluginSettings.setSyncIntervalMillis(intervalMillis);
            awsPluginSettings.setProjectFeatures(payloadProjectFeatures);
            
            // The reply carries the configuration as read back from settings after the save.
            return buildSuccessResponse(awsPluginSettings.getAllConfiguration());
        } catch (Exception e) {
            // Every exception raised in the block, validation ones included, becomes an error
            // response instead of propagating.
            LOG.error("Error updating configuration: "+e, e);
            return buildErrorResponse(e);
        }
    }

    /**
     * Accepts JSON number types and numeric strings, e.g. Integer 300000 gives 300000 and "90000"
     * gives 90000; a non-numeric string throws NumberFormatException, and null or any other type
     * throws IllegalArgumentException naming the type or "n/a".
     */
    private long asLong(Object v) {
        if (v instanceof Long) return (Long)v;
        if (v instanceof Integer) return ((Integer)v).longValue();
        if (v instanceof String) return Long.valueOf((String)v);
        throw new IllegalArgumentException("Cannot convert to long: "+v+" ("+(v==null ? "n/a" : v.getClass().getName())+")");
    }

    /**
     * Gets the id of the AWS custom field used by Service Catalog product requests.
     * @return a response containing the id of the AWS custom field
     */
    @GET
    @Path("/aws-custom-field-id/request-product")
    @Produces({MediaType.APPLICATION_JSON})
    public Response getAwsCustomFieldIdRequestProduct() {
        // Only the field's id string is returned, not its value.
        String id = ConnectorUtils.getSvcCatUtils().detailsField().getId();
        return buildSuccessResponse(id);
    }

    /**
    * Gets the id of the AWS custom field used by SSM automation requests.
    * @return a response containing the id of the AWS custom field
    */
    @GET
    @Path("/aws-custom-field-id/request-ssm-automation")
    @Produces({MediaType.APPLICATION_JSON})
    public Response getAwsCustomFieldIdRequestSsmAutomation() {
        String id = ConnectorUtils.getSsmAutomationUtils().detailsField().getId();
        return buildSuccessResponse(id);
    }

    /**
     * Gets the data of the Service Catalog AWS custom field of an issue.
     * @param issueKey the JIRA issue key
     */
    @GET
    @Path("/aws-custom-field-data/provisioned-product")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    public Response getAwsCustomFieldDataProvisionedProduct(@QueryParam("issueKey") String issueKey) {
        return getAwsCustomFieldData(ConnectorUtils.getSvcCatUtils(), issueKey);
    }

    /**
     * Gets the data of the SSM automation AWS custom field of an issue.
     * @param issueKey the JIRA issue key
     */
    @GET
    @Path("/aws-custom-field-data/ssm-automation-execution")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    public Response getAwsCustomFieldDataSsmAutomationExecution(@QueryParam("issueKey") String issueKey) {
        return getAwsCustomFieldData(ConnectorUtils.getSsmAutomationUtils(), issueKey);
    }

    @SuppressWarnings("unchecked")
    private Response getAwsCustomFieldData(ConnectorUtils.IssueAndRequestTypeAccessor accessor, String issueKey) {
        // BROWSE_PROJECTS on the issue's project is checked only when an issue with that key
        // exists.
        Issue issue = issueManager.getIssueObject(issueKey);
        if (issue != null && !ComponentAccessor.getComponent(PermissionManager.class).hasPermission(ProjectPermissions.BROWSE_PROJECTS,
                issue.getProjectObject(), ConnectorUtils.getCurrentUser())) {
            return notAuthorisedResponse();
        }
        try {
            // The stored field value is expected to be a JSON object. Any failure reading or
            // parsing it still answers HTTP 200, with success false and a message naming the issue
            // key, so callers must check the success flag.
            String data = accessor.detailsField().getValueFromIssue(issue);
            return Response.ok(ImmutableMap.of("success", true, "result", objectMapper.readValue(data, new TypeReference<Map<String, Object>>() {
            }))).build();
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
            return Response.ok(ImmutableMap.of("success", false, "result", String.format("Failed to retrieve data from the AWS custom field for issue \"%s\"", issueKey))).build();
        }
    }

    
    /**
     * Looks up the project and its optional service desk, passing null when there is no desk. Null
     * feature lists are replaced by the currently stored defaults. Both lists are copied into
     * immutable sets, so duplicates collapse and the event does not change if the lists are later
     * modified.
     */
    private void fireProjectEnabledFeaturesChange(String projectKey, Collection<String> oldFeatures, Collection<String> newFeatures) throws Exception {
        Project project = ConnectorUtils.getProject(projectKey);
        Optional<ServiceDesk> serviceDesk = ConnectorUtils.getServiceDeskOptional(project);
        if (oldFeatures==null) oldFeatures = awsPluginSettings.getDefaultEnabledFeatures();
        if (newFeatures==null) newFeatures = awsPluginSettings.getDefaultEnabledFeatures();
        eventPublisher.publish(new ProjectsListener.ChangeProjectConnectorFeaturesEvent(project, serviceDesk.orElse(null),
                ImmutableSet.copyOf(oldFeatures), ImmutableSet.copyOf(newFeatures)));
    }

}
