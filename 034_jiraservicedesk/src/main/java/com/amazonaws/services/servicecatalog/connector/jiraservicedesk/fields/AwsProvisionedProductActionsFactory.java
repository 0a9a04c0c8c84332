/*
 * Builds the action links shown on an issue for its linked provisioned product, placed either in
 * the Jira issue view or in the service desk portal section. getItems first asks the lifecycle
 * condition whether to show anything. It then looks up the provisioned product by issue key and
 * its product by stored ID, returning an empty list if either is missing. Next it adds fixed
 * update and terminate links. Finally it adds one link per self-service action that the Service
 * Catalog service lists for the provisioning artifact, using the portfolio account's end-user
 * credentials and region.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ComponentAccessorWrapper;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws.ServiceCatalogService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Product;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.ProvisionedProduct;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProductService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProvisionedProductService;
import com.atlassian.jira.issue.Issue;
import com.atlassian.plugin.web.api.WebItem;
import com.atlassian.plugin.web.api.model.WebFragmentBuilder;
import com.atlassian.plugin.web.api.provider.WebItemProvider;
import com.atlassian.plugin.webresource.UrlMode;
import com.atlassian.plugin.webresource.WebResourceUrlProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Factory class that creates available actions for the provisioned product.
 * It creates a list of hyperlinks that will be displayed in the JIRA/JSD issue view
 * to perform actions on the provisioned product linked to the issue.
 */
public class AwsProvisionedProductActionsFactory implements WebItemProvider {

    private static final Logger LOG = LoggerFactory.getLogger(AwsProvisionedProductActionsFactory.class.getName());
    /**
     * Section used when the context has no "serviceDesk" entry; the portal section key below is
     * used otherwise.
     */
    private static final String SECTION_JIRA_KEY = "issue-view-aws-self-service-actions-section-jira";
    private static final String SECTION_JSD_KEY = "servicedesk.portal.request.actions";

    private final ProvisionedProductService provisionedProductService;
    private final ProductService productService;
    private final ServiceCatalogService serviceCatalogService;
    /**
     * Consulted first in getItems; when it declines, no lookups happen and no items are built.
     */
    private final AwsProvisionedProductLifecycleActionCondition awsProvisionedProductLifecycleActionCondition;
    private final ComponentAccessorWrapper componentAccessorWrapper;

    @Inject
    public AwsProvisionedProductActionsFactory(
            final ProvisionedProductService provisionedProductService,
            final ProductService productService,
            final ServiceCatalogService serviceCatalogService,
            final AwsProvisionedProductLifecycleActionCondition awsProvisionedProductLifecycleActionCondition,
            final ComponentAccessorWrapper componentAccessorWrapper) {
        this.provisionedProductService = provisionedProductService;
        this.productService = productService;
        this.serviceCatalogService = serviceCatalogService;
        this.awsProvisionedProductLifecycleActionCondition = awsProvisionedProductLifecycleActionCondition;
        this.componentAccessorWrapper = componentAccessorWrapper;
    }


