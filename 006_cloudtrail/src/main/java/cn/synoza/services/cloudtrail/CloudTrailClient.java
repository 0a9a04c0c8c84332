/*
 * Sends each CloudTrail operation as one signed JSON POST: the public methods only name the
 * operation and pick its unmarshaller, and invoke turns the request's toString into the body,
 * signs a DefaultRequest built from it with AWS signature V4, replays the signed headers on a new
 * HttpURLConnection and parses the answer into a JSONObject. setEndpoint must be called before any
 * operation, since invoke uses the endpoint both for signing and for connecting. The signer,
 * credentials and configuration are shared by all calls on one instance.
 */
package cn.synoza.services.cloudtrail;

import cn.synoza.services.cloudtrail.model.CreateTrailRequest;
import cn.synoza.services.cloudtrail.model.CreateTrailResult;
import cn.synoza.services.cloudtrail.model.DeleteTrailRequest;
import cn.synoza.services.cloudtrail.model.DeleteTrailResult;
import cn.synoza.services.cloudtrail.model.DescribeTrailsRequest;
import cn.synoza.services.cloudtrail.model.DescribeTrailsResult;
import cn.synoza.services.cloudtrail.model.GetEventSelectorsRequest;
import cn.synoza.services.cloudtrail.model.GetEventSelectorsResult;
import cn.synoza.services.cloudtrail.model.GetTrailStatusRequest;
import cn.synoza.services.cloudtrail.model.GetTrailStatusResult;
import cn.synoza.services.cloudtrail.model.LookupEventsRequest;
import cn.synoza.services.cloudtrail.model.LookupEventsResult;
import cn.synoza.services.cloudtrail.model.PutEventSelectorsRequest;
import cn.synoza.services.cloudtrail.model.PutEventSelectorsResult;
import cn.synoza.services.cloudtrail.model.StartLoggingRequest;
import cn.synoza.services.cloudtrail.model.StartLoggingResult;
import cn.synoza.services.cloudtrail.model.StopLoggingRequest;
import cn.synoza.services.cloudtrail.model.StopLoggingResult;
import cn.synoza.services.cloudtrail.model.UpdateTrailRequest;
import cn.synoza.services.cloudtrail.model.UpdateTrailResult;
import cn.synoza.services.cloudtrail.transform.Unmarshaller;
import cn.synoza.services.cloudtrail.transform.Unmarshallers;
import cn.synoza.services.cloudtrail.util.ResponseHeaderParserUtil;
import cn.synoza.services.cloudtrail.util.TrailNameUtils;

import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.DefaultRequest;
import com.amazonaws.auth.AWS4Signer;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.http.HttpMethodName;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the OOS CloudTrail service. Each call POSTs the request's JSON (its toString) to the
 * endpoint with X-Amz-Target CloudTrail_20131101.&lt;Operation&gt;, signed with AWS signature V4, and
 * reads the JSON answer; an error answer throws {@link ServiceException}, a failed exchange
 * {@link ClientException}.
 */
public class CloudTrailClient {

	/**
	 * Used both for the signer and for each DefaultRequest.
	 */
	private static final String SERVICE_NAME = "cloudtrail";
	/**
	 * Joined with the operation name, e.g. CloudTrail_20131101.CreateTrail.
	 */
	private static final String TARGET_PREFIX = "CloudTrail_20131101.";

	private final AWSCredentials credentials;
	private final ClientConfiguration clientConfiguration;
	private final AWS4Signer signer = new AWS4Signer();
	/**
	 * Null until setEndpoint is called.
	 */
	private URI endpoint;

	public CloudTrailClient(AWSCredentials credentials, ClientConfiguration clientConfiguration) {
		this.credentials = credentials;
		this.clientConfiguration = clientConfiguration;
		signer.setServiceName(SERVICE_NAME);
	}

	/**
	 * The service address, e.g. "http://oos-xxx-cloudtrail.ctyunapi.cn"; without a scheme the
	 * client configuration's protocol is used.
	 */
	public void setEndpoint(String endpoint) {
		// Only the presence of "://" is checked: a value without it gets the configured protocol
		// and "://" in front, while a value with its own scheme is kept as is; a null argument
		// throws NullPointerException.
		this.endpoint = URI.create(endpoint.contains("://") ? endpoint
				: clientConfiguration.getProtocol().toString() + "://" + endpoint);
	}

	public CreateTrailResult createTrail(CreateTrailRequest request) throws ServiceException, ClientException {
		// Only createTrail checks the name locally before sending; the other operations pass their
		// fields through unchecked.
		TrailNameUtils.validateTrailName(request.getName());
		return invoke("CreateTrail", request, new Unmarshallers.CreateTrailUnmarshaller());
	}

