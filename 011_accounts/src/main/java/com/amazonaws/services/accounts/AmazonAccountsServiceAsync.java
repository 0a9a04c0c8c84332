/*
 * Adds two asynchronous forms of createLinkedAccount on top of the blocking contract; both return
 * a Future, and the second also takes a handler notified on success or on failure.
 */
package com.amazonaws.services.accounts;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.handlers.AsyncHandler;
import com.amazonaws.services.accounts.model.CreateLinkedAccountRequest;
import com.amazonaws.services.accounts.model.CreateLinkedAccountResult;

import java.util.concurrent.Future;

public interface AmazonAccountsServiceAsync extends AmazonAccountsService {
    public Future<CreateLinkedAccountResult> createLinkedAccountAsync(CreateLinkedAccountRequest createLinkedAccountRequest) throws AmazonServiceException, AmazonClientException;

    /**
     * The handler receives the outcome as well as the Future, so a caller can use callbacks, the
     * Future, or both.
     */
    public Future<CreateLinkedAccountResult> createLinkedAccountAsync(CreateLinkedAccountRequest createLinkedAccountRequest, AsyncHandler<CreateLinkedAccountRequest, CreateLinkedAccountResult> asyncHandler) throws AmazonServiceException, AmazonClientException;
}
