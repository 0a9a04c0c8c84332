/*
 * Fills the template context for the provisioned-product details widget of a Jira issue. The base
 * class hands addExtraEntries a map builder; the override adds the connector feature's request
 * params, then the issue's provisioned product and its product, each wrapped in a serializable
 * view and put only when found.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Product;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.ProvisionedProduct;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest.serialize.ProductSerializable;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest.serialize.ProvisionedProductSerializable;
import com.atlassian.jira.issue.Issue;
import com.google.common.collect.ImmutableMap;

import javax.inject.Inject;

public class AwsProvisionedProductDetailsWidgetContextProvider extends AbstractDetailsWidgetContextProvider {
    @Inject
    public AwsProvisionedProductDetailsWidgetContextProvider(AbstractAwsJiraFieldCustomizer.InjectedServices services) {
        super(services, AwsPluginSettings.ConnectorFeature.SERVICE_CATALOG);
    }

    @Override
    protected void addExtraEntries(ImmutableMap.Builder<Object, Object> builder, Issue issue) {
        addConnectorFeatureCustomFieldAsRequestParams(builder, issue);

        // A null result means no provisioned product is linked to the issue key, so neither entry
        // below is put.
        final ProvisionedProduct pp = services.provisionedProductService.getByIssueKey(issue.getKey());
        if (pp != null) {
            final ProvisionedProductSerializable serializable =
                    new ProvisionedProductSerializable(pp, services.provisionedProductService);
            builder.put("provisionedProduct", serializable);
        }
        // The product is reached only through the provisioned product's product id, so without a
        // provisioned product, or with an id that has no stored product, the "product" key stays
        // absent.
        final Product prod = pp != null ? services.productService.get(pp.getProductId()) : null;
        if (prod != null) {
            final ProductSerializable productSerializable = new ProductSerializable(prod);
            builder.put("product", productSerializable);
        }
    }

}
