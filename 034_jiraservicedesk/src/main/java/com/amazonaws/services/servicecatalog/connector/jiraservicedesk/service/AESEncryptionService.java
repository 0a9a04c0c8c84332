/*
 * Encrypts and decrypts strings with AES, using a key derived from a text file. At plugin start,
 * onPluginInit checks that the cipher is available and, if the key file is absent, writes 64
 * random characters to it. Each encrypt or decrypt call then rereads the file, hashes its text
 * with SHA-256 and keeps the first 16 bytes as the key. Ciphertext travels as Base64. The file
 * lives in the Jira data directory unless a system property names another path, so earlier
 * ciphertexts decrypt only while the same file content is used.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service;

import com.atlassian.core.util.RandomGenerator;
import com.atlassian.jira.config.util.JiraHome;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.google.common.base.Charsets;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.Optional;

import javax.annotation.PostConstruct;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named
@ExportAsService
public class AESEncryptionService implements EncryptionService {
    
    private static final Logger LOG = LoggerFactory.getLogger(AESEncryptionService.class.getName());

    /**
     * Name of a system property holding a full path to the key file. When set, that path replaces
     * the default file in the Jira data directory.
     */
    public static final String SECRET_KEY_FILE_PROPERTY = "amazonaws.jiraservicedesk.secretkeypath";
    public static final String SECRET_KEY_DEFAULT_FILE = "amazonaws.jiraservicedesk.secret.dat";
    /**
     * The transformation passed to Cipher.getInstance. Encrypt and decrypt both use it, so
     * ciphertexts stay readable only while it is unchanged.
     */
    public static final String CIPHER_INSTANCE = "AES/ECB/PKCS5PADDING";
    public static final String CIPHER_ALGORITHM = "AES";
    
    @ComponentImport
    private JiraHome jiraHome;

    @Inject
    public AESEncryptionService(final JiraHome jiraHome) {
        this.jiraHome = jiraHome;
    }

    @PostConstruct
    public void onPluginInit() {
        //fail fast if missing crypto artefacts
        try {
            // The result is discarded. The call only proves the transformation is available, so a
            // missing provider fails plugin start instead of the first encrypt.
            Cipher.getInstance(CIPHER_INSTANCE);
        }
        catch (NoSuchAlgorithmException|NoSuchPaddingException e) {
            LOG.warn("Could not load " + CIPHER_INSTANCE + " (rethrowing)");
            throw new IllegalArgumentException("Could not load " + CIPHER_INSTANCE, e);
        }
        final File secretKeyFile = getSecretKeyFile();

        try {
            // An existing file is never overwritten, so the key stays the same across restarts.
            if (!secretKeyFile.exists()) {
                final String data = RandomGenerator.randomString(64, true);
                Files
                    .asCharSink(secretKeyFile, Charsets.UTF_8)
                    .write(data);
            }
        }
        catch (IOException e) {
            LOG.warn("Failure creating key data (rethrowing)", e);
            throw new IllegalStateException("Failure creating key data", e);
        }

        LOG.info("Created encryption service for  " + CIPHER_INSTANCE);
    }

    /**
     * Reads the whole file as UTF-8 text. Any trailing newline or whitespace becomes part of the
     * key material, so editing the file changes the key.
     */
    protected SecretKeySpec getSecretKey(final File secretKeyFile) {
        try {
            final String data = Files
                .asCharSource(secretKeyFile, Charsets.UTF_8)
                .read();
            
            return secretKey(data);
        }
        catch (IOException e) {
            LOG.warn("Failure loading key data (rethrowing)", e);
            throw new IllegalStateException("Failure loading key data", e);
        }
    }

    /**
     * The file path is resolved again on every call, so a changed system property takes effect at
     * the next encrypt or decrypt.
     */
    protected SecretKeySpec getSecretKey() {
        return getSecretKey(getSecretKeyFile());
    }

    protected File getSecretKeyFile() {
        File secretKeyFile = new File(jiraHome.getDataDirectory(), SECRET_KEY_DEFAULT_FILE);

        final Optional<String> secretKeyPath = Optional.ofNullable(System.getProperty(SECRET_KEY_FILE_PROPERTY));

        if (secretKeyPath.isPresent()) {
            secretKeyFile = new File(secretKeyPath.get());
        }

        return secretKeyFile;
    }

    /**
     * Turns any secret text into exactly 16 key bytes. The UTF-8 bytes are hashed with SHA-256 to
     * 32 bytes, then cut to the first 16. For example, a 64-character secret becomes a 32-byte
     * digest and then a 16-byte key.
     */
    private SecretKeySpec secretKey(final String secret) {

        try {
            byte[] key = secret.getBytes(Charsets.UTF_8);

            final MessageDigest sha = MessageDigest.getInstance("SHA-256");

            key = sha.digest(key);
            key = Arrays.copyOf(key, 16); //AES - 128-bit key

            return new SecretKeySpec(key, CIPHER_ALGORITHM);
        }
        catch (NoSuchAlgorithmException e) {
            LOG.warn("Failure creating encryption key spec (rethrowing)", e);
            throw new IllegalStateException("Failure creating encryption key spec", e);
        }
    }

    @Override
    public String encrypt(final String input) {
        
        try {
            // A new Cipher is created on each call, so no Cipher instance is shared between
            // callers.
            final Cipher cipher = Cipher.getInstance(CIPHER_INSTANCE);

            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey());

            // PKCS5 padding rounds the plaintext up to whole 16-byte blocks. A 5-byte input gives
            // 16 bytes of ciphertext, which is 24 Base64 characters. A 16-byte input gives 32
            // bytes, which is 44 characters.
            return Base64
                    .getEncoder()
                    .encodeToString(cipher.doFinal(input.getBytes(Charsets.UTF_8)));
        }
        catch (NoSuchAlgorithmException|InvalidKeyException|
                NoSuchPaddingException|BadPaddingException|IllegalBlockSizeException e) {
            LOG.warn("Failure encrypting data (rethrowing)", e);
            throw new IllegalStateException("Failure encrypting data", e);
        }
    }


    @Override
    public String decrypt(final String input) {

        try {
            final Cipher cipher = Cipher.getInstance(CIPHER_INSTANCE);

            cipher.init(Cipher.DECRYPT_MODE, getSecretKey());

            // Reverses encrypt. A different key or altered ciphertext usually fails the padding
            // check and surfaces as IllegalStateException. Input that is not valid Base64 makes
            // the decoder throw IllegalArgumentException, which this catch does not handle.
            return new String(cipher
                    .doFinal(Base64
                            .getDecoder()
                            .decode(input)), Charsets.UTF_8);
        }
        catch (NoSuchAlgorithmException|InvalidKeyException|
                NoSuchPaddingException|BadPaddingException|IllegalBlockSizeException e) {
            LOG.warn("Failure decrypting data (rethrowing)", e);
            throw new IllegalStateException("Failure decrypting data", e);
        }
    }
}
