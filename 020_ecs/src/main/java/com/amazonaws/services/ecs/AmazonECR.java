/*
 * Declares a client contract with one call that turns a token request into a token result,
 * throwing service or client exceptions on failure.
 */
package com.amazonaws.services.ecs;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;

public interface AmazonECR {

    GetAuthorizationTokenResult getAuthorizationToken(
        GetAuthorizationTokenRequest request
    )
    throws AmazonServiceException, AmazonClientException;
}
