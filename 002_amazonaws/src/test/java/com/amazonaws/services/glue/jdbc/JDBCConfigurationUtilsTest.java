/*
 * Tests JDBCConfigurationUtils in both directions: it builds a connection URL for each vendor from
 * a JDBCConfiguration, and it parses a URL back into vendor, host, port, database path and SSL
 * flag. The conf helper gives every case the same host and credentials. Its url field holds only
 * vendor, host and port, so any database in a built URL must come from the separate path field.
 * The last test calls JdbcUrl.standardizeConnectionUrl directly to check an Oracle TCPS descriptor
 * with a caller-supplied certificate DN, and to check that a SQL Server URL with a braced database
 * is returned unchanged.
 */
package com.amazonaws.services.glue.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.amazonaws.glue.jdbc.commons.JdbcUrl;
import com.amazonaws.services.glue.exceptions.CustomerFacingInternalException;

import org.junit.jupiter.api.Test;

class JDBCConfigurationUtilsTest {

    /**
     * Only vendor, port and path vary between calls; host, user, password and connection name are
     * fixed, so each assertion shows how the vendor alone shapes the URL.
     */
    private static JDBCConfiguration conf(String vendor, int port, String path) {
        return JDBCConfiguration.builder().url("jdbc:" + vendor + "://db.local:" + port).hostname("db.local")
            .port(port).userName("u").password("p").databaseVendor(vendor).connectionName("c").path(path).build();
    }

    @Test
    void buildsEachVendorsConnectionUrl() {
        assertEquals("jdbc:postgresql://db.local:5432/sales", JDBCConfigurationUtils.getJdbcUrl(conf("postgresql", 5432, "sales")));
        // A path of "%" ends as an empty database= property rather than appearing literally in the
        // URL.
        assertEquals("jdbc:sqlserver://db.local:1433;database=", JDBCConfigurationUtils.getJdbcUrl(conf("sqlserver", 1433, "%")));
        assertEquals("jdbc:oracle:thin://@db.local:1521/ORCL", JDBCConfigurationUtils.getJdbcUrl(conf("oracle", 1521, "ORCL")));
        // With both flags true, the four-argument overload replaces the thin host:port/service
        // form with a TCPS DESCRIPTION. When no DN is given, the expected certificate DN ends in
        // CN equal to the hostname, db.local here.
        String ssl = JDBCConfigurationUtils.getJdbcUrl(conf("oracle", 2484, "ORCL"), "ORCL", true, true);
        assertTrue(ssl.startsWith("jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS=(PROTOCOL=TCPS)(HOST=db.local)(PORT=2484))(CONNECT_DATA=(SERVICE_NAME=ORCL))"), ssl);
        assertTrue(ssl.contains("SSL_SERVER_CERT_DN = \"C=US,ST=Washington,L=Seattle,O=Amazon.com,OU=RDS,CN=db.local\""), ssl);
        // db2 has no URL form here, so building fails with the customer-facing exception instead
        // of returning a partial string.
        assertThrows(CustomerFacingInternalException.class, () -> JDBCConfigurationUtils.getJdbcUrl(conf("db2", 50000, "x")));
    }

    @Test
    void parsesHostPortAndDatabaseOrOracleSidFromUrls() {
        // When the SSL argument is omitted, enforceSSL comes back as the string "false", not null.
        JDBCConfiguration mysql = JDBCConfigurationUtils.jdbcConfigurationFromUrl("u", "p", "c", null, "jdbc:mysql://db.local:3306/shop");
        assertEquals("mysql", mysql.getDatabaseVendor());
        assertEquals(3306, mysql.getPort());
        assertEquals("shop", mysql.getPath());
        assertEquals("false", mysql.getEnforceSSL());
        // The trailing "TRUE" is normalised to lowercase "true", and the Oracle SID after the last
        // colon, XE, becomes the path.
        JDBCConfiguration oracle = JDBCConfigurationUtils.jdbcConfigurationFromUrl("u", "p", "c", null, "jdbc:oracle:thin://@ora.local:1521:XE", "TRUE");
        assertEquals("ora.local", oracle.getHostname());
        assertEquals("XE", oracle.getPath());
        assertEquals("true", oracle.getEnforceSSL());
        JDBCConfiguration sqlserver = JDBCConfigurationUtils.jdbcConfigurationFromUrl("u", "p", "c", null, "jdbc:sqlserver://ms.local:1433;databaseName=hr");
        assertEquals("hr", sqlserver.getPath());
        // The same MySQL URL without a port cannot be parsed, so a port is required.
        assertThrows(CustomerFacingInternalException.class,
            () -> JDBCConfigurationUtils.jdbcConfigurationFromUrl("u", "p", "c", null, "jdbc:mysql://db.local/shop"));
    }

    @Test
    void oracleSslUrlMatchesTheCustomCertificateDnWhenGiven() throws Exception {
        // A DN passed as the last argument replaces the default DN in the SECURITY clause.
        String url = JdbcUrl.standardizeConnectionUrl("jdbc:oracle:thin:@//ora.local:2484/ORCL", true, true, "CN=ora.example.com,O=Example");
        assertTrue(url.endsWith("(SECURITY = (SSL_SERVER_CERT_DN = \"CN=ora.example.com,O=Example\")))"), url);
        assertEquals("jdbc:sqlserver://ms.local:1433;database={hr}",
            JdbcUrl.standardizeConnectionUrl("jdbc:sqlserver://ms.local:1433;database={hr}", false, false));
    }
}
