/*
 * Holds three boxed counts for a boolean column (true, false and null values) as a mutable bean
 * with getters, setters and fluent with-methods that return this for chaining. toString, equals
 * and hashCode all read the same three fields. marshall hands the whole object to a dedicated
 * marshaller singleton.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class BooleanColumnStatisticsData implements java.io.Serializable, Cloneable, com.amazonaws.protocol.StructuredPojo {
    /**
     * Boxed so that null means not set, which equals, hashCode and toString treat as a value of
     * its own; the setters store what they get with no range check.
     */
    private Long numberOfTrues;
    private Long numberOfFalses;
    private Long numberOfNulls;

    public Long getNumberOfTrues() { return numberOfTrues; }
    public void setNumberOfTrues(Long numberOfTrues) { this.numberOfTrues = numberOfTrues; }
    /**
     * Calls the setter and returns this, so new
     * BooleanColumnStatisticsData().withNumberOfTrues(3L).withNumberOfFalses(5L) fills two counts
     * and leaves numberOfNulls null.
     */
    public BooleanColumnStatisticsData withNumberOfTrues(Long numberOfTrues) { setNumberOfTrues(numberOfTrues); return this; }

    public Long getNumberOfFalses() { return numberOfFalses; }
    public void setNumberOfFalses(Long numberOfFalses) { this.numberOfFalses = numberOfFalses; }
    public BooleanColumnStatisticsData withNumberOfFalses(Long numberOfFalses) { setNumberOfFalses(numberOfFalses); return this; }

    public Long getNumberOfNulls() { return numberOfNulls; }
    public void setNumberOfNulls(Long numberOfNulls) { this.numberOfNulls = numberOfNulls; }
    public BooleanColumnStatisticsData withNumberOfNulls(Long numberOfNulls) { setNumberOfNulls(numberOfNulls); return this; }

    @Override public String toString() { return "BooleanColumnStatisticsData" + "{" + "numberOfTrues: " + numberOfTrues + ", " + "numberOfFalses: " + numberOfFalses + ", " + "numberOfNulls: " + numberOfNulls + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BooleanColumnStatisticsData)) return false;
        BooleanColumnStatisticsData other = (BooleanColumnStatisticsData) o;
        // Objects.equals is null-safe, so two objects with all counts unset are equal; instanceof
        // also lets a subclass instance match.
        return java.util.Objects.equals(numberOfTrues, other.numberOfTrues) && java.util.Objects.equals(numberOfFalses, other.numberOfFalses) && java.util.Objects.equals(numberOfNulls, other.numberOfNulls);
    }
    @Override public int hashCode() { return java.util.Objects.hash(numberOfTrues, numberOfFalses, numberOfNulls); }
    @Override public BooleanColumnStatisticsData clone() {
        // Object.clone copies the three Long references, and Long is immutable, so the copy
        // changes independently; the catch cannot fire because the class implements Cloneable.
        try { return (BooleanColumnStatisticsData) super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
    @com.amazonaws.annotation.SdkInternalApi @Override public void marshall(com.amazonaws.protocol.ProtocolMarshaller protocolMarshaller) {
        com.amazonaws.services.datacatalog.model.transform.BooleanColumnStatisticsDataMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
