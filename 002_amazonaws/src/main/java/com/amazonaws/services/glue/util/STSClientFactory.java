/*
 * Creates an AWS Security Token Service client from a given credentials provider, through a single
 * private static builder method.
 */
package com.amazonaws.services.glue.util;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.services.securitytoken.AWSSecurityTokenService;
import com.amazonaws.services.securitytoken.AWSSecurityTokenServiceClient;

public final class STSClientFactory {

    private static AWSSecurityTokenService getSTSClient(AWSCredentialsProvider longLivedCredentialsProvider) {
        return new AWSSecurityTokenServiceClient(longLivedCredentialsProvider);
    }
}
