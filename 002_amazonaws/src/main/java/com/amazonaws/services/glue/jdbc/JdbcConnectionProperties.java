/*
 * Holds three sets of JDBC connection properties for each supported database driver: plain,
 * encrypted, and encrypted with server identity checks. A caller picks the constant by driver or
 * vendor name and then the tier that fits its SSL settings. The root-certificate and trust-store
 * paths are read from system properties when the enum is first loaded, so later changes to those
 * properties are not seen.
 */
package com.amazonaws.services.glue.jdbc;

import com.google.common.collect.ImmutableMap;

import java.beans.ConstructorProperties;
import java.util.Map;

@Deprecated
public enum JdbcConnectionProperties {
    /**
     * MySQL adds nothing without SSL; the identity tier adds verifyServerCertificate to useSSL.
     */
    MYSQL(ImmutableMap.<String, String> builder().build(),
        ImmutableMap.<String, String> builder()
            .put("useSSL", "true")
            .build(),
        ImmutableMap.<String, String> builder()
            .put("useSSL", "true")
            .put("verifyServerCertificate", "true")
            .build()),

    /**
     * PostgreSQL keeps the same loginTimeout in every tier. sslmode moves from require, which only
     * encrypts, to verify-full, which also checks the certificate against the sslrootcert file and
     * the host name. An unset RDS_ROOT_CERT_PATH gives an empty path.
     */
    POSTGRESQL(ImmutableMap.<String, String> builder()
        .put("loginTimeout", "10")
        .build(),
        ImmutableMap.<String, String> builder()
            .put("loginTimeout", "10")
            .put("sslmode", "require")
            .build(),
        ImmutableMap.<String, String> builder()
            .put("loginTimeout", "10")
            .put("sslmode", "verify-full")
            .put("sslrootcert", System.getProperty("RDS_ROOT_CERT_PATH", ""))
            .build()),

    /**
     * Redshift's plain SSL tier names an sslfactory class, while the identity tier replaces it
     * with sslmode verify-full and the same root-certificate path as PostgreSQL.
     */
    REDSHIFT(ImmutableMap.<String, String> builder().build(),
        ImmutableMap.<String, String> builder()
            .put("ssl", "true")
            .put("sslfactory", "org.postgresql.ssl.NonValidatingFactory")
            .build(),
        ImmutableMap.<String, String> builder()
            .put("ssl", "true")
            .put("sslmode", "verify-full")
            .put("sslrootcert", System.getProperty("RDS_ROOT_CERT_PATH", ""))
            .build()),

    SQLSERVER(ImmutableMap.<String, String> builder().build(),
        ImmutableMap.<String, String> builder()
            .put("encrypt", "true")
            .build(),
        ImmutableMap.<String, String> builder()
            .put("encrypt", "true")
            .put("trustServerCertificate", "false")
            .build()),

    /**
     * Both Oracle SSL tiers share the trust-store entries. The identity tier adds
     * oracle.net.ssl_server_dn_match, which pairs with the SSL_SERVER_CERT_DN clause that
     * JDBCUrl.standardizeConnectionUrl appends when domain matching is on.
     */
    ORACLE(ImmutableMap.<String, String> builder().build(),
        ImmutableMap.<String, String> builder()
            .put("oracle.jdbc.J2EE13Compliant", "true")
            .put("javax.net.ssl.trustStore", System.getProperty("javax.net.ssl.trustStore", ""))
            .put("javax.net.ssl.trustStoreType", "JKS")
            .put("javax.net.ssl.trustStorePassword", "TRUSTSTORE_PASSWORD_PLACEHOLDER")
            .build(),
        ImmutableMap.<String, String> builder()
            .put("oracle.jdbc.J2EE13Compliant", "true")
            .put("javax.net.ssl.trustStore", System.getProperty("javax.net.ssl.trustStore", ""))
            .put("javax.net.ssl.trustStoreType", "JKS")
            .put("javax.net.ssl.trustStorePassword", "TRUSTSTORE_PASSWORD_PLACEHOLDER")
            .put("oracle.net.ssl_server_dn_match", "TRUE")
            .build());

    private Map<String, String> noSslProperties;
    private Map<String, String> sslProperties;
    private Map<String, String> sslWithDNMatchProperties;

    /**
     * Looks up by upper-cased name, so "postgresql" gives POSTGRESQL; an unknown name throws
     * IllegalArgumentException and null throws NullPointerException.
     */
    public static JdbcConnectionProperties getDriverConnectionProperties(String driverName) {
        return JdbcConnectionProperties.valueOf(driverName.toUpperCase());
    }

    /**
     * The vendor constant's name must equal one of these constant names exactly, or valueOf throws
     * IllegalArgumentException.
     */
    public static JdbcConnectionProperties getDriverConnectionProperties(com.amazonaws.glue.jdbc.commons.JdbcVendor vendor) {
        return JdbcConnectionProperties.valueOf(vendor.name());
    }

    @ConstructorProperties({"noSslProperties", "sslProperties", "sslWithDNMatchProperties"})
    JdbcConnectionProperties(Map<String, String> noSslProperties, Map<String, String> sslProperties, Map<String, String> sslWithDNMatchProperties) {
        this.noSslProperties = noSslProperties;
        this.sslProperties = sslProperties;
        this.sslWithDNMatchProperties = sslWithDNMatchProperties;
    }

    public Map<String, String> getNoSslProperties() {
        return noSslProperties;
    }

    public Map<String, String> getSslProperties() {
        return sslProperties;
    }

    public Map<String, String> getSslWithDNMatchProperties() {
        return sslWithDNMatchProperties;
    }
}
