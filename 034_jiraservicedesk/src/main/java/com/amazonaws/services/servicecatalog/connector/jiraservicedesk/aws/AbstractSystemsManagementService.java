/*
 * Base class for services that read paged Systems Manager results. getPagedResults builds one SSM
 * client from the given keys and region, tagged with the Jira server id. It then passes that
 * client, the first request and four callbacks to LoggingPagedResults, which does the paging.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws;

import com.amazonaws.services.simplesystemsmanagement.AWSSimpleSystemsManagement;
import com.atlassian.jira.bc.license.JiraLicenseService;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

import javax.validation.constraints.NotNull;

public abstract class AbstractSystemsManagementService extends AbstractService {

    protected AbstractSystemsManagementService(JiraLicenseService jiraLicenseService, AWSClientFactory awsClientFactory) {
        super(jiraLicenseService, awsClientFactory);
    }

    /**
     * A is the item type, Q the request type and R the response type. serviceCall sends one
     * request. getNextPageToken reads the token from a response, and nextRequest builds the next
     * request from the previous request and that token. getItems pulls a page's items out of a
     * response. The NotNull annotations are declarative; nothing in this method checks them.
     */
    protected <A, Q, R> List<A> getPagedResults(@NotNull String accessKey,
                                                @NotNull String secretAccessKey,
                                                @NotNull String region,
                                                Q request,
                                                BiFunction<AWSSimpleSystemsManagement, Q, R> serviceCall,
                                                BiFunction<Q, String, Q> nextRequest,
                                                Function<R, String> getNextPageToken,
                                                Function<R, List<A>> getItems) {
        // One client is built per call and used for every page of that call.
        return new LoggingPagedResults<AWSSimpleSystemsManagement>()
                .getPagedResults(getSimpleSystemsManagement(accessKey, secretAccessKey, region),
                        request,
                        serviceCall,
                        nextRequest,
                        getNextPageToken,
                        getItems);
    }

    /**
     * The server id is read from the license service each time a client is built.
     */
    protected AWSSimpleSystemsManagement getSimpleSystemsManagement(String accessKey, String secretAccessKey, String region) {
        return awsClientFactory.getSimpleSystemsManagement(accessKey, secretAccessKey, region, jiraLicenseService.getServerId());
    }
}
