/*
 * Carries the availability zone, subnet id and security group id list that describe where a
 * connection runs. It marshalls itself through the shared reflective JSON marshaller. The two
 * strings are stored as given, while the list is copied on set.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class PhysicalConnectionRequirements implements java.io.Serializable, Cloneable, com.amazonaws.protocol.StructuredPojo {
    private String availabilityZone;
    private String subnetId;
    /**
     * An ordered copy made by setSecurityGroupIdList, so the caller's collection can change
     * afterwards without affecting this object.
     */
    private java.util.List<String> securityGroupIdList;

    public String getAvailabilityZone() { return availabilityZone; }
    public void setAvailabilityZone(String availabilityZone) { this.availabilityZone = availabilityZone; }
    public PhysicalConnectionRequirements withAvailabilityZone(String availabilityZone) { setAvailabilityZone(availabilityZone); return this; }

    public String getSubnetId() { return subnetId; }
    public void setSubnetId(String subnetId) { this.subnetId = subnetId; }
    public PhysicalConnectionRequirements withSubnetId(String subnetId) { setSubnetId(subnetId); return this; }

    public java.util.List<String> getSecurityGroupIdList() { return securityGroupIdList; }
    public void setSecurityGroupIdList(java.util.Collection<String> securityGroupIdList) { this.securityGroupIdList = securityGroupIdList == null ? null : new java.util.ArrayList<>(securityGroupIdList); }
    public PhysicalConnectionRequirements withSecurityGroupIdList(java.util.Collection<String> securityGroupIdList) { setSecurityGroupIdList(securityGroupIdList); return this; }
    /**
     * Arrays.asList wraps the varargs array before the setter copies it. With no arguments the
     * field becomes an empty list, not null. A null array throws NullPointerException.
     */
    public PhysicalConnectionRequirements withSecurityGroupIdList(String... securityGroupIdList) { setSecurityGroupIdList(java.util.Arrays.asList(securityGroupIdList)); return this; }

    @Override public String toString() { return "PhysicalConnectionRequirements" + "{" + "availabilityZone: " + availabilityZone + ", " + "subnetId: " + subnetId + ", " + "securityGroupIdList: " + securityGroupIdList + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhysicalConnectionRequirements)) return false;
        PhysicalConnectionRequirements other = (PhysicalConnectionRequirements) o;
        // The list comparison depends on order, so the same group ids given in a different order
        // make the objects unequal.
        return java.util.Objects.equals(availabilityZone, other.availabilityZone) && java.util.Objects.equals(subnetId, other.subnetId) && java.util.Objects.equals(securityGroupIdList, other.securityGroupIdList);
    }
    /**
     * Built from the same three fields as equals, so equal objects hash alike. Changing a field
     * after using the object as a hash key means it can no longer be found.
     */
    @Override public int hashCode() { return java.util.Objects.hash(availabilityZone, subnetId, securityGroupIdList); }
    @Override public PhysicalConnectionRequirements clone() {
        try { return (PhysicalConnectionRequirements) super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
    @com.amazonaws.annotation.SdkInternalApi @Override public void marshall(com.amazonaws.protocol.ProtocolMarshaller protocolMarshaller) {
        com.amazonaws.services.datacatalog.model.transform.ReflectiveJsonMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
