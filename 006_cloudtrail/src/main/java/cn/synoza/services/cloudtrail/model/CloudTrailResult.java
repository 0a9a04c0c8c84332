package cn.synoza.services.cloudtrail.model;

import cn.synoza.services.cloudtrail.ResponseHeaderMeta;

/**
 * Base of the API results: the HTTP response header they came with.
 */
public abstract class CloudTrailResult {

	private ResponseHeaderMeta responseHeader;

	public ResponseHeaderMeta getResponseHeader() {
		return responseHeader;
	}

	public void setResponseHeader(ResponseHeaderMeta responseHeader) {
		this.responseHeader = responseHeader;
	}
}
