/*
 * Turns an encrypted manifest file and its unlock code into the pieces needed to connect to a
 * device. The constructor, reached only through fromFile, derives an AES-256 key by SHA-256
 * hashing the unlock code with its dashes removed. It decrypts the file with AES-GCM, using the
 * file's leading 16 bytes as the IV, and parses the plaintext as a JSON object. From that object
 * it builds a PKCS12 key store holding the root certificate, the client certificate and the client
 * private key, and copies out the identifier, the encrypted payload string, the challenge map and
 * the NFC payload list. Every field is final and set once, and the getters return the stored
 * references.
 */
package com.amazonaws.snowballdevice;

import com.amazonaws.snowballdevice.model.NFCPayload;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.io.pem.PemReader;

public class SnowballDeviceManifest {

    /**
     * JSON keys looked up in the decrypted manifest object.
     */
    private static final String ROOT_CERTIFICATE = "rootCert";
    private static final String CLIENT_CERTIFICATE_KEY = "clientCertKey";
    private static final String CLIENT_CERTIFICATE = "clientCert";
    private static final String MANIFEST = "encryptedPayloadB64";
    private static final String AUTHENTICATION_CHALLENGE = "tpmEncryptedKeyMap";
    private static final String IDENTIFIER = "identifier";
    private static final String NFC_PAYLOAD = "nfcPayload";
    /**
     * Protects both the in-memory key store and its private key entry, and is what
     * getClientKeyStorePassword returns.
     */
    private static final String DEFAULT_PASSWORD = "snowball";

    private static final String DIGEST_ALGORITHM = "SHA-256";
    private static final String CIPHER = "AES/GCM/NoPadding";
    private static final String CERTIFICATE_TYPE = "X509";
    private static final String KEYSTORE_TYPE = "PKCS12";
    private static final String PK_ALGORITHM = "RSA";
    private static final String KEYSPEC = "AES";
    /**
     * The tag length is given in bits: 128 bits means the last 16 bytes of the file are the
     * authentication tag.
     */
    private static final int AUTH_TAG_LENGTH = 128;
    private static final int KEY_LEN = 32;
    private static final int IV_LEN = 16;

    private final Map<String, String> authenticationChallenge;
    private final KeyStore clientKeyStore;
    private final String identifier;
    private final String manifest;
    private final List<NFCPayload> nfcPayload;

    /**
     * Any failure, from reading the file to a wrong unlock code, is thrown as is, since nothing on
     * this path catches exceptions.
     */
    public static SnowballDeviceManifest fromFile(File file, String unlockCode) throws Exception {
        return new SnowballDeviceManifest(file, unlockCode);
    }

    public Map<String, String> getAuthenticationChallenge() {
        return authenticationChallenge;
    }

    public KeyStore getClientKeyStore() {
        return clientKeyStore;
    }

