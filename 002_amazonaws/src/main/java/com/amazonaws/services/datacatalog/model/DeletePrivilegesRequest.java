/*
 * Holds the arguments for removing privileges: a catalog id, a list of privilege names and a
 * grant-option flag. Fields start null and are set through setters or chained with-methods. The
 * list setter keeps its own copy of the input. equals, hashCode and toString cover all three
 * fields.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class DeletePrivilegesRequest extends com.amazonaws.AmazonWebServiceRequest implements java.io.Serializable, Cloneable {
    private String catalogId;
    private java.util.List<String> catalogEntityPrivileges;
    /**
     * A boxed Boolean has three states, so null (unset) and false are different values for equals
     * and print as "null" and "false".
     */
    private Boolean grantOption;

    public String getCatalogId() { return catalogId; }
    public void setCatalogId(String catalogId) { this.catalogId = catalogId; }
    public DeletePrivilegesRequest withCatalogId(String catalogId) { setCatalogId(catalogId); return this; }

    public java.util.List<String> getCatalogEntityPrivileges() { return catalogEntityPrivileges; }
    /**
     * Copies the given collection into a new ArrayList so that later changes by the caller do not
     * leak in; null clears the field instead of storing an empty list.
     */
    public void setCatalogEntityPrivileges(java.util.Collection<String> catalogEntityPrivileges) { this.catalogEntityPrivileges = catalogEntityPrivileges == null ? null : new java.util.ArrayList<>(catalogEntityPrivileges); }
    public DeletePrivilegesRequest withCatalogEntityPrivileges(java.util.Collection<String> catalogEntityPrivileges) { setCatalogEntityPrivileges(catalogEntityPrivileges); return this; }
    /**
     * Passes the arguments through Arrays.asList and then the setter, so a call with no names
     * stores an empty list rather than null.
     */
    public DeletePrivilegesRequest withCatalogEntityPrivileges(String... catalogEntityPrivileges) { setCatalogEntityPrivileges(java.util.Arrays.asList(catalogEntityPrivileges)); return this; }

    public Boolean getGrantOption() { return grantOption; }
    public void setGrantOption(Boolean grantOption) { this.grantOption = grantOption; }
    public DeletePrivilegesRequest withGrantOption(Boolean grantOption) { setGrantOption(grantOption); return this; }

    @Override public String toString() { return "DeletePrivilegesRequest" + "{" + "catalogId: " + catalogId + ", " + "catalogEntityPrivileges: " + catalogEntityPrivileges + ", " + "grantOption: " + grantOption + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeletePrivilegesRequest)) return false;
        DeletePrivilegesRequest other = (DeletePrivilegesRequest) o;
        // Privilege lists must hold the same names in the same order, so ["x","y"] and ["y","x"]
        // make the requests unequal.
        return java.util.Objects.equals(catalogId, other.catalogId) && java.util.Objects.equals(catalogEntityPrivileges, other.catalogEntityPrivileges) && java.util.Objects.equals(grantOption, other.grantOption);
    }
    @Override public int hashCode() { return java.util.Objects.hash(catalogId, catalogEntityPrivileges, grantOption); }
    @Override public DeletePrivilegesRequest clone() { return (DeletePrivilegesRequest) super.clone(); }
}
