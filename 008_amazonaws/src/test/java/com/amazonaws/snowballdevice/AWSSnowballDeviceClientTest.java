/*
 * Exercises the Snowball device client end to end against a SnowballDevice stub. The first test
 * runs an unlock, the unlocked waiter, an async client, and starting and stopping a service, then
 * checks that a reboot makes the waiter fail. The second builds its own certificate authority and
 * an encrypted manifest, unlocks over mutual TLS, and checks that a client made for another job id
 * is refused. Each test creates its own device, and a finally block stops it and shuts its clients
 * down.
 */
package com.amazonaws.snowballdevice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.amazonaws.SdkClientException;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.services.snowballdevice.AWSSnowballDevice;
import com.amazonaws.services.snowballdevice.AWSSnowballDeviceAsync;
import com.amazonaws.services.snowballdevice.model.DescribeDeviceRequest;
import com.amazonaws.services.snowballdevice.model.DescribeDeviceResult;
import com.amazonaws.services.snowballdevice.model.DescribeServiceRequest;
import com.amazonaws.services.snowballdevice.model.DescribeServiceResult;
import com.amazonaws.services.snowballdevice.model.ListServicesRequest;
import com.amazonaws.services.snowballdevice.model.RebootDeviceRequest;
import com.amazonaws.services.snowballdevice.model.StartServiceRequest;
import com.amazonaws.services.snowballdevice.model.StopServiceRequest;
import com.amazonaws.services.snowballdevice.model.UnauthorizedOperationException;
import com.amazonaws.services.snowballdevice.model.UnlockDeviceRequest;
import com.amazonaws.services.snowballdevice.model.UnsupportedOperationException;
import com.amazonaws.waiters.WaiterParameters;
import com.amazonaws.waiters.WaiterUnrecoverableException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.snowball.SnowballDevice;

class AWSSnowballDeviceClientTest {

    /**
     * Manifest secret used by both stubs and the first unlock request; the second test's manifest
     * also stores it as encryptedPayloadB64.
     */
    private static final String SECRET = "c2VjcmV0";

    /**
     * JUnit makes a new directory for each test and removes it afterwards; the manifest file is
     * written there.
     */
    @TempDir
    Path dir;

    @Test
    void unlocksWaitsAndRunsServices() throws Exception {
        SnowballDevice device = new SnowballDevice(0, "JID-1", SECRET, 1000, "s3", "ec2");
        AWSSnowballDevice client = new AWSSnowballDeviceClientFactory().newClient(device.url());
        try {
            // While the device is locked, service calls are refused with
            // UnsupportedOperationException and HTTP status 400.
            UnsupportedOperationException locked = assertThrows(UnsupportedOperationException.class,
                    () -> client.listServices(new ListServicesRequest()));
            assertEquals(400, locked.getStatusCode());
            // A secret other than SECRET is rejected with UnauthorizedOperationException.
            assertThrows(UnauthorizedOperationException.class,
                    () -> client.unlockDevice(new UnlockDeviceRequest().withManifestSecret("other")));

            client.unlockDevice(new UnlockDeviceRequest().withManifestSecret(SECRET));
            // The unlock is not finished right after the call, so describeDevice first reports
            // UNLOCKING.
            assertEquals("UNLOCKING", client.describeDevice(new DescribeDeviceRequest()).getUnlockStatus().getState());
            // The unlocked waiter polls describeDevice through UNLOCKING and returns once the
            // device reports UNLOCKED.
            client.waiters().unlocked().run(new WaiterParameters<DescribeDeviceRequest>(new DescribeDeviceRequest()));
            DescribeDeviceResult described = client.describeDevice(new DescribeDeviceRequest());
            assertEquals("JID-1", described.getDeviceId());
            assertEquals("UNLOCKED", described.getUnlockStatus().getState());
            // The async client is given anonymous static credentials; get() blocks for the reply,
            // and its own finally shuts it down even when the assertion fails.
            AWSSnowballDeviceAsync async = new AWSSnowballDeviceClientFactory().newAsyncClient(device.url(),
                    new AWSStaticCredentialsProvider(new AnonymousAWSCredentials()));
            try {
                assertEquals("JID-1", async.describeDeviceAsync(new DescribeDeviceRequest()).get().getDeviceId());
            } finally {
                async.shutdown();
            }

            assertEquals(Arrays.asList("s3", "ec2"), client.listServices(new ListServicesRequest()).getServiceIds());
            // Starting s3 makes describeService report ACTIVE with a storage total above zero;
            // stopping it turns the state to INACTIVE.
            client.startService(new StartServiceRequest().withServiceId("s3"));
            DescribeServiceResult s3 = client.describeService(new DescribeServiceRequest().withServiceId("s3"));
            assertEquals("ACTIVE", s3.getStatus().getState());
            assertTrue(s3.getStorage().getTotalSpaceBytes() > 0);
            client.stopService(new StopServiceRequest().withServiceId("s3"));
            assertEquals("INACTIVE",
                    client.describeService(new DescribeServiceRequest().withServiceId("s3")).getStatus().getState());

            // a locked device ends the wait with a failure instead of polling on
            client.rebootDevice(new RebootDeviceRequest());
            // The LOCKED acceptor reports FAILURE, which the waiter raises as
            // WaiterUnrecoverableException.
            assertThrows(WaiterUnrecoverableException.class,
                    () -> client.waiters().unlocked().run(new WaiterParameters<DescribeDeviceRequest>(new DescribeDeviceRequest())));
        } finally {
            client.shutdown();
            device.stop();
        }
    }

