package com.amazonaws.glue.jdbc.commons;

import com.amazonaws.services.glue.jdbc.JDBCUrl;

import java.io.InvalidObjectException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * A parsed JDBC connection URL of the supported vendors, and the standardized connection URL built
 * from its parts, with or without SSL. The successor of 002's deprecated
 * {@code com.amazonaws.services.glue.jdbc.JDBCUrl}: the same URL forms, parse failures as
 * {@link InvalidObjectException}, and a custom certificate's DN for Oracle's SSL DN match.
 */
public final class JdbcUrl {

    public static final Map<String, String> vendorToUrlPrefixMap = JDBCUrl.vendorToUrlPrefixMap;

    private static final String RDS_CERT_DN = "C=US,ST=Washington,L=Seattle,O=Amazon.com,OU=RDS,CN=%s";

    /** JDBCUrl's patterns, tried in this order; the first that matches the whole URL wins. */
    private static final Map<String, Pattern> patterns = new LinkedHashMap<>();

    static {
        for (String name : new String[] {"JDBC_URL_PATTERN", "JDBC_URL_PATTERN_SQLSERVER",
            "JDBC_URL_PATTERN_SQLSERVER_SLASH", "JDBC_URL_PATTERN_ORACLE", "JDBC_URL_PATTERN_ORACLE_SID",
            "JDBC_URL_PATTERN_ORACLE_NODRIVER"}) {
            patterns.put(name, JDBCUrl.patterns.get(name));
        }
    }

    public enum JdbcUrlMatcherGroups {
        VENDOR("vendor"),
        HOST("host"),
        PORT("port"),
        DATABASE("database"),
        SERVICE_OR_SID("serviceOrSid");

        private final String groupName;

        JdbcUrlMatcherGroups(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupName() {
            return groupName;
        }
    }

    private final String url;
    private final String vendor;
    private final String host;
    private final int port;
    /** The database, or for Oracle the service name or SID; "" when the URL names none. */
    private final String path;

    private JdbcUrl(String url, Matcher matcher) {
        this.url = url;
        this.vendor = matcher.group(JdbcUrlMatcherGroups.VENDOR.getGroupName());
        this.host = matcher.group(JdbcUrlMatcherGroups.HOST.getGroupName());
        this.port = Integer.parseInt(matcher.group(JdbcUrlMatcherGroups.PORT.getGroupName()));
        String p = "oracle".equals(vendor)
            ? matcher.group(JdbcUrlMatcherGroups.SERVICE_OR_SID.getGroupName())
            : matcher.group(JdbcUrlMatcherGroups.DATABASE.getGroupName());
        this.path = StringUtils.isBlank(p) ? "" : p;
    }

    public static JdbcUrl fromUrl(String url) throws InvalidObjectException {
        return new JdbcUrl(url, getMatcherForUrl(url));
    }

    public static Matcher getMatcherForUrl(String connectionUrl) throws InvalidObjectException {
        if (connectionUrl != null) {
            for (Pattern pattern : patterns.values()) {
                Matcher matcher = pattern.matcher(connectionUrl);
                if (matcher.matches()) {
                    return matcher;
                }
            }
        }
        throw new InvalidObjectException(String.format("JDBC connection URL %s is not supported. "
            + "Check the Developer Guide for the list of supported data stores / URL formatting.", connectionUrl));
    }

    public static String standardizeConnectionUrl(String url, boolean useSSL, boolean useDomainMatch)
        throws InvalidObjectException {
        return fromUrl(url).getConnectionUrl(useSSL, useDomainMatch, "");
    }

    public static String standardizeConnectionUrl(String url, boolean useSSL, boolean useDomainMatch,
                                                  String customCertString) throws InvalidObjectException {
        return fromUrl(url).getConnectionUrl(useSSL, useDomainMatch, customCertString);
    }

    public String getConnectionUrl(boolean useSSL, boolean useDomainMatch) throws InvalidObjectException {
        return getConnectionUrl(useSSL, useDomainMatch, "");
    }

    /**
     * MySQL, PostgreSQL and Redshift: jdbc:vendor://host:port/db (their SSL settings are driver
     * properties). SQL Server: jdbc:sqlserver://host:port;database=db. Oracle: the thin URL, or with
     * SSL a TCPS descriptor whose server DN must be the custom certificate's DN when one is given,
     * else the RDS DN of the host.
     */
    public String getConnectionUrl(boolean useSSL, boolean useDomainMatch, String customCertString)
        throws InvalidObjectException {
        switch (vendor) {
            case "mysql":
            case "redshift":
            case "postgresql":
                return String.format("jdbc:%s://%s:%d/%s", vendor, host, port, path);
            case "sqlserver":
                return String.format("jdbc:sqlserver://%s:%d;database=%s", host, port, path);
            case "oracle":
                if (!useSSL) {
                    return String.format("jdbc:oracle:thin://@%s:%d/%s", host, port, path);
                }
                StringBuilder sb = new StringBuilder(String.format(
                    "jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS=(PROTOCOL=TCPS)(HOST=%s)(PORT=%d))", host, port));
                if (!path.isEmpty()) {
                    String connectKey = getMatcherForUrl(url).pattern() == patterns.get("JDBC_URL_PATTERN_ORACLE_SID")
                        ? "SID" : "SERVICE_NAME";
                    sb.append(String.format("(CONNECT_DATA=(%s=%s))", connectKey, path));
                }
                if (useDomainMatch) {
                    String dn = StringUtils.isBlank(customCertString) ? String.format(RDS_CERT_DN, host) : customCertString;
                    sb.append(String.format("(SECURITY = (SSL_SERVER_CERT_DN = \"%s\"))", dn));
                }
                return sb.append(")").toString();
            default:
                throw new InvalidObjectException(String.format("JDBC connection URL %s is not supported. "
                    + "Check the Developer Guide for the list of supported data stores / URL formatting.", url));
        }
    }
}
