package com.amazonaws.services.gtsexternalsecurity.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Request model for preparing a package for shipping. Every field starts null and may stay null,
 * and no setter checks its input. toString, hashCode and equals all cover the same nine fields. A
 * field added here must be added to all three, or equal requests may hash differently.
 */
public class PreparePackageForShippingRequest extends AmazonWebServiceRequest {

    /**
     * Held as a String rather than as OperationMode, so a value the enum does not list can still
     * be set through the String setter and is passed on unchanged.
     */
    private String operationMode;

    private ServiceOptions serviceOptions;

    /**
     * Stored as a plain String; this class enforces no time-zone format.
     */
    private String localTimeZone;

    private String shippingOfferingId;

    private String operatingWarehouseId;

    /**
     * Nested objects are kept by reference, not copied. Later changes made through the caller's
     * reference show up in this request and in its equals and hashCode.
     */
    private ShipmentInfoForShipping shipmentInfo;

    private LabelSpecification labelSpecification;

    private ManifestingOptions manifestingOptions;

    private RequestProperties requestProperties;

    /**
     *
     *
     * @return <p>
     * Operation mode
     * </p>
     * <p>
     * Type: String
     * </p>
     */
    public String getOperationMode() {
        return operationMode;
    }

    /**
     *
     *
     * @param operationMode <p>
     * Operation mode
     * </p>
     * <p>
     * Type: String
     * </p>
     */
    public void setOperationMode(String operationMode) {
        // Stores the value as given with no check against OperationMode; null clears the field.
        this.operationMode = operationMode;
    }

    /**
     *
     *
     * @param operationMode <p>
     * Operation mode
     * </p>
     * <p>
     * Type: String
     * </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public PreparePackageForShippingRequest withOperationMode(String operationMode) {
        // Same assignment as setOperationMode(String), returning this so calls can be chained.
        this.operationMode = operationMode;
        return this;
    }

    /**
     *
     *
     * @param operationMode <p>
     * Operation mode
     * </p>
     * <p>
     * Type: String
     * </p>
     *
     * @see OperationMode
     */
    public void setOperationMode(OperationMode operationMode) {
        // The enum is turned into its string form before storing, so a null argument throws
        // NullPointerException instead of clearing the field. Use the String overload to clear it.
        this.operationMode = operationMode.toString();
    }

    /**
     *
     *
     * @param operationMode <p>
     * Operation mode
     * </p>
     * <p>
     * Type: String
     * </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     * @see OperationMode
     */
    public PreparePackageForShippingRequest withOperationMode(OperationMode operationMode) {
        // As with the enum setter, null throws NullPointerException rather than clearing the
        // field.
        this.operationMode = operationMode.toString();
        return this;
    }

    /**
     *
     *
     * @return <p>
     * The service options of the shipping service.
     * </p>
     * <p>
     * Type: <a>ServiceOptions</a>
     * </p>
     */
    public ServiceOptions getServiceOptions() {
        return serviceOptions;
    }

    /**
     *
     *
     * @param serviceOptions <p>
     * The service options of the shipping service.
     * </p>
     * <p>
     * Type: <a>ServiceOptions</a>
     * </p>
     */
    public void setServiceOptions(ServiceOptions serviceOptions) {
        this.serviceOptions = serviceOptions;
    }

    /**
     *
     *
     * @param serviceOptions <p>
     * The service options of the shipping service.
     * </p>
     * <p>
     * Type: <a>ServiceOptions</a>
     * </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public PreparePackageForShippingRequest withServiceOptions(ServiceOptions serviceOptions) {
        this.serviceOptions = serviceOptions;
        return this;
    }

    /**
     *
     *
     * @return <p>
     * Local time zone
     * </p>
     * <p>
     * Type: String
     * </p>
     */
    public String getLocalTimeZone() {
        return localTimeZone;
    }

    /**
     *
     *
     * @param localTimeZone <p>
     * Local time zone
     * </p>
     * <p>
     * Type: String
     * </p>
     */
    public void setLocalTimeZone(String localTimeZone) {
        this.localTimeZone = localTimeZone;
    }

    /**
     *
     *
     * @param localTimeZone <p>
     * Local time zone
     * </p>
     * <p>
     * Type: String
     * </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public PreparePackageForShippingRequest withLocalTimeZone(String localTimeZone) {
        this.localTimeZone = localTimeZone;
        return this;
    }

    /**
     *
     *
     * @return <p>
     * The ID of the shipping offering representing the selected shipping service.
     * </p>
     * <p>
     * Type: String
     * </p>
     */
    public String getShippingOfferingId() {
        return shippingOfferingId;
    }

    /**
     *
     *
     * @param shippingOfferingId <p>
     * The ID of the shipping offering representing the selected shipping service.
     * </p>
     * <p>
     * Type: String
     * </p>
     */
    public void setShippingOfferingId(String shippingOfferingId) {
        this.shippingOfferingId = shippingOfferingId;
    }

