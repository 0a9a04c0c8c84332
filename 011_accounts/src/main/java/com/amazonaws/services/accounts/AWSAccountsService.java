/*
 * Declares the blocking client contract for creating a linked account: pick a target with
 * setEndpoint or setRegion, call createLinkedAccount, then release resources with shutdown, with
 * service faults and client faults raised as separate exception types.
 */
package com.amazonaws.services.accounts;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.ResponseMetadata;
import com.amazonaws.regions.Region;
import com.amazonaws.services.accounts.model.CreateLinkedAccountRequest;
import com.amazonaws.services.accounts.model.CreateLinkedAccountResult;

public interface AWSAccountsService {
    public void setEndpoint(String endpoint) throws IllegalArgumentException;

    public void setRegion(Region region) throws IllegalArgumentException;

    /**
     * Returns only once the result is ready or an exception has been thrown, so the calling thread
     * waits for the whole request.
     */
    public CreateLinkedAccountResult createLinkedAccount(CreateLinkedAccountRequest createLinkedAccountRequest) throws AmazonServiceException, AmazonClientException;

    public void shutdown();

    public ResponseMetadata getCachedResponseMetadata(AmazonWebServiceRequest amazonWebServiceRequest);
}
