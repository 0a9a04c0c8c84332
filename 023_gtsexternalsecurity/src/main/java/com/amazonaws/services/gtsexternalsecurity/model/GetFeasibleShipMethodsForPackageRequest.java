package com.amazonaws.services.gtsexternalsecurity.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * <p>
 * Request to retrieve the feasible shipping options for a package.
 * </p>
 */
public class GetFeasibleShipMethodsForPackageRequest extends AmazonWebServiceRequest {

	/**
	 * <p>
	 * Operating Warehouse Identifier
	 * </p>
	 */
	private String operatingWarehouseId;

	/**
	 * <p>
	 * Options for Operation Mode. Serve as a hint for the request to be
	 * estimate/quote/booked
	 * </p>
	 */
	private String operationMode;

	/**
	 * <p>
	 * Contract Information specific for the shipping method requested
	 * </p>
	 */
	private ServiceOptions serviceOptions;

	/**
	 * <p>
	 * Timezone of the operatingWarehouse
	 * </p>
	 */
	private String localTimeZone;

	/**
	 * <p>
	 * Information specific to the package/shipment that is provided for service
	 * determination purpose
	 * </p>
	 */
	private ShipmentInfoForShipMethodDetr shipmentInfo;

	/**
	 * <p>
	 * Operating Warehouse Identifier
	 * </p>
	 *
	 * @return <p>
	 *         Operating Warehouse Identifier
	 *         </p>
	 */
	public String getOperatingWarehouseId() {
		return this.operatingWarehouseId;
	}

	/**
	 * <p>
	 * Operating Warehouse Identifier
	 * </p>
	 *
	 * @param operatingWarehouseId
	 *            <p>
	 *            Operating Warehouse Identifier
	 *            </p>
	 */
	public void setOperatingWarehouseId(String operatingWarehouseId) {
		this.operatingWarehouseId = operatingWarehouseId;
	}

	/**
	 * <p>
	 * Operating Warehouse Identifier
	 * </p>
	 *
	 * @param operatingWarehouseId
	 *            <p>
	 *            Operating Warehouse Identifier
	 *            </p>
	 * @return <p>
	 *         Operating Warehouse Identifier
	 *         </p>
	 */
	public GetFeasibleShipMethodsForPackageRequest withOperatingWarehouseId(String operatingWarehouseId) {
		this.operatingWarehouseId = operatingWarehouseId;
		return this;
	}

	/**
	 * <p>
	 * Options for Operation Mode. Serve as a hint for the request to be
	 * estimate/quote/booked
	 * </p>
	 *
	 * @return <p>
	 *         Options for Operation Mode. Serve as a hint for the request to be
	 *         estimate/quote/booked
	 *         </p>
	 */
	public String getOperationMode() {
		return this.operationMode;
	}

	/**
	 * <p>
	 * Options for Operation Mode. Serve as a hint for the request to be
	 * estimate/quote/booked
	 * </p>
	 *
	 * @param operationMode
	 *            <p>
	 *            Options for Operation Mode. Serve as a hint for the request to
	 *            be estimate/quote/booked
	 *            </p>
	 */
	public void setOperationMode(String operationMode) {
		// Any text is accepted unchecked here, and null clears the field.
		this.operationMode = operationMode;
	}

	/**
	 * <p>
	 * Options for Operation Mode. Serve as a hint for the request to be
	 * estimate/quote/booked
	 * </p>
	 *
	 * @param operationMode
	 *            <p>
	 *            Options for Operation Mode. Serve as a hint for the request to
	 *            be estimate/quote/booked
	 *            </p>
	 * @return <p>
	 *         Options for Operation Mode. Serve as a hint for the request to be
	 *         estimate/quote/booked
	 *         </p>
	 */
	public GetFeasibleShipMethodsForPackageRequest withOperationMode(String operationMode) {
		this.operationMode = operationMode;
		return this;
	}

	/**
	 * <p>
	 * Options for Operation Mode. Serve as a hint for the request to be
	 * estimate/quote/booked
	 * </p>
	 *
	 * @param operationMode
	 *            <p>
	 *            Options for Operation Mode. Serve as a hint for the request to
	 *            be estimate/quote/booked
	 *            </p>
	 */
	public void setOperationMode(OperationMode operationMode) {
		// Only the enum's toString text is stored. A null argument throws NullPointerException
		// rather than clearing the field as setOperationMode(String) would.
		this.operationMode = operationMode.toString();
	}

