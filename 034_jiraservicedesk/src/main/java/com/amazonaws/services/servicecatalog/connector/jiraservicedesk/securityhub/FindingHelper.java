package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.securityhub;

import javax.inject.Named;

/**
 * Security Hub finding helper handed to the field customizers. Its lookups (createJiraFindingWrapper,
 * findIssue) are called only from the Security Hub widgets and the finding sync, which are left out
 * of the build, so none is held here.
 */
@Named
public class FindingHelper {
}