    /**
     * A new list is created on each call and the early exits return it empty, so callers get an
     * empty iterable rather than null when nothing applies.
     */
    @Override
    public Iterable<WebItem> getItems(final Map<String, Object> context) {
        final List<WebItem> webItems = new ArrayList<>();
        if (!awsProvisionedProductLifecycleActionCondition.shouldDisplay(context)) {
            return webItems;
        }

        // Only the presence of the "serviceDesk" key matters, not its value; it routes every item
        // below to the portal section instead of the Jira issue section.
        final boolean isJsd = context.containsKey("serviceDesk");
        final Issue issue = (Issue) context.get("issue");
        // A null result means the issue has no linked provisioned product, which is logged at
        // debug level and yields no actions rather than an error.
        final ProvisionedProduct provisionedProduct = provisionedProductService.getByIssueKey(issue.getKey());
        if (provisionedProduct == null) {
            LOG.debug("Failed to get self-service actions: No provisioned product linked to the issue \"{}\"", issue.getKey());
            return webItems;
        }

        // The product is fetched by the internal product ID stored on the provisioned product,
        // while the debug message below reports the AWS IDs instead.
        final Product product = productService.get(provisionedProduct.getProductId());
        if (product == null) {
            LOG.debug("Failed to get self-service actions for provisioned product with AWS ID \"{}\": underlying product \"{}\" does not exist",
                    provisionedProduct.getAwsProvisionedProductId(), provisionedProduct.getAwsProductId());
            return webItems;
        }

        // Weights order the items: update gets 0, terminate 1, and every self-service action
        // shares 2, so all listed actions sort after the two fixed links.
        final AtomicInteger weight = new AtomicInteger(0);
        // A relative base URL is prefixed to each REST endpoint below, so the links carry no
        // scheme or host.
        final String baseUrl = getWebResourceUrlProvider().getBaseUrl(UrlMode.RELATIVE);

        // AWS Provisioned Product Update
        webItems.add(new WebFragmentBuilder(String.format("%s:%s", this.getClass().getName(), "update"), weight.getAndIncrement())
                .id("aws:action:update")
                .label("Request update")
                .title("Request update for the AWS Provisioned Product")
                .styleClass(String.format("issueaction-aws-action aws-action-update aws:provisionedProductId:%s aws:productId:%s aws:issueKey:%s",
                        provisionedProduct.getAwsProvisionedProductId(), String.valueOf(product.getID()), provisionedProduct.getIssueKey()))
                .webItem(isJsd ? SECTION_JSD_KEY : SECTION_JIRA_KEY)
                .url(String.format("%s/rest/aws_connector/1.0/provisioned-products/%s/update",
                        baseUrl,
                        provisionedProduct.getAwsProvisionedProductId()))
                .build());

        // AWS Provisioned Product Termination
        webItems.add(new WebFragmentBuilder(String.format("%s:%s", this.getClass().getName(), "terminate"), weight.getAndIncrement())
                .id("aws:action:terminate")
                .label("Request termination")
                .title("Request termination button for provisioned product")
                .styleClass(String.format("issueaction-aws-action aws-action-ajax aws-action-terminate aws:provisionedProductId:%s aws:productId:%s aws:issueKey:%s",
                        provisionedProduct.getAwsProvisionedProductId(), String.valueOf(product.getID()), provisionedProduct.getIssueKey()))
                .webItem(isJsd ? SECTION_JSD_KEY : SECTION_JIRA_KEY)
                .url(String.format("%s/rest/aws_connector/1.0/provisioned-products/%s/terminate",
                        baseUrl,
                        provisionedProduct.getAwsProvisionedProductId()))
                .build());

        // AWS self-service actions listing
        final String accessKey = product.getPortfolio().getAccount().getEndUserAccessKey();
        // The end-user key pair and the region are read from the product's portfolio and its
        // account and passed unchanged to the listing call below.
        final String secretAccessKey = product.getPortfolio().getAccount().getEndUserSecretAccessKey();
        final String region = product.getPortfolio().getRegion();
        // Taken once outside the stream so that every listed action gets the same weight.
        final int selfServiceActionWeight = weight.getAndIncrement();

        // Each action summary returned for the product and provisioning artifact becomes one link;
        // an empty listing adds nothing, leaving only update and terminate.
        webItems.addAll(
                serviceCatalogService.listServiceActionsForProvisioningArtifact(
                        accessKey, secretAccessKey, region,
                        provisionedProduct.getAwsProductId(),
                        provisionedProduct.getAwsProvisioningArtifactId())
                        .stream()
                        .map(serviceActionSummary -> {
                            // The action ID goes into the item key, the id and the URL; for
                            // example an action with ID "act-1" and name "Restart" gets id
                            // "aws:action:act-1", label "Request Restart" and a URL ending in
                            // "/execute-action/act-1".
                            final String id = String.format("aws:action:%s", serviceActionSummary.getId());
                            return new WebFragmentBuilder(String.format("%s:%s", this.getClass().getName(), id), selfServiceActionWeight)
                                    .id(id)
                                    .label(String.format("Request %s", serviceActionSummary.getName()))
                                    .title(serviceActionSummary.getDescription())
                                    .styleClass(String.format("issueaction-aws-action aws-action-ajax aws-action-self-service aws:provisionedProductId:%s aws:productId:%s aws:issueKey:%s",
                                            provisionedProduct.getAwsProvisionedProductId(), String.valueOf(product.getID()), provisionedProduct.getIssueKey()))
                                    .webItem(isJsd ? SECTION_JSD_KEY : SECTION_JIRA_KEY)
                                    .url(String.format("%s/rest/aws_connector/1.0/provisioned-products/%s/execute-action/%s",
                                            baseUrl,
                                            provisionedProduct.getAwsProvisionedProductId(),
                                            serviceActionSummary.getId()))
                                    .build();
                        })
                        .collect(Collectors.toList())
        );

        // Order in the result is update, terminate, then the listed actions in the order the
        // service returned them.
        return webItems;
    }

    /**
     * Resolved through the wrapper on each call rather than injected, so no URL provider is held
     * as a field.
     */
    private WebResourceUrlProvider getWebResourceUrlProvider() {
        return componentAccessorWrapper.getWebResourceUrlProvider();
    }
}
