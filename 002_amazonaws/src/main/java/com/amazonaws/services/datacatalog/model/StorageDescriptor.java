/*
 * Groups the storage settings that a Table holds: columns, location, input and output formats, a
 * compression flag, a bucket count, bucket and sort columns, serializer info, parameters and a
 * subdirectory flag. Every property has a getter, a setter and a chaining with method that calls
 * the setter and returns this. The list setters copy the given collection, while the map and the
 * nested SerDeInfo are stored as given. equals, hashCode and toString cover all eleven fields, and
 * marshall hands the whole object to a shared marshaller instance.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class StorageDescriptor implements java.io.Serializable, Cloneable, com.amazonaws.protocol.StructuredPojo {
    /**
     * Each list field is null until set, and null and an empty list are different values: equals
     * tells them apart, and toString prints "null" for one and "[]" for the other.
     */
    private java.util.List<Column> columns;
    private String location;
    private String inputFormat;
    private String outputFormat;
    /**
     * Boxed so that null can mean unset, which is distinct from false; unboxing a null result of
     * getCompressed into a boolean throws NullPointerException.
     */
    private Boolean compressed;
    /**
     * Null means no bucket count was given, and equals does not treat it as 0.
     */
    private Integer numberOfBuckets;
    private SerDeInfo serdeInfo;
    private java.util.List<String> bucketColumns;
    private java.util.List<String> sortColumns;
    private java.util.Map<String, String> parameters;
    private Boolean storedAsSubDirectories;

    /**
     * Returns the stored list itself, so adding to it changes this object and its hashCode.
     */
    public java.util.List<Column> getColumns() { return columns; }
    /**
     * Copies the given collection into a new ArrayList, so later changes to the caller's
     * collection do not reach this object; null clears the field.
     */
    public void setColumns(java.util.Collection<Column> columns) { this.columns = columns == null ? null : new java.util.ArrayList<>(columns); }
    public StorageDescriptor withColumns(java.util.Collection<Column> columns) { setColumns(columns); return this; }
    /**
     * The varargs form wraps the array with Arrays.asList before the copy; calling it with no
     * arguments stores an empty list rather than null.
     */
    public StorageDescriptor withColumns(Column... columns) { setColumns(java.util.Arrays.asList(columns)); return this; }

    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public StorageDescriptor withLocation(String location) { setLocation(location); return this; }

    public String getInputFormat() { return inputFormat; }
    public void setInputFormat(String inputFormat) { this.inputFormat = inputFormat; }
    public StorageDescriptor withInputFormat(String inputFormat) { setInputFormat(inputFormat); return this; }

    public String getOutputFormat() { return outputFormat; }
    public void setOutputFormat(String outputFormat) { this.outputFormat = outputFormat; }
    public StorageDescriptor withOutputFormat(String outputFormat) { setOutputFormat(outputFormat); return this; }

    public Boolean getCompressed() { return compressed; }
    public void setCompressed(Boolean compressed) { this.compressed = compressed; }
    public StorageDescriptor withCompressed(Boolean compressed) { setCompressed(compressed); return this; }

    public Integer getNumberOfBuckets() { return numberOfBuckets; }
    public void setNumberOfBuckets(Integer numberOfBuckets) { this.numberOfBuckets = numberOfBuckets; }
    public StorageDescriptor withNumberOfBuckets(Integer numberOfBuckets) { setNumberOfBuckets(numberOfBuckets); return this; }

    public SerDeInfo getSerdeInfo() { return serdeInfo; }
    /**
     * Stores the SerDeInfo reference as given, so changes made to that object later show up here
     * too.
     */
    public void setSerdeInfo(SerDeInfo serdeInfo) { this.serdeInfo = serdeInfo; }
    public StorageDescriptor withSerdeInfo(SerDeInfo serdeInfo) { setSerdeInfo(serdeInfo); return this; }

    public java.util.List<String> getBucketColumns() { return bucketColumns; }
    public void setBucketColumns(java.util.Collection<String> bucketColumns) { this.bucketColumns = bucketColumns == null ? null : new java.util.ArrayList<>(bucketColumns); }
    public StorageDescriptor withBucketColumns(java.util.Collection<String> bucketColumns) { setBucketColumns(bucketColumns); return this; }
    public StorageDescriptor withBucketColumns(String... bucketColumns) { setBucketColumns(java.util.Arrays.asList(bucketColumns)); return this; }

    public java.util.List<String> getSortColumns() { return sortColumns; }
    public void setSortColumns(java.util.Collection<String> sortColumns) { this.sortColumns = sortColumns == null ? null : new java.util.ArrayList<>(sortColumns); }
    public StorageDescriptor withSortColumns(java.util.Collection<String> sortColumns) { setSortColumns(sortColumns); return this; }
    public StorageDescriptor withSortColumns(String... sortColumns) { setSortColumns(java.util.Arrays.asList(sortColumns)); return this; }

    public java.util.Map<String, String> getParameters() { return parameters; }
    /**
     * Keeps the caller's map rather than a copy, unlike the list setters above.
     */
    public void setParameters(java.util.Map<String, String> parameters) { this.parameters = parameters; }
    public StorageDescriptor withParameters(java.util.Map<String, String> parameters) { setParameters(parameters); return this; }

    public Boolean getStoredAsSubDirectories() { return storedAsSubDirectories; }
    public void setStoredAsSubDirectories(Boolean storedAsSubDirectories) { this.storedAsSubDirectories = storedAsSubDirectories; }
    public StorageDescriptor withStoredAsSubDirectories(Boolean storedAsSubDirectories) { setStoredAsSubDirectories(storedAsSubDirectories); return this; }

    @Override public String toString() { return "StorageDescriptor" + "{" + "columns: " + columns + ", " + "location: " + location + ", " + "inputFormat: " + inputFormat + ", " + "outputFormat: " + outputFormat + ", " + "compressed: " + compressed + ", " + "numberOfBuckets: " + numberOfBuckets + ", " + "serdeInfo: " + serdeInfo + ", " + "bucketColumns: " + bucketColumns + ", " + "sortColumns: " + sortColumns + ", " + "parameters: " + parameters + ", " + "storedAsSubDirectories: " + storedAsSubDirectories + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StorageDescriptor)) return false;
        StorageDescriptor other = (StorageDescriptor) o;
        // List fields compare element by element in order, so bucket columns [a, b] and [b, a]
        // make two descriptors unequal; the nested serdeInfo compares through SerDeInfo.equals.
        return java.util.Objects.equals(columns, other.columns) && java.util.Objects.equals(location, other.location) && java.util.Objects.equals(inputFormat, other.inputFormat) && java.util.Objects.equals(outputFormat, other.outputFormat) && java.util.Objects.equals(compressed, other.compressed) && java.util.Objects.equals(numberOfBuckets, other.numberOfBuckets) && java.util.Objects.equals(serdeInfo, other.serdeInfo) && java.util.Objects.equals(bucketColumns, other.bucketColumns) && java.util.Objects.equals(sortColumns, other.sortColumns) && java.util.Objects.equals(parameters, other.parameters) && java.util.Objects.equals(storedAsSubDirectories, other.storedAsSubDirectories);
    }
    /**
     * Hashes the same eleven fields that equals compares, so equal descriptors always share a hash
     * code.
     */
    @Override public int hashCode() { return java.util.Objects.hash(columns, location, inputFormat, outputFormat, compressed, numberOfBuckets, serdeInfo, bucketColumns, sortColumns, parameters, storedAsSubDirectories); }
    @Override public StorageDescriptor clone() {
        // Object.clone is shallow: the clone shares the lists, the map and serdeInfo with this
        // object, so changing a list through one shows in the other.
        try { return (StorageDescriptor) super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
    @com.amazonaws.annotation.SdkInternalApi @Override public void marshall(com.amazonaws.protocol.ProtocolMarshaller protocolMarshaller) {
        // Writes no fields itself and only passes this object with the given marshaller to the
        // shared instance from getInstance.
        com.amazonaws.services.datacatalog.model.transform.ReflectiveJsonMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
