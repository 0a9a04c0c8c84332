/*
 * Derives the signing region and service from an endpoint's host: the IAM-suffixed form maps to
 * sts, others to s3, and the region is the lowercased text after oos-.
 */
package com.amazonaws.util;

import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OosHostNameUtils {
    public static String parseRegionName(URI endpoint) {
        String host = endpoint.getHost();
        Pattern pattern;
        if (host.endsWith("-iam.ctyunapi.cn")) {
            pattern = Pattern.compile("oos-([\\w-]*)-iam.ctyunapi.cn$");
        } else {
            pattern = Pattern.compile("oos-([\\w-]*).ctyunapi.cn$");
        }
        Matcher matcher = pattern.matcher(host);
        // Returns null when nothing matches; find also matches an oos- segment appearing mid-host.
        return matcher.find() ? matcher.group(1).toLowerCase() : null;
    }

    public static String parseServiceName(URI endpoint) {
        String host = endpoint.getHost();
        if (host.endsWith("-iam.ctyunapi.cn")) {
            return "sts";
        } else {
            return "s3";
        }
    }
}
