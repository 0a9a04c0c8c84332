/*
 * Records a single privilege grant: the privilege string, when it was created, who granted it and
 * of what type, and whether it carries the grant option. Instances sit in the lists of
 * PrincipalPrivilegeSet, whose equality and hashing call into this class. marshall delegates to
 * PrivilegeGrantInfoMarshaller.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class PrivilegeGrantInfo implements java.io.Serializable, Cloneable, com.amazonaws.protocol.StructuredPojo {
    private String privilege;
    private java.util.Date creationTime;
    private String grantorName;
    private String grantorType;
    /**
     * A Boolean rather than a boolean, so it has three states. Null means unset and is not equal
     * to false in equals.
     */
    private Boolean grantOption;

    public String getPrivilege() { return privilege; }
    public void setPrivilege(String privilege) { this.privilege = privilege; }
    public PrivilegeGrantInfo withPrivilege(String privilege) { setPrivilege(privilege); return this; }

    public java.util.Date getCreationTime() { return creationTime; }
    /**
     * The Date is kept by reference, so changing the caller's Date afterwards shifts this grant's
     * creation time and its hash code.
     */
    public void setCreationTime(java.util.Date creationTime) { this.creationTime = creationTime; }
    public PrivilegeGrantInfo withCreationTime(java.util.Date creationTime) { setCreationTime(creationTime); return this; }

    public String getGrantorName() { return grantorName; }
    public void setGrantorName(String grantorName) { this.grantorName = grantorName; }
    public PrivilegeGrantInfo withGrantorName(String grantorName) { setGrantorName(grantorName); return this; }

    public String getGrantorType() { return grantorType; }
    public void setGrantorType(String grantorType) { this.grantorType = grantorType; }
    public PrivilegeGrantInfo withGrantorType(String grantorType) { setGrantorType(grantorType); return this; }

    public Boolean getGrantOption() { return grantOption; }
    public void setGrantOption(Boolean grantOption) { this.grantOption = grantOption; }
    public PrivilegeGrantInfo withGrantOption(Boolean grantOption) { setGrantOption(grantOption); return this; }

    @Override public String toString() { return "PrivilegeGrantInfo" + "{" + "privilege: " + privilege + ", " + "creationTime: " + creationTime + ", " + "grantorName: " + grantorName + ", " + "grantorType: " + grantorType + ", " + "grantOption: " + grantOption + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PrivilegeGrantInfo)) return false;
        PrivilegeGrantInfo other = (PrivilegeGrantInfo) o;
        // All five fields must match. For example, two grants that differ only in grantOption, one
        // null and one false, are unequal.
        return java.util.Objects.equals(privilege, other.privilege) && java.util.Objects.equals(creationTime, other.creationTime) && java.util.Objects.equals(grantorName, other.grantorName) && java.util.Objects.equals(grantorType, other.grantorType) && java.util.Objects.equals(grantOption, other.grantOption);
    }
    /**
     * Agrees with equals over the same five fields. Mutating a grant held in a
     * PrincipalPrivilegeSet changes that set's hash code too.
     */
    @Override public int hashCode() { return java.util.Objects.hash(privilege, creationTime, grantorName, grantorType, grantOption); }
    @Override public PrivilegeGrantInfo clone() {
        // The catch is unreachable because the class implements Cloneable. The copy shares the
        // Date with the original.
        try { return (PrivilegeGrantInfo) super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
    @com.amazonaws.annotation.SdkInternalApi @Override public void marshall(com.amazonaws.protocol.ProtocolMarshaller protocolMarshaller) {
        com.amazonaws.services.datacatalog.model.transform.PrivilegeGrantInfoMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