    /**
     * Always the same constant, the one that opens both the key store and its key entry, so it can
     * be passed along with getClientKeyStore wherever a key store password is needed.
     */
    public String getClientKeyStorePassword() {
        return DEFAULT_PASSWORD;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getManifest() {
        return manifest;
    }

    /**
     * Null when the manifest has no nfcPayload entry, rather than an empty list.
     */
    public List<NFCPayload> getNfcPayload() {
        return nfcPayload;
    }

    private SnowballDeviceManifest(File file, String unlockCode) throws Exception {
        Objects.requireNonNull(file, "The Manifest File is required");
        Objects.requireNonNull(unlockCode, "The Unlock Code is required");

        // Registering Bouncy Castle as a Security Provider for the JVM
        Security.addProvider(new BouncyCastleProvider());

        // Attempting to decrypt the manifest file
        final Map<String, ?> contents = decryptManifestFile(file, unlockCode);

        // Attempting to read the Root CA Certificate and Client Certs from their respective PEM files
        final CertificateFactory certificateFactory = CertificateFactory.getInstance(CERTIFICATE_TYPE);

        // A missing rootCert or clientCert entry yields null and then a NullPointerException on
        // getBytes, and a value that is not a string fails the cast.
        final Certificate rootCertificate = certificateFactory.generateCertificate(
            new ByteArrayInputStream(((String)contents.get(ROOT_CERTIFICATE)).getBytes(StandardCharsets.UTF_8))
        );

        final Certificate clientCertificate = certificateFactory.generateCertificate(
            new ByteArrayInputStream(((String)contents.get(CLIENT_CERTIFICATE)).getBytes(StandardCharsets.UTF_8))
        );

        // Attempt to read the private key
        final Reader reader = new StringReader((String)contents.get(CLIENT_CERTIFICATE_KEY));
        final PemReader pemReader = new PemReader(reader);
        // Only the first PEM object in clientCertKey is read; its bytes must form a PKCS#8 RSA
        // key, or generatePrivate throws.
        final byte[] privateKey = pemReader.readPemObject().getContent();
        final PrivateKey key = KeyFactory.getInstance(PK_ALGORITHM).generatePrivate(new PKCS8EncodedKeySpec(privateKey));

        // Create the Key Store that will be handed to the end user and used to create the Snowball Client
        clientKeyStore = KeyStore.getInstance(KEYSTORE_TYPE);
        // Loading from a null stream creates an empty key store that the next lines fill in.
        clientKeyStore.load(null, DEFAULT_PASSWORD.toCharArray());
        // Both certificate entries become trust anchors if this store is used to initialise a
        // TrustManagerFactory.
        clientKeyStore.setCertificateEntry("root", rootCertificate);
        clientKeyStore.setCertificateEntry("snowball-ssl", clientCertificate);
        // The key entry's chain holds only the client certificate, which is the chain a key
        // manager presents during the TLS handshake.
        clientKeyStore.setKeyEntry("snowball-private", key, DEFAULT_PASSWORD.toCharArray(), new Certificate[] { clientCertificate });

        // Reading the remaining values from the manifest
        manifest = (String)contents.get(MANIFEST);
        identifier = (String)contents.get(IDENTIFIER);
        // An unchecked cast: the map's values are not verified to be strings until a caller reads
        // them.
        authenticationChallenge = (Map<String, String>)contents.get(AUTHENTICATION_CHALLENGE);
        nfcPayload = parseNfcPayloadList(contents.get(NFC_PAYLOAD));
    }

    private static Map<String, ?> decryptManifestFile(File file, String unlockCode) throws Exception {
        // Read the manifest file
        final byte[] contents = Files.readAllBytes(file.toPath());

        // Hashing the unlock code in order to yield the same AES Key that was used to encrypt the manifest
        final MessageDigest digest = MessageDigest.getInstance(DIGEST_ALGORITHM);
        // Dashes are stripped first, so an unlock code written as ab-cd-ef and one written as
        // abcdef yield the same key.
        final byte[] key = digest.digest(unlockCode.replaceAll("-", "").getBytes(StandardCharsets.UTF_8));
        if (key.length != KEY_LEN) {
            // AES256-GCM has 32 byte keys
            throw new InvalidKeyException("Invalid unlock code");
        }

        // The Initialization Vector is located in the first 16 Bytes of the manifest file
        // The ciphertext + tag is everything post the IV
        final byte[] iv = new byte[IV_LEN];
        // Worked example: a 100-byte file gives a 16-byte IV and an 84-byte data array, whose last
        // 16 bytes are the GCM tag. A file shorter than 16 bytes makes this arraycopy throw.
        System.arraycopy(contents, 0, iv, 0, iv.length);
        final byte[] data = new byte[contents.length - IV_LEN];
        System.arraycopy(contents, IV_LEN, data, 0, data.length);

        // Decrypting the manifest JSON
        final Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, KEYSPEC), new GCMParameterSpec(AUTH_TAG_LENGTH, iv));
        // doFinal checks the tag, so a wrong unlock code or an altered file throws
        // AEADBadTagException instead of returning unreadable bytes.
        final byte[] plaintext = cipher.doFinal(data);

        // Mapping the manifest JSON into a Map
        return new ObjectMapper().readValue(plaintext, new TypeReference<Map<String, Object>>() {});
    }

    /**
     * Each element must be a JSON object whose fields are read by name; a missing field becomes a
     * null value on the NFCPayload, and an element that is not an object fails the cast.
     */
    private static List<NFCPayload> parseNfcPayloadList(Object nfcPayLoadList) {
        if (nfcPayLoadList == null) {
            return null;
        }

        final List<NFCPayload> nfcPayloads = new ArrayList<>();
        for (Object obj : (List)nfcPayLoadList) {
            final Map<String, String> mappedItem = (Map<String, String>)obj;
            final NFCPayload nfc = new NFCPayload()
                .setSnowballId(mappedItem.get("snowballId"))
                .setJobId(mappedItem.get("jobId"))
                .setJobName(mappedItem.get("jobName"))
                .setNfcKey(mappedItem.get("nfcKey"));
            nfcPayloads.add(nfc);
        }

        return nfcPayloads;
    }
}
