package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Result model for preparing a package for shipping, a plain holder with no validation. toString,
 * hashCode and equals cover the same five fields.
 */
public class PreparePackageForShippingResult {

    private PackageShippingInfo shippingInfo;

    /**
     * Stays null until it is set or first read; getLabels replaces null with an empty list.
     */
    private java.util.List<PackageShippingLabel> labels;

    private String trackingId;

    private String amazonBarcode;

    private RequestIdentifiers requestIdentifiers;

    /**
     *
     *
     * @return <p>
     * Type: <a>PackageShippingInfo</a>
     * </p>
     */
    public PackageShippingInfo getShippingInfo() {
        return shippingInfo;
    }

    /**
     *
     *
     * @param shippingInfo <p>
     * Type: <a>PackageShippingInfo</a>
     * </p>
     */
    public void setShippingInfo(PackageShippingInfo shippingInfo) {
        this.shippingInfo = shippingInfo;
    }

    /**
     *
     *
     * @param shippingInfo <p>
     * Type: <a>PackageShippingInfo</a>
     * </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public PreparePackageForShippingResult withShippingInfo(PackageShippingInfo shippingInfo) {
        this.shippingInfo = shippingInfo;
        return this;
    }

    /**
     *
     *
     * @return <p>
     * The labels of the package.
     * </p>
     *          <p>
     *          Type: <a>PackageShippingLabel</a>
     *          </p>
     */
    public java.util.List<PackageShippingLabel> getLabels() {
        // Creates the list on first read, so this getter never returns null and merely reading it
        // changes the object's state. The list returned is the live field, so adding to it changes
        // this result directly.
        if (labels == null) {
            labels = new java.util.ArrayList<PackageShippingLabel>();
        }
        return labels;
    }

    /**
     *
     *
     * @param labels <p>
     * The labels of the package.
     * </p>
     *          <p>
     *          Type: <a>PackageShippingLabel</a>
     *          </p>
     */
    public void setLabels(java.util.Collection<PackageShippingLabel> labels) {
        // Null clears the field. Any other collection is copied into a new ArrayList, so later
        // changes to the caller's collection do not reach this object. The label objects
        // themselves are shared, not copied.
        if (labels == null) {
            this.labels = null;
            return;
        }

        java.util.List<PackageShippingLabel> labelsCopy = new java.util.ArrayList<PackageShippingLabel>(labels.size());
        labelsCopy.addAll(labels);
        this.labels = labelsCopy;
    }

    /**
     *
     *
     * @param labels <p>
     * The labels of the package.
     * </p>
     *          <p>
     *          Type: <a>PackageShippingLabel</a>
     *          </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public PreparePackageForShippingResult withLabels(PackageShippingLabel... labels) {
        // Appends the given labels to the list already held, whereas withLabels(Collection)
        // replaces it. A null array throws NullPointerException in the loop.
        if (getLabels() == null) {
            setLabels(new java.util.ArrayList<PackageShippingLabel>(labels.length));
        }
        for (PackageShippingLabel value : labels) {
            getLabels().add(value);
        }
        return this;
    }

    /**
     *
     *
     * @param labels <p>
     * The labels of the package.
     * </p>
     *          <p>
     *          Type: <a>PackageShippingLabel</a>
     *          </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public PreparePackageForShippingResult withLabels(java.util.Collection<PackageShippingLabel> labels) {
        // Replaces the whole list, with the same null and copy rules as setLabels.
        if (labels == null) {
            this.labels = null;
        } else {
            java.util.List<PackageShippingLabel> labelsCopy = new java.util.ArrayList<PackageShippingLabel>(labels.size());
            labelsCopy.addAll(labels);
            this.labels = labelsCopy;
        }

        return this;
    }

    /**
     *
     *
     * @return <p>
     * TrackingId is a unique ID assigned to the package to track.
     * </p>
     * <p>
     * Type: String
     * </p>
     */
    public String getTrackingId() {
        return trackingId;
    }

    /**
     *
     *
     * @param trackingId <p>
     * TrackingId is a unique ID assigned to the package to track.
     * </p>
     * <p>
     * Type: String
     * </p>
     */
    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     *
     *
     * @param trackingId <p>
     * TrackingId is a unique ID assigned to the package to track.
     * </p>
     * <p>
     * Type: String
     * </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public PreparePackageForShippingResult withTrackingId(String trackingId) {
        this.trackingId = trackingId;
        return this;
    }