	/**
	 * <p>
	 * Options for Operation Mode. Serve as a hint for the request to be
	 * estimate/quote/booked
	 * </p>
	 *
	 * @param operationMode
	 *            <p>
	 *            Options for Operation Mode. Serve as a hint for the request to
	 *            be estimate/quote/booked
	 *            </p>
	 * @return <p>
	 *         Options for Operation Mode. Serve as a hint for the request to be
	 *         estimate/quote/booked
	 *         </p>
	 */
	public GetFeasibleShipMethodsForPackageRequest withOperationMode(OperationMode operationMode) {
		// The enum's text is stored, as in the setter, and a null argument throws.
		this.operationMode = operationMode.toString();
		return this;
	}

	/**
	 * <p>
	 * Contract Information specific for the shipping method requested
	 * </p>
	 *
	 * @return <p>
	 *         Contract Information specific for the shipping method requested
	 *         </p>
	 */
	public ServiceOptions getServiceOptions() {
		return this.serviceOptions;
	}

	/**
	 * <p>
	 * Contract Information specific for the shipping method requested
	 * </p>
	 *
	 * @param serviceOptions
	 *            <p>
	 *            Contract Information specific for the shipping method
	 *            requested
	 *            </p>
	 */
	public void setServiceOptions(ServiceOptions serviceOptions) {
		// The object is stored by reference, so later edits to it through the caller's reference
		// change this request, along with its hash and equality.
		this.serviceOptions = serviceOptions;
	}

	/**
	 * <p>
	 * Contract Information specific for the shipping method requested
	 * </p>
	 *
	 * @param serviceOptions
	 *            <p>
	 *            Contract Information specific for the shipping method
	 *            requested
	 *            </p>
	 * @return <p>
	 *         Contract Information specific for the shipping method requested
	 *         </p>
	 */
	public GetFeasibleShipMethodsForPackageRequest withServiceOptions(ServiceOptions serviceOptions) {
		this.serviceOptions = serviceOptions;
		return this;
	}

	/**
	 * <p>
	 * Timezone of the operatingWarehouse
	 * </p>
	 *
	 * @return <p>
	 *         Timezone of the operatingWarehouse
	 *         </p>
	 */
	public String getLocalTimeZone() {
		return this.localTimeZone;
	}

	/**
	 * <p>
	 * Timezone of the operatingWarehouse
	 * </p>
	 *
	 * @param localTimeZone
	 *            <p>
	 *            Timezone of the operatingWarehouse
	 *            </p>
	 */
	public void setLocalTimeZone(String localTimeZone) {
		// The zone text is stored as given; nothing here parses or checks it.
		this.localTimeZone = localTimeZone;
	}

	/**
	 * <p>
	 * Timezone of the operatingWarehouse
	 * </p>
	 *
	 * @param localTimeZone
	 *            <p>
	 *            Timezone of the operatingWarehouse
	 *            </p>
	 * @return <p>
	 *         Timezone of the operatingWarehouse
	 *         </p>
	 */
	public GetFeasibleShipMethodsForPackageRequest withLocalTimeZone(String localTimeZone) {
		this.localTimeZone = localTimeZone;
		return this;
	}

	/**
	 * <p>
	 * Information specific to the package/shipment that is provided for service
	 * determination purpose
	 * </p>
	 *
	 * @return <p>
	 *         Information specific to the package/shipment that is provided for
	 *         service determination purpose
	 *         </p>
	 */
	public ShipmentInfoForShipMethodDetr getShipmentInfo() {
		return this.shipmentInfo;
	}

	/**
	 * <p>
	 * Information specific to the package/shipment that is provided for service
	 * determination purpose
	 * </p>
	 *
	 * @param shipmentInfo
	 *            <p>
	 *            Information specific to the package/shipment that is provided
	 *            for service determination purpose
	 *            </p>
	 */
	public void setShipmentInfo(ShipmentInfoForShipMethodDetr shipmentInfo) {
		// The object is stored by reference, so changes made to it afterwards are visible through
		// this request.
		this.shipmentInfo = shipmentInfo;
	}

