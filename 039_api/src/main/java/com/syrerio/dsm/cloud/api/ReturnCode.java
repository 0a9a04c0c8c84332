package com.syrerio.dsm.cloud.api;

/**
 * Return codes of the cloud adapter. The HTTP_* codes carry the HTTP status as their value, so a
 * status from the object store maps straight to a code; {@link #lookupHTTPStatus(int)} also turns
 * any code's value (as appended to a listing) back into the code.
 */
public enum ReturnCode {
	Success(0),
	InternalError(1),
	NotConnected(2),
	CloudInvalidUrl(3),
	IllegalArgument(4),
	MoreResults(5),
	PrefixBasedListingNotSupported(6),
	ObjectMissingOrDamaged(7),
	ContainerNotFoundException(8),
	BadCloudLocation(9),
	BucketNameAvailable(10),
	BucketNameNotAuthorized(11),
	NoCloudContainerTemplate(12),
	ListNotAllowed(13),
	ReadNotAllowed(14),
	WriteNotAllowed(15),
	DeleteNotAllowed(16),
	HTTP_MovedPermanently(301),
	HTTP_BadRequest(400),
	HTTP_Unauthorized(401),
	HTTP_Forbidden(403),
	HTTP_NotFound(404),
	HTTP_Unknown(999);
	
	private final int value;
	
	ReturnCode(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	
	/**
	 * The code whose value is the given HTTP status (or code value); HTTP_Unknown for any other.
	 */
	public static ReturnCode lookupHTTPStatus(int status) {
		for (ReturnCode rc : values()) {
			if (rc.value == status) {
				return rc;
			}
		}
		return HTTP_Unknown;
	}
}
