package com.amazonaws.services.michigan.auth;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;
import com.amazonaws.regions.DefaultAwsRegionProviderChain;
import com.amazonaws.services.lakeformation.AWSLakeFormation;
import com.amazonaws.services.lakeformation.AWSLakeFormationClientBuilder;
import com.amazonaws.services.lakeformation.model.GetTemporaryGlueTableCredentialsRequest;
import com.amazonaws.services.lakeformation.model.GetTemporaryGlueTableCredentialsResult;

import java.util.Arrays;

/**
 * Stand-in for the internal Lake Formation credential library: gives credentials scoped to one
 * table and a set of privileges. It hands on to Lake Formation's GetTemporaryGlueTableCredentials
 * at the given endpoint, with the caller's own credentials and region (SDK default chains); the
 * worker group id names the caller's worker group and is not needed for that call.
 */
public class MichiganConfigurationProvider {

    private final AWSLakeFormation lakeFormation;
    private final String region;

    public MichiganConfigurationProvider(String workerGroupId, String endpoint) {
        this.region = new DefaultAwsRegionProviderChain().getRegion();
        this.lakeFormation = AWSLakeFormationClientBuilder.standard()
            .withEndpointConfiguration(new EndpointConfiguration(endpoint, region))
            .build();
    }

    /**
     * @param privileges comma-separated Lake Formation permissions, e.g. "SELECT,INSERT"
     */
    public AWSCredentialsProvider getCredentialsProviderWithPrivileges(String catalogId, String database,
                                                                     String table, String privileges) {
        final GetTemporaryGlueTableCredentialsRequest request = new GetTemporaryGlueTableCredentialsRequest()
            .withTableArn("arn:aws:glue:" + region + ":" + catalogId + ":table/" + database + "/" + table)
            .withPermissions(Arrays.asList(privileges.split("\\s*,\\s*")))
            .withSupportedPermissionTypes("COLUMN_PERMISSION");
        return new AWSCredentialsProvider() {
            private AWSCredentials credentials;

            @Override
            public synchronized AWSCredentials getCredentials() {
                if (credentials == null) {
                    refresh();
                }
                return credentials;
            }

            @Override
            public synchronized void refresh() {
                GetTemporaryGlueTableCredentialsResult result = lakeFormation.getTemporaryGlueTableCredentials(request);
                credentials = new BasicSessionCredentials(result.getAccessKeyId(), result.getSecretAccessKey(),
                    result.getSessionToken());
            }
        };
    }
}
