/*
 * Groups privilege grants into three maps keyed by principal name, one each for users, groups and
 * roles, with each value a list of PrivilegeGrantInfo. The maps are stored and returned by
 * reference, with no copying. marshall hands the object to PrincipalPrivilegeSetMarshaller rather
 * than the reflective marshaller that several sibling types use.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class PrincipalPrivilegeSet implements java.io.Serializable, Cloneable, com.amazonaws.protocol.StructuredPojo {
    /**
     * A null map and an empty map are kept distinct, and equals treats them as different.
     */
    private java.util.Map<String, java.util.List<PrivilegeGrantInfo>> userPrivileges;
    private java.util.Map<String, java.util.List<PrivilegeGrantInfo>> groupPrivileges;
    private java.util.Map<String, java.util.List<PrivilegeGrantInfo>> rolePrivileges;

    public java.util.Map<String, java.util.List<PrivilegeGrantInfo>> getUserPrivileges() { return userPrivileges; }
    /**
     * The caller's map becomes this field as is. Later puts on that map, or changes to a list
     * inside it, change this object too.
     */
    public void setUserPrivileges(java.util.Map<String, java.util.List<PrivilegeGrantInfo>> userPrivileges) { this.userPrivileges = userPrivileges; }
    public PrincipalPrivilegeSet withUserPrivileges(java.util.Map<String, java.util.List<PrivilegeGrantInfo>> userPrivileges) { setUserPrivileges(userPrivileges); return this; }

    public java.util.Map<String, java.util.List<PrivilegeGrantInfo>> getGroupPrivileges() { return groupPrivileges; }
    public void setGroupPrivileges(java.util.Map<String, java.util.List<PrivilegeGrantInfo>> groupPrivileges) { this.groupPrivileges = groupPrivileges; }
    public PrincipalPrivilegeSet withGroupPrivileges(java.util.Map<String, java.util.List<PrivilegeGrantInfo>> groupPrivileges) { setGroupPrivileges(groupPrivileges); return this; }

    public java.util.Map<String, java.util.List<PrivilegeGrantInfo>> getRolePrivileges() { return rolePrivileges; }
    public void setRolePrivileges(java.util.Map<String, java.util.List<PrivilegeGrantInfo>> rolePrivileges) { this.rolePrivileges = rolePrivileges; }
    public PrincipalPrivilegeSet withRolePrivileges(java.util.Map<String, java.util.List<PrivilegeGrantInfo>> rolePrivileges) { setRolePrivileges(rolePrivileges); return this; }

    @Override public String toString() { return "PrincipalPrivilegeSet" + "{" + "userPrivileges: " + userPrivileges + ", " + "groupPrivileges: " + groupPrivileges + ", " + "rolePrivileges: " + rolePrivileges + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PrincipalPrivilegeSet)) return false;
        PrincipalPrivilegeSet other = (PrincipalPrivilegeSet) o;
        // Map equality compares keys, then compares each list element by element, in order,
        // through PrivilegeGrantInfo.equals. So a user with grants [x, y] differs from one with
        // [y, x].
        return java.util.Objects.equals(userPrivileges, other.userPrivileges) && java.util.Objects.equals(groupPrivileges, other.groupPrivileges) && java.util.Objects.equals(rolePrivileges, other.rolePrivileges);
    }
    @Override public int hashCode() { return java.util.Objects.hash(userPrivileges, groupPrivileges, rolePrivileges); }
    @Override public PrincipalPrivilegeSet clone() {
        // Shallow copy: the clone shares all three maps, and the lists and grant objects inside
        // them, with the original.
        try { return (PrincipalPrivilegeSet) super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
    @com.amazonaws.annotation.SdkInternalApi @Override public void marshall(com.amazonaws.protocol.ProtocolMarshaller protocolMarshaller) {
        com.amazonaws.services.datacatalog.model.transform.PrincipalPrivilegeSetMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
