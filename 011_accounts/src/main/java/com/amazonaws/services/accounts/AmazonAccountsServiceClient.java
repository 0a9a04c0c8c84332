/*
 * Adds only the AmazonAccountsService interface, and each constructor passes its arguments
 * unchanged to the matching AWSAccountsServiceClient constructor, so endpoint, signing and error
 * handling are those of the parent.
 */
package com.amazonaws.services.accounts;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;

/**
 * The Accounts service client under its older name; it is {@link AWSAccountsServiceClient}.
 */
public class AmazonAccountsServiceClient extends AWSAccountsServiceClient implements AmazonAccountsService {

    public AmazonAccountsServiceClient(AWSCredentials awsCredentials) {
        super(awsCredentials);
    }

    public AmazonAccountsServiceClient(AWSCredentials awsCredentials, ClientConfiguration clientConfiguration) {
        super(awsCredentials, clientConfiguration);
    }

    public AmazonAccountsServiceClient(AWSCredentialsProvider awsCredentialsProvider, ClientConfiguration clientConfiguration) {
        super(awsCredentialsProvider, clientConfiguration);
    }
}
