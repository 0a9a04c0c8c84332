/*
 * Static helpers that build log stream and log group names, extract a role name from an IAM role
 * ARN, format customer messages, and select which S3 errors are passed on as customer messages.
 */
package com.amazonaws.services.glue.customerLogs;

import com.amazonaws.services.s3.model.AmazonS3Exception;

import java.util.Optional;

public class CustomerLogTools {
    private final static String ROLE_ARN_PREFIX = "arn:aws:iam::";
    private final static int ROLE_PATH = 5;

    public static String getLogStreamName(String crawlerName) {
        // Removes each '*' and ':' and then keeps at most the first 512 characters; for example,
        // "my:crawler*" gives "mycrawler".
        String logName = crawlerName.replaceAll("[\\*:]", "");
        if (logName.length() > 512) {
            logName = logName.substring(0, 512);
        }
        return logName;
    }

    public static String sanitizeLogGroupName(String logGroupName) {
        // Replaces every character other than letters, digits, '_', '-', '/' and '.' with '_'; for
        // example, "a b#c" becomes "a_b_c".
        String groupName = logGroupName.replaceAll("[^a-zA-Z0-9_\\-/\\.]", "_");
        if (groupName.length() > 512) {
            groupName = groupName.substring(0, 512);
        }
        return groupName;
    }

    public static String getRoleName(String role) {
        if (!role.startsWith(ROLE_ARN_PREFIX)) {
            return role;
        }
        // Splitting "arn:aws:iam::acct:role/x" on ':' gives six tokens, so index 5 yields
        // "role/x"; input with five or fewer tokens is returned unchanged.
        String[] roleTokens = role.split(":");
        System.out.println("RoleTokens are:" +  roleTokens.toString());
        if (roleTokens.length <= ROLE_PATH) {
            return role;
        } else {
            return roleTokens[ROLE_PATH];
        }
    }


    public static String createCustomerMessage(String entity, LogLevel logLevel, String message) {
        return String.format("[%s] %s : %s", entity, logLevel.toString(), message);
    }

    public static Optional<String> s3CustomerErrorMessageIfPresent(AmazonS3Exception e) {
        // Only the listed error codes yield the exception message, and every other code gives an
        // empty result.
        switch(e.getErrorCode()) {
            case "AccessDenied" :
            case "AccountProblem" :
            case "AmbiguousGrantByEmailAddress" :
            case "InvalidBucketState" :
            case "InvalidObjectState" :
            case "InvalidPayer" :
            case "NoSuchBucket" :
            case "NoSuchKey" :
                return Optional.of(e.getMessage());
            default:
                return Optional.empty();
        }
    }
}
