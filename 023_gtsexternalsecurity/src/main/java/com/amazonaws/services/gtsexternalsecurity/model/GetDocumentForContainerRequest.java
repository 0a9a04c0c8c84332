package com.amazonaws.services.gtsexternalsecurity.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Request to retrieve a document for a container.
 * </p>
 */
public class GetDocumentForContainerRequest extends AmazonWebServiceRequest {

	/**
	 * <p>
	 * Client Name provided in the handshake will be passed in the request and
	 * will be validated by the receiver with the client name provided in the
	 * token. contract
	 * </p>
	 */
	private String clientName;

	/**
	 * <p>
	 * Seller Identifier is provided in the API call as addition information to
	 * ensure that the data being retrieved can be verified with the seller
	 * identifier of the token provider and requester.
	 * </p>
	 */
	private Map<String, String> clientRefShipmentId;

	/**
	 * <p>
	 * Package Identifier is provided in the API call wherein any entity
	 * correlating to this package is provided as a map. For example,
	 * clientRefShipmentId for Vendors, Processing Warehouse for Receiving
	 * Warehouses and AmazonShipmentId for ShipTo Destinations. This
	 * correlation data used to retrieve the appropriate document for the given
	 * package from the receiver's point of view.
	 * </p>
	 */
	private Map<String, String> clientRefPackageId;

	/**
	 * <p>
	 * Amazon Barcode is the encoded Package Identifier of the package.
	 * </p>
	 */
	private String amazonBarcode;

	/**
	 * <p>
	 * Document Type in which the requester wants to the document.
	 * </p>
	 */
	private String documentType;

	/**
	 * <p>
	 * Document Format in which the requester wants to the document.
	 * </p>
	 */
	private String documentFormat;

	/**
	 * <p>
	 * Amazon Node name the packageId provided in the request belongs to
	 * </p>
	 */
	private String nodeName;

	/**
	 * <p>
	 * Client Name provided in the handshake will be passed in the request and
	 * will be validated by the receiver with the client name provided in the
	 * token. contract
	 * </p>
	 *
	 * @return <p>
	 *         Client Name provided in the handshake will be passed in the
	 *         request and will be validated by the receiver with the client
	 *         name provided in the token. contract
	 *         </p>
	 */
	public String getClientName() {
		return this.clientName;
	}

	/**
	 * <p>
	 * Client Name provided in the handshake will be passed in the request and
	 * will be validated by the receiver with the client name provided in the
	 * token. contract
	 * </p>
	 *
	 * @param clientName
	 *            <p>
	 *            Client Name provided in the handshake will be passed in the
	 *            request and will be validated by the receiver with the client
	 *            name provided in the token. contract
	 *            </p>
	 */
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	/**
	 * <p>
	 * Client Name provided in the handshake will be passed in the request and
	 * will be validated by the receiver with the client name provided in the
	 * token. contract
	 * </p>
	 *
	 * @param clientName
	 *            <p>
	 *            Client Name provided in the handshake will be passed in the
	 *            request and will be validated by the receiver with the client
	 *            name provided in the token. contract
	 *            </p>
	 * @return <p>
	 *         Client Name provided in the handshake will be passed in the
	 *         request and will be validated by the receiver with the client
	 *         name provided in the token. contract
	 *         </p>
	 */
	public GetDocumentForContainerRequest withClientName(String clientName) {
		this.clientName = clientName;
		return this;
	}

	/**
	 * <p>
	 * Seller Identifier is provided in the API call as addition information to
	 * ensure that the data being retrieved can be verified with the seller
	 * identifier of the token provider and requester.
	 * </p>
	 *
	 * @return <p>
	 *         Seller Identifier is provided in the API call as addition
	 *         information to ensure that the data being retrieved can be
	 *         verified with the seller identifier of the token provider
	 *         and requester.
	 *         </p>
	 */
	public Map<String, String> getClientRefShipmentId() {
		// This never returns null. An unset map is created empty on first read and kept, so
		// reading changes the request. The returned map is the live field, and edits to it change
		// this request.
		if (this.clientRefShipmentId == null) {
			this.clientRefShipmentId = new HashMap<String, String>();
		}
		return this.clientRefShipmentId;
	}

