package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class DeleteColumnStatisticsForPartitionResult extends com.amazonaws.AmazonWebServiceResult<com.amazonaws.ResponseMetadata> implements java.io.Serializable {

    @Override public String toString() { return "DeleteColumnStatisticsForPartitionResult" + "{}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeleteColumnStatisticsForPartitionResult)) return false;
        return true;
    }
    @Override public int hashCode() { return java.util.Objects.hash(); }
}
