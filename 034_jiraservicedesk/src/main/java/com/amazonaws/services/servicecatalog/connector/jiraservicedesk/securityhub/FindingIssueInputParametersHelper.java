/*
 * Maps an AWS Security Hub finding onto Jira issue data. createIssueParameters fills the summary,
 * description and priority of a new-issue parameter object. updateIssueFromFinding writes those
 * three fields plus the finding's custom fields onto an existing issue, then saves it as the Jira
 * admin user with no events and no mail. Both paths turn the finding's severity label into a
 * priority option ID through jiraPriorityOptionIdFor, which reads the priority scheme of the
 * issue's project. Both also rely on setField and setCustomField from the parent class.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.securityhub;

import com.amazonaws.services.securityhub.model.AwsSecurityFinding;
import com.amazonaws.services.securityhub.model.Compliance;
import com.amazonaws.services.securityhub.model.RelatedFinding;
import com.amazonaws.services.securityhub.model.Resource;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.AbstractIssueInputParametersHelper;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtilsWrapper;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.CustomFieldUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.IssueUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Account;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AccountSync;
import com.atlassian.jira.bc.issue.IssueService;
import com.atlassian.jira.event.type.EventDispatchOption;
import com.atlassian.jira.issue.IssueInputParameters;
import com.atlassian.jira.issue.IssueManager;
import com.atlassian.jira.issue.MutableIssue;
import com.atlassian.jira.issue.fields.config.manager.PrioritySchemeManager;
import com.atlassian.jira.issue.fields.option.OptionSet;
import com.atlassian.jira.issue.fields.option.OptionSetManager;
import com.atlassian.jira.project.Project;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.ResourceInitializerService.*;

@Named
public class FindingIssueInputParametersHelper extends AbstractIssueInputParametersHelper {

    private static final Logger LOG = LoggerFactory.getLogger(FindingIssueInputParametersHelper.class.getName());
    /**
     * Each writer is built once for the full generic list type, so the element type is
     * RelatedFinding or Resource rather than an erased Object; Jackson ObjectWriter instances are
     * immutable, so one static instance serves every call.
     */
    private static final ObjectWriter RELATED_FINDING_WRITER =
            new ObjectMapper().writer().forType(new TypeReference<List<RelatedFinding>>() {});
    private static final ObjectWriter FINDING_RESOURCES_WRITER =
            new ObjectMapper().writer().forType(new TypeReference<List<Resource>>() {});
    /**
     * These severity labels are the keys of the table in jiraPriorityOptionIdFor; any other label
     * gets no priority.
     */
    public static final String CRITICAL = "CRITICAL";
    public static final String HIGH = "HIGH";
    public static final String MEDIUM = "MEDIUM";
    public static final String LOW = "LOW";
    public static final String INFORMATIONAL = "INFORMATIONAL";
    /**
     * Written to the criticality field when the finding carries no criticality number.
     */
    public static final String CRITICALITY_NOT_SET_DEFAULT_VALUE = "Not Set";
    private final IssueService issueService;
    private final IssueManager issueManager;
    private final PrioritySchemeManager prioritySchemeManager;
    private final OptionSetManager optionSetManager;
    private final IssueUtils issueUtils;
    public static final boolean SEND_MAIL = false;
    /**
     * Resolved once in the constructor, so every updateIssue call made here runs as this same
     * user.
     */
    private final ApplicationUser adminUser;

    @Inject
    public FindingIssueInputParametersHelper(@ComponentImport IssueService issueService,
                                             @ComponentImport IssueManager issueManager,
                                             @ComponentImport PrioritySchemeManager prioritySchemeManager,
                                             @ComponentImport OptionSetManager optionSetManager,
                                             CustomFieldUtils customFieldUtils,
                                             ConnectorUtilsWrapper connectorUtils,
                                             IssueUtils issueUtils) {
        super(customFieldUtils);
        this.issueService = issueService;
        this.issueManager = issueManager;
        this.prioritySchemeManager = prioritySchemeManager;
        this.optionSetManager = optionSetManager;
        this.issueUtils = issueUtils;
        this.adminUser = connectorUtils.getJiraAdminUser();
    }

    /**
     * Only summary, description and priority are set here, and no custom fields are set; the
     * priority ID comes from the queue's own scheme, so one severity can give different IDs in
     * different projects.
     */
    IssueInputParameters createIssueParameters(Project queue, AwsSecurityFinding finding, AccountSync accountSync) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("creating issue parameters for " + finding.getId());
        }
        final IssueInputParameters iip = issueService.newIssueInputParameters();
        setField(finding.getTitle(), iip::setSummary, () -> "(no title)");
        setField(finding.getDescription(), iip::setDescription, () -> "(no description)");
        // The severity label is first mapped to a priority option ID; when the label is unknown or
        // the scheme can't be read, that mapping yields null.
        setField(finding.getSeverity().getLabel(), pri -> jiraPriorityOptionIdFor(queue, pri), iip::setPriorityId);
        // Jira flag telling the parameters to keep the current values of fields that are not
        // supplied, instead of clearing them.
        iip.setRetainExistingValuesWhenParameterNotProvided(true, true);
        return iip;
    }

    /**
     * The setters before updateIssue only change the in-memory MutableIssue, and the single
     * updateIssue call at the end persists them all together; account supplies the connector
     * account code and region is converted to a select-list option.
     */
    public void updateIssueFromFinding(MutableIssue mutableIssue,
                                       AwsSecurityFinding finding,
                                       Account account,
                                       String region) {

        setField(finding.getTitle(), mutableIssue::setSummary, () -> "(no title)");
        setField(finding.getDescription(), mutableIssue::setDescription, () -> "(no description)");
        setField(finding.getSeverity().getLabel(), pri -> jiraPriorityOptionIdFor(mutableIssue.getProjectObject(), pri), mutableIssue::setPriorityId);

        setCustomField(account.getCode(), mutableIssue, AWS_FINDING_ACCOUNT_CODE_FIELD);
        setCustomField(finding.getId(), mutableIssue, AWS_FINDING_ID_FIELD);
        setCustomField(finding.getAwsAccountId(), mutableIssue, AWS_FINDING_ACCOUNT_AWS_ID_FIELD);
        // The region string is turned into the field's option instance; when no option matches,
        // null is passed on.
        setCustomField(region, this::jiraRegionOptionInstanceFor, mutableIssue, AWS_FINDING_REGION_FIELD);
        setCustomField(finding.getCompliance(), Compliance::getStatus, mutableIssue, AWS_FINDING_COMPLIANCE_FIELD);
        setCustomField(finding.getFirstObservedAt(), mutableIssue, AWS_FINDING_FIRST_OBSERVED_AT_FIELD);
        setCustomField(finding.getLastObservedAt(), mutableIssue, AWS_FINDING_LAST_OBSERVED_AT_FIELD);
        setCustomField(finding.getProductArn(), mutableIssue, AWS_FINDING_PRODUCT_ARN_FIELD);
        setCustomField(finding.getRecordState(), mutableIssue, AWS_FINDING_RECORD_STATE_FIELD);
        // Criticality is stored as text: 75 becomes "75", and a missing value becomes "Not Set".
        setCustomField(getCriticality(finding), Object::toString, mutableIssue, AWS_FINDING_CRITICALITY_FIELD);
        setCustomField(finding.getRelatedFindings(), this::formatRelatedFindings, mutableIssue, AWS_FINDING_RELATED_FINDINGS_FIELD);
        // Remediation and its recommendation are both optional, so the text and URL fields are
        // written only when both levels exist and are otherwise left untouched.
        if (finding.getRemediation() != null && finding.getRemediation().getRecommendation() != null) {
            setCustomField(finding.getRemediation().getRecommendation().getText(), mutableIssue, AWS_FINDING_REMEDIATION_TEXT_FIELD);
            setCustomField(finding.getRemediation().getRecommendation().getUrl(), mutableIssue, AWS_FINDING_REMEDIATION_URL_FIELD);
        }
        setCustomField(finding.getResources(), this::formatResources, mutableIssue, AWS_FINDING_RESOURCES_FIELD);

        setCustomField(finding.getVerificationState(), mutableIssue, AWS_FINDING_VERIFICATION_STATE_FIELD);
        // The whole finding is also stored as JSON with upper camel case property names, for
        // example title serialized as Title.
        setCustomField(finding, asJson(new PropertyNamingStrategies.UpperCamelCaseStrategy()), mutableIssue, AWS_FINDING_JSON_FIELD);
        // DO_NOT_DISPATCH suppresses issue events for this change, and SEND_MAIL is false, so no
        // notification mail goes out.
        issueManager.updateIssue(adminUser, mutableIssue, EventDispatchOption.DO_NOT_DISPATCH, SEND_MAIL);
    }

    /**
     * Returns Object so that either the Integer or the "Not Set" string flows into the same
     * toString mapper.
     */
    private Object getCriticality(AwsSecurityFinding finding) {
        Integer criticality = finding.getCriticality();
        return criticality != null ? criticality : CRITICALITY_NOT_SET_DEFAULT_VALUE;
    }

    /**
     * Null passes through as null; a serialization failure is rethrown unchecked, which ends
     * updateIssueFromFinding before updateIssue is reached.
     */
    private String formatRelatedFindings(List<RelatedFinding> relatedFindings) {
        if (relatedFindings == null) return null;
        try {
            return RELATED_FINDING_WRITER.writeValueAsString(relatedFindings);
        } catch (JsonProcessingException e) {
            throw new RuntimeException("Error converting AWS Related finding to JSON", e);
        }
    }

    private String formatResources(List<Resource> resources) {
        if (resources == null) return null;
        try {
            return FINDING_RESOURCES_WRITER.writeValueAsString(resources);
        } catch (JsonProcessingException e) {
            throw new RuntimeException("Error converting AWS Finding Resources to JSON", e);
        }
    }

    /**
     * Rebuilds a severity-to-priority table from the project's scheme on every call. Each severity
     * first tries a priority by name (Blocker, High, Medium, Low, Minor) and otherwise falls back
     * to a position in the option order. Example: options Highest, High, Medium, Low, Lowest with
     * IDs 1 to 5 give CRITICAL→1 (no Blocker, so first), HIGH→2, MEDIUM→3, LOW→4 and
     * INFORMATIONAL→5 (no Minor, so last). Any exception is logged and the result is null.
     */
    private String jiraPriorityOptionIdFor(Project queue, String severityLabel) {
        if(severityLabel == null) {
            return null;
        }
        try {
            OptionSet priorityOptions = optionSetManager.getOptionsForConfig(prioritySchemeManager.getScheme(queue).getOneAndOnlyConfig());
            // Two options with the same name make toMap throw IllegalStateException, which also
            // ends in null.
            Map<String, String> priorityOptionsMap = priorityOptions.getOptions().stream()
                    .collect(Collectors.toMap(option -> option.getName(), option -> option.getId()));
            List<String> priorityValuesByPosition = priorityOptions.getOptions().stream()
                    .map(option -> option.getId())
                    .collect(Collectors.toList());
            // Fallback indexes are clamped to the last position, so with two options HIGH, MEDIUM
            // and LOW all fall back to index 1. getOrDefault evaluates each fallback eagerly, so
            // an empty option list throws IndexOutOfBoundsException at the first get even when the
            // names exist.
            int valuesByPositionSize = priorityValuesByPosition.size();
            Map<String, String> severityToPriorityMap = new HashMap<>();
            severityToPriorityMap.put(CRITICAL,priorityOptionsMap.getOrDefault("Blocker", priorityValuesByPosition.get(0))); // First value in the list
            severityToPriorityMap.put(HIGH, priorityOptionsMap.getOrDefault("High", priorityValuesByPosition.get(valuesByPositionSize > 1 ? 1 : valuesByPositionSize - 1))); // Either second value or last value in the list (whatever size lesser)
            severityToPriorityMap.put(MEDIUM,priorityOptionsMap.getOrDefault("Medium", priorityValuesByPosition.get(valuesByPositionSize > 2 ? 2 : valuesByPositionSize - 1)));  // Either third value or last value in the list (whatever size lesser)
            severityToPriorityMap.put(LOW,priorityOptionsMap.getOrDefault("Low", priorityValuesByPosition.get(valuesByPositionSize > 3 ? 3 : valuesByPositionSize - 1)));     // Either fourth value or last value in the list (whatever size lesser)
            severityToPriorityMap.put(INFORMATIONAL, priorityOptionsMap.getOrDefault("Minor", priorityValuesByPosition.get(valuesByPositionSize - 1))); // Last value in the list
            return severityToPriorityMap.get(severityLabel);
        } catch (NullPointerException e) {
            LOG.warn("Unable to access priorities for " + queue + ": " + e);
        } catch (Exception e) {
            LOG.warn("Unable to access priorities for " + queue + ": " + e, e);
        }
        return null;
    }

    /**
     * An empty lookup result is unwrapped to null, which setCustomField then receives.
     */
    private com.atlassian.jira.issue.customfields.option.Option jiraRegionOptionInstanceFor(String region) {
        return issueUtils.getRegionCodeOption(AWS_FINDING_REGION_FIELD, region).orElse(null);
    }
}