    /**
     *
     *
     * @param shippingOfferingId <p>
     * The ID of the shipping offering representing the selected shipping service.
     * </p>
     * <p>
     * Type: String
     * </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public PreparePackageForShippingRequest withShippingOfferingId(String shippingOfferingId) {
        this.shippingOfferingId = shippingOfferingId;
        return this;
    }

    /**
     *
     *
     * @return <p>
     * ID of the warehouse operating in.
     * </p>
     * <p>
     * Type: String
     * </p>
     */
    public String getOperatingWarehouseId() {
        return operatingWarehouseId;
    }

    /**
     *
     *
     * @param operatingWarehouseId <p>
     * ID of the warehouse operating in.
     * </p>
     * <p>
     * Type: String
     * </p>
     */
    public void setOperatingWarehouseId(String operatingWarehouseId) {
        this.operatingWarehouseId = operatingWarehouseId;
    }

    /**
     *
     *
     * @param operatingWarehouseId <p>
     * ID of the warehouse operating in.
     * </p>
     * <p>
     * Type: String
     * </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public PreparePackageForShippingRequest withOperatingWarehouseId(String operatingWarehouseId) {
        this.operatingWarehouseId = operatingWarehouseId;
        return this;
    }

    /**
     *
     *
     * @return <p>
     * The shipping information.
     * </p>
     * <p>
     * Type: <a>ShipmentInfoForShipping</a>
     * </p>
     */
    public ShipmentInfoForShipping getShipmentInfo() {
        return shipmentInfo;
    }

    /**
     *
     *
     * @param shipmentInfo <p>
     * The shipping information.
     * </p>
     * <p>
     * Type: <a>ShipmentInfoForShipping</a>
     * </p>
     */
    public void setShipmentInfo(ShipmentInfoForShipping shipmentInfo) {
        this.shipmentInfo = shipmentInfo;
    }

    /**
     *
     *
     * @param shipmentInfo <p>
     * The shipping information.
     * </p>
     * <p>
     * Type: <a>ShipmentInfoForShipping</a>
     * </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public PreparePackageForShippingRequest withShipmentInfo(ShipmentInfoForShipping shipmentInfo) {
        this.shipmentInfo = shipmentInfo;
        return this;
    }

    /**
     *
     *
     * @return <p>
     * This contains parameters for label customization
     * </p>
     * <p>
     * Type: <a>LabelSpecification</a>
     * </p>
     */
    public LabelSpecification getLabelSpecification() {
        return labelSpecification;
    }

    /**
     *
     *
     * @param labelSpecification <p>
     * This contains parameters for label customization
     * </p>
     * <p>
     * Type: <a>LabelSpecification</a>
     * </p>
     */
    public void setLabelSpecification(LabelSpecification labelSpecification) {
        this.labelSpecification = labelSpecification;
    }

    /**
     *
     *
     * @param labelSpecification <p>
     * This contains parameters for label customization
     * </p>
     * <p>
     * Type: <a>LabelSpecification</a>
     * </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public PreparePackageForShippingRequest withLabelSpecification(LabelSpecification labelSpecification) {
        this.labelSpecification = labelSpecification;
        return this;
    }

    /**
     *
     *
     * @return <p>
     * Type: <a>ManifestingOptions</a>
     * </p>
     */
    public ManifestingOptions getManifestingOptions() {
        return manifestingOptions;
    }

    /**
     *
     *
     * @param manifestingOptions <p>
     * Type: <a>ManifestingOptions</a>
     * </p>
     */
    public void setManifestingOptions(ManifestingOptions manifestingOptions) {
        this.manifestingOptions = manifestingOptions;
    }

    /**
     *
     *
     * @param manifestingOptions <p>
     * Type: <a>ManifestingOptions</a>
     * </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public PreparePackageForShippingRequest withManifestingOptions(ManifestingOptions manifestingOptions) {
        this.manifestingOptions = manifestingOptions;
        return this;
    }

    /**
     *
     *
     * @return <p>
     * It contains properties of the request.
     * </p>
     * <p>
     * Type: <a>RequestProperties</a>
     * </p>
     */
    public RequestProperties getRequestProperties() {
        return requestProperties;
    }

    /**
     *
     *
     * @param requestProperties <p>
     * It contains properties of the request.
     * </p>
     * <p>
     * Type: <a>RequestProperties</a>
     * </p>
     */
    public void setRequestProperties(RequestProperties requestProperties) {
        this.requestProperties = requestProperties;
    }