	/**
	 * <p>
	 * Seller Identifier is provided in the API call as addition information to
	 * ensure that the data being retrieved can be verified with the seller
	 * identifier of the token provider and requester.
	 * </p>
	 *
	 * @param clientRefShipmentId
	 *            <p>
	 *            Seller Identifier is provided in the API call as addition
	 *            information to ensure that the data being retrieved can be
	 *            verified with the seller identifier of the token provider
	 *            and requester.
	 *            </p>
	 */
	public void setClientRefShipmentId(Map<String, String> clientRefShipmentId) {
		// The caller's map is stored by reference, so later changes the caller makes to it show up
		// here. A null argument clears the field, and the next get replaces it with a new empty
		// map.
		this.clientRefShipmentId = clientRefShipmentId;
	}

	/**
	 * <p>
	 * Seller Identifier is provided in the API call as addition information to
	 * ensure that the data being retrieved can be verified with the seller
	 * identifier of the token provider and requester.
	 * </p>
	 *
	 * @param clientRefShipmentId
	 *            <p>
	 *            Seller Identifier is provided in the API call as addition
	 *            information to ensure that the data being retrieved can be
	 *            verified with the seller identifier of the token provider
	 *            and requester.
	 *            </p>
	 * @return <p>
	 *         Seller Identifier is provided in the API call as addition
	 *         information to ensure that the data being retrieved can be
	 *         verified with the seller identifier of the token provider
	 *         and requester.
	 *         </p>
	 */
	public GetDocumentForContainerRequest withClientRefShipmentId(Map<String, String> clientRefShipmentId) {
		// This delegates to the setter, so the fluent and setter paths store the map the same way.
		setClientRefShipmentId(clientRefShipmentId);
		return this;
	}

	/**
	 * <p>
	 * Package Identifier is provided in the API call wherein any entity
	 * correlating to this package is provided as a map. For example,
	 * clientRefShipmentId for Vendors, Processing Warehouse for Receiving
	 * Warehouses and AmazonShipmentId for ShipTo Destinations. This
	 * correlation data used to retrieve the appropriate document for the given
	 * package from the receiver's point of view.
	 * </p>
	 *
	 * @return <p>
	 *         Package Identifier is provided in the API call wherein any entity
	 *         correlating to this package is provided as a map. For example,
	 *         clientRefShipmentId for Vendors, Processing Warehouse for Receiving
	 *         Warehouses and AmazonShipmentId for ShipTo Destinations. This
	 *         correlation data used to retrieve the appropriate document for the given
	 *         package from the receiver's point of view.
	 *         </p>
	 */
	public Map<String, String> getClientRefPackageId() {
		// This follows the same rule as getClientRefShipmentId: it never returns null, builds an
		// empty map on first read, and hands out the live field.
		if (this.clientRefPackageId == null) {
			this.clientRefPackageId = new HashMap<String, String>();
		}
		return this.clientRefPackageId;
	}

	/**
	 * <p>
	 * Package Identifier is provided in the API call wherein any entity
	 * correlating to this package is provided as a map. For example,
	 * clientRefShipmentId for Vendors, Processing Warehouse for Receiving
	 * Warehouses and AmazonShipmentId for ShipTo Destinations. This
	 * correlation data used to retrieve the appropriate document for the given
	 * package from the receiver's point of view.
	 * </p>
	 *
	 * @param clientRefPackageId
	 *            <p>
	 *            Package Identifier is provided in the API call wherein any entity
	 *            correlating to this package is provided as a map. For example,
	 *            clientRefShipmentId for Vendors, Processing Warehouse for Receiving
	 *            Warehouses and AmazonShipmentId for ShipTo Destinations. This
	 *            correlation data used to retrieve the appropriate document for the given
	 *            package from the receiver's point of view.
	 *            </p>
	 */
	public void setClientRefPackageId(Map<String, String> clientRefPackageId) {
		// The map is stored by reference, and a null is turned into an empty map on the next read.
		this.clientRefPackageId = clientRefPackageId;
	}

