package com.amazonaws.snowballdevice;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.AWSSnowballDeviceAsync;

/**
 * Creates clients for one device endpoint. Each call returns a new client.
 */
public interface AWSSnowballDeviceFactory {

    /**
     * Creates a new SDK client from the provided {@code endpoint} and
     * authenticates using {@link AnonymousAWSCredentials}
     */
    AWSSnowballDevice newClient(String endpoint);

    /**
     * Creates a new SDK client from the provided {@code endpoint} and signs
     * requests with {@code credentialsProvider}
     */
    AWSSnowballDevice newClient(String endpoint, AWSCredentialsProvider credentialsProvider);

    /**
     * Creates a new asynchronous SDK client from the provided {@code endpoint}
     */
    AWSSnowballDeviceAsync newAsyncClient(String endpoint);

    /**
     * Creates a new asynchronous SDK client from the provided {@code endpoint}
     * and signs requests with {@code credentialsProvider}
     */
    AWSSnowballDeviceAsync newAsyncClient(String endpoint, AWSCredentialsProvider credentialsProvider);
}
