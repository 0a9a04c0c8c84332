/*
 * Builds synchronous and asynchronous Snowball device clients aimed at a caller-given endpoint,
 * each with a fresh ClientConfiguration that turns off automatic error retries. When constructed
 * with an identifier, key store and password, every client also gets an Apache HTTP SSL socket
 * factory. Its TLS context takes both its trusted certificates and its client key from that one
 * key store, and its hostname verifier is built from the identifier. The no-argument constructor
 * leaves these inputs null, so its clients keep the default socket factory. The one-argument
 * client methods delegate to their two-argument overloads.
 */
package com.amazonaws.snowballdevice;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.AWSSnowballDeviceAsync;
import com.amazonaws.services.snowballdevice.AWSSnowballDeviceAsyncClient;
import com.amazonaws.services.snowballdevice.AWSSnowballDeviceAsyncClientBuilder;
import com.amazonaws.services.snowballdevice.AWSSnowballDeviceClient;
import com.amazonaws.services.snowballdevice.AWSSnowballDeviceClientBuilder;

import java.security.KeyStore;
import java.util.Objects;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;

public class AWSSnowballDeviceClientFactory implements AWSSnowballDeviceFactory {

    /**
     * Requests are signed for this fixed region whatever the endpoint is, because
     * EndpointConfiguration needs a signing region alongside the URL.
     */
    private static final String SIGNING_REGION = "us-east-1";
    private static final String SSL_CONTEXT_ALGORITHM = "TLS";

    private final String identifier;
    private final KeyStore keyStore;
    private final String password;

    /**
     * All three fields stay null, which newClientConfiguration reads as keeping the default SSL
     * socket factory.
     */
    public AWSSnowballDeviceClientFactory() {
        this.identifier = null;
        this.keyStore = null;
        this.password = null;
    }

    /**
     * Any null argument is rejected with a NullPointerException, so an instance holds either all
     * three SSL inputs or, through the other constructor, none. The password must open the private
     * key entry in the key store, or building a client fails later.
     */
    public AWSSnowballDeviceClientFactory(String identifier, KeyStore keyStore, String password) {
        Objects.requireNonNull(identifier, "The Job Id or Cluster Id is required in order to customize the SSL socket factory");
        Objects.requireNonNull(keyStore, "A Key Store is required in order to customize the SSL socket factory");
        Objects.requireNonNull(password, "The Key Store password is required in order to customize the SSL socket factory");
        this.identifier = identifier;
        this.keyStore = keyStore;
        this.password = password;
    }

    /**
     * Signs requests with anonymous credentials, for when no credentials are at hand.
     */
    @Override
    public AWSSnowballDevice newClient(final String endpoint) {
        return this.newClient(
            endpoint,
            new AWSStaticCredentialsProvider(
                new AnonymousAWSCredentials()
            )
        );
    }

    @Override
    public AWSSnowballDevice newClient(final String endpoint, final AWSCredentialsProvider credentialsProvider) {
        // A new configuration, and with it a new SSL context, is built on every call, so a failure
        // to set up TLS surfaces here as a RuntimeException.
        return AWSSnowballDeviceClient.builder()
            .withCredentials(credentialsProvider)
            .withClientConfiguration(this.newClientConfiguration())
            .withEndpointConfiguration(
                new AwsClientBuilder.EndpointConfiguration(
                    endpoint,
                    SIGNING_REGION
                )
            )
            .build();
    }

    @Override
    public AWSSnowballDeviceAsync newAsyncClient(final String endpoint) {
        // Passes a null credentials provider through to the builder, not the anonymous provider
        // that the synchronous one-argument overload supplies.
        return this.newAsyncClient(endpoint, null);
    }

    @Override
    public AWSSnowballDeviceAsync newAsyncClient(final String endpoint, final AWSCredentialsProvider credentialsProvider) {
        return AWSSnowballDeviceAsyncClient.asyncBuilder()
            .withCredentials(credentialsProvider)
            .withClientConfiguration(this.newClientConfiguration())
            .withEndpointConfiguration(
                new AwsClientBuilder.EndpointConfiguration(
                    endpoint,
                    SIGNING_REGION
                )
            )
            .build();
    }

    private ClientConfiguration newClientConfiguration() {
        // No automatic retries on errors
        final ClientConfiguration configuration = new ClientConfiguration();
        // With zero, a failed request is reported to the caller after its first attempt instead of
        // being resent by the SDK.
        configuration.setMaxErrorRetry(0);

        // Overriding the SSL Socket Factory, only if all of the parameters are present.
        if (this.identifier != null && this.keyStore != null && this.password != null) {
            configuration.getApacheHttpClientConfig()
                         .setSslSocketFactory(newSSLConnectionSocketFactory(
                             this.identifier,
                             this.keyStore,
                             this.password)
                         );
        }
        return configuration;
    }

    private static SSLConnectionSocketFactory newSSLConnectionSocketFactory(String id, KeyStore keyStore, String password) {
        try {
            // The key store doubles as the trust store: its certificate entries become the trust
            // anchors against which the server's certificate is checked.
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm()
            );
            trustManagerFactory.init(keyStore);

            final KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(
                KeyManagerFactory.getDefaultAlgorithm()
            );
            // Loads the private key entries for client authentication; the password has to match
            // the one the key entries were stored with, or init throws.
            keyManagerFactory.init(keyStore, password.toCharArray());

            final SSLContext sslContext = SSLContext.getInstance(SSL_CONTEXT_ALGORITHM);
            // A null SecureRandom lets the provider choose its default source of randomness.
            sslContext.init(
                keyManagerFactory.getKeyManagers(),
                trustManagerFactory.getTrustManagers(),
                null
            );

            // Hostname checking is handed to SnowballDeviceHostnameVerifier, which is built from
            // the identifier.
            return new SSLConnectionSocketFactory(
                sslContext,
                new SnowballDeviceHostnameVerifier(id)
            );
        } catch (Exception ex) {
            // Checked failures such as a missing algorithm, an unreadable key store or a wrong
            // password are wrapped unchecked, so the newClient and newAsyncClient methods can
            // throw without declaring exceptions.
            throw new RuntimeException(ex);
        }
    }
}