	/**
	 * <p>
	 * Package Identifier is provided in the API call wherein any entity
	 * correlating to this package is provided as a map. For example,
	 * clientRefShipmentId for Vendors, Processing Warehouse for Receiving
	 * Warehouses and AmazonShipmentId for ShipTo Destinations. This
	 * correlation data used to retrieve the appropriate document for the given
	 * package from the receiver's point of view.
	 * </p>
	 *
	 * @param clientRefPackageId
	 *            <p>
	 *            Package Identifier is provided in the API call wherein any entity
	 *            correlating to this package is provided as a map. For example,
	 *            clientRefShipmentId for Vendors, Processing Warehouse for Receiving
	 *            Warehouses and AmazonShipmentId for ShipTo Destinations. This
	 *            correlation data used to retrieve the appropriate document for the given
	 *            package from the receiver's point of view.
	 *            </p>
	 * @return <p>
	 *         Package Identifier is provided in the API call wherein any entity
	 *         correlating to this package is provided as a map. For example,
	 *         clientRefShipmentId for Vendors, Processing Warehouse for Receiving
	 *         Warehouses and AmazonShipmentId for ShipTo Destinations. This
	 *         correlation data used to retrieve the appropriate document for the given
	 *         package from the receiver's point of view.
	 *         </p>
	 */
	public GetDocumentForContainerRequest withClientRefPackageId(Map<String, String> clientRefPackageId) {
		setClientRefPackageId(clientRefPackageId);
		return this;
	}

	/**
	 * <p>
	 * Amazon Barcode is the encoded Package Identifier of the package.
	 * </p>
	 *
	 * @return <p>
	 *         Amazon Barcode is the encoded Package Identifier of the package.
	 *         </p>
	 */
	public String getAmazonBarcode() {
		return this.amazonBarcode;
	}

	/**
	 * <p>
	 * Amazon Barcode is the encoded Package Identifier of the package.
	 * </p>
	 *
	 * @param amazonBarcode
	 *            <p>
	 *            Amazon Barcode is the encoded Package Identifier of the package.
	 *            </p>
	 */
	public void setAmazonBarcode(String amazonBarcode) {
		this.amazonBarcode = amazonBarcode;
	}

	/**
	 * <p>
	 * Amazon Barcode is the encoded Package Identifier of the package.
	 * </p>
	 *
	 * @param amazonBarcode
	 *            <p>
	 *            Amazon Barcode is the encoded Package Identifier of the package.
	 *            </p>
	 * @return <p>
	 *         Amazon Barcode is the encoded Package Identifier of the package.
	 *         </p>
	 */
	public GetDocumentForContainerRequest withAmazonBarcode(String amazonBarcode) {
		this.amazonBarcode = amazonBarcode;
		return this;
	}

	/**
	 * <p>
	 * Document Type in which the requester wants to the document.
	 * </p>
	 *
	 * @return <p>
	 *         Document Type in which the requester wants to the document.
	 *         </p>
	 */
	public String getDocumentType() {
		return this.documentType;
	}

	/**
	 * <p>
	 * Document Type in which the requester wants to the document.
	 * </p>
	 *
	 * @param documentType
	 *            <p>
	 *            Document Type in which the requester wants to the document.
	 *            </p>
	 */
	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	/**
	 * <p>
	 * Document Type in which the requester wants to the document.
	 * </p>
	 *
	 * @param documentType
	 *            <p>
	 *            Document Type in which the requester wants to the document.
	 *            </p>
	 * @return <p>
	 *         Document Type in which the requester wants to the document.
	 *         </p>
	 */
	public GetDocumentForContainerRequest withDocumentType(String documentType) {
		this.documentType = documentType;
		return this;
	}

	/**
	 * <p>
	 * Document Type in which the requester wants to the document.
	 * </p>
	 *
	 * @param documentType
	 *            <p>
	 *            Document Type in which the requester wants to the document.
	 *            </p>
	 */
	public void setDocumentType(ContainerDocumentType documentType) {
		// Only the enum's toString text is stored, so getDocumentType still returns a String. A
		// null argument throws NullPointerException here, whereas setDocumentType(String) accepts
		// null and clears the field.
		this.documentType = documentType.toString();
	}

