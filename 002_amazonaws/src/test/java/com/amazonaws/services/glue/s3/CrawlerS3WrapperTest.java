/*
 * Tests the crawler's S3 clients built by S3Factory against an in-memory S3Proxy. Class setup
 * starts the proxy with one access key pair and publishes the same pair as system properties.
 * Those properties are keyed by the name "s3-test", which both tests pass as credentials.odin. A
 * separate plain SDK client creates the shared bucket and reads stored bytes unchanged, so the
 * tests can compare what the wrapper wrote with what it returns. Each test points its wrapper at
 * the proxy URL with path-style access. The encryption test also starts a local KMS service and
 * redirects us-east-1 region metadata to it, restoring both afterwards.
 */
package com.amazonaws.services.glue.s3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.services.glue.kms.ClientSideEncryptionCachingClientTest;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.typesafe.config.ConfigFactory;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.eclipse.jetty.util.component.AbstractLifeCycle;
import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStoreContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.kms.KmsService;

/** The crawler's S3 client (S3Factory, CrawlerS3Wrapper) listing and reading on s3proxy. */
class CrawlerS3WrapperTest {
    private static BlobStoreContext store;
    private static S3Proxy proxy;
    private static String url;
    private static AmazonS3 plain;

    @BeforeAll
    static void startS3() throws Exception {
        // The jclouds "transient" provider keeps blobs in memory, so all stored data is lost when
        // the context closes.
        store = ContextBuilder.newBuilder("transient").credentials("id", "pw").build(BlobStoreContext.class);
        // Port 0 asks for any free port; the real port is read from the proxy once it has started.
        proxy = S3Proxy.builder().blobStore(store.getBlobStore()).endpoint(URI.create("http://127.0.0.1:0"))
                .awsAuthentication(AuthenticationType.AWS_V2_OR_V4, "crawler-key", "crawler-secret").build();
        proxy.start();
        // start may return before the server reports STARTED. Polling avoids reading getPort or
        // sending requests before the port is bound.
        while (!AbstractLifeCycle.STARTED.equals(proxy.getState())) {
            Thread.sleep(10);
        }
        url = "http://127.0.0.1:" + proxy.getPort();
        // These property names embed "s3-test", the credentials.odin value that both tests pass to
        // S3Factory. The pair must equal the proxy's configured keys, or requests fail
        // authentication.
        System.setProperty("odin.s3-test.principal", "crawler-key");
        System.setProperty("odin.s3-test.credential", "crawler-secret");
        // the customer's bucket; the crawler's client itself refuses bucket changes
        plain = AmazonS3ClientBuilder.standard().withPathStyleAccessEnabled(true)
                .withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration(url, "us-east-1"))
                .withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials("crawler-key", "crawler-secret")))
                .build();
        // Both tests write into this one bucket, so their keys use different prefixes.
        plain.createBucket("data");
    }

    @AfterAll
    static void stopS3() throws Exception {
        // The proxy stops before its blob store is closed.
        proxy.stop();
        store.close();
    }

    @Test
    void listsAndReadsObjectsOfACrawlTarget() throws Exception {
        // The config names only the credentials. The endpoint and path-style access are set
        // afterwards because the proxy serves buckets in the path, not in the hostname.
        CrawlerS3Wrapper s3 = S3Factory.createServiceS3Client(
                ConfigFactory.parseMap(Map.of("credentials.odin", "s3-test")));
        s3.setEndpoint(url);
        s3.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        s3.putObject("data", "sales/2024/part-0.csv", "id,amount\n1,10\n");
        s3.putObject("data", "sales/2024/part-1.csv", "id,amount\n2,20\n");
        s3.putObject("data", "other/readme.txt", "x");

        // The "sales/" prefix leaves out other/readme.txt, and the two part files come back in key
        // order.
        ObjectListing listing = s3.listObjects("data", "sales/");
        assertEquals("sales/2024/part-0.csv,sales/2024/part-1.csv", listing.getObjectSummaries().stream()
                .map(S3ObjectSummary::getKey).collect(Collectors.joining(",")));
        assertEquals("id,amount\n2,20\n", new String(s3.getObject("data", "sales/2024/part-1.csv")
                .getObjectContent().readAllBytes(), StandardCharsets.UTF_8));
        // the crawler never changes a customer's bucket settings
        assertThrows(UnsupportedOperationException.class, () -> s3.deleteBucket("data"));
    }

    @Test
    void encryptsWhatItWritesWithTheCrawlersKmsKey() throws Exception {
        // Port 0 lets the KMS service choose a free port. The region metadata from pointKmsAt
        // sends the key provider's us-east-1 KMS client to it, and switching off cert checking
        // lets that client accept the service's self-signed certificate.
        KmsService kms = new KmsService(0);
        System.setProperty("com.amazonaws.sdk.disableCertChecking", "true");
        RegionUtils.initializeWithMetadata(ClientSideEncryptionCachingClientTest.pointKmsAt(kms.port()));
        try {
            CrawlerS3Wrapper s3 = S3Factory.createServiceS3EncryptionClient(ConfigFactory.parseMap(Map.of(
                    "credentials.odin", "s3-test", "aws.region", "us-east-1", "aws.account", "123456789012")),
                    "123456789012", UUID.randomUUID());
            s3.setEndpoint(url);
            s3.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
            s3.putObject("data", "enc/state.json", "{\"tables\":3}");

            S3Object stored = plain.getObject("data", "enc/state.json");
            // 12 is the byte length of {"tables":3} before encryption, and it is stored as user
            // metadata beside the ciphertext.
            assertEquals("12", stored.getObjectMetadata().getUserMetaDataOf("x-amz-unencrypted-content-length"));
            // Read through the plain client, the stored bytes differ from the JSON that was
            // written.
            assertNotEquals("{\"tables\":3}", new String(stored.getObjectContent().readAllBytes(), StandardCharsets.UTF_8));
            // The wrapper decrypts on read and returns the original text.
            assertEquals("{\"tables\":3}", new String(s3.getObject(new GetObjectRequest("data", "enc/state.json"))
                    .getObjectContent().readAllBytes(), StandardCharsets.UTF_8));
            // a request built from a file alone carries no metadata
            File file = File.createTempFile("part", ".csv");
            file.deleteOnExit();
            Files.writeString(file.toPath(), "id\n1\n");
            s3.putObject(new PutObjectRequest("data", "enc/part.csv", file));
            assertEquals("id\n1\n", new String(s3.getObject(new GetObjectRequest("data", "enc/part.csv"))
                    .getObjectContent().readAllBytes(), StandardCharsets.UTF_8));
            // a range would cut the ciphertext: refused
            assertThrows(UnsupportedOperationException.class,
                    () -> s3.getObject(new GetObjectRequest("data", "enc/state.json").withRange(0, 3)));
        } finally {
            // The default region metadata and cert checking are restored in finally, so a failed
            // assertion cannot leave them redirected for later tests in the same JVM.
            RegionUtils.initialize();
            System.clearProperty("com.amazonaws.sdk.disableCertChecking");
            kms.stop();
        }
    }
}
