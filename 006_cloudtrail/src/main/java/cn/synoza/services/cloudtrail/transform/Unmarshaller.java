package cn.synoza.services.cloudtrail.transform;

import cn.synoza.services.cloudtrail.ResponseHeaderMeta;

import org.json.JSONObject;

/**
 * Turns one API's JSON response body (and its header) into the API's result.
 */
public interface Unmarshaller<T> {

	T unmarshall(ResponseHeaderMeta headerMeta, JSONObject jo) throws Exception;
}