	/**
	 * <p>
	 * Document Type in which the requester wants to the document.
	 * </p>
	 *
	 * @param documentType
	 *            <p>
	 *            Document Type in which the requester wants to the document.
	 *            </p>
	 * @return <p>
	 *         Document Type in which the requester wants to the document.
	 *         </p>
	 */
	public GetDocumentForContainerRequest withDocumentType(ContainerDocumentType documentType) {
		// The enum's text is stored, as in the setter, and a null argument throws instead of
		// clearing.
		this.documentType = documentType.toString();
		return this;
	}

	/**
	 * <p>
	 * Document Format in which the requester wants to the document.
	 * </p>
	 *
	 * @return <p>
	 *         Document Format in which the requester wants to the document.
	 *         </p>
	 */
	public String getDocumentFormat() {
		return this.documentFormat;
	}

	/**
	 * <p>
	 * Document Format in which the requester wants to the document.
	 * </p>
	 *
	 * @param documentFormat
	 *            <p>
	 *            Document Format in which the requester wants to the document.
	 *            </p>
	 */
	public void setDocumentFormat(String documentFormat) {
		// Any text is accepted unchecked. Only the DocumentFormat overloads guarantee a value that
		// DocumentFormat.fromValue can turn back into a constant.
		this.documentFormat = documentFormat;
	}

	/**
	 * <p>
	 * Document Format in which the requester wants to the document.
	 * </p>
	 *
	 * @param documentFormat
	 *            <p>
	 *            Document Format in which the requester wants to the document.
	 *            </p>
	 * @return <p>
	 *         Document Format in which the requester wants to the document.
	 *         </p>
	 */
	public GetDocumentForContainerRequest withDocumentFormat(String documentFormat) {
		this.documentFormat = documentFormat;
		return this;
	}

	/**
	 * <p>
	 * Document Format in which the requester wants to the document.
	 * </p>
	 *
	 * @param documentFormat
	 *            <p>
	 *            Document Format in which the requester wants to the document.
	 *            </p>
	 */
	public void setDocumentFormat(DocumentFormat documentFormat) {
		// The wire string is stored. For example, DocumentFormat.ZIPPED_PS becomes "ZIPPED_PS",
		// and fromValue("ZIPPED_PS") recovers the constant. A null argument throws
		// NullPointerException rather than clearing the field.
		this.documentFormat = documentFormat.toString();
	}

	/**
	 * <p>
	 * Document Format in which the requester wants to the document.
	 * </p>
	 *
	 * @param documentFormat
	 *            <p>
	 *            Document Format in which the requester wants to the document.
	 *            </p>
	 * @return <p>
	 *         Document Format in which the requester wants to the document.
	 *         </p>
	 */
	public GetDocumentForContainerRequest withDocumentFormat(DocumentFormat documentFormat) {
		// The enum's wire string is stored, as in the setter, and a null argument throws.
		this.documentFormat = documentFormat.toString();
		return this;
	}

	/**
	 * <p>
	 * Amazon Node name the packageId provided in the request belongs to
	 * </p>
	 *
	 * @return <p>
	 *         Amazon Node name the packageId provided in the request belongs to
	 *         </p>
	 */
	public String getNodeName() {
		return this.nodeName;
	}

	/**
	 * <p>
	 * Amazon Node name the packageId provided in the request belongs to
	 * </p>
	 *
	 * @param nodeName
	 *            <p>
	 *            Amazon Node name the packageId provided in the request belongs to
	 *            </p>
	 */
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	/**
	 * <p>
	 * Amazon Node name the packageId provided in the request belongs to
	 * </p>
	 *
	 * @param nodeName
	 *            <p>
	 *            Amazon Node name the packageId provided in the request belongs to
	 *            </p>
	 * @return <p>
	 *         Amazon Node name the packageId provided in the request belongs to
	 *         </p>
	 */
	public GetDocumentForContainerRequest withNodeName(String nodeName) {
		this.nodeName = nodeName;
		return this;
	}

