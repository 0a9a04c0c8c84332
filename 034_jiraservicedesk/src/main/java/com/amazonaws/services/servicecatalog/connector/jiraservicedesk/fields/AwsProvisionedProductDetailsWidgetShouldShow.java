/*
 * Decides whether the provisioned-product details widget is shown; it is exported as a web
 * Condition service. It keeps the SERVICE_CATALOG check inherited from the base class and widens
 * it with a fallback check.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.web.Condition;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

@Scanned
@Named
@ExportAsService(Condition.class)
public class AwsProvisionedProductDetailsWidgetShouldShow extends AbstractDetailsWidgetShouldShow {
    @Inject
    public AwsProvisionedProductDetailsWidgetShouldShow(AbstractAwsJiraFieldCustomizer.InjectedServices services) {
        super(services, AwsPluginSettings.ConnectorFeature.SERVICE_CATALOG);
    }

    @Override
    public boolean shouldDisplay(Map<String, Object> context) {
        // Short-circuits, so oldShouldDisplayCheck runs only when the inherited check returns
        // false; either one returning true shows the widget.
        return super.shouldDisplay(context) || oldShouldDisplayCheck(context);
    }
}
