/*
 * Carries what CloudTrailClient.invoke reads from a non-2xx answer: the parsed header, the JSON
 * __type or, without one, the status code as text, and the message.
 */
package cn.synoza.services.cloudtrail;

/**
 * The service answered with an error: its HTTP header, error code and message.
 */
public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	private final ResponseHeaderMeta responseHeader;
	private final String errorCode;

	public ServiceException(ResponseHeaderMeta responseHeader, String errorCode, String message) {
		super(message);
		this.responseHeader = responseHeader;
		this.errorCode = errorCode;
	}

	public ResponseHeaderMeta getResponseHeader() {
		return responseHeader;
	}

	public String getErrorCode() {
		return errorCode;
	}

	@Override
	public String toString() {
		// For a 503 answer with an empty body this gives "ServiceException: 503: ".
		return "ServiceException: " + errorCode + ": " + getMessage();
	}
}
