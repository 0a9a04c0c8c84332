/*
 * Mutable holder filled one field at a time through its setters; there are no getters, so the
 * values leave only through toString, one Name:value line per field. An unset int prints 0 and an
 * unset String prints null, e.g. the first line reads StatusCode:0 before setStatusCode is called.
 */
package cn.synoza.services.cloudtrail;

/**
 * The HTTP response header fields a result or error carries (see ResponseHeaderParserUtil).
 */
public class ResponseHeaderMeta {

	private int statusCode;
	private String responseDate;
	private String requestId;
	private String serverInfo;
	private int contentLength;
	private String contentType;

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setResponseDate(String responseDate) {
		this.responseDate = responseDate;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setServerInfo(String serverInfo) {
		this.serverInfo = serverInfo;
	}

	public void setContentLength(int contentLength) {
		this.contentLength = contentLength;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	@Override
	public String toString() {
		return "StatusCode:" + statusCode + "\nDate:" + responseDate + "\nRequestId:" + requestId
				+ "\nServer:" + serverInfo + "\nContent-Length:" + contentLength + "\nContent-Type:" + contentType;
	}
}
