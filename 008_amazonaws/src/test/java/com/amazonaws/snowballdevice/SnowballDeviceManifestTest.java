/*
 * Tests SnowballDeviceManifest.fromFile against a manifest built here. Two self-signed RSA
 * certificates and the client private key go as PEM text into a JSON map with job values, and the
 * JSON is sealed with AES-GCM under the SHA-256 digest of an unlock code. The IV plus ciphertext
 * is written to a temporary file. The test then checks each value read back, the three key store
 * entries, and that a wrong code fails the GCM tag check; manifest relies on certificate and pem
 * and on the injected temporary directory.
 */
package com.amazonaws.snowballdevice;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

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
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SnowballDeviceManifestTest {

    /**
     * JUnit injects a fresh directory for each test, and manifest writes manifest.bin into it, so
     * files do not carry over between runs.
     */
    @TempDir
    Path dir;

    /**
     * Self-signed: the same CN is both subject and issuer, and the pair's own private key signs
     * it; serial 1, valid from now for 86,400,000 ms, that is 24 hours.
     */
    private static X509Certificate certificate(String name, KeyPair pair) throws Exception {
        Date now = new Date();
        return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
                new X500Name("CN=" + name), BigInteger.ONE, now, new Date(now.getTime() + 86_400_000L),
                new X500Name("CN=" + name), pair.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
    }

    /**
     * The MIME encoder breaks the Base64 text into lines of 76 characters joined by CRLF, which
     * sit between the BEGIN and END lines.
     */
    private static String pem(String type, byte[] der) {
        return "-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder().encodeToString(der)
                + "\n-----END " + type + "-----\n";
    }

    /** Writes IV + AES-256-GCM(json) keyed by SHA-256 of the code, as the device's manifest. */
    private File manifest(String unlockCode, X509Certificate root, X509Certificate client, KeyPair clientKeys)
            throws Exception {
        Map<String, Object> json = new HashMap<>();
        json.put("rootCert", pem("CERTIFICATE", root.getEncoded()));
        json.put("clientCert", pem("CERTIFICATE", client.getEncoded()));
        json.put("clientCertKey", pem("PRIVATE KEY", clientKeys.getPrivate().getEncoded()));
        json.put("encryptedPayloadB64", "c2VjcmV0");
        json.put("identifier", "JID-1");
        // The JSON key names differ from the getters: the test reads this map through
        // getAuthenticationChallenge and the list below through getNfcPayload.
        json.put("tpmEncryptedKeyMap", Collections.singletonMap("node1", "challenge1"));
        json.put("nfcPayload", Collections.singletonList(Collections.singletonMap("jobId", "JID-1")));
        // SHA-256 gives 32 bytes, so AES runs with a 256-bit key; the code here has no dashes,
        // matching the dashed form passed to fromFile.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(unlockCode.getBytes(StandardCharsets.UTF_8));
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        // doFinal appends the 128-bit tag, so sealed is the JSON length plus 16 bytes.
        byte[] sealed = cipher.doFinal(new ObjectMapper().writeValueAsBytes(json));
        // Layout is 16 IV bytes, then ciphertext and tag; for 500 bytes of JSON the file is 16 +
        // 516 = 532 bytes.
        byte[] file = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, file, 0, iv.length);
        System.arraycopy(sealed, 0, file, iv.length, sealed.length);
        return Files.write(dir.resolve("manifest.bin"), file).toFile();
    }

    @Test
    void readsKeyStoreAndValuesFromAnEncryptedManifest() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair rootKeys = generator.generateKeyPair();
        KeyPair clientKeys = generator.generateKeyPair();
        X509Certificate root = certificate("root", rootKeys);
        X509Certificate client = certificate("client", clientKeys);
        File file = manifest("0123456789abcdef", root, client, clientKeys);

        // dashes in the unlock code are ignored
        SnowballDeviceManifest manifest = SnowballDeviceManifest.fromFile(file, "01234-56789-abcdef");

        assertEquals("JID-1", manifest.getIdentifier());
        assertEquals("c2VjcmV0", manifest.getManifest());
        assertEquals("challenge1", manifest.getAuthenticationChallenge().get("node1"));
        assertEquals("JID-1", manifest.getNfcPayload().get(0).getJobId());
        KeyStore store = manifest.getClientKeyStore();
        char[] password = manifest.getClientKeyStorePassword().toCharArray();
        assertEquals(root, store.getCertificate("root"));
        assertEquals(client, store.getCertificate("snowball-ssl"));
        // Keys are compared by their encoded PKCS#8 bytes, since the key store may hand back a
        // different key object for the same key.
        assertArrayEquals(clientKeys.getPrivate().getEncoded(), store.getKey("snowball-private", password).getEncoded());

        // One changed character gives a different SHA-256 key, so decryption fails on the tag, and
        // fromFile is expected to let AEADBadTagException escape unwrapped.
        assertThrows(AEADBadTagException.class, () -> SnowballDeviceManifest.fromFile(file, "0123456789abcdeX"));
    }
}
