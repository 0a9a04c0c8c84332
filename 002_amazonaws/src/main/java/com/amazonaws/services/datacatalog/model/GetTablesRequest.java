/*
 * Carries a catalog id, a namespace name, an expression string and a nextToken as one request
 * value. Each setter stores its argument unchecked, and each with-method calls the setter and then
 * returns this, so a request can be built as one chain. equals, hashCode and toString cover the
 * same four fields in the same order.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class GetTablesRequest extends com.amazonaws.AmazonWebServiceRequest implements java.io.Serializable, Cloneable {
    private String catalogId;
    private String namespaceName;
    /**
     * Kept as raw text; nothing here parses or validates it.
     */
    private String expression;
    private String nextToken;

    public String getCatalogId() { return catalogId; }
    public void setCatalogId(String catalogId) { this.catalogId = catalogId; }
    public GetTablesRequest withCatalogId(String catalogId) { setCatalogId(catalogId); return this; }

    public String getNamespaceName() { return namespaceName; }
    public void setNamespaceName(String namespaceName) { this.namespaceName = namespaceName; }
    public GetTablesRequest withNamespaceName(String namespaceName) { setNamespaceName(namespaceName); return this; }

    public String getExpression() { return expression; }
    public void setExpression(String expression) { this.expression = expression; }
    public GetTablesRequest withExpression(String expression) { setExpression(expression); return this; }

    public String getNextToken() { return nextToken; }
    public void setNextToken(String nextToken) { this.nextToken = nextToken; }
    public GetTablesRequest withNextToken(String nextToken) { setNextToken(nextToken); return this; }

    @Override public String toString() { return "GetTablesRequest" + "{" + "catalogId: " + catalogId + ", " + "namespaceName: " + namespaceName + ", " + "expression: " + expression + ", " + "nextToken: " + nextToken + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetTablesRequest)) return false;
        GetTablesRequest other = (GetTablesRequest) o;
        // Null matches null, but an empty string does not, so withExpression("") and an unset
        // expression give unequal requests. Fields of AmazonWebServiceRequest are not compared.
        return java.util.Objects.equals(catalogId, other.catalogId) && java.util.Objects.equals(namespaceName, other.namespaceName) && java.util.Objects.equals(expression, other.expression) && java.util.Objects.equals(nextToken, other.nextToken);
    }
    @Override public int hashCode() { return java.util.Objects.hash(catalogId, namespaceName, expression, nextToken); }
    /**
     * Only super.clone runs here. Every field is an immutable String, so sharing the values
     * between the copy and the original needs no deeper copy.
     */
    @Override public GetTablesRequest clone() { return (GetTablesRequest) super.clone(); }
}
