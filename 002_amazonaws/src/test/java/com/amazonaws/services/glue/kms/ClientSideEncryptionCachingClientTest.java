package com.amazonaws.services.glue.kms;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.amazonaws.regions.RegionUtils;
import com.amazonaws.services.kms.model.InvalidCiphertextException;
import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.kms.KmsService;

/**
 * Client-side encryption with data keys from the loopback KMS stand-in (stubs/kms-service). The key
 * provider builds its KMS client from the region in the key ARN, so the SDK's region metadata is
 * pointed at the stand-in for us-east-1 (and restored afterwards); its self-signed certificate is
 * accepted through the SDK's cert-checking switch. Credentials come through
 * AWSCredentialsProviderFactory from the Odin stand-in's material set.
 */
public class ClientSideEncryptionCachingClientTest {
    private static KmsService kms;

    @BeforeAll
    static void start() throws Exception {
        kms = new KmsService(0);
        System.setProperty("com.amazonaws.sdk.disableCertChecking", "true");
        System.setProperty("odin.kms-test.principal", "AKIDTEST");
        System.setProperty("odin.kms-test.credential", "secret");
        RegionUtils.initializeWithMetadata(pointKmsAt(kms.port()));
    }

    /** Region metadata in which us-east-1 KMS is the stand-in (also used by the S3 wrapper test). */
    public static com.amazonaws.regions.RegionMetadata pointKmsAt(int port) throws Exception {
        String xml = "<XmlResponse><Regions><Region><Name>us-east-1</Name>"
                + "<Endpoint><ServiceName>kms</ServiceName><Http>false</Http><Https>true</Https>"
                + "<Hostname>127.0.0.1:" + port + "</Hostname></Endpoint></Region></Regions></XmlResponse>";
        return RegionUtils.loadMetadataFromInputStream(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @AfterAll
    static void stop() {
        RegionUtils.initialize();
        System.clearProperty("com.amazonaws.sdk.disableCertChecking");
        kms.stop();
    }

    static Config config() {
        return ConfigFactory.parseMap(Map.of("aws.region", "us-east-1", "aws.account", "123456789012",
                "credentials.odin", "kms-test"));
    }

    @Test
    void encryptsAndDecryptsWithTheCrawlerContext() throws Exception {
        UUID crawlerId = UUID.randomUUID();
        Config conf = config();
        ClientSideEncryptionCachingClient client =
                new ClientSideEncryptionCachingClient(conf, EncryptionUtils.generateKMSKeyId(conf, crawlerId));
        Map<String, String> context = EncryptionUtils.generateCrawlerEncryptionContext("123456789012", crawlerId);
        byte[] plain = "id,name\n1,alpha\n".getBytes(StandardCharsets.UTF_8);

        byte[] cipher = client.encryptData(context, plain);
        assertFalse(new String(cipher, StandardCharsets.ISO_8859_1).contains("alpha"));
        assertEquals(cipher.length, client.calculateCiphertextSize(plain.length, context));
        try (InputStream in = client.getDecryptionStream(context, new ByteArrayInputStream(cipher))) {
            assertArrayEquals(plain, in.readAllBytes());
        }

        // a reader expecting another crawler's context is refused
        Map<String, String> other = EncryptionUtils.generateCrawlerEncryptionContext("123456789012", UUID.randomUUID());
        assertThrows(InvalidCiphertextException.class,
                () -> client.getDecryptionStream(other, new ByteArrayInputStream(cipher)));
        assertArrayEquals(plain, client.getDecryptionStream(Collections.emptyMap(),
                new ByteArrayInputStream(cipher)).readAllBytes());
    }
}
