package com.amazonaws.services.glue.kms;

import com.typesafe.config.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EncryptionUtils {

    /**
     * Generate Encryption Context for an AWS KMS data key call.
     * @param customerId
     * @param crawlerId
     * @return a map containing "customerId" and "crawlerId"
     */
    public static Map<String, String> generateCrawlerEncryptionContext(String customerId, UUID crawlerId) {
        // The map has two fixed entries, and crawlerId is stored in its UUID string form.
        Map<String, String> encryptionContext = new HashMap<>(2);
        encryptionContext.put("customerId", customerId);
        encryptionContext.put("crawlerId", crawlerId.toString());
        return  encryptionContext;
    }

    /**
     * Generate KMS key ID using a crawler ID
     *
     * @param config
     * @param crawlerId
     * @return kmsKeyID
     */
    public static String generateKMSKeyId(Config config, UUID crawlerId) {

        // Spreads crawlers over ten aliases, crawlerS3Key_0 to crawlerS3Key_9. hashCode % 10 lies
        // in -9..9 and Math.abs maps it to 0..9; for example, -7 gives 7.
        return "arn:aws:kms:" + config.getString("aws.region") + ":" +
                config.getString("aws.account") + ":alias/crawlerS3Key_" +
                String.valueOf(Math.abs(crawlerId.toString().hashCode() % 10));
    }
}
