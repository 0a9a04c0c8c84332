/*
 * Runs createLinkedAccount calls on an executor so callers get a Future instead of blocking. Each
 * async method wraps the inherited blocking call in a Callable and submits it, and the handler
 * variant also reports the outcome from the worker thread. Constructors choose credentials,
 * configuration and executor, building a fixed pool when no executor is given. shutdown stops the
 * inherited client first and then the executor.
 */
package com.amazonaws.services.accounts;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.DefaultAWSCredentialsProviderChain;
import com.amazonaws.handlers.AsyncHandler;
import com.amazonaws.services.accounts.model.CreateLinkedAccountRequest;
import com.amazonaws.services.accounts.model.CreateLinkedAccountResult;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AWSAccountsServiceAsyncClient extends AWSAccountsServiceClient implements AWSAccountsServiceAsync {
    /**
     * Set once by a constructor and used by every async call; shutdown stops it even when the
     * caller supplied it.
     */
    private ExecutorService executorService;
    /**
     * Thread count when neither an executor nor a ClientConfiguration is given: up to 50 requests
     * run at once and later ones wait in the pool's queue.
     */
    private static final int DEFAULT_THREAD_POOL_SIZE = 50;

    public AWSAccountsServiceAsyncClient() {
        this(new DefaultAWSCredentialsProviderChain());
    }

    public AWSAccountsServiceAsyncClient(ClientConfiguration clientConfiguration) {
        // Pool size follows the configuration's connection limit, so a limit of 10 gives 10 worker
        // threads; a limit of zero or less makes newFixedThreadPool throw
        // IllegalArgumentException.
        this(new DefaultAWSCredentialsProviderChain(), clientConfiguration, Executors.newFixedThreadPool(clientConfiguration.getMaxConnections()));
    }

    public AWSAccountsServiceAsyncClient(AWSCredentials awsCredentials) {
        this(awsCredentials, Executors.newFixedThreadPool(DEFAULT_THREAD_POOL_SIZE));
    }

    public AWSAccountsServiceAsyncClient(AWSCredentials awsCredentials, ExecutorService executorService) {

        super(awsCredentials);
        this.executorService = executorService;
    }

    public AWSAccountsServiceAsyncClient(AWSCredentials awsCredentials, ClientConfiguration clientConfiguration, ExecutorService executorService) {
        super(awsCredentials, clientConfiguration);
        this.executorService = executorService;
    }

    public AWSAccountsServiceAsyncClient(AWSCredentialsProvider awsCredentialsProvider) {
        this(awsCredentialsProvider, Executors.newFixedThreadPool(DEFAULT_THREAD_POOL_SIZE));
    }

    public AWSAccountsServiceAsyncClient(AWSCredentialsProvider awsCredentialsProvider, ExecutorService executorService) {
        this(awsCredentialsProvider, new ClientConfiguration(), executorService);
    }

    public AWSAccountsServiceAsyncClient(AWSCredentialsProvider awsCredentialsProvider, ClientConfiguration clientConfiguration) {
        this(awsCredentialsProvider, clientConfiguration, Executors.newFixedThreadPool(clientConfiguration.getMaxConnections()));
    }

    public AWSAccountsServiceAsyncClient(AWSCredentialsProvider awsCredentialsProvider, ClientConfiguration clientConfiguration, ExecutorService executorService) {
        super(awsCredentialsProvider, clientConfiguration);
        this.executorService = executorService;
    }

    public ExecutorService getExecutorService() {
        return this.executorService;
    }

    public void shutdown() {
        super.shutdown();
        // shutdownNow interrupts running calls and drops queued ones, whose Futures then never
        // complete.
        this.executorService.shutdownNow();
    }

    public Future<CreateLinkedAccountResult> createLinkedAccountAsync(final CreateLinkedAccountRequest createLinkedAccountRequest) throws AmazonServiceException, AmazonClientException {
        Callable callable = new Callable<CreateLinkedAccountResult>() {
            public CreateLinkedAccountResult call() throws Exception {
                return AWSAccountsServiceAsyncClient.this.createLinkedAccount(createLinkedAccountRequest);
            }
        };

        // After shutdown the executor rejects new tasks, so submit throws
        // RejectedExecutionException here, not an Amazon exception.
        return this.executorService.submit(callable);
    }

    public Future<CreateLinkedAccountResult> createLinkedAccountAsync(final CreateLinkedAccountRequest createLinkedAccountRequest, final AsyncHandler<CreateLinkedAccountRequest, CreateLinkedAccountResult> asyncHandler) throws AmazonServiceException, AmazonClientException {
        Callable callable = new Callable<CreateLinkedAccountResult>() {
            public CreateLinkedAccountResult call() throws Exception {
                CreateLinkedAccountResult result;
                try {
                    result = AWSAccountsServiceAsyncClient.this.createLinkedAccount(createLinkedAccountRequest);
                } catch (Exception ex) {
                    asyncHandler.onError(ex);
                    throw ex;
                }
                // onSuccess runs on the worker thread before the Future completes; if it throws,
                // the Future fails even though the request succeeded.
                asyncHandler.onSuccess(createLinkedAccountRequest, result);
                return result;
            }
        };

        return this.executorService.submit(callable);
    }
}
