package com.bradaria.plugins.aws.util;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.STSAssumeRoleSessionCredentialsProvider;

/**
 * Credential helpers shared by the AWS plug-ins.
 */
public class AwsPluginUtil {

    /**
     * Credentials of a session in the given role, assumed with the external id from the default
     * credentials chain and renewed before they expire.
     */
    public static AWSCredentialsProvider createArnSessionCredentialProvider(String roleArn, String externalId) {
        return new STSAssumeRoleSessionCredentialsProvider.Builder(roleArn, "bradaria-aws-plugin")
                .withExternalId(externalId)
                .build();
    }
}
