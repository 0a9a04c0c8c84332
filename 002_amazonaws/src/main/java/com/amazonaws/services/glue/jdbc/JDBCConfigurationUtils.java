/*
 * Converts between JDBCConfiguration objects and JDBC connection URLs through the JdbcUrl helper.
 * getJdbcUrl formats a vendor-specific URL from host, port and path, then has JdbcUrl parse it and
 * emit the connection URL for the chosen SSL options. jdbcConfigurationFromUrl matches a URL and
 * copies its named groups, plus any network placement, into a builder. Parser failures are
 * rethrown as the service's own exception types.
 */
package com.amazonaws.services.glue.jdbc;

import com.amazonaws.glue.jdbc.commons.JdbcUrl;
import com.amazonaws.services.datacatalog.model.PhysicalConnectionRequirements;
import com.amazonaws.services.glue.exceptions.CustomerFacingInternalException;
import com.amazonaws.services.glue.exceptions.InvalidInputException;

import java.io.InvalidObjectException;
import java.util.regex.Matcher;

import org.apache.commons.lang3.StringUtils;

/**
 * Very similar to {@link JdbcUrl}, but includes options for making SSL connections.
 */
public class JDBCConfigurationUtils {
    /**
     * Uses the configuration's stored path with SSL and domain matching both off.
     */
    public static String getJdbcUrl(JDBCConfiguration conf) {
        return getJdbcUrl(conf, conf.getPath(), false, false);
    }

    public static String getJdbcUrl(JDBCConfiguration conf, String dbPathName, boolean useSSL, boolean useDomainMatch) {
        final String vendor = conf.getDatabaseVendor();
        if (!JdbcUrl.vendorToUrlPrefixMap.containsKey(vendor)) {
            throw new CustomerFacingInternalException(String.format("JDBC protocol %s is not supported. " +
                    "Check the Developer Guide for the list of supported data stores.", vendor));
        }

        String url;
        switch (vendor) {
            case "sqlserver":
                url = String.format("jdbc:sqlserver://%s:%d;database=%s", conf.getHostname(), conf.getPort(),
                    (StringUtils.isBlank(dbPathName)) || "%".equals(dbPathName) ? "" : dbPathName);
                break;
            case "oracle":
                url = String.format("jdbc:oracle:thin://@%s:%d/%s", conf.getHostname(), conf.getPort(),
                    StringUtils.isBlank(dbPathName)? "": dbPathName);
                break;
            default:
                url = String.format("%s://%s:%d/%s",
                        JdbcUrl.vendorToUrlPrefixMap.get(vendor),
                        conf.getHostname(), conf.getPort(),
                        StringUtils.isBlank(dbPathName) ? "" : dbPathName);
        }
        try {
            // Round-trips the built URL through JdbcUrl so the result reflects the SSL and
            // domain-match flags; a parse failure becomes InvalidInputException with the parser's
            // message.
            return JdbcUrl.fromUrl(url).getConnectionUrl(useSSL, useDomainMatch);
        } catch (InvalidObjectException e) {
            throw new InvalidInputException(e.getMessage());
        }
    }

    /**
     * Reduces any input to exactly "true" or "false": "TRUE" gives "true", while null, empty,
     * "yes" or "1" give "false". The hasValue test keeps a null flag away from toLowerCase.
     */
    public static String sanitizedEnforceSSLFlag(String sslFlag) {
        return com.amazonaws.util.StringUtils.hasValue(sslFlag) && sslFlag.toLowerCase().equals("true") ? "true" : "false";
    }

    // default is DISABLE SSL
    public static JDBCConfiguration jdbcConfigurationFromUrl(String userName, String password,
                                                             String connectionName,
                                                             PhysicalConnectionRequirements physicalConnectionRequirements,
                                                             String jdbcUrl) {
        return JDBCConfigurationUtils.jdbcConfigurationFromUrl(userName, password, connectionName, physicalConnectionRequirements, jdbcUrl, "false");
    }

    public static JDBCConfiguration jdbcConfigurationFromUrl(String userName, String password,
                                                             String connectionName,
                                                             PhysicalConnectionRequirements physicalConnectionRequirements,
                                                             String jdbcUrl, String sslFlag) {

        Matcher jdbcURLMatcher = null;
        try {
            // Unlike getJdbcUrl, a URL that fails to match surfaces as
            // CustomerFacingInternalException.
            jdbcURLMatcher = JdbcUrl.getMatcherForUrl(jdbcUrl);
        } catch (InvalidObjectException e) {
            throw new CustomerFacingInternalException(e.getMessage());
        }

        final String path;
        // Oracle URLs carry a service name or SID rather than a database, so the path comes from
        // another group. Matcher.group returns null for a group that took no part in the match, so
        // path may be null.
        if (jdbcURLMatcher.group(JdbcUrl.JdbcUrlMatcherGroups.VENDOR.getGroupName()).equals("oracle")) {
            path = jdbcURLMatcher.group(JdbcUrl.JdbcUrlMatcherGroups.SERVICE_OR_SID.getGroupName());
        } else {
            path = jdbcURLMatcher.group(JdbcUrl.JdbcUrlMatcherGroups.DATABASE.getGroupName());
        }

        // Stores the caller's URL as given, not a rebuilt one; Integer.valueOf throws
        // NumberFormatException if the port text does not fit an int.
        JDBCConfiguration.JDBCConfigurationBuilder builder = JDBCConfiguration.builder()
                .url(jdbcUrl)
                .connectionName(connectionName)
                .userName(userName)
                .password(password)
                .hostname(jdbcURLMatcher.group(JdbcUrl.JdbcUrlMatcherGroups.HOST.getGroupName()))
                .port(Integer.valueOf(jdbcURLMatcher.group(JdbcUrl.JdbcUrlMatcherGroups.PORT.getGroupName())))
                .databaseVendor(jdbcURLMatcher.group(JdbcUrl.JdbcUrlMatcherGroups.VENDOR.getGroupName()))
                .path(path).enforceSSL(JDBCConfigurationUtils.sanitizedEnforceSSLFlag(sslFlag));

        if (physicalConnectionRequirements != null) {
            builder.availabilityZone(physicalConnectionRequirements.getAvailabilityZone());
            builder.subnetId(physicalConnectionRequirements.getSubnetId());
            builder.securityGroups(physicalConnectionRequirements.getSecurityGroupIdList());
        }

        return builder.build();
    }
}