	/**
	 * <p>
	 * Information specific to the package/shipment that is provided for service
	 * determination purpose
	 * </p>
	 *
	 * @param shipmentInfo
	 *            <p>
	 *            Information specific to the package/shipment that is provided
	 *            for service determination purpose
	 *            </p>
	 * @return <p>
	 *         Information specific to the package/shipment that is provided for
	 *         service determination purpose
	 *         </p>
	 */
	public GetFeasibleShipMethodsForPackageRequest withShipmentInfo(ShipmentInfoForShipMethodDetr shipmentInfo) {
		this.shipmentInfo = shipmentInfo;
		return this;
	}

	/**
	 * Null fields are omitted, so an untouched request prints "{}". Every printed entry ends in ",
	 * ".
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		if (getOperatingWarehouseId() != null)
			sb.append("OperatingWarehouseId: " + getOperatingWarehouseId() + ", ");
		if (getOperationMode() != null)
			sb.append("OperationMode: " + getOperationMode() + ", ");
		if (getServiceOptions() != null)
			sb.append("ServiceOptions: " + getServiceOptions() + ", ");
		if (getLocalTimeZone() != null)
			sb.append("LocalTimeZone: " + getLocalTimeZone() + ", ");
		if (getShipmentInfo() != null)
			sb.append("ShipmentInfo: " + getShipmentInfo() + ", ");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * This covers the same five fields, in the same order, as equals. With all of them null, the
	 * result is 31^5 = 28629151.
	 */
	public int hashCode() {
		final int prime = 31;
		int hashCode = 1;

		hashCode = prime * hashCode + ((getOperatingWarehouseId() == null) ? 0 : getOperatingWarehouseId().hashCode());
		hashCode = prime * hashCode + ((getOperationMode() == null) ? 0 : getOperationMode().hashCode());
		// Nested objects add their own hashCode, so ServiceOptions and
		// ShipmentInfoForShipMethodDetr need hashCode consistent with equals for this to hold.
		hashCode = prime * hashCode + ((getServiceOptions() == null) ? 0 : getServiceOptions().hashCode());
		hashCode = prime * hashCode + ((getLocalTimeZone() == null) ? 0 : getLocalTimeZone().hashCode());
		hashCode = prime * hashCode + ((getShipmentInfo() == null) ? 0 : getShipmentInfo().hashCode());
		return hashCode;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;

		// Because of instanceof, subclass instances with equal fields also compare equal.
		if (obj instanceof GetFeasibleShipMethodsForPackageRequest == false)
			return false;
		GetFeasibleShipMethodsForPackageRequest other = (GetFeasibleShipMethodsForPackageRequest) obj;
		// The XOR rejects the pair when exactly one side is null. Two nulls count as equal, and
		// otherwise the values are compared on the next line.
		if (other.getOperatingWarehouseId() == null ^ this.getOperatingWarehouseId() == null)
			return false;
		if (other.getOperatingWarehouseId() != null
				&& other.getOperatingWarehouseId().equals(this.getOperatingWarehouseId()) == false)
			return false;
		if (other.getOperationMode() == null ^ this.getOperationMode() == null)
			return false;
		if (other.getOperationMode() != null && other.getOperationMode().equals(this.getOperationMode()) == false)
			return false;
		if (other.getServiceOptions() == null ^ this.getServiceOptions() == null)
			return false;
		if (other.getServiceOptions() != null && other.getServiceOptions().equals(this.getServiceOptions()) == false)
			return false;
		if (other.getLocalTimeZone() == null ^ this.getLocalTimeZone() == null)
			return false;
		if (other.getLocalTimeZone() != null && other.getLocalTimeZone().equals(this.getLocalTimeZone()) == false)
			return false;
		if (other.getShipmentInfo() == null ^ this.getShipmentInfo() == null)
			return false;
		if (other.getShipmentInfo() != null && other.getShipmentInfo().equals(this.getShipmentInfo()) == false)
			return false;
		return true;
	}
}
