/*
 * Matches JDBC connection URLs against a fixed set of regular expressions, one or more per vendor
 * form. The named groups of the winning Matcher are used to build a JDBCConfiguration or a
 * normalized connection URL. The static initializer fills the shared patterns map once.
 * getMatcherForUrl returns the first full match in the map's iteration order, and both public
 * operations start from that Matcher. For Oracle with SSL the normalizer emits a TCPS descriptor
 * and tells SID from service name by which pattern matched.
 */
package com.amazonaws.services.glue.jdbc;

import com.amazonaws.services.datacatalog.model.PhysicalConnectionRequirements;
import com.amazonaws.services.glue.exceptions.CustomerFacingInternalException;
import com.amazonaws.services.glue.exceptions.InvalidInputException;
import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Parses JDBC connection URLs into {@link JDBCConfiguration} objects and rebuilds standardized
 * connection URLs from them.
 *
 * The url kept in JDBCConfiguration is the original url sent in by users, as it can not be fully
 * reconstructed from its parts.
 */

@Deprecated
public class JDBCUrl {

    private static final Logger log = LogManager.getLogger();

    /**
     * Shared registry filled by the static initializer; standardizeConnectionUrl fetches the
     * Oracle SID entry by key and compares by identity, so the matcher must come from the instance
     * stored here.
     */
    public static HashMap<String, Pattern> patterns = new HashMap<>();

    public static final Map<String, String> vendorToUrlPrefixMap = ImmutableMap.<String, String> builder()
        .put("mysql", "jdbc:mysql")
        .put("oracle", "jdbc:oracle:thin")
        .put("redshift", "jdbc:redshift")
        .put("postgresql", "jdbc:postgresql")
        .put("sqlserver", "jdbc:sqlserver")
        .build();

    static {
        patterns.put("JDBC_URL_PATTERN",
            Pattern.compile("^jdbc:(?<vendor>(?!sqlserver|oracle).*)://(?<host>.*):" +
                "(?<port>\\d+)/?(?<database>[^/]*)/?$"));

        // this is for SQLServer
        patterns.put("JDBC_URL_PATTERN_SQLSERVER",
            Pattern.compile("jdbc:(?<vendor>sqlserver)://(?<host>.*):(?<port>\\d+)"
                + "(?:;|(?:;(?:database=|databaseName=)(?<database>[^;]*)))?;?$"));

        patterns.put("JDBC_URL_PATTERN_SQLSERVER_SLASH",
            Pattern.compile("jdbc:(?<vendor>sqlserver)://(?<host>.*):(?<port>\\d+)"
                + "(?:/|/(?<database>[^/]*))?/?$"));

        // this is for Oracle
        patterns.put("JDBC_URL_PATTERN_ORACLE",
            Pattern.compile("jdbc:(?<vendor>oracle):" +
                "(?<driver>thin|oci|oci8|kprb):(?:@//|//@)(?<host>.*):" +
                "(?<port>\\d+)" +
                "(?:/|/(?<serviceOrSid>[^/]*))?/?$"));

        // for oracle SID
        patterns.put("JDBC_URL_PATTERN_ORACLE_SID",
            Pattern.compile("jdbc:(?<vendor>oracle):" +
                "(?<driver>thin|oci|oci8|kprb):(?:@//|//@)(?<host>.*):" +
                "(?<port>\\d+)" +
                "(?::|:(?<serviceOrSid>.*))?$"));

        // for oracle no driver
        patterns.put("JDBC_URL_PATTERN_ORACLE_NODRIVER",
            Pattern.compile("jdbc:(?<vendor>oracle)://(?<host>.*):" +
                "(?<port>\\d+)" +
                "(?:/|/(?<serviceOrSid>.*))?/?$"));
    }

    /**
     * Each constant's string must equal a (?<name>...) group in the patterns; the Oracle driver
     * group has no constant.
     */
    public enum JdbcUrlMatcherGroups {
        VENDOR("vendor"),
        HOST("host"),
        PORT("port"),
        DATABASE("database"),
        SERVICE_OR_SID("serviceOrSid");

        private String groupName;

        public String getGroupName() {
            return groupName;
        }

        JdbcUrlMatcherGroups(String groupName) {
            this.groupName = groupName;
        }
    }

    public static JDBCConfiguration jdbcConfigurationFromUrl(String userName, String password,
                                                             String connectionName,
                                                             PhysicalConnectionRequirements physicalConnectionRequirements,
                                                             String jdbcUrl) {

        Matcher jdbcURLMatcher = getMatcherForUrl(jdbcUrl);

        final String path;
        if (jdbcURLMatcher.group(JdbcUrlMatcherGroups.VENDOR.getGroupName()).equals("oracle")) {
            path = jdbcURLMatcher.group(JdbcUrlMatcherGroups.SERVICE_OR_SID.getGroupName());
        } else {
            path = jdbcURLMatcher.group(JdbcUrlMatcherGroups.DATABASE.getGroupName());
        }

        // Keeps the caller's URL; Integer.valueOf throws NumberFormatException for a port above
        // the int range, which the \d+ group allows.
        JDBCConfiguration.JDBCConfigurationBuilder builder = JDBCConfiguration.builder()
                .url(jdbcUrl)
                .connectionName(connectionName)
                .userName(userName)
                .password(password)
                .hostname(jdbcURLMatcher.group(JdbcUrlMatcherGroups.HOST.getGroupName()))
                .port(Integer.valueOf(jdbcURLMatcher.group(JdbcUrlMatcherGroups.PORT.getGroupName())))
                .databaseVendor(jdbcURLMatcher.group(JdbcUrlMatcherGroups.VENDOR.getGroupName()))
                .path(path);

        if (physicalConnectionRequirements != null) {
            builder.availabilityZone(physicalConnectionRequirements.getAvailabilityZone());
            builder.subnetId(physicalConnectionRequirements.getSubnetId());
            builder.securityGroups(physicalConnectionRequirements.getSecurityGroupIdList());
        }

        return builder.build();
    }