    /**
     *
     *
     * @return <p>
     * The AmazonBarcode of the package.
     * </p>
     * <p>
     * Type: String
     * </p>
     */
    public String getAmazonBarcode() {
        return amazonBarcode;
    }

    /**
     *
     *
     * @param amazonBarcode <p>
     * The AmazonBarcode of the package.
     * </p>
     * <p>
     * Type: String
     * </p>
     */
    public void setAmazonBarcode(String amazonBarcode) {
        this.amazonBarcode = amazonBarcode;
    }

    /**
     *
     *
     * @param amazonBarcode <p>
     * The AmazonBarcode of the package.
     * </p>
     * <p>
     * Type: String
     * </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public PreparePackageForShippingResult withAmazonBarcode(String amazonBarcode) {
        this.amazonBarcode = amazonBarcode;
        return this;
    }

    /**
     *
     *
     * @return <p>
     * Object containing identifiers to identify your request
     * </p>
     * <p>
     * Type: <a>RequestIdentifiers</a>
     * </p>
     */
    public RequestIdentifiers getRequestIdentifiers() {
        return requestIdentifiers;
    }

    /**
     *
     *
     * @param requestIdentifiers <p>
     * Object containing identifiers to identify your request
     * </p>
     * <p>
     * Type: <a>RequestIdentifiers</a>
     * </p>
     */
    public void setRequestIdentifiers(RequestIdentifiers requestIdentifiers) {
        this.requestIdentifiers = requestIdentifiers;
    }

    /**
     *
     *
     * @param requestIdentifiers <p>
     * Object containing identifiers to identify your request
     * </p>
     * <p>
     * Type: <a>RequestIdentifiers</a>
     * </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public PreparePackageForShippingResult withRequestIdentifiers(RequestIdentifiers requestIdentifiers) {
        this.requestIdentifiers = requestIdentifiers;
        return this;
    }

    /**
     * Returns a string representation of this object; useful for testing and debugging.
     *
     * @return A string representation of this object.
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getShippingInfo() != null) sb.append("ShippingInfo: " + getShippingInfo() + ", ");
        // getLabels never returns null, so Labels is always printed, as "Labels: [], " when none
        // were set.
        if (getLabels() != null) sb.append("Labels: " + getLabels() + ", ");
        if (getTrackingId() != null) sb.append("TrackingId: " + getTrackingId() + ", ");
        if (getAmazonBarcode() != null) sb.append("AmazonBarcode: " + getAmazonBarcode() + ", ");
        if (getRequestIdentifiers() != null) sb.append("RequestIdentifiers: " + getRequestIdentifiers() + ", ");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        hashCode = prime * hashCode + ((getShippingInfo() == null) ? 0 : getShippingInfo().hashCode());
        // Labels that were never set hash as an empty list, whose hash is 1, because getLabels
        // turns null into an empty list.
        hashCode = prime * hashCode + ((getLabels() == null) ? 0 : getLabels().hashCode());
        hashCode = prime * hashCode + ((getTrackingId() == null) ? 0 : getTrackingId().hashCode());
        hashCode = prime * hashCode + ((getAmazonBarcode() == null) ? 0 : getAmazonBarcode().hashCode());
        hashCode = prime * hashCode + ((getRequestIdentifiers() == null) ? 0 : getRequestIdentifiers().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;

        if (obj instanceof PreparePackageForShippingResult == false) return false;
        PreparePackageForShippingResult other = (PreparePackageForShippingResult) obj;

        if (other.getShippingInfo() == null ^ this.getShippingInfo() == null) return false;
        if (other.getShippingInfo() != null && other.getShippingInfo().equals(this.getShippingInfo()) == false) return false;
        // getLabels never returns null, so a result whose labels were never set compares equal to
        // one holding an empty list.
        if (other.getLabels() == null ^ this.getLabels() == null) return false;
        if (other.getLabels() != null && other.getLabels().equals(this.getLabels()) == false) return false;
        if (other.getTrackingId() == null ^ this.getTrackingId() == null) return false;
        if (other.getTrackingId() != null && other.getTrackingId().equals(this.getTrackingId()) == false) return false;
        if (other.getAmazonBarcode() == null ^ this.getAmazonBarcode() == null) return false;
        if (other.getAmazonBarcode() != null && other.getAmazonBarcode().equals(this.getAmazonBarcode()) == false) return false;
        if (other.getRequestIdentifiers() == null ^ this.getRequestIdentifiers() == null) return false;
        if (other.getRequestIdentifiers() != null && other.getRequestIdentifiers().equals(this.getRequestIdentifiers()) == false) return false;
        return true;
    }
}
