/*
 * Provides static helpers for the Jira Service Desk connector. The central piece is a per-feature
 * accessor that finds Jira issue types, custom fields, field screen schemes and Service Desk
 * request types by fixed names. Factory methods build a new accessor on every call. The plugin key
 * is read once from a bundled properties file and cached in a static field, and each accessor's
 * custom field type key is that key plus ":" plus a suffix. Lookup methods choose an accessor by
 * issue type or by feature. The other helpers cover admin and current-user lookup, idempotency
 * tokens, avatars, timestamps, rewriting the JSON details field of an issue, and joining error
 * messages.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.compatibility.JiraVersionBridge;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings.ConnectorFeature;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.ResourceInitializerService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Account;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Product;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.ProvisionedProduct;
import com.atlassian.jira.avatar.Avatar;
import com.atlassian.jira.avatar.AvatarManager;
import com.atlassian.jira.bc.issue.IssueService;
import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.jira.config.ConstantsManager;
import com.atlassian.jira.config.IssueTypeManager;
import com.atlassian.jira.icon.IconOwningObjectId;
import com.atlassian.jira.icon.IconType;
import com.atlassian.jira.issue.CustomFieldManager;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.IssueInputParameters;
import com.atlassian.jira.issue.IssueManager;
import com.atlassian.jira.issue.MutableIssue;
import com.atlassian.jira.issue.comments.CommentManager;
import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.issue.fields.screen.FieldScreenScheme;
import com.atlassian.jira.issue.fields.screen.FieldScreenSchemeManager;
import com.atlassian.jira.issue.fields.screen.issuetype.IssueTypeScreenScheme;
import com.atlassian.jira.issue.fields.screen.issuetype.IssueTypeScreenSchemeEntity;
import com.atlassian.jira.issue.fields.screen.issuetype.IssueTypeScreenSchemeEntityImpl;
import com.atlassian.jira.issue.fields.screen.issuetype.IssueTypeScreenSchemeManager;
import com.atlassian.jira.issue.issuetype.IssueType;
import com.atlassian.jira.project.Project;
import com.atlassian.jira.security.JiraAuthenticationContext;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.scheduler.SchedulerService;
import com.atlassian.servicedesk.api.ServiceDesk;
import com.atlassian.servicedesk.api.requesttype.RequestType;
import com.atlassian.servicedesk.api.requesttype.RequestTypeCreateParameters;
import com.atlassian.servicedesk.api.requesttype.RequestTypeDeleteParameters;
import com.atlassian.servicedesk.api.requesttype.RequestTypeQuery;
import com.atlassian.servicedesk.api.requesttype.RequestTypeService;
import com.atlassian.servicedesk.api.util.paging.PagedResponse;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;

import net.java.ao.Entity;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectorUtils {

    /**
     * Icon type for Service Desk request type avatars. createAvatar checks for it to add "-jsd" to
     * the file name, and getAwsServiceDeskRequestAvatarId searches the admin's avatars of this
     * type.
     */
    public static final IconType ICON_TYPE_SD_REQTYPE = IconType.of("SD_REQTYPE");

    private static final Logger LOG = LoggerFactory.getLogger(ConnectorUtils.class);
    private static final String PROPERTY_FILENAME = "jira-service-desk-aws-connector.properties";
    private static final String PROPERTY_PLUGIN_KEY = "plugin.key";

    /**
     * Stays null until a read finds the property, so a failed read is retried on the next call. It
     * is not synchronized, so concurrent first callers may each load the file and assign the
     * field.
     */
    private static String cachedPluginKey;

    /**
     * Returns the cached key when present; otherwise it loads it from the properties resource. The
     * outer catch turns every failure, including the missing-file and missing-property exceptions
     * thrown inside, into one generic IllegalStateException with no cause, so callers see only
     * that message.
     */
    public static String getPluginKey() {

        if (cachedPluginKey != null) {
            return cachedPluginKey;
        }
        Properties p = new Properties();
        try {
            // The class loader resolves the file name from the root of the plugin's class path,
            // and try-with-resources closes the stream on both success and failure.
            try (InputStream is = ConnectorUtils.class.getClassLoader().getResourceAsStream(PROPERTY_FILENAME)) {
                if (is == null) {
                    throw new IllegalStateException(String.format("Properties file %s does not exist in the plugin JAR",
                            PROPERTY_FILENAME));
                }
                p.load(is);
                cachedPluginKey = p.getProperty(PROPERTY_PLUGIN_KEY);
                if (cachedPluginKey == null) {
                    throw new IllegalStateException(String.format(
                            "Property %s does not exist in the properties file %s",
                            PROPERTY_PLUGIN_KEY, PROPERTY_FILENAME
                    ));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(String.format("Error reading properties file %s",
                    PROPERTY_FILENAME));
        }
        return cachedPluginKey;
    }

    /**
     * Handle over one configuration object: optional may be empty, get throws when absent, and
     * create and delete act on Jira configuration. In the implementation below, create returns any
     * existing object instead of adding a second one, and delete reports whether anything was
     * removed.
     */
    public static interface Crudder<T> {
        public Optional<T> optional();
        public T get();
        public T create(ComponentAccessorWrapper componentAccessor);
        public boolean delete();
    }

    /**
     * Binds one connector feature to a set of names. Each lookup scans Jira's current objects and
     * compares names exactly at call time, with nothing cached. Accessors built with null names
     * can only serve their details field, because a lookup by a null name matches nothing.
     */
    public static class IssueAndRequestTypeAccessorStandard implements IssueAndRequestTypeAccessor {

        protected ConnectorFeature feature;

        protected String issueTypeName;
        protected String jsdRequestTypeName;
        protected String detailFieldName;
        protected String detailFieldType;
        protected String approversFieldName;
        protected String fieldScreenSchemeName;

        public IssueAndRequestTypeAccessorStandard(
                ConnectorFeature feature,
                String issueTypeName,
                String jsdRequestTypeName,
                String detailFieldName,
                String detailFieldType,
                String approversFieldName,
                String fieldScreenSchemeName) {
            this.feature = feature;
            this.issueTypeName = issueTypeName;
            this.jsdRequestTypeName = jsdRequestTypeName;
            this.detailFieldName = detailFieldName;
            this.detailFieldType = detailFieldType;
            this.approversFieldName = approversFieldName;
            this.fieldScreenSchemeName = fieldScreenSchemeName;
        }

        @Override
        public ConnectorFeature getFeature() { return feature; }

        @Override
        public Optional<IssueType> optionalIssueType() {
            IssueTypeManager issueTypeManager = ComponentAccessor.getComponent(IssueTypeManager.class);
            return issueTypeManager.getIssueTypes().stream()
                    .filter(item -> item.getName().equals(issueTypeName))
                    .findFirst();
        }

        @Override
        public CustomField approversField() {
            CustomFieldManager customFieldManager = ComponentAccessor.getCustomFieldManager();
            Optional<CustomField> customField = customFieldManager.getCustomFieldObjects().stream()
                    .filter(cf -> cf.getName().equals(approversFieldName))
                    .findFirst();
            Supplier<IllegalStateException> throwable = () -> new IllegalStateException(String.format(
                    "Custom field \"%s\" not found (no type having AWS plugin key defined)", approversFieldName));

            return customField.orElseThrow(throwable);
        }

        @Override
        public IssueType issueType() {
            return optionalIssueType().orElseThrow(() ->
                    new IllegalStateException(String.format("Issue type \"%s\" does not exist", issueTypeName))
            );
        }

        @Override
        public boolean jsdRequestTypeMatches(ServiceDesk serviceDesk, Issue issue, long requestTypeId) {
            RequestTypeService requestTypeService = ComponentAccessor.getOSGiComponentInstanceOfType(RequestTypeService.class);
            // The cast to int keeps only the low 32 bits, so ids outside the int range would be
            // changed.
            RequestTypeQuery query = requestTypeService.newQueryBuilder().requestType((int) requestTypeId).issue(issue.getId()).serviceDesk(serviceDesk.getId()).build();
            PagedResponse<RequestType> result = JiraVersionBridge.getRequestTypes(query, o -> null);
            if (result == null) { return false; }

            return result.getResults().stream()
                    .anyMatch(this::jsdRequestTypeMatches);
        }

        @Override
        public boolean jsdRequestTypeMatches(RequestType requestType) {
            return jsdRequestTypeName.equals(requestType.getName());
        }

        @Override
        public RequestType jsdRequestType(ServiceDesk serviceDesk) {
            RequestTypeService requestTypeService = ComponentAccessor.getOSGiComponentInstanceOfType(RequestTypeService.class);
            RequestTypeQuery query = requestTypeService.newQueryBuilder().serviceDesk(serviceDesk.getId()).build();
            PagedResponse<RequestType> requestTypes = JiraVersionBridge.getRequestTypes(query, o -> {
                throw new IllegalStateException(String.format(
                        "Failed to request type for service desk \"%s\"", serviceDesk.getProjectName()));
            });
            return requestTypes.getResults().stream()
                    .filter(rt -> rt.getName().equals(jsdRequestTypeName))
                    .findFirst()
                    .orElseThrow(() -> new IllegalStateException(String.format(
                            "Request type \"%s\" does not exist", jsdRequestTypeName)));
        }

        @Override
        public void createJsdRequestType(ApplicationUser user, ServiceDesk serviceDesk, String description) {
            RequestTypeService requestTypeService = ComponentAccessor.getOSGiComponentInstanceOfType(RequestTypeService.class);
            RequestTypeCreateParameters createParams = requestTypeService.newCreateBuilder()
                    .serviceDesk(serviceDesk)
                    .issueType(issueType())
                    .name(jsdRequestTypeName)
                    .description(description)
                    .iconId(getAwsServiceDeskRequestAvatarId())
                    .build();
            JiraVersionBridge.createRequestType(user, createParams);
        }

        @Override
        public void deleteJsdRequestType(ApplicationUser user, ServiceDesk serviceDesk) {
            RequestTypeService requestTypeService = ComponentAccessor.getOSGiComponentInstanceOfType(RequestTypeService.class);
            RequestTypeDeleteParameters deleteParams = requestTypeService.newDeleteBuilder()
                    .serviceDesk(serviceDesk.getId())
                    .requestType(jsdRequestType(serviceDesk).getId())
                    .build();
            JiraVersionBridge.deleteRequestType(user, deleteParams);
        }

        @Override
        public CustomField detailsField() {
            CustomFieldManager customFieldManager = ComponentAccessor.getCustomFieldManager();
            Optional<CustomField> customField = customFieldManager.getCustomFieldObjects().stream()
                    .filter(cf -> cf.getName().equals(detailFieldName))
                    .filter(cf -> cf.getCustomFieldType().getKey().equals(detailFieldType))
                    .findFirst();
            Supplier<IllegalStateException> throwable = () -> new IllegalStateException(String.format(
                    "Custom field \"%s\" not found or misconfigured (no type having AWS plugin key defined)",
                    detailFieldName));
            return customField.orElseThrow(throwable);
        }

        @Override
        public FieldScreenScheme fieldScreenSchema() {
            FieldScreenSchemeManager fieldScreenSchemeManager = ComponentAccessor.getComponent(FieldScreenSchemeManager.class);
            Optional<FieldScreenScheme> fieldScreenScheme = fieldScreenSchemeManager.getFieldScreenSchemes().stream()
                    .filter(fss -> fss.getName().equals(fieldScreenSchemeName))
                    .findFirst();
            Supplier<IllegalStateException> throwable = () -> new IllegalStateException(String.format(
                    "Field Screen Scheme \"%s\" does not exist", fieldScreenSchemeName));
            return fieldScreenScheme.orElseThrow(throwable);
        }

        @Override
        public Crudder<IssueTypeScreenSchemeEntity> issueTypeScreenSchemeEntity(Project project) {
            IssueTypeScreenSchemeManager issueTypeScreenSchemeManager = ComponentAccessor.getIssueTypeScreenSchemeManager();
            IssueTypeScreenScheme issueTypeScreenScheme = issueTypeScreenSchemeManager.getIssueTypeScreenScheme(project);
            return new Crudder<IssueTypeScreenSchemeEntity>() {
                @Override
                public Optional<IssueTypeScreenSchemeEntity> optional() {
                    LOG.info("TODO getting issue type screen scheme entity for " +
                            issueType().getId() + "/" +
                            issueType() + ": " + issueTypeScreenScheme.getEntity(issueType().getId())
                    );
                    // getEntity returns null when the issue type has no mapping in the scheme, and
                    // ofNullable turns that into empty.
                    return Optional.ofNullable(issueTypeScreenScheme.getEntity(issueType().getId()));
                }

                @Override
                public IssueTypeScreenSchemeEntity get() {
                    return optional().orElseThrow(() ->
                            new IllegalStateException("No issue type screen scheme for " + issueTypeName));
                }

                @Override
                public IssueTypeScreenSchemeEntity create(ComponentAccessorWrapper componentAccessor) {
                    return optional()
                            .map(entity -> {
                                LOG.debug("Issue Type \"{}\" already associated to Screen Scheme \"{}\" for project \"{}\". Skipping...",
                                        issueType().getName(), fieldScreenSchema().getName(), project.getName());
                                return entity;
                            })
                            .orElseGet(() -> {
                                IssueTypeScreenSchemeManager issueTypeScreenSchemeManager =
                                        componentAccessor.getIssueTypeScreenSchemeManager();
                                FieldScreenSchemeManager fieldScreenSchemeManager =
                                        componentAccessor.getComponent(FieldScreenSchemeManager.class);
                                ConstantsManager constantsManager = componentAccessor.getConstantsManager();
                                IssueTypeScreenSchemeEntity issueTypeScreenSchemeEntity =
                                        new IssueTypeScreenSchemeEntityImpl(
                                                issueTypeScreenSchemeManager,
                                                fieldScreenSchemeManager,
                                                constantsManager);
                                issueTypeScreenSchemeEntity.setIssueTypeId(issueType().getId());
                                issueTypeScreenSchemeEntity.setFieldScreenScheme(fieldScreenSchema());
                                issueTypeScreenScheme.addEntity(issueTypeScreenSchemeEntity);
                                return issueTypeScreenSchemeEntity;
                            });
                }

                @Override
                public boolean delete() {
                    return optional()
                            .map(schemeEntity -> {
                                issueTypeScreenScheme.removeEntity(issueType().getId());
                                return true;
                            })
                            .orElseGet(() -> {
                                LOG.debug("Issue Type \"{}\" already disassociated from Screen Scheme \"{}\" for project \"{}\". Skipping...",
                                        issueTypeName, issueTypeScreenScheme.getName(), project.getName());
                                return false;
                            });
                }
            };
        }

        @Override
        public Map<String, Object> getIssuePayload(@NotNull String issueKey) {

            IssueManager issueManager = ComponentAccessor.getIssueManager();
            MutableIssue issue = issueManager.getIssueObject(issueKey);
            if (issue == null) {
                throw new IllegalStateException(String.format("Issue with key %s not found", issueKey));
            }
            return getIssuePayload(issue);
        }

        @Override
        public Map<String, Object> getIssuePayload(@NotNull Issue issue) {

            SchedulerService schedulerService = ComponentAccessor.getOSGiComponentInstanceOfType(SchedulerService.class);
            CommentManager commentManager = ComponentAccessor.getCommentManager();
            final ObjectMapper objectMapper = new ObjectMapper();

            final CustomField customField = detailsField();
            final String customFieldValue = (String) issue.getCustomFieldValue(customField);
            try {
                return objectMapper.readValue(customFieldValue, new TypeReference<Map<String, Object>>() {});
            } catch (Exception ex) {
                // The comment's detail text is chosen by exception type: IOException and
                // IllegalArgumentException pass their own message, NullPointerException gets a
                // fixed sentence, and anything else passes null.
                MessageUtils.commentForError(
                        commentManager,
                        issue,
                        "Something went wrong while gathering metadata from issue",
                        (ex instanceof IOException || ex instanceof IllegalArgumentException)
                                ? ex.getMessage()
                                : (ex instanceof NullPointerException)
                                    ? "Invalid null field value supplied"
                                    : null
                        , ex);
                WorkflowUtils.queueFailedWhileAlreadyHandlingError(schedulerService, issue);
                throw new IllegalStateException(ex);
            }
        }

        @Override
        public Object detailsFieldValue(@NotNull Issue issue) {

            final ObjectMapper objectMapper = new ObjectMapper();

            final CustomField customField = detailsField();
            final String customFieldValue = (String) issue.getCustomFieldValue(customField);
            if (customFieldValue == null) { return null; }
            try {
                return objectMapper.readValue(customFieldValue, Object.class);
            } catch (Exception ex) {
                LOG.warn("Unable to process details field value on " + issue + ": "+ customFieldValue);
                throw new IllegalStateException(ex);
            }
        }
    }

    /**
     * Contract for one connector feature. The factory methods below return
     * IssueAndRequestTypeAccessorStandard, which implements it.
     */
    public interface IssueAndRequestTypeAccessor {
        ConnectorFeature getFeature();
        Optional<IssueType> optionalIssueType();
        CustomField approversField();
        IssueType issueType();
        boolean jsdRequestTypeMatches(ServiceDesk serviceDesk, Issue issue, long requestTypeId);
        boolean jsdRequestTypeMatches(RequestType requestType);
        RequestType jsdRequestType(ServiceDesk serviceDesk);
        void createJsdRequestType(ApplicationUser user, ServiceDesk serviceDesk, String description);
        void deleteJsdRequestType(ApplicationUser user, ServiceDesk serviceDesk);
        CustomField detailsField();
        Object detailsFieldValue(@NotNull Issue issue);
        FieldScreenScheme fieldScreenSchema();
        Crudder<IssueTypeScreenSchemeEntity> issueTypeScreenSchemeEntity(Project project);
        Map<String, Object> getIssuePayload(Issue issue);
        Map<String, Object> getIssuePayload(String issueKey);
    }

    /**
     * Builds a new accessor on every call. Calling getPluginKey here means every factory throws if
     * the plugin key cannot be read.
     */
    public static IssueAndRequestTypeAccessor getSvcCatUtils() {
        return new IssueAndRequestTypeAccessorStandard(
                ConnectorFeature.SERVICE_CATALOG,
                "AWS Service Catalog Request",
                "Request AWS Service Catalog Product",
                "AWS Product Request Detail",
                getPluginKey() + ":" + "aws-request-product-field",
                "AWS Product Approvers",
                "AWS Service Catalog Screen Scheme"
        );
    }

    public static IssueAndRequestTypeAccessor getSsmAutomationUtils() {
        return new IssueAndRequestTypeAccessorStandard(
                ConnectorFeature.SSM_AUTOMATION,
                "AWS Systems Manager Automation Request",
                "Request AWS Systems Manager Automation Execution",
                "AWS Systems Manager Automation Request Detail",
                getPluginKey() + ":" + "aws-request-ssm-automation-field",
                "AWS Systems Manager Automation Approvers",
                "AWS Systems Manager Automation Screen Scheme"
        );
    }

    /**
     * Only the details field is named, so the issue type, request type, approver and screen scheme
     * lookups find nothing. It shares SSM_AUTOMATION with getSsmAutomationUtils but is not part of
     * the iterable below, so a lookup by feature never returns it.
     */
    public static IssueAndRequestTypeAccessor getSsmAutomationSuggestedRemediationFieldUtils() {
        return new IssueAndRequestTypeAccessorStandard(
                ConnectorFeature.SSM_AUTOMATION,
                null,
                null,
                "AWS Systems Manager Automation Suggested Remediations",
                getPluginKey() + ":" + "aws-ssm-automation-suggested-remediations",
                null,
                null
        );
    }

    public static IssueAndRequestTypeAccessor getAwsConfigFieldUtils() {
        return new IssueAndRequestTypeAccessorStandard(
                ConnectorFeature.AWS_CONFIG,
                null,
                null,
                "AWS Config Linked Resources",
                getPluginKey() + ":" + "aws-config-linked-resources",
                null,
                null
        );
    }

    /**
     * Builds the accessors lazily, in the order Service Catalog, SSM automation, AWS Config, as
     * the iterator advances. The stream is created once, when the method reference is evaluated,
     * so the returned Iterable can be iterated only once; a second call to iterator() throws
     * IllegalStateException.
     */
    public static Iterable<IssueAndRequestTypeAccessor> getAwsIssueAndRequestTypeAccessors() {
        return Arrays.<Supplier<IssueAndRequestTypeAccessor>>asList(
                ConnectorUtils::getSvcCatUtils,
                ConnectorUtils::getSsmAutomationUtils,
                ConnectorUtils::getAwsConfigFieldUtils
        ).stream()
                .map(Supplier::get)
                ::iterator;
    }

    public static IssueAndRequestTypeAccessor getAwsIssueAndRequestTypeAccessor(Issue issue) {
        // Returns the first accessor whose issue type exists and equals the issue's type, or null.
        // The AWS Config accessor has no issue type name, so it never matches.
        for (IssueAndRequestTypeAccessor a: getAwsIssueAndRequestTypeAccessors()) {
            if (a.optionalIssueType().map(issue.getIssueType()::equals).orElse(false)) {
                return a;
            }
        }
        return null;
    }

    public static IssueAndRequestTypeAccessor getAwsIssueAndRequestTypeAccessor(ConnectorFeature feature) {
        // Returns the first accessor with the feature, or null. For SSM_AUTOMATION this is the
        // main SSM automation accessor.
        for (IssueAndRequestTypeAccessor a: getAwsIssueAndRequestTypeAccessors()) {
            if (a.getFeature().equals(feature)) {
                return a;
            }
        }
        return null;
    }

    /**
     * Sorts a copy, so Jira's own collection is left unchanged. Iterables.get throws
     * IndexOutOfBoundsException when there are no administrators.
     */
    public static ApplicationUser getJiraAdminUser() {
        // get the jira admin with the lowest id
        List<ApplicationUser> admins = new ArrayList<>(ComponentAccessor.getUserUtil().getJiraAdministrators());
        admins.sort((u1, u2) -> Long.compare(u1.getId(), u2.getId()));
        return Iterables.get(admins, 0);
    }

    public static ApplicationUser getCurrentUser() {
        JiraAuthenticationContext jiraAuthenticationContext = ComponentAccessor.getJiraAuthenticationContext();
        return jiraAuthenticationContext.getLoggedInUser();
    }

    public static String getCurrentUserName() {
        ApplicationUser user = getCurrentUser();
        // Returns "<internal>" when no user is logged in, so callers always get a non-null name.
        return user != null ? user.getUsername() : "<internal>";
    }

    public static String getIdempotencyToken(@NotNull Issue issue) {
        // Uses the issue key plus the creation time in milliseconds, for example
        // "jira_ABC-1_<millis>". Repeated calls for the same issue therefore give the same token.
        return String.format("jira_%s_%d", issue.getKey(), issue.getCreated().getTime());
    }

    public static String getIdempotencyToken(@NotNull ProvisionedProduct provisionedProduct) {
        // These two overloads use the current time, so each call gives a new token unless two
        // calls fall in the same millisecond.
        return String.format("jira_%s_%d",
                provisionedProduct.getAwsProvisionedProductId(),
                getTimestamp().getTime());
    }

    public static String getIdempotencyToken(@NotNull Product product) {
        return String.format("jira_%s_%d",
                product.getProductId(),
                getTimestamp().getTime());
    }

    /**
     * An account is a GovCloud account when any of its regions is a GovCloud region (us-gov-*).
     */
    public static boolean isGovCloudAccount(Account account) {
        // An empty sync array gives false, and the prefix check is case-sensitive.
        return Arrays.stream(account.getAccountSync()).anyMatch(s -> s.getRegion().startsWith("us-gov-"));
    }

    public static Project getProject(String projectKey) throws Exception {
        Project project = ComponentAccessor.getProjectManager().getProjectObjByKey(projectKey);
        if (project == null) {
            // A checked Exception here means callers must handle an unknown project key.
            throw new Exception(String.format("Project \"%s\" does not exist", projectKey));
        }
        return project;
    }

    public static ServiceDesk getServiceDeskRequired(Project project) {
        // Any failure from the bridge reaches the caller unchanged.
        return JiraVersionBridge.getServiceDesk(project);
    }

    public static Optional<ServiceDesk> getServiceDeskOptional(Project project) {
        try {
            // Any exception becomes empty. That includes the NullPointerException that Optional.of
            // throws if the bridge returns null.
            return Optional.of(JiraVersionBridge.getServiceDesk(project));
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public static long createAvatar(AvatarManager avatarManager, ApplicationUser admin, IconType iconType) throws IOException {
        // The file name is "aws-logo", then "-jsd" for the request type icon, then "_" and the
        // random int in hex. For example, nextInt of -1 gives "aws-logo-jsd_ffffffff". The image
        // is the plugin's images/pluginIcon.png, and the owner is the given admin's id.
        return avatarManager.create(
                "aws-logo" + (ICON_TYPE_SD_REQTYPE.equals(iconType) ? "-jsd" : "") + "_" + Integer.toHexString(new Random().nextInt()),
                "image/png",
                iconType,
                IconOwningObjectId.from(admin.getId()),
                ConnectorUtils.class.getClassLoader().getResourceAsStream("images/pluginIcon.png"),
                null
        ).getId();
    }

    public static long getAwsServiceDeskRequestAvatarId() {
        // Reuses the first avatar of the lowest-id admin whose file name starts with
        // "aws-logo-jsd_". The owner id is passed as its decimal string.
        Optional<Avatar> avatarJsd = ComponentAccessor.getAvatarManager().getCustomAvatarsForOwner(
                ICON_TYPE_SD_REQTYPE, "" + getJiraAdminUser().getId()
        ).stream().filter(avatar -> avatar.getFileName().startsWith("aws-logo-jsd_"))
        .findFirst();

        if (avatarJsd.isPresent()) { return avatarJsd.get().getId(); }

        // When no such avatar exists, one is created and a warning is logged. Only an IOException
        // falls back to the default avatar id; other exceptions propagate.
        try {
            long sdAvatar = createAvatar(ComponentAccessor.getAvatarManager(), getJiraAdminUser(), ICON_TYPE_SD_REQTYPE);
            LOG.warn("Created AWS avatar ID for JSD late, on project creation: {}", sdAvatar);
            return sdAvatar;
        } catch (IOException e) {
            LOG.debug("Failed to create the AWS SD avatar late (defaulting to lightning bolt): ", e);
            LOG.error("Failed to create the AWS SD avatar late. Defaulting to lightning bolt.");
            return ResourceInitializerService.ISSUE_TYPE_DEFAULT_AVATAR_ID;
        }
    }

    public static Timestamp getTimestamp() {
        return getTimestamp(null);
    }
    /**
     * A null date means now. The result keeps the same millisecond value as a java.sql.Timestamp.
     */
    public static Timestamp getTimestamp(@Nullable Date date) {
        if (date == null) { date = new Date(); }
        long time = date.getTime();
        return new java.sql.Timestamp(time);
    }

    public static <T extends Entity> List<T> sortByJiraId(List<T> result) {
        // Sorts in place by ascending ID and returns the same list, so the list must be mutable.
        Collections.sort(result, (p1, p2) -> Integer.compare(p1.getID(), p2.getID()));
        return result;
    }

    /**
     * Merges new values into the Service Catalog details JSON, where new keys overwrite old ones.
     * For example, existing {"a":1,"b":2} plus new {"b":3} gives {"a":1,"b":3}. A parse failure is
     * wrapped with the issue key. A failed validation throws without the validation errors.
     */
    public static void updateIssueProvisioningParameter(@NotNull String issueKey, Map<String, Object> newProvisioningParameters) {
        final IssueManager issueManager = ComponentAccessor.getIssueManager();
        final IssueService issueService = ComponentAccessor.getIssueService();
        final ObjectMapper objectMapper = new ObjectMapper();

        // No null check here, so an unknown key fails later, at the first use of issue.
        Issue issue = issueManager.getIssueByCurrentKey(issueKey);
        final IssueInputParameters issueInputParameters = issueService.newIssueInputParameters();
        try {
            final CustomField customField = getSvcCatUtils().detailsField();
            final String customFieldValue = (String) issue.getCustomFieldValue(customField);
            final Map<String, Object> existingProvisioningParameters = objectMapper.readValue(
                    customFieldValue,
                    new TypeReference<Map<String, Object>>(){});
            Map<String, Object> updatedProvisioningParameters = new HashMap<>();
            updatedProvisioningParameters.putAll(existingProvisioningParameters);
            updatedProvisioningParameters.putAll(newProvisioningParameters);
            String json = new ObjectMapper().writeValueAsString(updatedProvisioningParameters);
            issueInputParameters.addCustomFieldValue(getSvcCatUtils().detailsField().getId(), json);
            // Skipping the screen check lets the field be set even when it is not on the issue's
            // edit screen.
            issueInputParameters.setSkipScreenCheck(true);
            // keep existing values of fields that are not provided
            issueInputParameters.setRetainExistingValuesWhenParameterNotProvided(true, true);
        } catch (IOException e) {
            throw new IllegalStateException(String.format(
                    "Cannot update provisioning parameters on issue %s: %s",
                    issueKey, e
            ), e);
        }
        // Takes the first administrator in the order Jira returns them, not the lowest-id admin
        // that getJiraAdminUser picks. It throws if there are none.
        ApplicationUser user = Iterables.get(ComponentAccessor.getUserUtil().getJiraAdministrators(), 0);
        IssueService.UpdateValidationResult updateValidationResult = issueService.validateUpdate(user, issue.getId(), issueInputParameters);
        if (updateValidationResult.isValid()) {
            issueService.update(user, updateValidationResult);
        } else {
            throw new IllegalStateException(String.format(
                    "Cannot update provisioning parameters on issue %s", issueKey));
        }
    }

    /**
     * Builds one line from the error map in its iteration order. With more than one entry, each is
     * prefixed "(n) " and entries are separated by two spaces. For example, {"A.":
     * IOException("x"), "B": null} with niceMessagesOnly gives "(1) A: x  (2) B".
     */
    public static String join(Map<String,Throwable> errors, boolean niceMessagesOnly) {
        StringBuffer s = new StringBuffer();
        // The counter is an AtomicInteger because the lambda cannot reassign a local variable.
        boolean showNumbers = errors.size()>1;
        AtomicInteger number = new AtomicInteger();
        errors.forEach((k,v) -> { number.incrementAndGet();
            if (showNumbers) {
                if (s.length()>0) s.append("  ");
                s.append("(");
                s.append(number);
                s.append(") ");
            }
            // In nice mode an entry whose throwable is null or has an empty message shows only its
            // key. Otherwise String.valueOf prints the throwable, or "null" when there is none.
            boolean includeMessage = !niceMessagesOnly ||
                    (v!=null && !Strings.isNullOrEmpty(v.getMessage()));
            // The key is trimmed and its trailing period removed only when a message follows, so
            // "Failed." alone stays as written.
            if (includeMessage && k.trim().endsWith(".")) {
                k = k.trim();
                k = k.substring(0, k.length()-1);
            }
            s.append(k);
            if (includeMessage) {
                s.append(": ");
                if (niceMessagesOnly) s.append(v.getMessage());
                else s.append(String.valueOf(v));
            }
        });
        return s.toString();
    }

    /**
     * Returns value unchanged and never calls getter; the getter only makes the compiler check
     * that value's type matches the getter's result type.
     */
    static public <T,U> U checkGetterType(Function<T,U> getter, U value) { return value; }

    /** sets a value if it differs from the getter's current value (compared with {@link Objects#equals(Object, Object)}) */
    static public <T> void setIfDifferent(Supplier<T> getter, Consumer<T> setter, T value) {
        // Calls the getter once. Two nulls count as equal, so the setter is not called in that
        // case.
        if (!Objects.equals(getter.get(), value)) setter.accept(value);
    }

    /**
     * Logs begin and end at debug level. Any Exception, including an unchecked one, is logged at
     * error level and rethrown wrapped in a new IllegalStateException. Errors pass through without
     * logging.
     */
    public static <T> T runAndLog(String name, Callable<T> r) {
        try {
            ConnectorUtils.LOG.debug("Begin "+ name);
            T result = r.call();
            ConnectorUtils.LOG.debug("End "+ name);
            return result;
        } catch (Exception e) {
            ConnectorUtils.LOG.error("Error "+ name +" (rethrowing): "+e, e);
            throw new IllegalStateException(e);
        }
    }
}
