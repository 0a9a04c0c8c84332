package com.amazonaws.services.gtsexternalsecurity.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Request model holding four optional string identifiers. Every field may stay null, and nothing
 * in this class checks that any of them is set.
 */
public class GetPrintableManifestsForTrailerRequest extends
        AmazonWebServiceRequest {

    /**
     *  ShippingClientName property for the request
     */
    private String shippingClientName;

    /**
     *  TrailerId property for the request
     */
    private String trailerId;

    /**
     *  LoadId property for the request
     */
    private String loadId;

    /**
     *  WarehouseId property for the request
     */
    private String warehouseId;

    /**
     * Returns the value of the ShippingClientName property for this object.
     *
     * @return The value of the ShippingClientName property for this object.
     */
    public String getShippingClientName() {
        return shippingClientName;
    }

    /**
     * Sets the value of the ShippingClientName property for this object.
     *
     * @param shippingClientName The new value for the ShippingClientName property for this object.
     */
    public void setShippingClientName(String shippingClientName) {
        // Stores the value exactly as given, including null or an empty string, with no trimming
        // or validation.
        this.shippingClientName = shippingClientName;
    }

    /**
     * Sets the value of the ShippingClientName property for this object.
     *
     * @param shippingClientName The new value for the ShippingClientName property for this object.
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public GetPrintableManifestsForTrailerRequest withShippingClientName(String shippingClientName) {
        // Has the same effect as the setter but returns this, so several fields can be set in one
        // expression.
        this.shippingClientName = shippingClientName;
        return this;
    }

    /**
     * Returns the value of the TrailerId property for this object.
     *
     * @return The value of the TrailerId property for this object.
     */
    public String getTrailerId() {
        return trailerId;
    }

    /**
     * Sets the value of the TrailerId property for this object.
     *
     * @param trailerId The new value for the TrailerId property for this object.
     */
    public void setTrailerId(String trailerId) {
        this.trailerId = trailerId;
    }

    /**
     * Sets the value of the TrailerId property for this object.
     *
     * @param trailerId The new value for the TrailerId property for this object.
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public GetPrintableManifestsForTrailerRequest withTrailerId(String trailerId) {
        this.trailerId = trailerId;
        return this;
    }

    /**
     * Returns the value of the LoadId property for this object.
     *
     * @return The value of the LoadId property for this object.
     */
    public String getLoadId() {
        return loadId;
    }

    /**
     * Sets the value of the LoadId property for this object.
     *
     * @param loadId The new value for the LoadId property for this object.
     */
    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }

    /**
     * Sets the value of the LoadId property for this object.
     *
     * @param loadId The new value for the LoadId property for this object.
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public GetPrintableManifestsForTrailerRequest withLoadId(String loadId) {
        this.loadId = loadId;
        return this;
    }

    /**
     * Returns the value of the WarehouseId property for this object.
     *
     * @return The value of the WarehouseId property for this object.
     */
    public String getWarehouseId() {
        return warehouseId;
    }

    /**
     * Sets the value of the WarehouseId property for this object.
     *
     * @param warehouseId The new value for the WarehouseId property for this object.
     */
    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    /**
     * Sets the value of the WarehouseId property for this object.
     *
     * @param warehouseId The new value for the WarehouseId property for this object.
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public GetPrintableManifestsForTrailerRequest withWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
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
        // Only non-null fields are printed, each followed by ", ", so the text keeps a trailing
        // separator, for example "{TrailerId: T1, }". A request with nothing set prints "{}".
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getShippingClientName() != null)
            sb.append("ShippingClientName: " + getShippingClientName() + ", ");
        if (getTrailerId() != null)
            sb.append("TrailerId: " + getTrailerId() + ", ");
        if (getLoadId() != null)
            sb.append("LoadId: " + getLoadId() + ", ");
        if (getWarehouseId() != null)
            sb.append("WarehouseId: " + getWarehouseId() + ", ");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Each field folds in as 31 times the running value plus its own hash, and a null field
        // counts as 0. With all four fields null the result is 31^4 = 923521. The int arithmetic
        // wraps on overflow, so negative hashes are normal.
        int hashCode = 1;

        // The order of these lines fixes the hash value. Reordering them changes every hash but
        // stays consistent with equals.
        hashCode = prime * hashCode + ((getShippingClientName() == null) ? 0 : getShippingClientName().hashCode());
        hashCode = prime * hashCode + ((getTrailerId() == null) ? 0 : getTrailerId().hashCode());
        hashCode = prime * hashCode + ((getLoadId() == null) ? 0 : getLoadId().hashCode());
        hashCode = prime * hashCode + ((getWarehouseId() == null) ? 0 : getWarehouseId().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        // instanceof is also false for null. It lets a subclass instance with equal fields compare
        // equal to this class.
        if (obj instanceof GetPrintableManifestsForTrailerRequest == false)
            return false;
        GetPrintableManifestsForTrailerRequest other = (GetPrintableManifestsForTrailerRequest)obj;

        // The XOR is true when exactly one side is null, so a null field never equals a set one.
        // When both are null, the next check is skipped and the field counts as equal.
        if (other.getShippingClientName() == null ^ this.getShippingClientName() == null)
            return false;
        if (other.getShippingClientName() != null && other.getShippingClientName().equals(this.getShippingClientName()) == false)
            return false;
        if (other.getTrailerId() == null ^ this.getTrailerId() == null)
            return false;
        if (other.getTrailerId() != null && other.getTrailerId().equals(this.getTrailerId()) == false)
            return false;
        if (other.getLoadId() == null ^ this.getLoadId() == null)
            return false;
        if (other.getLoadId() != null && other.getLoadId().equals(this.getLoadId()) == false)
            return false;
        if (other.getWarehouseId() == null ^ this.getWarehouseId() == null)
            return false;
        if (other.getWarehouseId() != null && other.getWarehouseId().equals(this.getWarehouseId()) == false)
            return false;
        return true;
    }

}