    public static String standardizeConnectionUrl(String connectionUrl, boolean useSSL, boolean useDomainMatch) {
        Matcher matcher = getMatcherForUrl(connectionUrl);
        return standardizeConnectionUrl(matcher, connectionUrl, useSSL, useDomainMatch);
    }

     /* This method has some complexity reading the url.
     * For example, valid oracle connection string might contain:
     * a. drivername
     * b. service name or SID
     * We should also suggest user to use the full version string actually.
     */
    public static String standardizeConnectionUrl(Matcher matcher,
                                                  String connectionUrl,
                                                  boolean useSSL,
                                                  boolean useDomainMatch) {
        // The matcher must already have matched, since group() on an unmatched Matcher throws
        // IllegalStateException; url is assembled only in the Oracle SSL branch.
        String url;

        switch (matcher.group("vendor")) {
            case "mysql":
            case "redshift":
            case "postgresql":
                return String.format("jdbc:%s://%s:%d/%s",
                    matcher.group(JdbcUrlMatcherGroups.VENDOR.getGroupName()),
                    matcher.group(JdbcUrlMatcherGroups.HOST.getGroupName()),
                    Integer.valueOf(matcher.group(JdbcUrlMatcherGroups.PORT.getGroupName())),
                    StringUtils.isBlank(matcher.group(JdbcUrlMatcherGroups.DATABASE.getGroupName())) ?
                        "" : matcher.group(JdbcUrlMatcherGroups.DATABASE.getGroupName()));
            case "oracle":
                if(useSSL) {
                    // SSL switches Oracle to a TCPS descriptor. DESCRIPTION stays open here, and
                    // the final append closes it after the optional CONNECT_DATA and SECURITY
                    // parts.
                    url = String.format("jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS=(PROTOCOL=TCPS)(HOST=%s)(PORT=%d))",
                        matcher.group(JdbcUrlMatcherGroups.HOST.getGroupName()),
                        Integer.valueOf(matcher.group(JdbcUrlMatcherGroups.PORT.getGroupName())));
                    if(!StringUtils.isBlank(matcher.group(JdbcUrlMatcherGroups.SERVICE_OR_SID.getGroupName()))) {
                        // Only the colon SID form, e.g. jdbc:oracle:thin:@//db1:1521:orcl, yields
                        // SID, while slash forms yield SERVICE_NAME. That example ends as
                        // jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS=(PROTOCOL=TCPS)(HOST=db1)(PORT=1521))(CONNECT_DATA=(SID=orcl))).
                        url += String.format("(CONNECT_DATA=(%s=%s))",
                            matcher.pattern() == patterns.get("JDBC_URL_PATTERN_ORACLE_SID") ? "SID" : "SERVICE_NAME",
                            matcher.group(JdbcUrlMatcherGroups.SERVICE_OR_SID.getGroupName()));
                    }
                    if(useDomainMatch) {
                        // Domain matching pins the expected server certificate DN, using the URL
                        // host as its CN.
                        url += String.format("(SECURITY = (SSL_SERVER_CERT_DN = \"C=US,ST=Washington,L=Seattle,O=Amazon.com,OU=RDS,CN=%s\"))",
                                matcher.group(JdbcUrlMatcherGroups.HOST.getGroupName()));
                    }
                    url += ")";
                    return url;

                }
                return String.format("jdbc:oracle:thin://@%s:%d/%s",
                    matcher.group(JdbcUrlMatcherGroups.HOST.getGroupName()),
                    Integer.valueOf(matcher.group(JdbcUrlMatcherGroups.PORT.getGroupName())),
                    StringUtils.isBlank(matcher.group(JdbcUrlMatcherGroups.SERVICE_OR_SID.getGroupName())) ?
                        "" : matcher.group(JdbcUrlMatcherGroups.SERVICE_OR_SID.getGroupName()));
            case "sqlserver":
                return String.format("jdbc:sqlserver://%s:%d;database=%s",
                    matcher.group(JdbcUrlMatcherGroups.HOST.getGroupName()),
                    Integer.valueOf(matcher.group(JdbcUrlMatcherGroups.PORT.getGroupName())),
                    StringUtils.isBlank(matcher.group(JdbcUrlMatcherGroups.DATABASE.getGroupName())) ?
                        "" : matcher.group(JdbcUrlMatcherGroups.DATABASE.getGroupName()));
            default:
                throw new InvalidInputException(String.format("JDBC connection URL %s is not supported. " +
                    "Check the Developer Guide for the list of supported data stores / URL formatting.",
                    connectionUrl));
        }
    }

    public static Matcher getMatcherForUrl(String connectionUrl) {
        // matches() requires the whole URL to fit; the returned Matcher is already matched, so
        // callers read its groups without running it again.
        for (Map.Entry pair : patterns.entrySet()) {
            Pattern currPattern = (Pattern) pair.getValue();
            Matcher currMatcher = currPattern.matcher(connectionUrl);
            if(currMatcher.matches()) {
                return currMatcher;
            }
        }
        throw new CustomerFacingInternalException(String.format("JDBC connection URL %s is not supported. " +
            "Check the Developer Guide for the list of supported data stores / URL formatting.",
            connectionUrl));
    }
}
