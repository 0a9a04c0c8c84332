package com.amazonaws.services.glue;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.DefaultAWSCredentialsProviderChain;
import com.amazonaws.auth.STSAssumeRoleSessionCredentialsProvider;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.services.securitytoken.AWSSecurityTokenServiceClientBuilder;

import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.hadoop.conf.Configuration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AWS credentials provider which will attempt to assume IAM roles.
 *
 * To configure this credentials provider, we first define the mapping between
 * bucket names and IAM roles using the configuration property
 * "fs.s3.bucketLevelAssumeRoleMapping" of the format
 * "bucket1 -> role_arn_1; bucket2 -> role_arn_2; ....".
 *
 * In cases where we have a defined IAM role for a bucket, we use it to assume
 * the role and access the S3 bucket. You can also optionally specify a default
 * IAM role to assume for buckets not included in the defined mapping.
 */
public class AssumeRoleCredentialsProvider implements AWSCredentialsProvider {

    private static final Logger log = LoggerFactory.getLogger(AssumeRoleCredentialsProvider.class);

    // Bucket to role mapping key of the format "bucket1 -> role_arn_1; bucket2 -> role_arn_2 ....."
    public static final String BUCKET_TO_IAM_ROLE_MAPPING_CONFIG_KEY = "fs.s3.bucketLevelAssumeRoleMapping";
    public static final String DEFAULT_ASSUME_ROLE_CONFIG_KEY = "fs.s3.defaultAssumeRole";
    public static final String DEFAULT_ASSUME_ROLE_EXCEPTIONS_CONFIG_KEY = "fs.s3.defaultAssumeRoleExceptions";
    public static final String STS_ENDPOINT_KEY = "fs.s3.sts.endpoint";
    public static final String SESSION_NAME = "S3AssumeRoleSession";

    private final AtomicReference<AWSCredentialsProvider> credentialsProviderRef;
    private final URI uri;
    private final Configuration configuration;

    public AssumeRoleCredentialsProvider(URI uri, Configuration configuration) {
        this.uri = uri;
        this.configuration = configuration;
        this.credentialsProviderRef = new AtomicReference<>();
    }

    @Override
    public AWSCredentials getCredentials() {
        try {
            // Double-checked lazy build: the provider is built once, on first use, under the
            // instance lock. Later calls read the AtomicReference without locking and share the
            // same provider.
            if (credentialsProviderRef.get() == null) {
                synchronized (this) {
                    if (credentialsProviderRef.get() == null) {
                        credentialsProviderRef.set(buildCredentialsProvider());
                    }
                }
            }
            return credentialsProviderRef.get().getCredentials();
        } catch (Throwable t) {
            // Any failure, whether building the provider or fetching credentials, reaches callers
            // as an AssertionError wrapping the cause.
            throw new AssertionError("Error using assume credentials provider", t);
        }
    }

    @Override
    public void refresh() {
        // Before the first getCredentials call nothing has been built, so refresh does nothing
        // rather than building a provider.
        AWSCredentialsProvider provider = credentialsProviderRef.get();
        if (provider != null) {
            provider.refresh();
        }
    }


    /**
     * This API will return the credentials provider for the IAM
     * role for the given bucket.
     * If there is no mapping specified for the bucket, we will
     * attempt to return the default IAM role credentials provider.
     *
     * If neither a bucket-level nor a default role was provided, it
     * will return the DefaultAWSCredentialsProviderChain credentials
     * provider chain.
     *
     * @return An instance of AWSCredentialsProvider
     */
    protected AWSCredentialsProvider buildCredentialsProvider() {
        String bucketName = this.uri.getAuthority();
        String iamRoleArn = parseBucketToIamRoleMapping().get(bucketName);

        if (StringUtils.isEmpty(iamRoleArn)) {
            // The exception list is split on ";" and trimmed, so "a; b" gives {"a", "b"}. A listed
            // bucket without a mapped role skips the default role and uses the default chain.
            Set<String> exceptions = Arrays.stream(
                configuration.get(DEFAULT_ASSUME_ROLE_EXCEPTIONS_CONFIG_KEY, "")
                    .split(";"))
                .map(String::trim)
                .collect(Collectors.toSet());
            if (!exceptions.contains(bucketName)) {
                iamRoleArn = configuration.get(DEFAULT_ASSUME_ROLE_CONFIG_KEY, null);
            }
        }

        if (StringUtils.isEmpty(iamRoleArn)) {
            return DefaultAWSCredentialsProviderChain.getInstance();
        }

        log.info("Assuming IAM role {} to access to bucket {}.", iamRoleArn, bucketName);
        return getAssumeCredentialsProvider(iamRoleArn);
    }

    protected AWSCredentialsProvider getAssumeCredentialsProvider(String roleArn) {
        AWSSecurityTokenServiceClientBuilder builder = AWSSecurityTokenServiceClientBuilder.standard();

        // An empty or unset endpoint leaves the builder's standard endpoint resolution. A set
        // endpoint is passed with a null signing region.
        String stsEndpoint = configuration.get(STS_ENDPOINT_KEY);
        if (!StringUtils.isEmpty(stsEndpoint)) {
            builder.withEndpointConfiguration(
                new AwsClientBuilder.EndpointConfiguration(stsEndpoint, null));
        }

        return new STSAssumeRoleSessionCredentialsProvider
            .Builder(roleArn, SESSION_NAME)
            .withStsClient(builder.build())
            .build();
    }

    /**
     * Method to parse the bucket to role mapping from configuration.
     *
     * The format that is expected is bucket names followed by IAM roles and
     * separated by a "->". Each tuple is then separated by a ";"
     *
     * Example:
     *
     *   bucket1 -> role_arn_1; bucket2 -> role_arn_2; .............; bucket_n -> role_arn_n;
     *
     * @return The map of bucket to role mapping
     */
    protected Map<String, String> parseBucketToIamRoleMapping() {
        String configVal = this.configuration.get(BUCKET_TO_IAM_ROLE_MAPPING_CONFIG_KEY, null);
        // An unset or empty mapping gives an empty map, so every bucket goes on to the
        // default-role lookup.
        if (StringUtils.isEmpty(configVal)) {
            return new HashMap<>();
        }
        try {
            // "b1 -> arn1; b2 -> arn2;" gives {b1=arn1, b2=arn2}, and split drops the trailing
            // empty segment. A segment without "->" has no second element and is reported as
            // IllegalArgumentException. A duplicate bucket makes toMap throw
            // IllegalStateException, which is not caught here.
            return Arrays.stream(configVal.split(";"))
                .map(pair -> pair.split("->"))
                .collect(Collectors.toMap(
                    pair -> pair[0].trim(),
                    pair -> pair[1].trim()
                ));
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException(
                String.format("The property %s" +
                    "doesn't follow the expected format of bucket and role separated by ->",
                    BUCKET_TO_IAM_ROLE_MAPPING_CONFIG_KEY),
                e
            );
        }
    }
}
