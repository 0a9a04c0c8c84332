package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Result model carrying the returned labels and a RequestIdentifiers object.
 */
public class GetShippingLabelsForReprintingResult {

    /**
     * Labels property for the result
     */
    private java.util.List<PackageShippingLabel> labels;

    /**
     * RequestIdentifiers property for the result
     */
    private RequestIdentifiers requestIdentifiers;

    /**
     * Returns the value of the Labels property for this object.
     *
     * @return The value of the Labels property for this object.
     */
    public java.util.List<PackageShippingLabel> getLabels() {
        // Lazily creates and keeps an empty list, so this getter never returns null. toString,
        // hashCode and equals therefore treat an unset list as empty.
        if (labels == null) {
              labels = new java.util.ArrayList<PackageShippingLabel>();
        }
        return labels;
    }

    /**
     * Sets the value of the Labels property for this object.
     *
     * @param labels The new value for the Labels property for this object.
     */
    public void setLabels(java.util.Collection<PackageShippingLabel> labels) {
        if (labels == null) {
            this.labels = null;
            return;
        }

        // This is a shallow copy. The PackageShippingLabel elements stay shared with the caller,
        // but the list itself does not.
        java.util.List<PackageShippingLabel> labelsCopy = new java.util.ArrayList<PackageShippingLabel>(labels.size());
        labelsCopy.addAll(labels);
        this.labels = labelsCopy;
    }

    /**
     * Sets the value of the Labels property for this object.
     *
     * @param labels The new value for the Labels property for this object.
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public GetShippingLabelsForReprintingResult withLabels(PackageShippingLabel... labels) {
        if (getLabels() == null) {
            setLabels(new java.util.ArrayList<PackageShippingLabel>(labels.length));
        }
        // Adds to any labels already held rather than replacing them. Calling it twice with one
        // label each leaves two labels.
        for (PackageShippingLabel value : labels) {
            getLabels().add(value);
        }
        return this;
    }

    /**
     * Sets the value of the Labels property for this object.
     *
     * @param labels The new value for the Labels property for this object.
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public GetShippingLabelsForReprintingResult withLabels(java.util.Collection<PackageShippingLabel> labels) {
        if (labels == null) {
            this.labels = null;
        } else {
            // Replaces the held list with a copy. Null clears it, and the next getLabels() call
            // then yields a new empty list.
            java.util.List<PackageShippingLabel> labelsCopy = new java.util.ArrayList<PackageShippingLabel>(labels .size());
            labelsCopy.addAll(labels);
            this.labels = labelsCopy;
        }

        return this;
    }

    /**
     * Returns the value of the RequestIdentifiers property for this object.
     *
     * @return The value of the RequestIdentifiers property for this object.
     */
    public RequestIdentifiers getRequestIdentifiers() {
        return requestIdentifiers;
    }

    /**
     * Sets the value of the RequestIdentifiers property for this object.
     *
     * @param requestIdentifiers The new value for the RequestIdentifiers property for this object.
     */
    public void setRequestIdentifiers(RequestIdentifiers requestIdentifiers) {
        this.requestIdentifiers = requestIdentifiers;
    }

    /**
     * Sets the value of the RequestIdentifiers property for this object.
     *
     * @param requestIdentifiers The new value for the RequestIdentifiers property for this object.
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public GetShippingLabelsForReprintingResult withRequestIdentifiers(RequestIdentifiers requestIdentifiers) {
        this.requestIdentifiers = requestIdentifiers;
        return this;
    }

    /**
     * Returns a string representation of this object; useful for testing and
     * debugging.
     *
     * @return A string representation of this object.
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getLabels() != null)
            sb.append("Labels: " + getLabels() + ", ");
        if (getRequestIdentifiers() != null)
            sb.append("RequestIdentifiers: " + getRequestIdentifiers() + ", ");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // With nothing set, the empty list hashes to 1 and the null RequestIdentifiers to 0,
        // giving 31 * (31 * 1 + 1) + 0 = 992.
        hashCode = prime * hashCode + ((getLabels() == null) ? 0 : getLabels().hashCode());
        hashCode = prime * hashCode + ((getRequestIdentifiers() == null) ? 0 : getRequestIdentifiers().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        if (obj instanceof GetShippingLabelsForReprintingResult == false)
            return false;
        GetShippingLabelsForReprintingResult other = (GetShippingLabelsForReprintingResult)obj;

        if (other.getLabels() == null ^ this.getLabels() == null)
            return false;
        if (other.getLabels() != null && other.getLabels().equals(this.getLabels()) == false)
            return false;
        if (other.getRequestIdentifiers() == null ^ this.getRequestIdentifiers() == null)
            return false;
        // Relies on RequestIdentifiers' own equals.
        if (other.getRequestIdentifiers() != null && other.getRequestIdentifiers().equals(this .getRequestIdentifiers()) == false)
            return false;
        return true;
    }

}
