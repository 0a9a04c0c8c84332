package com.amazonaws.glue.jdbc.commons;

/**
 * The JDBC databases the ETL library has connection and SSL settings for; the name in lower case is
 * the sub-protocol of their URLs ("jdbc:mysql://...").
 */
public enum JdbcVendor {
    MYSQL, POSTGRESQL, REDSHIFT, SQLSERVER, ORACLE;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
