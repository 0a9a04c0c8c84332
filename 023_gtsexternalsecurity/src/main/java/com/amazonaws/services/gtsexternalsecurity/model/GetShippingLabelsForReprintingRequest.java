package com.amazonaws.services.gtsexternalsecurity.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Request model with two string-to-string maps, two plain strings and a LabelSpecification. All of
 * them are optional in this class and none is validated.
 */
public class GetShippingLabelsForReprintingRequest extends AmazonWebServiceRequest {

    /**
     * ClientRefShipmentId property for the request
     */
    private java.util.Map<String, String> clientRefShipmentId;

    /**
     * ClientRefPackageId property for the request
     */
    private java.util.Map<String, String> clientRefPackageId;

    /**
     * AmazonBarcode property for the request
     */
    private String amazonBarcode;

    /**
     * OperatingWarehouseId property for the request
     */
    private String operatingWarehouseId;

    /**
     * LabelSpecification property for the request
     */
    private LabelSpecification labelSpecification;

    /**
     * Returns the value of the ClientRefShipmentId property for this object.
     *
     * @return The value of the ClientRefShipmentId property for this object.
     */
    public java.util.Map<String, String> getClientRefShipmentId() {
        // The first read of an unset map creates an empty HashMap and keeps it. The getter
        // therefore never returns null, and callers can put entries straight into the map.
        if (clientRefShipmentId == null) {
            clientRefShipmentId = new java.util.HashMap<String, String>();
        }
        return clientRefShipmentId;
    }

    /**
     * Sets the value of the ClientRefShipmentId property for this object.
     *
     * @param clientRefShipmentId The new value for the ClientRefShipmentId property for this object.
     */
    public void setClientRefShipmentId(java.util.Map<String, String> clientRefShipmentId) {
        // Stores the caller's map itself, not a copy. Later changes to that map show through this
        // request, and entries added via the getter show through to the caller. Passing null
        // clears the field until the next read creates an empty map.
        this.clientRefShipmentId = clientRefShipmentId;
    }

    /**
     * Sets the value of the ClientRefShipmentId property for this object.
     *
     * @param clientRefShipmentId The new value for the ClientRefShipmentId property for this object.
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public GetShippingLabelsForReprintingRequest withClientRefShipmentId(java.util.Map<String, String> clientRefShipmentId) {
        // Delegates to the setter, so the same sharing rule applies.
        setClientRefShipmentId(clientRefShipmentId);
        return this;
    }

    /**
     * Returns the value of the ClientRefPackageId property for this object.
     *
     * @return The value of the ClientRefPackageId property for this object.
     */
    public java.util.Map<String, String> getClientRefPackageId() {
        if (clientRefPackageId == null) {
            clientRefPackageId = new java.util.HashMap<String, String>();
        }
        return clientRefPackageId;
    }

    /**
     * Sets the value of the ClientRefPackageId property for this object.
     *
     * @param clientRefPackageId The new value for the ClientRefPackageId property for this object.
     */
    public void setClientRefPackageId(java.util.Map<String, String> clientRefPackageId) {
        this.clientRefPackageId = clientRefPackageId;
    }

    /**
     * Sets the value of the ClientRefPackageId property for this object.
     *
     * @param clientRefPackageId The new value for the ClientRefPackageId property for this object.
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public GetShippingLabelsForReprintingRequest withClientRefPackageId(java.util.Map<String, String> clientRefPackageId) {
        setClientRefPackageId(clientRefPackageId);
        return this;
    }

    /**
     * Returns the value of the AmazonBarcode property for this object.
     *
     * @return The value of the AmazonBarcode property for this object.
     */
    public String getAmazonBarcode() {
        return amazonBarcode;
    }

    /**
     * Sets the value of the AmazonBarcode property for this object.
     *
     * @param amazonBarcode The new value for the AmazonBarcode property for this object.
     */
    public void setAmazonBarcode(String amazonBarcode) {
        this.amazonBarcode = amazonBarcode;
    }

    /**
     * Sets the value of the AmazonBarcode property for this object.
     *
     * @param amazonBarcode The new value for the AmazonBarcode property for this object.
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public GetShippingLabelsForReprintingRequest withAmazonBarcode(String amazonBarcode) {
        this.amazonBarcode = amazonBarcode;
        return this;
    }

    /**
     * Returns the value of the OperatingWarehouseId property for this object.
     *
     * @return The value of the OperatingWarehouseId property for this object.
     */
    public String getOperatingWarehouseId() {
        return operatingWarehouseId;
    }

    /**
     * Sets the value of the OperatingWarehouseId property for this object.
     *
     * @param operatingWarehouseId The new value for the OperatingWarehouseId property for this object.
     */
    public void setOperatingWarehouseId(String operatingWarehouseId) {
        this.operatingWarehouseId = operatingWarehouseId;
    }