    /**
     *
     *
     * @param requestProperties <p>
     * It contains properties of the request.
     * </p>
     * <p>
     * Type: <a>RequestProperties</a>
     * </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public PreparePackageForShippingRequest withRequestProperties(RequestProperties requestProperties) {
        this.requestProperties = requestProperties;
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
        // Null fields are left out entirely, and every field that is present is followed by ", ",
        // including the last one. With only LocalTimeZone set to "UTC" the result is
        // "{LocalTimeZone: UTC, }", and with nothing set it is "{}".
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getOperationMode() != null) sb.append("OperationMode: " + getOperationMode() + ", ");
        if (getServiceOptions() != null) sb.append("ServiceOptions: " + getServiceOptions() + ", ");
        if (getLocalTimeZone() != null) sb.append("LocalTimeZone: " + getLocalTimeZone() + ", ");
        if (getShippingOfferingId() != null) sb.append("ShippingOfferingId: " + getShippingOfferingId() + ", ");
        if (getOperatingWarehouseId() != null) sb.append("OperatingWarehouseId: " + getOperatingWarehouseId() + ", ");
        if (getShipmentInfo() != null) sb.append("ShipmentInfo: " + getShipmentInfo() + ", ");
        if (getLabelSpecification() != null) sb.append("LabelSpecification: " + getLabelSpecification() + ", ");
        if (getManifestingOptions() != null) sb.append("ManifestingOptions: " + getManifestingOptions() + ", ");
        if (getRequestProperties() != null) sb.append("RequestProperties: " + getRequestProperties() + ", ");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Each field folds in as hashCode = 31 * hashCode + fieldHash, with 0 for a null field, so
        // field order changes the result. For two fields with hashes 5 and 7 the steps are 31 * 1
        // + 5 = 36, then 31 * 36 + 7 = 1123. Int overflow simply wraps.
        final int prime = 31;
        int hashCode = 1;

        hashCode = prime * hashCode + ((getOperationMode() == null) ? 0 : getOperationMode().hashCode());
        hashCode = prime * hashCode + ((getServiceOptions() == null) ? 0 : getServiceOptions().hashCode());
        hashCode = prime * hashCode + ((getLocalTimeZone() == null) ? 0 : getLocalTimeZone().hashCode());
        hashCode = prime * hashCode + ((getShippingOfferingId() == null) ? 0 : getShippingOfferingId().hashCode());
        hashCode = prime * hashCode + ((getOperatingWarehouseId() == null) ? 0 : getOperatingWarehouseId().hashCode());
        hashCode = prime * hashCode + ((getShipmentInfo() == null) ? 0 : getShipmentInfo().hashCode());
        hashCode = prime * hashCode + ((getLabelSpecification() == null) ? 0 : getLabelSpecification().hashCode());
        hashCode = prime * hashCode + ((getManifestingOptions() == null) ? 0 : getManifestingOptions().hashCode());
        hashCode = prime * hashCode + ((getRequestProperties() == null) ? 0 : getRequestProperties().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        // Only the nine fields below are compared; state inherited from AmazonWebServiceRequest
        // takes no part in equality.
        if (this == obj) return true;
        if (obj == null) return false;

        // instanceof also accepts subclasses, so a subclass instance with the same nine field
        // values compares equal.
        if (obj instanceof PreparePackageForShippingRequest == false) return false;
        PreparePackageForShippingRequest other = (PreparePackageForShippingRequest) obj;

        // The XOR is true when exactly one side is null, which makes the pair unequal. When both
        // are null the next line is skipped and the field counts as equal.
        if (other.getOperationMode() == null ^ this.getOperationMode() == null) return false;
        if (other.getOperationMode() != null && other.getOperationMode().equals(this.getOperationMode()) == false) return false;
        if (other.getServiceOptions() == null ^ this.getServiceOptions() == null) return false;
        if (other.getServiceOptions() != null && other.getServiceOptions().equals(this.getServiceOptions()) == false) return false;
        if (other.getLocalTimeZone() == null ^ this.getLocalTimeZone() == null) return false;
        if (other.getLocalTimeZone() != null && other.getLocalTimeZone().equals(this.getLocalTimeZone()) == false) return false;
        if (other.getShippingOfferingId() == null ^ this.getShippingOfferingId() == null) return false;
        if (other.getShippingOfferingId() != null && other.getShippingOfferingId()
                .equals(this.getShippingOfferingId()) == false) return false;
        if (other.getOperatingWarehouseId() == null ^ this.getOperatingWarehouseId() == null) return false;
        if (other.getOperatingWarehouseId() != null && other.getOperatingWarehouseId()
                .equals(this.getOperatingWarehouseId()) == false) return false;
        if (other.getShipmentInfo() == null ^ this.getShipmentInfo() == null) return false;
        if (other.getShipmentInfo() != null && other.getShipmentInfo().equals(this.getShipmentInfo()) == false) return false;
        if (other.getLabelSpecification() == null ^ this.getLabelSpecification() == null) return false;
        if (other.getLabelSpecification() != null && other.getLabelSpecification()
                .equals(this.getLabelSpecification()) == false) return false;
        if (other.getManifestingOptions() == null ^ this.getManifestingOptions() == null) return false;
        if (other.getManifestingOptions() != null && other.getManifestingOptions()
                .equals(this.getManifestingOptions()) == false) return false;
        if (other.getRequestProperties() == null ^ this.getRequestProperties() == null) return false;
        if (other.getRequestProperties() != null && other.getRequestProperties()
                .equals(this.getRequestProperties()) == false) return false;
        return true;
    }
}
