package com.amazonaws.services.glue.kms;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.encryptionsdk.AwsCrypto;
import com.amazonaws.encryptionsdk.CryptoInputStream;
import com.amazonaws.encryptionsdk.CryptoMaterialsManager;
import com.amazonaws.encryptionsdk.MasterKeyProvider;
import com.amazonaws.encryptionsdk.caching.CachingCryptoMaterialsManager;
import com.amazonaws.encryptionsdk.caching.LocalCryptoMaterialsCache;
import com.amazonaws.encryptionsdk.kms.KmsMasterKey;
import com.amazonaws.encryptionsdk.kms.KmsMasterKeyProvider;
import com.amazonaws.encryptionsdk.multi.MultipleProviderFactory;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.glue.exceptions.UnexpectedSerDeException;
import com.amazonaws.services.glue.util.AWSCredentialsProviderFactory;
import com.amazonaws.services.glue.util.ProxyInfo;
import com.amazonaws.services.kms.model.InvalidCiphertextException;
import com.typesafe.config.Config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Adapter to reduce KMS API calls over a large number of messages by caching data keys.
 * This class is built on the AWS Encryption SDK for Java.
 */
public class ClientSideEncryptionCachingClient {
    /**
     * A cached data key is reused for at most 360 seconds before a new one is requested from KMS.
     */
    public static final int DEFAULT_DATA_KEY_CACHE_MAX_ENTRY_AGE_SECONDS = 360;
    /**
     * This value is passed as the LocalCryptoMaterialsCache capacity. It bounds how many entries
     * the cache holds, not how many messages one data key may encrypt.
     */
    public static final int DEFAULT_DATA_KEY_CACHE_MAX_ENTRY_MSGS = 100;

    AwsCrypto crypto;
    MasterKeyProvider masterKeyProvider;
    CryptoMaterialsManager cachingCM;

    public ClientSideEncryptionCachingClient(Config conf, String kmsKeyId) {
        this(conf, DEFAULT_DATA_KEY_CACHE_MAX_ENTRY_AGE_SECONDS, DEFAULT_DATA_KEY_CACHE_MAX_ENTRY_MSGS, kmsKeyId);
    }

    public ClientSideEncryptionCachingClient(Config conf, int max_entry_age_seconds, int cache_size, String kmsKeyId) {

        ProxyInfo proxyInfo = ProxyInfo.fromConfig(conf);
        ClientConfiguration clientConfig = new ClientConfiguration()
                .withProxyHost(proxyInfo.getHost())
                .withProxyPort(proxyInfo.getPort());

        // Regions.fromName throws IllegalArgumentException when aws.region is not a known region
        // name.
        Region region = Region.getRegion(Regions.fromName(conf.getString("aws.region")));

        // The multi-provider built below holds exactly one provider, made for kmsKeyId with
        // credentials from this Config.
        KmsMasterKeyProvider prov_by_region = new KmsMasterKeyProvider(AWSCredentialsProviderFactory.getInstance(conf), region, clientConfig, kmsKeyId);
        List<KmsMasterKeyProvider> providers = Collections.singletonList(prov_by_region);
        masterKeyProvider = MultipleProviderFactory.buildMultiProvider(KmsMasterKey.class, providers);

        // Every encrypt, decrypt and size estimate below goes through cachingCM, so they all share
        // one data-key cache.
        crypto = new AwsCrypto();
        // local data key is used to encrypt plaintext S3 objects,
        // and AWS KMS master key is used to encrypt the local data key
        cachingCM = CachingCryptoMaterialsManager.newBuilder()
                .withMasterKeyProvider(masterKeyProvider)
                .withCache(new LocalCryptoMaterialsCache(cache_size))
                .withMaxAge(max_entry_age_seconds, TimeUnit.SECONDS)
                .build();
    }

    /**
     * This kicks off KMS Generate Data Key under the hood once we are past the Cache viable window.
     * Bulk of call is CPU at that point.
     * @param encryptionContext
     * @param plainText
     * @return cipher text
     */
    public byte[] encryptData(Map<String,String> encryptionContext, byte[] plainText) {
        // Within the max age, a cached data key is reused, so consecutive calls do not each reach
        // KMS.
        return (byte[]) this.crypto.encryptData(this.cachingCM, plainText, encryptionContext).getResult();
    }

    /**
     * This kicks off KMS Generate Data Key under the hood once we are past the Cache viable window.
     * Data will get encrypted locally with the recently generated key. The encrypted key is carried
     * in the Ciphertext header.
     * @param encryptionContext
     * @param inputStream
     * @return inputstream with cipherText
     */
    public InputStream encryptDataStream(Map<String,String> encryptionContext, InputStream inputStream) {
        return this.crypto.createEncryptingStream(this.cachingCM, inputStream, encryptionContext);
    }

    /**
     * Opens a decrypting stream and checks that its encryption context contains the expected entries.
     * Throws InvalidCiphertextException (a RuntimeException) if the context does not match.
     * @param encryptionContext
     * @param encryptedStream
     * @return stream yielding the decrypted data
     */
    public CryptoInputStream getDecryptionStream(Map<String,String> encryptionContext, InputStream encryptedStream) {
        CryptoInputStream decryptionStream =  this.crypto.createDecryptingStream(this.cachingCM, encryptedStream);
        try {
            // Reading the crypto result parses the ciphertext header from the stream, which is
            // where the IOException can come from.
            Map<String, String> actualEncryptionContext =  decryptionStream.getCryptoResult().getEncryptionContext();
            // This is only a subset check. The stored context may hold extra entries, and an empty
            // expected map always passes. On a mismatch the stream is never returned.
            if (!actualEncryptionContext.entrySet().containsAll(encryptionContext.entrySet())) {
                throw new InvalidCiphertextException("Encryption context in decrypt request did not match expected encryption context during decryption.");
            }
            return decryptionStream;
        } catch (IOException ex) {
            // Header read failures surface as this unchecked wrapper, so callers see no checked
            // exception.
            throw new UnexpectedSerDeException(ex);
        }
    }

    /**
     * Returns the predicted size of ciphertext data after encrypting a plaintext of size plaintextSize
     * @param plaintextSize
     * @return estimated ciphertext size
     */
    public long calculateCiphertextSize(int plaintextSize, Map<String, String> encryptionContext) {
        // The estimate uses the same materials manager and context as encryption, so it reflects
        // this key setup.
        return this.crypto.estimateCiphertextSize(this.cachingCM, plaintextSize, encryptionContext);
    }
}
