package com.amazonaws.services.glue.util;

import com.amazonaws.services.s3.AmazonS3URI;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

public class S3Utils {

    public static AmazonS3URI toS3URI(String bucket, String key) {
        return new AmazonS3URI("s3://" + bucket + "/" + key);
    }

    public static AmazonS3URI toS3URI(String bucketAndKey) {
        return new AmazonS3URI("s3://" + bucketAndKey);
    }

    public static String toString(AmazonS3URI s3URI) {
        return "s3://" + s3URI.getBucket() + "/" + ObjectUtils.defaultIfNull(s3URI.getKey(), "");
    }

    public static String toStringWithoutURIPrefix(AmazonS3URI s3URI) {
        return s3URI.getBucket() + "/" + ObjectUtils.defaultIfNull(s3URI.getKey(), "");
    }

    public static List<String> toStringList(List<AmazonS3URI> s3URIs) {
        return s3URIs.stream().map(S3Utils::toString).collect(Collectors.toList());
    }

    public static String stripPrefix(String s3Path) {
        return s3Path.toLowerCase().startsWith("s3://")
               ? s3Path.substring("s3://".length())
               : s3Path;
    }

    public static String addPrefix(String s3Path) {
        return s3Path.toLowerCase().startsWith("s3://")
               ? s3Path
               : "s3://" + s3Path;
    }

    /**
     * Returns the depth (number of path segments) of the given {@code s3Path}.
     *
     * Note: The given {@code s3Path} should not start with "s3://".
     */
    public static int levelFromS3PathWithoutURI(String s3Path) {
        // Examples: "a" gives 1, "a/b" gives 2, "a/b/" gives 2, "/a" gives 2, and "" or "/" gives
        // 0.
        if (s3Path.isEmpty() || "/".equals(s3Path)) {
            return 0;
        }
        if (s3Path.endsWith("/")) {
            return StringUtils.countMatches(s3Path, "/");
        }
        return StringUtils.countMatches(s3Path, "/") + 1;
    }

    /**
     * Returns the parent directory for the given {@code s3Path}.
     * Returns "" if the given {@code s3Path} is the root.
     *
     * Note: The given {@code s3Path} should not start with "s3://".
     */
    public static String parentFromS3PathWithoutURI(String s3Path) {
        if (s3Path.isEmpty() || "/".equals(s3Path) || !s3Path.contains("/")) {
            return "";
        }
        if (s3Path.endsWith("/")) {
            // Skips the trailing "/" and cuts after the one before it. "a/b/" gives "a/", and "a/"
            // gives "" because no second slash is found.
            return s3Path.substring(0, StringUtils.lastOrdinalIndexOf(s3Path, "/", 2) + 1);
        }
        // For example, "a/b/c" gives "a/b/".
        return s3Path.substring(0, s3Path.lastIndexOf("/") + 1);
    }

    /**
     * Compares s3 paths so that deeper paths come first. If level matches,
     * paths are compared lexicographically.
     *
     * Note: The given {@code s3Path} should not start with "s3://".
     */
    public static int reverseLevelOrderPathCompareTo(String pathWithoutURI, String otherPathWithoutURI) {
        int pathLevel = levelFromS3PathWithoutURI(pathWithoutURI);
        int otherPathLevel = levelFromS3PathWithoutURI(otherPathWithoutURI);

        // Deeper paths sort first, so "a/b/c" comes before "a/b". Paths of equal depth use
        // String.compareTo, which is case-sensitive.
        if (pathLevel > otherPathLevel) {
            return -1;
        }
        if (pathLevel < otherPathLevel) {
            return 1;
        }

        return pathWithoutURI.compareTo(otherPathWithoutURI);
    }
}