    /**
     * Sets the value of the OperatingWarehouseId property for this object.
     *
     * @param operatingWarehouseId The new value for the OperatingWarehouseId property for this object.
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public GetShippingLabelsForReprintingRequest withOperatingWarehouseId(String operatingWarehouseId) {
        this.operatingWarehouseId = operatingWarehouseId;
        return this;
    }

    /**
     * Returns the value of the LabelSpecification property for this object.
     *
     * @return The value of the LabelSpecification property for this object.
     */
    public LabelSpecification getLabelSpecification() {
        return labelSpecification;
    }

    /**
     * Sets the value of the LabelSpecification property for this object.
     *
     * @param labelSpecification The new value for the LabelSpecification property for this object.
     */
    public void setLabelSpecification(LabelSpecification labelSpecification) {
        this.labelSpecification = labelSpecification;
    }

    /**
     * Sets the value of the LabelSpecification property for this object.
     *
     * @param labelSpecification The new value for the LabelSpecification property for this object.
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public GetShippingLabelsForReprintingRequest withLabelSpecification(LabelSpecification labelSpecification) {
        this.labelSpecification = labelSpecification;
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
        // Both maps are always printed because their getters never return null. An untouched
        // request prints "{ClientRefShipmentId: {}, ClientRefPackageId: {}, }".
        if (getClientRefShipmentId() != null)
            sb.append("ClientRefShipmentId: " + getClientRefShipmentId() + ", ");
        if (getClientRefPackageId() != null)
            sb.append("ClientRefPackageId: " + getClientRefPackageId() + ", ");
        // The remaining fields are printed only when non-null, each with a trailing ", ".
        if (getAmazonBarcode() != null)
            sb.append("AmazonBarcode: " + getAmazonBarcode() + ", ");
        if (getOperatingWarehouseId() != null)
            sb.append("OperatingWarehouseId: " + getOperatingWarehouseId() + ", ");
        // The output for this field comes from LabelSpecification's own toString.
        if (getLabelSpecification() != null)
            sb.append("LabelSpecification: " + getLabelSpecification() + ", ");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Unset maps read as empty HashMaps, whose hash is 0, and null fields also count as 0. An
        // untouched request therefore hashes to 31^5 = 28629151. A map's hash depends only on its
        // entries, not on insertion order.
        int hashCode = 1;

        hashCode = prime * hashCode + ((getClientRefShipmentId() == null) ? 0 : getClientRefShipmentId().hashCode());
        hashCode = prime * hashCode + ((getClientRefPackageId() == null) ? 0 : getClientRefPackageId().hashCode());
        hashCode = prime * hashCode + ((getAmazonBarcode() == null) ? 0 : getAmazonBarcode().hashCode());
        hashCode = prime * hashCode + ((getOperatingWarehouseId() == null) ? 0 : getOperatingWarehouseId().hashCode());
        hashCode = prime * hashCode + ((getLabelSpecification() == null) ? 0 : getLabelSpecification().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        if (obj instanceof GetShippingLabelsForReprintingRequest == false)
            return false;
        GetShippingLabelsForReprintingRequest other = (GetShippingLabelsForReprintingRequest)obj;

        // The getters supply empty maps for unset ones, so a request whose map was never set
        // equals one whose map is set but empty.
        if (other.getClientRefShipmentId() == null ^ this.getClientRefShipmentId() == null)
            return false;
        // Map equality compares entries, so two requests with the same keys and values match
        // regardless of insertion order.
        if (other.getClientRefShipmentId() != null && other.getClientRefShipmentId().equals(this.getClientRefShipmentId()) == false)
            return false;
        if (other.getClientRefPackageId() == null ^ this.getClientRefPackageId() == null)
            return false;
        if (other.getClientRefPackageId() != null && other.getClientRefPackageId().equals(this 
.getClientRefPackageId()) == false)
            return false;
        if (other.getAmazonBarcode() == null ^ this.getAmazonBarcode() == null)
            return false;
        if (other.getAmazonBarcode() != null && other.getAmazonBarcode().equals(this.getAmazonBarcode()) == false)
            return false;
        if (other.getOperatingWarehouseId() == null ^ this.getOperatingWarehouseId() == null)
            return false;
        if (other.getOperatingWarehouseId() != null && other.getOperatingWarehouseId().equals(this .getOperatingWarehouseId()) == false)
            return false;
        if (other.getLabelSpecification() == null ^ this.getLabelSpecification() == null)
            return false;
        // Relies on LabelSpecification's equals, which must agree with the hashCode used above for
        // hashing to stay consistent.
        if (other.getLabelSpecification() != null && other.getLabelSpecification().equals(this.getLabelSpecification()) == false)
            return false;
        return true;
    }

}