	/**
	 * Null text fields are left out, but both maps are always printed because their getters never
	 * return null. An untouched request prints "{ClientRefShipmentId: {}, ClientRefPackageId: {},
	 * }", and every entry, including the last, ends in ", ".
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		if (getClientName() != null)
			sb.append("ClientName: " + getClientName() + ", ");
		if (getClientRefShipmentId() != null)
			sb.append("ClientRefShipmentId: " + getClientRefShipmentId() + ", ");
		if (getClientRefPackageId() != null)
			sb.append("ClientRefPackageId: " + getClientRefPackageId() + ", ");
		if (getAmazonBarcode() != null)
			sb.append("AmazonBarcode: " + getAmazonBarcode() + ", ");
		if (getDocumentType() != null)
			sb.append("DocumentType: " + getDocumentType() + ", ");
		if (getDocumentFormat() != null)
			sb.append("DocumentFormat: " + getDocumentFormat() + ", ");
		if (getNodeName() != null)
			sb.append("NodeName: " + getNodeName() + ", ");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * This folds the same seven fields, in the same order, that equals compares, so keep the two
	 * lists in step when adding a field. Int overflow wraps silently. With nothing set, every
	 * field adds 0 (null, or an empty HashMap), so the result is 31^7 wrapped to 32 bits, which is
	 * 1742810335.
	 */
	public int hashCode() {
		final int prime = 31;
		int hashCode = 1;

		hashCode = prime * hashCode + ((getClientName() == null) ? 0 : getClientName().hashCode());
		// The getter substitutes an empty map for null, so an unset map and an empty one hash
		// alike. Calling hashCode can therefore create the map as a side effect.
		hashCode = prime * hashCode + ((getClientRefShipmentId() == null) ? 0 : getClientRefShipmentId().hashCode());
		hashCode = prime * hashCode + ((getClientRefPackageId() == null) ? 0 : getClientRefPackageId().hashCode());
		hashCode = prime * hashCode + ((getAmazonBarcode() == null) ? 0 : getAmazonBarcode().hashCode());
		hashCode = prime * hashCode + ((getDocumentType() == null) ? 0 : getDocumentType().hashCode());
		hashCode = prime * hashCode + ((getDocumentFormat() == null) ? 0 : getDocumentFormat().hashCode());
		hashCode = prime * hashCode + ((getNodeName() == null) ? 0 : getNodeName().hashCode());
		return hashCode;
	}

	/**
	 * Because of instanceof, a subclass instance with equal fields also compares equal. Only the
	 * seven fields declared here are compared.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;

		if (obj instanceof GetDocumentForContainerRequest == false)
			return false;
		GetDocumentForContainerRequest other = (GetDocumentForContainerRequest) obj;
		// The XOR rejects the pair when exactly one side is null. The next check compares values
		// only when both are non-null, so two nulls count as equal.
		if (other.getClientName() == null ^ this.getClientName() == null)
			return false;
		if (other.getClientName() != null && other.getClientName().equals(this.getClientName()) == false)
			return false;
		// Since the getter never yields null, a request whose map was never set equals one holding
		// an empty map.
		if (other.getClientRefShipmentId() == null ^ this.getClientRefShipmentId() == null)
			return false;
		if (other.getClientRefShipmentId() != null
				&& other.getClientRefShipmentId().equals(this.getClientRefShipmentId()) == false)
			return false;
		if (other.getClientRefPackageId() == null ^ this.getClientRefPackageId() == null)
			return false;
		if (other.getClientRefPackageId() != null
				&& other.getClientRefPackageId().equals(this.getClientRefPackageId()) == false)
			return false;
		if (other.getAmazonBarcode() == null ^ this.getAmazonBarcode() == null)
			return false;
		if (other.getAmazonBarcode() != null && other.getAmazonBarcode().equals(this.getAmazonBarcode()) == false)
			return false;
		if (other.getDocumentType() == null ^ this.getDocumentType() == null)
			return false;
		if (other.getDocumentType() != null && other.getDocumentType().equals(this.getDocumentType()) == false)
			return false;
		if (other.getDocumentFormat() == null ^ this.getDocumentFormat() == null)
			return false;
		if (other.getDocumentFormat() != null && other.getDocumentFormat().equals(this.getDocumentFormat()) == false)
			return false;
		if (other.getNodeName() == null ^ this.getNodeName() == null)
			return false;
		if (other.getNodeName() != null && other.getNodeName().equals(this.getNodeName()) == false)
			return false;
		return true;
	}
}
