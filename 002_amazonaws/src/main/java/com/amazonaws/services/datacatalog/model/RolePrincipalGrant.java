/*
 * Describes one grant of a role to a principal: the role, the principal's name and type, the grant
 * option, the grant time, and the grantor's name and type. It is a plain mutable holder whose
 * setters store values as given. marshall delegates to RolePrincipalGrantMarshaller.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class RolePrincipalGrant implements java.io.Serializable, Cloneable, com.amazonaws.protocol.StructuredPojo {
    private String roleName;
    private String principalName;
    private String principalType;
    /**
     * A boxed Boolean, so null, true and false are three different states for equals and hashCode.
     */
    private Boolean grantOption;
    /**
     * Stored by reference: the caller's Date and this field are one object, so later changes to it
     * show here.
     */
    private java.util.Date grantTime;
    private String grantorName;
    private String grantorType;

    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public RolePrincipalGrant withRoleName(String roleName) { setRoleName(roleName); return this; }

    public String getPrincipalName() { return principalName; }
    public void setPrincipalName(String principalName) { this.principalName = principalName; }
    public RolePrincipalGrant withPrincipalName(String principalName) { setPrincipalName(principalName); return this; }

    public String getPrincipalType() { return principalType; }
    public void setPrincipalType(String principalType) { this.principalType = principalType; }
    public RolePrincipalGrant withPrincipalType(String principalType) { setPrincipalType(principalType); return this; }

    public Boolean getGrantOption() { return grantOption; }
    public void setGrantOption(Boolean grantOption) { this.grantOption = grantOption; }
    /**
     * Returns this after setting, so calls chain, as in new
     * RolePrincipalGrant().withRoleName(r).withGrantOption(true).
     */
    public RolePrincipalGrant withGrantOption(Boolean grantOption) { setGrantOption(grantOption); return this; }

    public java.util.Date getGrantTime() { return grantTime; }
    public void setGrantTime(java.util.Date grantTime) { this.grantTime = grantTime; }
    public RolePrincipalGrant withGrantTime(java.util.Date grantTime) { setGrantTime(grantTime); return this; }

    public String getGrantorName() { return grantorName; }
    public void setGrantorName(String grantorName) { this.grantorName = grantorName; }
    public RolePrincipalGrant withGrantorName(String grantorName) { setGrantorName(grantorName); return this; }

    public String getGrantorType() { return grantorType; }
    public void setGrantorType(String grantorType) { this.grantorType = grantorType; }
    public RolePrincipalGrant withGrantorType(String grantorType) { setGrantorType(grantorType); return this; }

    /**
     * Null fields print as null, and the grant time uses Date's default text form.
     */
    @Override public String toString() { return "RolePrincipalGrant" + "{" + "roleName: " + roleName + ", " + "principalName: " + principalName + ", " + "principalType: " + principalType + ", " + "grantOption: " + grantOption + ", " + "grantTime: " + grantTime + ", " + "grantorName: " + grantorName + ", " + "grantorType: " + grantorType + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RolePrincipalGrant)) return false;
        RolePrincipalGrant other = (RolePrincipalGrant) o;
        // Compares all seven fields with Objects.equals, where two nulls match. A difference in
        // any one field, including grantorType, makes the grants unequal.
        return java.util.Objects.equals(roleName, other.roleName) && java.util.Objects.equals(principalName, other.principalName) && java.util.Objects.equals(principalType, other.principalType) && java.util.Objects.equals(grantOption, other.grantOption) && java.util.Objects.equals(grantTime, other.grantTime) && java.util.Objects.equals(grantorName, other.grantorName) && java.util.Objects.equals(grantorType, other.grantorType);
    }
    /**
     * Hashes the same seven fields in the same order as equals, so equal grants hash alike. A
     * grant changed after insertion into a hash-based collection can no longer be found there.
     */
    @Override public int hashCode() { return java.util.Objects.hash(roleName, principalName, principalType, grantOption, grantTime, grantorName, grantorType); }
    @Override public RolePrincipalGrant clone() {
        // The copy is shallow, so it shares the grantTime Date with the original. The catch is
        // unreachable because the class implements Cloneable.
        try { return (RolePrincipalGrant) super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
    @com.amazonaws.annotation.SdkInternalApi @Override public void marshall(com.amazonaws.protocol.ProtocolMarshaller protocolMarshaller) {
        com.amazonaws.services.datacatalog.model.transform.RolePrincipalGrantMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
