/*
 * Holds a catalog id, a namespace name, a table name, an expression string and a nextToken, all as
 * plain strings, in one request value. Each setter stores its argument as given, including null or
 * empty text, and each with-method calls the setter and returns this for chaining. equals,
 * hashCode and toString all go through the same five fields in the same order, so adding a field
 * means updating all three.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class GetPartitionsRequest extends com.amazonaws.AmazonWebServiceRequest implements java.io.Serializable, Cloneable {
    private String catalogId;
    private String namespaceName;
    private String tableName;
    /**
     * The expression is kept as opaque text; nothing here parses or checks it.
     */
    private String expression;
    /**
     * A null nextToken prints as "null" in toString and equals another request whose token is also
     * null.
     */
    private String nextToken;

    public String getCatalogId() { return catalogId; }
    public void setCatalogId(String catalogId) { this.catalogId = catalogId; }
    public GetPartitionsRequest withCatalogId(String catalogId) { setCatalogId(catalogId); return this; }

    public String getNamespaceName() { return namespaceName; }
    public void setNamespaceName(String namespaceName) { this.namespaceName = namespaceName; }
    public GetPartitionsRequest withNamespaceName(String namespaceName) { setNamespaceName(namespaceName); return this; }

    public String getTableName() { return tableName; }
    public void setTableName(String tableName) { this.tableName = tableName; }
    public GetPartitionsRequest withTableName(String tableName) { setTableName(tableName); return this; }

    public String getExpression() { return expression; }
    public void setExpression(String expression) { this.expression = expression; }
    public GetPartitionsRequest withExpression(String expression) { setExpression(expression); return this; }

    public String getNextToken() { return nextToken; }
    public void setNextToken(String nextToken) { this.nextToken = nextToken; }
    public GetPartitionsRequest withNextToken(String nextToken) { setNextToken(nextToken); return this; }

    @Override public String toString() { return "GetPartitionsRequest" + "{" + "catalogId: " + catalogId + ", " + "namespaceName: " + namespaceName + ", " + "tableName: " + tableName + ", " + "expression: " + expression + ", " + "nextToken: " + nextToken + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetPartitionsRequest)) return false;
        GetPartitionsRequest other = (GetPartitionsRequest) o;
        // Objects.equals makes two null fields match, so two freshly built requests are equal.
        // Fields of AmazonWebServiceRequest are not compared.
        return java.util.Objects.equals(catalogId, other.catalogId) && java.util.Objects.equals(namespaceName, other.namespaceName) && java.util.Objects.equals(tableName, other.tableName) && java.util.Objects.equals(expression, other.expression) && java.util.Objects.equals(nextToken, other.nextToken);
    }
    /**
     * Uses the same fields as equals, which keeps equal requests on equal hash codes.
     */
    @Override public int hashCode() { return java.util.Objects.hash(catalogId, namespaceName, tableName, expression, nextToken); }
    @Override public GetPartitionsRequest clone() { return (GetPartitionsRequest) super.clone(); }
}
