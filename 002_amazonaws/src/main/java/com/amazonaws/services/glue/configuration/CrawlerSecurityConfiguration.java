/*
 * Wraps a map of security settings under the keys "s3", "cloudwatch" and "jdbc", built either from
 * a Glue SecurityConfiguration or from JSON. Gson turns the map into JSON and back, and after that
 * round trip nested objects come back as maps, so the accessors accept both shapes.
 * getCustomerLogsKeyId extracts the CloudWatch KMS key ARN, and getEnforceJdbcSsl reads the JDBC
 * flag, treating a missing value as false.
 */
package com.amazonaws.services.glue.configuration;

import com.amazonaws.services.glue.model.CloudWatchEncryption;
import com.amazonaws.services.glue.model.EncryptionConfiguration;
import com.amazonaws.services.glue.model.SecurityConfiguration;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class CrawlerSecurityConfiguration {
    Map<String, Object> securityConfiguration;
    /**
     * One shared Gson instance serves serialization, deserialization and the conversion of the
     * cloudwatch entry.
     */
    final static Gson GSON = new GsonBuilder().create();

    public CrawlerSecurityConfiguration(Map<String, Object> securityConfig) {
        this.securityConfiguration = securityConfig;
    }

    public static CrawlerSecurityConfiguration empty() {
        // Backed by an immutable empty map, so callers of getAsMap cannot add entries; the getters
        // return null and false.
        return new CrawlerSecurityConfiguration(Collections.emptyMap());
    }

    public Map<String, Object> getAsMap() {
        return this.securityConfiguration;
    }

    public static CrawlerSecurityConfiguration jesSecurityConfigurationToCrawlerSecurityConfiguration(SecurityConfiguration sc) {
        // ec is dereferenced without a null check, so sc must carry an encryption configuration.
        EncryptionConfiguration ec = sc.getEncryptionConfiguration();
        Map<String, Object> securityMap = new HashMap<>();
        securityMap.put("s3", ec.getS3Encryption());
        securityMap.put("cloudwatch", ec.getCloudWatchEncryption());
        // The served Glue model's EncryptionConfiguration has no JDBC SSL flag: "jdbc" stays null,
        // which getEnforceJdbcSsl reads as false.
        securityMap.put("jdbc", null);
        return new CrawlerSecurityConfiguration(securityMap);
    }

    public String serializeCrawlerSecurityConfiguration() {
        return GSON.toJson(this.securityConfiguration);
    }

    public static CrawlerSecurityConfiguration deserializeCrawlerSecurityConfiguration(String jsonSecurityConfig) {
        // With the raw Map.class target, Gson builds nested objects as maps, numbers as doubles
        // and true/false as Boolean, which is why the getters handle map values.
        Map<String, Object> retMap = GSON.fromJson(jsonSecurityConfig, Map.class);
        return new CrawlerSecurityConfiguration(retMap);
    }

    /**
     * The "cloudwatch" entry is a CloudWatchEncryption, as the SecurityConfiguration conversion stores it,
     * or a map read back by deserialization. Returns null when the entry is absent.
     */
    public String getCustomerLogsKeyId() {
        Object cloudwatch = this.securityConfiguration.get("cloudwatch");
        // A map is converted by re-serializing it to a JSON tree and binding that tree to
        // CloudWatchEncryption; any other non-null type fails the cast.
        CloudWatchEncryption cloudwatchEncryption = cloudwatch instanceof Map
                ? GSON.fromJson(GSON.toJsonTree(cloudwatch), CloudWatchEncryption.class)
                : (CloudWatchEncryption) cloudwatch;
        if (cloudwatchEncryption == null) {
            return null;
        } else {
            return cloudwatchEncryption.getKmsKeyArn();
        }
    }

    public boolean getEnforceJdbcSsl() {
        if (this.securityConfiguration.get("jdbc") == null) {
            return false;
        } else {
            // A non-Boolean value, such as the string "true", throws ClassCastException here.
            return (Boolean) this.securityConfiguration.get("jdbc");
        }
    }
}
