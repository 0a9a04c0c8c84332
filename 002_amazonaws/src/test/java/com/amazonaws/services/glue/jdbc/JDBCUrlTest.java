/*
 * Tests JDBCUrl's static parsing and standardising of JDBC URLs across vendors. The parts helper
 * flattens a parsed configuration into "vendor|host|port|path", so each vendor's whole parse
 * result is checked by a single string comparison. Further cases cover rewriting URLs into each
 * vendor's standard form, including an Oracle SSL descriptor, and rejection of a URL that has no
 * port.
 */
package com.amazonaws.services.glue.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.amazonaws.services.glue.exceptions.CustomerFacingInternalException;

import org.junit.jupiter.api.Test;

class JDBCUrlTest {

    /**
     * The null argument is passed in the same position in every parse call in this file.
     */
    private static String parts(String url) {
        JDBCConfiguration c = JDBCUrl.jdbcConfigurationFromUrl("user", "pw", "conn", null, url);
        return c.getDatabaseVendor() + "|" + c.getHostname() + "|" + c.getPort() + "|" + c.getPath();
    }

    @Test
    void parsesTheUrlsOfEachVendor() {
        assertEquals("mysql|db.example.com|3306|sales", parts("jdbc:mysql://db.example.com:3306/sales"));
        assertEquals("postgresql|10.0.0.5|5432|analytics", parts("jdbc:postgresql://10.0.0.5:5432/analytics"));
        assertEquals("redshift|cluster.example.com|5439|dev", parts("jdbc:redshift://cluster.example.com:5439/dev"));
        assertEquals("oracle|ora.example.com|1521|ORCL", parts("jdbc:oracle:thin://@ora.example.com:1521/ORCL"));
        assertEquals("oracle|ora.example.com|1521|XE", parts("jdbc:oracle:thin:@//ora.example.com:1521:XE"));
        // For SQL Server the path comes from the databaseName property after the semicolon, not
        // from a slash segment.
        assertEquals("sqlserver|mssql.example.com|1433|hr", parts("jdbc:sqlserver://mssql.example.com:1433;databaseName=hr"));

        JDBCConfiguration c = JDBCUrl.jdbcConfigurationFromUrl("user", "pw", "conn", null,
                "jdbc:mysql://db.example.com:3306/sales");
        // The input URL is stored verbatim next to the credentials that were passed in.
        assertEquals("jdbc:mysql://db.example.com:3306/sales", c.getUrl());
        assertEquals("user", c.getUserName());
    }

    @Test
    void standardizesUrlsAndBuildsOracleSslDescriptors() {
        // A slash path on a SQL Server URL is rewritten into the ;database= property.
        assertEquals("jdbc:sqlserver://mssql.example.com:1433;database=hr",
                JDBCUrl.standardizeConnectionUrl("jdbc:sqlserver://mssql.example.com:1433/hr", false, false));
        // A URL without a database only gains a trailing slash.
        assertEquals("jdbc:postgresql://pg:5432/", JDBCUrl.standardizeConnectionUrl("jdbc:postgresql://pg:5432", false, false));
        assertEquals("jdbc:oracle:thin:@(DESCRIPTION=(ADDRESS=(PROTOCOL=TCPS)(HOST=ora)(PORT=2484))"
                        + "(CONNECT_DATA=(SERVICE_NAME=ORCL))(SECURITY = (SSL_SERVER_CERT_DN = "
                        + "\"C=US,ST=Washington,L=Seattle,O=Amazon.com,OU=RDS,CN=ora\")))",
                JDBCUrl.standardizeConnectionUrl("jdbc:oracle:thin://@ora:2484/ORCL", true, true));
    }

    @Test
    void rejectsAMalformedUrl() {
        // The host has no port, which is enough for parsing to fail.
        assertThrows(CustomerFacingInternalException.class,
                () -> JDBCUrl.jdbcConfigurationFromUrl("u", "p", "c", null, "jdbc:mysql://db.example.com/sales"));
    }
}
