/*
 * Holds one catalog partition: its namespace and table, two timestamps, the ordered partition
 * values, a storage descriptor and a parameter map. Callers fill it through the setters or the
 * chaining with-methods. marshall hands the whole object to the shared reflective JSON marshaller.
 * Equality, hashing and the text form all cover the same seven fields.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class Partition implements java.io.Serializable, Cloneable, com.amazonaws.protocol.StructuredPojo {
    private String namespaceName;
    private String tableName;
    private java.util.Date creationTime;
    private java.util.Date lastAccessTime;
    /**
     * setValues stores a private ArrayList copy here, so later changes to the caller's collection
     * do not reach it. getValues still returns this list itself, so edits made through the getter
     * do change the partition.
     */
    private java.util.List<String> values;
    private StorageDescriptor storageDescriptor;
    /**
     * Stored by reference with no copy, unlike values, so the caller's map and this object share
     * any later changes.
     */
    private java.util.Map<String, String> parameters;

    public String getNamespaceName() { return namespaceName; }
    public void setNamespaceName(String namespaceName) { this.namespaceName = namespaceName; }
    public Partition withNamespaceName(String namespaceName) { setNamespaceName(namespaceName); return this; }

    public String getTableName() { return tableName; }
    public void setTableName(String tableName) { this.tableName = tableName; }
    public Partition withTableName(String tableName) { setTableName(tableName); return this; }

    public java.util.Date getCreationTime() { return creationTime; }
    public void setCreationTime(java.util.Date creationTime) { this.creationTime = creationTime; }
    public Partition withCreationTime(java.util.Date creationTime) { setCreationTime(creationTime); return this; }

    public java.util.Date getLastAccessTime() { return lastAccessTime; }
    public void setLastAccessTime(java.util.Date lastAccessTime) { this.lastAccessTime = lastAccessTime; }
    public Partition withLastAccessTime(java.util.Date lastAccessTime) { setLastAccessTime(lastAccessTime); return this; }

    public java.util.List<String> getValues() { return values; }
    public void setValues(java.util.Collection<String> values) { this.values = values == null ? null : new java.util.ArrayList<>(values); }
    public Partition withValues(java.util.Collection<String> values) { setValues(values); return this; }
    /**
     * Arrays.asList wraps the array and setValues then copies it, so the array can be reused
     * afterwards. A null array throws NullPointerException, so clearing the field goes through
     * setValues(null).
     */
    public Partition withValues(String... values) { setValues(java.util.Arrays.asList(values)); return this; }

    public StorageDescriptor getStorageDescriptor() { return storageDescriptor; }
    public void setStorageDescriptor(StorageDescriptor storageDescriptor) { this.storageDescriptor = storageDescriptor; }
    public Partition withStorageDescriptor(StorageDescriptor storageDescriptor) { setStorageDescriptor(storageDescriptor); return this; }

    public java.util.Map<String, String> getParameters() { return parameters; }
    public void setParameters(java.util.Map<String, String> parameters) { this.parameters = parameters; }
    public Partition withParameters(java.util.Map<String, String> parameters) { setParameters(parameters); return this; }

    @Override public String toString() { return "Partition" + "{" + "namespaceName: " + namespaceName + ", " + "tableName: " + tableName + ", " + "creationTime: " + creationTime + ", " + "lastAccessTime: " + lastAccessTime + ", " + "values: " + values + ", " + "storageDescriptor: " + storageDescriptor + ", " + "parameters: " + parameters + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Partition)) return false;
        Partition other = (Partition) o;
        // List equality depends on order. Values [a, b] and [b, a] make two partitions unequal
        // even when every other field matches. Two null fields count as equal.
        return java.util.Objects.equals(namespaceName, other.namespaceName) && java.util.Objects.equals(tableName, other.tableName) && java.util.Objects.equals(creationTime, other.creationTime) && java.util.Objects.equals(lastAccessTime, other.lastAccessTime) && java.util.Objects.equals(values, other.values) && java.util.Objects.equals(storageDescriptor, other.storageDescriptor) && java.util.Objects.equals(parameters, other.parameters);
    }
    /**
     * Hashes the same fields that equals compares. A Partition changed through a setter after
     * being put in a HashSet, or used as a HashMap key, is no longer found there.
     */
    @Override public int hashCode() { return java.util.Objects.hash(namespaceName, tableName, creationTime, lastAccessTime, values, storageDescriptor, parameters); }
    @Override public Partition clone() {
        // Object.clone copies fields shallowly, so the clone shares the values list, parameter
        // map, dates and storage descriptor with the original. The catch cannot fire because the
        // class implements Cloneable.
        try { return (Partition) super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
    @com.amazonaws.annotation.SdkInternalApi @Override public void marshall(com.amazonaws.protocol.ProtocolMarshaller protocolMarshaller) {
        com.amazonaws.services.datacatalog.model.transform.ReflectiveJsonMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
