/*
 * Shows lifecycle actions for a provisioned product only when the issue in the render context
 * carries the connector's field, its project has the SERVICE_CATALOG feature enabled, and the
 * stored provisioned product's AWS status is AVAILABLE or TAINTED. Every other path, including a
 * missing record, returns false.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.ProvisionedProduct;
import com.amazonaws.services.servicecatalog.model.ProvisionedProductStatus;
import com.atlassian.jira.issue.Issue;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Scanned
@Named
@ExportAsService(AwsProvisionedProductLifecycleActionCondition.class)
public class AwsProvisionedProductLifecycleActionCondition extends AbstractAwsCondition {
    private static final Logger LOG = LoggerFactory.getLogger(AwsProvisionedProductLifecycleActionCondition.class);

    @Inject
    public AwsProvisionedProductLifecycleActionCondition(AbstractAwsJiraFieldCustomizer.InjectedServices services) {
        super(services, AwsPluginSettings.ConnectorFeature.SERVICE_CATALOG);
    }

    @Override
    public boolean shouldDisplay(Map<String, Object> map) {
        // The context must hold an Issue under the key "issue"; any other type there throws
        // ClassCastException.
        final Issue issue = (Issue) map.get("issue");
        if (hasOurField(issue) && isEnabledForOurFeature(issue.getProjectObject())) {
            final ProvisionedProduct pp = services.provisionedProductService.getByIssueKey(issue.getKey());
            if (pp != null) {
                // Compares the stored status string with the enum's string form, so "AVAILABLE"
                // passes, while "UNDER_CHANGE" or a null status gives false.
                return ProvisionedProductStatus.AVAILABLE.toString().equals(pp.getAwsStatus()) ||
                        ProvisionedProductStatus.TAINTED.toString().equals(pp.getAwsStatus());
            }
            // Reached only when the field and feature checks pass but no record exists for the
            // issue key; the method then falls through to false.
            LOG.warn("No provisioned product for issue " + issue.getId() + " / " + issue + "; not displaying actions");
        }
        return false;
    }
}
