/*
 * Holds a database name, a table name and a nextToken string as one request value. Unlike the
 * other requests shown, it names its container databaseName rather than namespaceName and carries
 * no catalogId. Setters store their arguments unchecked, and with-methods return this for
 * chaining.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class GetTableVersionsRequest extends com.amazonaws.AmazonWebServiceRequest implements java.io.Serializable, Cloneable {
    private String databaseName;
    private String tableName;
    /**
     * Kept as given. Null and empty strings are distinct values and compare as different in
     * equals.
     */
    private String nextToken;

    public String getDatabaseName() { return databaseName; }
    public void setDatabaseName(String databaseName) { this.databaseName = databaseName; }
    public GetTableVersionsRequest withDatabaseName(String databaseName) { setDatabaseName(databaseName); return this; }

    public String getTableName() { return tableName; }
    public void setTableName(String tableName) { this.tableName = tableName; }
    public GetTableVersionsRequest withTableName(String tableName) { setTableName(tableName); return this; }

    public String getNextToken() { return nextToken; }
    public void setNextToken(String nextToken) { this.nextToken = nextToken; }
    public GetTableVersionsRequest withNextToken(String nextToken) { setNextToken(nextToken); return this; }

    @Override public String toString() { return "GetTableVersionsRequest" + "{" + "databaseName: " + databaseName + ", " + "tableName: " + tableName + ", " + "nextToken: " + nextToken + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetTableVersionsRequest)) return false;
        GetTableVersionsRequest other = (GetTableVersionsRequest) o;
        // Null fields compare equal to null, so two requests that set only tableName "t" are
        // equal.
        return java.util.Objects.equals(databaseName, other.databaseName) && java.util.Objects.equals(tableName, other.tableName) && java.util.Objects.equals(nextToken, other.nextToken);
    }
    /**
     * Covers the same three fields as equals. With all three null, the hash is ((31*1)*31)*31 =
     * 29791.
     */
    @Override public int hashCode() { return java.util.Objects.hash(databaseName, tableName, nextToken); }
    @Override public GetTableVersionsRequest clone() { return (GetTableVersionsRequest) super.clone(); }
}