	public DeleteTrailResult deleteTrail(DeleteTrailRequest request) throws ServiceException, ClientException {
		return invoke("DeleteTrail", request, new Unmarshallers.DeleteTrailUnmarshaller());
	}

	public DescribeTrailsResult describeTrails(DescribeTrailsRequest request) throws ServiceException, ClientException {
		return invoke("DescribeTrails", request, new Unmarshallers.DescribeTrailsUnmarshaller());
	}

	public GetTrailStatusResult getTrailStatus(GetTrailStatusRequest request) throws ServiceException, ClientException {
		return invoke("GetTrailStatus", request, new Unmarshallers.GetTrailStatusUnmarshaller());
	}

	public PutEventSelectorsResult putEventSelectors(PutEventSelectorsRequest request)
			throws ServiceException, ClientException {
		return invoke("PutEventSelectors", request, new Unmarshallers.PutEventSelectorsUnmarshaller());
	}

	public GetEventSelectorsResult getEventSelectors(GetEventSelectorsRequest request)
			throws ServiceException, ClientException {
		return invoke("GetEventSelectors", request, new Unmarshallers.GetEventSelectorsUnmarshaller());
	}

	public UpdateTrailResult updateTrail(UpdateTrailRequest request) throws ServiceException, ClientException {
		return invoke("UpdateTrail", request, new Unmarshallers.UpdateTrailUnmarshaller());
	}

	public StartLoggingResult startLogging(StartLoggingRequest request) throws ServiceException, ClientException {
		return invoke("StartLogging", request, new Unmarshallers.StartLoggingUnmarshaller());
	}

	public StopLoggingResult stopLogging(StopLoggingRequest request) throws ServiceException, ClientException {
		return invoke("StopLogging", request, new Unmarshallers.StopLoggingUnmarshaller());
	}

	public LookupEventsResult lookupEvents(LookupEventsRequest request) throws ServiceException, ClientException {
		return invoke("LookupEvents", request, new Unmarshallers.LookupEventsUnmarshaller());
	}

	private <T> T invoke(String operation, AmazonWebServiceRequest request, Unmarshaller<T> unmarshaller)
			throws ServiceException, ClientException {
		// The same byte array feeds the signature, the fixed-length stream and the write, so the
		// payload sent is exactly the one signed.
		byte[] body = request.toString().getBytes(StandardCharsets.UTF_8);
		DefaultRequest<AmazonWebServiceRequest> signable = new DefaultRequest<AmazonWebServiceRequest>(request, SERVICE_NAME);
		signable.setHttpMethod(HttpMethodName.POST);
		signable.setEndpoint(endpoint);
		// Headers are added before signing so they are part of what sign sees.
		signable.addHeader("Content-Type", "application/x-amz-json-1.1");
		signable.addHeader("X-Amz-Target", TARGET_PREFIX + operation);
		signable.setContent(new ByteArrayInputStream(body));
		// sign adds its own authorization and date headers to signable, which is why the loop
		// below copies every header from it onto the connection.
		signer.sign(signable, credentials);

		try {
			HttpURLConnection conn = (HttpURLConnection) endpoint.toURL().openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(clientConfiguration.getConnectionTimeout());
			conn.setReadTimeout(clientConfiguration.getSocketTimeout());
			conn.setDoOutput(true);
			// The connection streams exactly body.length bytes, matching the signed payload.
			conn.setFixedLengthStreamingMode(body.length);
			for (Map.Entry<String, String> header : signable.getHeaders().entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body);
			}
			ResponseHeaderMeta header = ResponseHeaderParserUtil.ParseHttpHeader(conn);
			int status = conn.getResponseCode();
			// Status 400 and above read the error stream, which may be null and then leaves text
			// empty; a 3xx answer reads the normal stream but still ends in ServiceException
			// below.
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String text = "";
			if (in != null) {
				try (InputStream stream = in) {
					text = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
				}
			}
			// An empty body becomes an empty object, so a 503 with no body throws ServiceException
			// with error code "503" and an empty message, and an empty 2xx answer still reaches
			// the unmarshaller.
			JSONObject jo = text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
			if (status / 100 != 2) {
				throw new ServiceException(header, jo.optString("__type", String.valueOf(status)),
						jo.optString("message", jo.optString("Message", "")));
			}
			return unmarshaller.unmarshall(header, jo);
		} catch (ServiceException e) {
			throw e;
		} catch (IOException | JSONException e) {
			throw new ClientException(operation + " failed: " + e.getMessage(), e);
		} catch (Exception e) {
			throw new ClientException(operation + " answer could not be read: " + e.getMessage(), e);
		}
	}
}
