package com.amazonaws.services.glue.util;

import java.security.MessageDigest;

import lombok.SneakyThrows;

public class HiveUtils {

    // Maximum database and table name length
    private static final int MAX_SIZE = 128;

    private final static char[] hexArray = "0123456789abcdef".toCharArray();

    /**
     * Simple name generation - used to generate hive compatible names
     * from a table name or location.
     */
    public static String  generateSimpleNameForHive(String prefix, String tableName) {
        String resultName = innerGenerateSimpleNameForHive(prefix, tableName);
        if (resultName.length() > MAX_SIZE) {
             // A 200-character name becomes its first 125 characters plus "...", exactly 128.
             resultName = resultName.substring(0, MAX_SIZE - 3) + "...";
        }
     return resultName;
    }

    private static String innerGenerateSimpleNameForHive(String prefix, String tableName) {
        // split drops trailing empty strings, so "a/b/" still ends in "b"; a string made only of
        // slashes gives no tokens and the index lookup throws.
        String[] tokens = tableName.split("/");
        String resultName = prefix + tokens[tokens.length - 1].replaceAll("[^a-zA-Z0-9_]", "_");
        return resultName.toLowerCase();
    }

    public static String generateSimpleNameForHive(String tableLocation) {
        return generateSimpleNameForHive("", tableLocation);
    }

    /**
     * Composite names created with pattern '[name]_[hash]' to make the names
     * more unique in the face of duplicate paths.
     */
    public static String generateCompositeNameForHive(String tableLocation) {
        return generateCompositeNameForHive("", tableLocation);
    }

    public static String generateCompositeNameForHive(String prefix, String tableLocation) {
        tableLocation = S3Utils.stripPrefix(tableLocation);

        String hashToken = hashToken(tableLocation);
        String resultName = innerGenerateSimpleNameForHive(prefix, tableLocation);
        // leave room for "_" and the hash token
        if (resultName.length() + hashToken.length() + 1 > MAX_SIZE) {
            // MD5 gives 32 hex characters, so an overlong name is cut to 92 characters; 92 + 3 for
            // "..." + 1 for "_" + 32 for the hash = 128.
            resultName = resultName.substring(0, MAX_SIZE - hashToken.length() - 4) + "...";
        }
        resultName += "_" + hashToken;
        return resultName.toLowerCase();
    }

    @SneakyThrows
    public static String hashToken(String tableLocation) {
        byte[] bytes = tableLocation.getBytes("UTF-8");
        MessageDigest md5Generator = MessageDigest.getInstance("MD5");
        bytes = md5Generator.digest(bytes);
        return bytesToHex(bytes);
    }

    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++ ) {
            // Masking with 0xFF keeps negative bytes from sign-extending: byte -1 becomes 255,
            // written as "ff".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Sanitize table name to prevent characters that aren't
     * allowed by hive.
     */
    @Deprecated
    public static String sanitizeTableNameForHive(String prefix, String location) {
        // Uses String.hashCode in hex, up to 8 characters, instead of MD5, and never lowercases,
        // so the prefix and segment keep their case.
        String hashToken = Integer.toHexString(location.hashCode());
        String[] tokens = location.split("/");
        String resultName = prefix + tokens[tokens.length - 1].replaceAll("[^a-zA-Z0-9_]", "_") + "_" + hashToken;
        if (resultName.length() > MAX_SIZE) {
            resultName = resultName.substring(0, MAX_SIZE - 3) + "...";
        }
        return resultName;
    }

    @Deprecated
    public static String sanitizeTableNameForHive(String location) {
        return sanitizeTableNameForHive("", location);
    }
}
