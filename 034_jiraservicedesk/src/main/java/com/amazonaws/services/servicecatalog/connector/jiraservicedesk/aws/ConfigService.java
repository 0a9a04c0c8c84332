/*
 * Reads AWS Config data using credentials and a region supplied on every call. Each public method
 * obtains a Config client from AWSClientFactory, keyed also by this Jira server's id. It then
 * either makes a single describeConfigurationRecorders call, or builds a list or history request
 * limited to PAGE_SIZE items and hands it to getPagedResults. That helper passes the client, the
 * request and four function references to the injected StopWhenEmptyPagedResults, which makes the
 * page requests and returns the collected items. The fields are set once in the constructor and
 * never changed.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws;

import com.amazonaws.services.config.AmazonConfig;
import com.amazonaws.services.config.model.ConfigurationItem;
import com.amazonaws.services.config.model.DescribeConfigurationRecordersResult;
import com.amazonaws.services.config.model.GetResourceConfigHistoryRequest;
import com.amazonaws.services.config.model.GetResourceConfigHistoryResult;
import com.amazonaws.services.config.model.ListDiscoveredResourcesRequest;
import com.amazonaws.services.config.model.ListDiscoveredResourcesResult;
import com.amazonaws.services.config.model.ResourceIdentifier;
import com.amazonaws.services.config.model.ResourceType;
import com.atlassian.jira.bc.license.JiraLicenseService;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;

import java.util.Collection;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

import javax.inject.Inject;
import javax.inject.Named;
import javax.validation.constraints.NotNull;

@Scanned
@Named
@ExportAsService({ConfigService.class})
public class ConfigService {

    // Limit set on every list and history request, so each page asks for at most 20 items; the
    // total returned depends on how many pages the pager fetches.
    private static final int PAGE_SIZE = 20;

    private final JiraLicenseService jiraLicenseService;
    private final AWSClientFactory awsClientFactory;
    // Pager shared by both listing methods; it makes the service calls through the functions it is
    // given and decides when to stop requesting pages.
    private final StopWhenEmptyPagedResults<AmazonConfig> configPagedResults;

    @Inject
    public ConfigService(@ComponentImport JiraLicenseService jiraLicenseService,
                         AWSClientFactory awsClientFactory,
                         StopWhenEmptyPagedResults<AmazonConfig> configPagedResults) {
        this.jiraLicenseService = jiraLicenseService;
        this.awsClientFactory = awsClientFactory;
        this.configPagedResults = configPagedResults;
    }

    // Builds a client for one call, passing the server id from JiraLicenseService along with the
    // caller's credentials and region.
    private AmazonConfig getConfigClient(String accessKey, String secretAccessKey, String region) {
        return awsClientFactory.getConfig(accessKey, secretAccessKey, region, jiraLicenseService.getServerId());
    }

    public DescribeConfigurationRecordersResult describeConfigurationRecorders(@NotNull String accessKey,
                                                                               @NotNull String secretAccessKey,
                                                                               @NotNull String region) {
        return awsClientFactory
                .getConfig(accessKey, secretAccessKey, region, jiraLicenseService.getServerId())
                .describeConfigurationRecorders();
    }

    public List<ResourceIdentifier> listDiscoveredResources(@NotNull String accessKey,
                                                            @NotNull String secretAccessKey,
                                                            @NotNull String region,
                                                            Collection<String> resourceIds,
                                                            @NotNull String resourceTypeName) {

        // The type name is converted before any client is created, so a name that the SDK's
        // ResourceType enum does not define fails here with an exception, before any remote call
        // is made.
        ResourceType resourceType = ResourceType.fromValue(resourceTypeName);
        // The method references tell the pager how to call the service, how to copy a continuation
        // token into the request, where to read the next token in a response and which list in the
        // response holds the items.
        return getPagedResults(accessKey, secretAccessKey, region,
                new ListDiscoveredResourcesRequest()
                        .withResourceType(resourceType)
                        .withResourceIds(resourceIds)
                        .withLimit(PAGE_SIZE),
                AmazonConfig::listDiscoveredResources,
                ListDiscoveredResourcesRequest::withNextToken,
                ListDiscoveredResourcesResult::getNextToken,
                ListDiscoveredResourcesResult::getResourceIdentifiers);
    }

    public List<ConfigurationItem> getResourceConfigHistory(@NotNull String accessKey,
                                                            @NotNull String secretAccessKey,
                                                            @NotNull String region,
                                                            String resourceId,
                                                            @NotNull String resourceTypeName) {

        // Unlike listDiscoveredResources, the type name goes into the request as a plain string
        // and is not checked against ResourceType here.
        return getPagedResults(accessKey, secretAccessKey, region,
                new GetResourceConfigHistoryRequest()
                        .withResourceId(resourceId)
                        .withResourceType(resourceTypeName)
                        .withLimit(PAGE_SIZE),
                AmazonConfig::getResourceConfigHistory,
                GetResourceConfigHistoryRequest::withNextToken,
                GetResourceConfigHistoryResult::getNextToken,
                GetResourceConfigHistoryResult::getConfigurationItems);
    }

    // A is the item type, Q the request type and R the response type; a new client is built for
    // each listing and handed, with the request and functions unchanged, to configPagedResults.
    private <A, Q, R> List<A> getPagedResults(String accessKey, String secretAccessKey, String region, Q request,
                                              BiFunction<AmazonConfig, Q, R> serviceCall,
                                              BiFunction<Q, String, Q> nextRequest,
                                              Function<R, String> getNextPageToken,
                                              Function<R, List<A>> getItems) {
        return configPagedResults.getPagedResults(getConfigClient(accessKey, secretAccessKey, region),
                request, serviceCall, nextRequest, getNextPageToken, getItems);
    }
}
