package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.opscenter;

import javax.inject.Named;

/**
 * OpsCenter helper handed to the field customizers. Its lookups (findIssueForOpsItemId,
 * getAccountForOpsItemProjectOnCreation) are called only from the OpsCenter widgets and the OpsItem
 * validator, which are left out of the build, so none is held here.
 */
@Named
public class OpsItemHelper {
}
