/*
 * Resolves which AWS account a set of keys belongs to, by calling STS GetCallerIdentity through a
 * client that the factory builds.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws;

import com.amazonaws.services.securitytoken.model.GetCallerIdentityRequest;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;

import javax.inject.Inject;
import javax.inject.Named;
import javax.validation.constraints.NotNull;

/**
 * A generic service for interacting with the AWS SDK
 */
@Named
@ExportAsService(StsService.class)
public class StsService {

    private final AWSClientFactory awsClientFactory;

    @Inject
    public StsService(final AWSClientFactory awsClientFactory) {
        this.awsClientFactory = awsClientFactory;
    }

    public String getAccountId(@NotNull String accessKey,
                               @NotNull String secretAccessKey,
                               @NotNull String region,
                               @NotNull String serverId) {
        // A new client is requested from the factory on each call; the account id is read from the
        // caller identity response.
        return awsClientFactory.getSecurityTokenServiceClient(accessKey,
                secretAccessKey,
                region, serverId)
                .getCallerIdentity(new GetCallerIdentityRequest())
                .getAccount();
    }
}
