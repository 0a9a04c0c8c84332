/*
 * Describes one catalog table: name, owner, creation and last access times, retention, a nested
 * storage descriptor, partition key columns, a type string and a parameter map. Properties are
 * read and written through getters, setters and chaining with methods, and only the partition key
 * setter copies its input. equals, hashCode and toString cover all nine fields, clone is shallow,
 * and marshall passes the object to a shared marshaller instance.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class Table implements java.io.Serializable, Cloneable, com.amazonaws.protocol.StructuredPojo {
    private String name;
    private String owner;
    /**
     * java.util.Date is mutable and stored as given, so changing the Date passed to setCreateTime
     * afterwards also changes this table's value and hash code.
     */
    private java.util.Date createTime;
    private java.util.Date lastAccessTime;
    /**
     * Boxed so that null can mean no retention was set, and equals does not treat it as 0.
     */
    private Integer retention;
    /**
     * Held by reference, so a descriptor shared between two tables changes for both when modified
     * through either.
     */
    private StorageDescriptor storageDescriptor;
    private java.util.List<Column> partitionKeys;
    private String tableType;
    private java.util.Map<String, String> parameters;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Table withName(String name) { setName(name); return this; }

    public String getOwner() { return owner; }
    public void setOwner(String owner) { this.owner = owner; }
    public Table withOwner(String owner) { setOwner(owner); return this; }

    public java.util.Date getCreateTime() { return createTime; }
    public void setCreateTime(java.util.Date createTime) { this.createTime = createTime; }
    public Table withCreateTime(java.util.Date createTime) { setCreateTime(createTime); return this; }

    public java.util.Date getLastAccessTime() { return lastAccessTime; }
    public void setLastAccessTime(java.util.Date lastAccessTime) { this.lastAccessTime = lastAccessTime; }
    public Table withLastAccessTime(java.util.Date lastAccessTime) { setLastAccessTime(lastAccessTime); return this; }

    public Integer getRetention() { return retention; }
    public void setRetention(Integer retention) { this.retention = retention; }
    public Table withRetention(Integer retention) { setRetention(retention); return this; }

    public StorageDescriptor getStorageDescriptor() { return storageDescriptor; }
    public void setStorageDescriptor(StorageDescriptor storageDescriptor) { this.storageDescriptor = storageDescriptor; }
    public Table withStorageDescriptor(StorageDescriptor storageDescriptor) { setStorageDescriptor(storageDescriptor); return this; }

    /**
     * Returns the stored list, so edits made through it change this table directly.
     */
    public java.util.List<Column> getPartitionKeys() { return partitionKeys; }
    /**
     * Copies into a new ArrayList so the caller's collection stays independent; null stores null.
     */
    public void setPartitionKeys(java.util.Collection<Column> partitionKeys) { this.partitionKeys = partitionKeys == null ? null : new java.util.ArrayList<>(partitionKeys); }
    public Table withPartitionKeys(java.util.Collection<Column> partitionKeys) { setPartitionKeys(partitionKeys); return this; }
    /**
     * Calling this with no arguments sets an empty list, not null.
     */
    public Table withPartitionKeys(Column... partitionKeys) { setPartitionKeys(java.util.Arrays.asList(partitionKeys)); return this; }

    public String getTableType() { return tableType; }
    public void setTableType(String tableType) { this.tableType = tableType; }
    public Table withTableType(String tableType) { setTableType(tableType); return this; }

    public java.util.Map<String, String> getParameters() { return parameters; }
    /**
     * Keeps the given map reference without copying it.
     */
    public void setParameters(java.util.Map<String, String> parameters) { this.parameters = parameters; }
    public Table withParameters(java.util.Map<String, String> parameters) { setParameters(parameters); return this; }

    @Override public String toString() { return "Table" + "{" + "name: " + name + ", " + "owner: " + owner + ", " + "createTime: " + createTime + ", " + "lastAccessTime: " + lastAccessTime + ", " + "retention: " + retention + ", " + "storageDescriptor: " + storageDescriptor + ", " + "partitionKeys: " + partitionKeys + ", " + "tableType: " + tableType + ", " + "parameters: " + parameters + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Table)) return false;
        Table other = (Table) o;
        // Dates compare by their millisecond time and partitionKeys by order, so the same columns
        // listed in another order make two tables unequal.
        return java.util.Objects.equals(name, other.name) && java.util.Objects.equals(owner, other.owner) && java.util.Objects.equals(createTime, other.createTime) && java.util.Objects.equals(lastAccessTime, other.lastAccessTime) && java.util.Objects.equals(retention, other.retention) && java.util.Objects.equals(storageDescriptor, other.storageDescriptor) && java.util.Objects.equals(partitionKeys, other.partitionKeys) && java.util.Objects.equals(tableType, other.tableType) && java.util.Objects.equals(parameters, other.parameters);
    }
    @Override public int hashCode() { return java.util.Objects.hash(name, owner, createTime, lastAccessTime, retention, storageDescriptor, partitionKeys, tableType, parameters); }
    @Override public Table clone() {
        // Object.clone copies references only, so the clone shares its Dates, storage descriptor,
        // partition key list and parameters with this table.
        try { return (Table) super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
    @com.amazonaws.annotation.SdkInternalApi @Override public void marshall(com.amazonaws.protocol.ProtocolMarshaller protocolMarshaller) {
        // All field output is left to the shared instance from getInstance; this method only
        // passes itself and the given marshaller.
        com.amazonaws.services.datacatalog.model.transform.ReflectiveJsonMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