    @Test
    void unlocksOverMutualTlsWithTheManifestKeyStore() throws Exception {
        // Three new 2048-bit RSA pairs: the root signs itself and both leaf certificates.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair rootKeys = generator.generateKeyPair();
        KeyPair clientKeys = generator.generateKeyPair();
        KeyPair deviceKeys = generator.generateKeyPair();
        X509Certificate root = certificate("root", rootKeys, "root", rootKeys, true);
        X509Certificate clientCert = certificate("client", clientKeys, "root", rootKeys, false);
        // The device certificate's CN is JID-1, the id the first client is built with and one that
        // the other client's JID-2 does not match.
        X509Certificate deviceCert = certificate("JID-1", deviceKeys, "root", rootKeys, false);
        // The manifest is sealed with a key from 0123456789 but opened with 01234-56789, so the
        // test expects fromFile to accept the dashed form of the same code.
        SnowballDeviceManifest manifest = SnowballDeviceManifest.fromFile(manifest("0123456789", root, clientCert, clientKeys),
                "01234-56789");

        KeyStore deviceStore = KeyStore.getInstance("PKCS12");
        // load(null, null) initialises an empty PKCS12 store; entries cannot be set on a store
        // that was never loaded.
        deviceStore.load(null, null);
        // The device's key is stored with the chain device certificate then root, under the
        // password pw that is also passed to the stub.
        deviceStore.setKeyEntry("device", deviceKeys.getPrivate(), "pw".toCharArray(), new Certificate[] { deviceCert, root });
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("root", root);
        SnowballDevice device = new SnowballDevice(0, deviceStore, "pw".toCharArray(), trusted, "JID-1", SECRET, 0, "s3");

        AWSSnowballDevice client = new AWSSnowballDeviceClientFactory(manifest.getIdentifier(), manifest.getClientKeyStore(),
                manifest.getClientKeyStorePassword()).newClient(device.url());
        // Same client key store, but built for JID-2.
        AWSSnowballDevice otherJob = new AWSSnowballDeviceClientFactory("JID-2", manifest.getClientKeyStore(),
                manifest.getClientKeyStorePassword()).newClient(device.url());
        try {
            // Both the secret and the authentication challenge are read through the manifest
            // object.
            client.unlockDevice(new UnlockDeviceRequest().withManifestSecret(manifest.getManifest())
                    .withAuthenticationChallenge(manifest.getAuthenticationChallenge()));
            assertEquals("UNLOCKED", client.describeDevice(new DescribeDeviceRequest()).getUnlockStatus().getState());
            // the device's certificate names JID-1, so a client made for another job refuses it
            assertThrows(SdkClientException.class, () -> otherJob.describeDevice(new DescribeDeviceRequest()));
        } finally {
            client.shutdown();
            otherJob.shutdown();
            device.stop();
        }
    }

    /**
     * Makes a v3 certificate for CN=name, issued by CN=issuer and signed with SHA256withRSA by
     * issuerPair's private key; the same name and pair for both sides gives a self-signed root.
     */
    private static X509Certificate certificate(String name, KeyPair pair, String issuer, KeyPair issuerPair, boolean ca)
            throws Exception {
        Date now = new Date();
        // The serial comes from System.nanoTime(), and validity runs from now for 86,400,000 ms,
        // which is 24 hours.
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Name("CN=" + issuer),
                BigInteger.valueOf(System.nanoTime()), now, new Date(now.getTime() + 86_400_000L), new X500Name("CN=" + name),
                pair.getPublic());
        // Basic constraints are marked critical and carry the CA flag, set only for the root, so
        // the leaf certificates cannot issue others.
        builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
        return new JcaX509CertificateConverter()
                .getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(issuerPair.getPrivate())));
    }

    /**
     * The MIME encoder splits the Base64 into 76-character lines separated by CRLF, so
     * pem("CERTIFICATE", der) opens with a -----BEGIN CERTIFICATE----- line.
     */
    private static String pem(String type, byte[] der) {
        return "-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder().encodeToString(der) + "\n-----END " + type + "-----\n";
    }

    /** The job's manifest: IV + AES-256-GCM(json) keyed by SHA-256 of the unlock code. */
    private File manifest(String unlockCode, X509Certificate root, X509Certificate client, KeyPair clientKeys) throws Exception {
        Map<String, Object> json = new HashMap<>();
        json.put("rootCert", pem("CERTIFICATE", root.getEncoded()));
        json.put("clientCert", pem("CERTIFICATE", client.getEncoded()));
        // getEncoded on an RSA private key gives PKCS#8 bytes, the form the PRIVATE KEY label
        // names.
        json.put("clientCertKey", pem("PRIVATE KEY", clientKeys.getPrivate().getEncoded()));
        json.put("encryptedPayloadB64", SECRET);
        json.put("identifier", "JID-1");
        json.put("tpmEncryptedKeyMap", Collections.singletonMap("node1", "challenge1"));
        json.put("nfcPayload", Collections.emptyList());
        // SHA-256 always yields 32 bytes, the AES-256 key size, so the ten-character code
        // 0123456789 still gives a full key.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(unlockCode.getBytes(StandardCharsets.UTF_8));
        // A fresh random IV for each manifest, because GCM must not reuse an IV under the same
        // key.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // With a 128-bit tag, doFinal appends 16 tag bytes, so the sealed output is 16 bytes
        // longer than the JSON.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(new ObjectMapper().writeValueAsBytes(json));
        // The file is the IV followed by the sealed bytes, so n bytes of JSON give a file of 16 +
        // n + 16 bytes, and the reader must take the first 16 bytes as the IV.
        byte[] file = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, file, 0, iv.length);
        System.arraycopy(sealed, 0, file, iv.length, sealed.length);
        return Files.write(dir.resolve("manifest.bin"), file).toFile();
    }
}
