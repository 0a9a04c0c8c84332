/*
 * Records whether a catalog migration finished, when, and by whom, as a mutable bean with getters,
 * setters and chaining with-methods. toString, equals and hashCode all read the same three fields,
 * and marshall passes the object to its own marshaller singleton.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class CatalogMigrationStatus implements java.io.Serializable, Cloneable, com.amazonaws.protocol.StructuredPojo {
    private Boolean migrationCompleted;
    /**
     * java.util.Date is mutable and the setter stores the caller's reference, so changing that
     * Date afterwards changes this status, its equals result and its hash.
     */
    private java.util.Date migrationTime;
    private String migratedBy;

    public Boolean getMigrationCompleted() { return migrationCompleted; }
    public void setMigrationCompleted(Boolean migrationCompleted) { this.migrationCompleted = migrationCompleted; }
    public CatalogMigrationStatus withMigrationCompleted(Boolean migrationCompleted) { setMigrationCompleted(migrationCompleted); return this; }

    public java.util.Date getMigrationTime() { return migrationTime; }
    public void setMigrationTime(java.util.Date migrationTime) { this.migrationTime = migrationTime; }
    public CatalogMigrationStatus withMigrationTime(java.util.Date migrationTime) { setMigrationTime(migrationTime); return this; }

    public String getMigratedBy() { return migratedBy; }
    public void setMigratedBy(String migratedBy) { this.migratedBy = migratedBy; }
    public CatalogMigrationStatus withMigratedBy(String migratedBy) { setMigratedBy(migratedBy); return this; }

    @Override public String toString() { return "CatalogMigrationStatus" + "{" + "migrationCompleted: " + migrationCompleted + ", " + "migrationTime: " + migrationTime + ", " + "migratedBy: " + migratedBy + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CatalogMigrationStatus)) return false;
        CatalogMigrationStatus other = (CatalogMigrationStatus) o;
        // Date.equals compares millisecond times, so two statuses holding different Date objects
        // for the same instant are equal; an unset field equals only another unset field.
        return java.util.Objects.equals(migrationCompleted, other.migrationCompleted) && java.util.Objects.equals(migrationTime, other.migrationTime) && java.util.Objects.equals(migratedBy, other.migratedBy);
    }
    @Override public int hashCode() { return java.util.Objects.hash(migrationCompleted, migrationTime, migratedBy); }
    @Override public CatalogMigrationStatus clone() {
        // Object.clone is shallow: the copy shares the same Date object as the original, so
        // mutating one's Date shows in both; the catch cannot fire since the class implements
        // Cloneable.
        try { return (CatalogMigrationStatus) super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
    @com.amazonaws.annotation.SdkInternalApi @Override public void marshall(com.amazonaws.protocol.ProtocolMarshaller protocolMarshaller) {
        com.amazonaws.services.datacatalog.model.transform.CatalogMigrationStatusMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
