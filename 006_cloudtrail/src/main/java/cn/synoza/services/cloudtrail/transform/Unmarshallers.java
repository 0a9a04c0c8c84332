/*
 * Turns parsed JSON response bodies of the trail, event selector, logging and event lookup calls
 * into result objects, with one nested static unmarshaller per call. Every unmarshall method
 * creates a new result and attaches the given header metadata before reading the body. It then
 * copies scalar keys only after a has check, so an absent key leaves that result field unset. List
 * responses read their array key directly, so a missing array raises JSONException, which every
 * catch block rethrows unchanged to the caller. The delete, start logging and stop logging
 * unmarshallers do not read the JSONObject at all.
 */
package cn.synoza.services.cloudtrail.transform;

import cn.synoza.services.cloudtrail.ResponseHeaderMeta;
import cn.synoza.services.cloudtrail.model.CreateTrailResult;
import cn.synoza.services.cloudtrail.model.DeleteTrailResult;
import cn.synoza.services.cloudtrail.model.DescribeTrailsResult;
import cn.synoza.services.cloudtrail.model.Event;
import cn.synoza.services.cloudtrail.model.EventSelector;
import cn.synoza.services.cloudtrail.model.GetEventSelectorsResult;
import cn.synoza.services.cloudtrail.model.GetTrailStatusResult;
import cn.synoza.services.cloudtrail.model.LookupEventsResult;
import cn.synoza.services.cloudtrail.model.PutEventSelectorsResult;
import cn.synoza.services.cloudtrail.model.StartLoggingResult;
import cn.synoza.services.cloudtrail.model.StopLoggingResult;
import cn.synoza.services.cloudtrail.model.Trail;
import cn.synoza.services.cloudtrail.model.UpdateTrailResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class group the Unmarshaller for every API.
 */
public class Unmarshallers {

	// API: CreateTrail
	public static final class CreateTrailUnmarshaller implements
			Unmarshaller<CreateTrailResult> {

		/**
		 * Copies Name, S3BucketName, S3KeyPrefix and TrailARN when present; other keys in the body
		 * are ignored.
		 */
		@Override
		public CreateTrailResult unmarshall(ResponseHeaderMeta headerMeta,
				JSONObject jo) throws Exception {

			CreateTrailResult result = new CreateTrailResult();
			result.setResponseHeader(headerMeta);

			String trailName = null;
			String targetBucket = null;
			String prefix = null;
			String trailARN = null;
			try {
				if (jo.has("Name")) {
					trailName = jo.getString("Name");
					result.setName(trailName);
				}

				if (jo.has("S3BucketName")) {
					targetBucket = jo.getString("S3BucketName");
					result.setS3BucketName(targetBucket);
				}

				if (jo.has("S3KeyPrefix")) {
					prefix = jo.getString("S3KeyPrefix");
					result.setS3KeyPrefix(prefix);
				}

				if (jo.has("TrailARN")) {
					trailARN = jo.getString("TrailARN");
					result.setTrailARN(trailARN);
				}
				return result;
			} catch (JSONException ex) {
				// The catch only rethrows, so a JSONException from a present key with an
				// unreadable value leaves the method with no partial result returned.
				throw ex;
			}
		}

	}

	// API: DeleteTrail
	public static final class DeleteTrailUnmarshaller implements
			Unmarshaller<DeleteTrailResult> {

		/**
		 * The response body is not read; the result carries only the header metadata.
		 */
		@Override
		public DeleteTrailResult unmarshall(ResponseHeaderMeta headerMeta,
				JSONObject jo) throws Exception {

			DeleteTrailResult result = new DeleteTrailResult();
			result.setResponseHeader(headerMeta);

			return result;
		}
	}

	// API: DescribeTrails
	public static final class DescribeTrailsUnmarshaller implements
			Unmarshaller<DescribeTrailsResult> {

		@Override
		public DescribeTrailsResult unmarshall(ResponseHeaderMeta headerMeta,
				JSONObject sourceJO) throws Exception {

			DescribeTrailsResult result = new DescribeTrailsResult();
			result.setResponseHeader(headerMeta);

			String trailName = null;
			String targetBucket = null;
			String prefix = null;
			String trailARN = null;
			try {
				// The array key here is trailList in lower camel case, unlike the other keys read
				// in this file. org.json getJSONArray throws JSONException when the key is missing
				// or is not an array.
				JSONArray trailListJO = sourceJO.getJSONArray("trailList");
				List<Trail> trailList = new ArrayList<Trail>();

				if (trailListJO != null && trailListJO.length() > 0) {
					for (int ii = 0; ii < trailListJO.length(); ii++) {
						JSONObject jo = trailListJO.getJSONObject(ii);

						// Trail's param
						Trail trail = new Trail();
						// The name, bucket, prefix and ARN locals are reused across iterations,
						// but each is written into the current trail right after being read. An
						// element lacking a key therefore leaves that trail field unset instead of
						// carrying over the previous element's value.
						if (jo.has("Name")) {
							trailName = jo.getString("Name");
							trail.setName(trailName);
						}

						if (jo.has("S3BucketName")) {
							targetBucket = jo.getString("S3BucketName");
							trail.setS3BucketName(targetBucket);
						}

						if (jo.has("S3KeyPrefix")) {
							prefix = jo.getString("S3KeyPrefix");
							trail.setS3KeyPrefix(prefix);
						}

						if (jo.has("TrailARN")) {
							trailARN = jo.getString("TrailARN");
							trail.setTrailARN(trailARN);
						}

						trailList.add(trail);
					}
				}
				// An empty trailList array yields an empty list, not null, so callers can iterate
				// without a null check.
				result.setTrailList(trailList);
				return result;
			} catch (JSONException ex) {
				throw ex;
			}
		}
	}

	// API: GetTrailStatus
	public static final class GetTrailStatusUnmarshaller implements
			Unmarshaller<GetTrailStatusResult> {

		@Override
		public GetTrailStatusResult unmarshall(ResponseHeaderMeta headerMeta,
				JSONObject jo) throws Exception {

			GetTrailStatusResult result = new GetTrailStatusResult();
			result.setResponseHeader(headerMeta);

			// This false default only stays local; when IsLogging is absent, setIsLogging is never
			// called and the result keeps whatever value it starts with.
			boolean isLogging = false;
			Date latestDeliveryTime = null;
			Date startLoggingTime = null;
			Date stopLoggingTime = null;
			try {
				if (jo.has("IsLogging")) {
					isLogging = jo.getBoolean("IsLogging");
					result.setIsLogging(isLogging);
				}

				if (jo.has("LatestDeliveryTime")) {
					// The value is read as a long and used directly as epoch milliseconds by the
					// Date constructor. The same conversion is applied to StartLoggingTime and
					// StopLoggingTime.
					latestDeliveryTime = new Date(
							jo.getLong("LatestDeliveryTime"));
					result.setLatestDeliveryTime(latestDeliveryTime);
				}

				if (jo.has("StartLoggingTime")) {
					startLoggingTime = new Date(jo.getLong("StartLoggingTime"));
					result.setStartLoggingTime(startLoggingTime);
				}

				if (jo.has("StopLoggingTime")) {
					stopLoggingTime = new Date(jo.getLong("StopLoggingTime"));
					result.setStopLoggingTime(stopLoggingTime);
				}

				return result;
			} catch (JSONException ex) {
				throw ex;
			}
		}

	}

	// API: PutEventSelectors
	public static final class PutEventSelectorsUnmarshaller implements
			Unmarshaller<PutEventSelectorsResult> {

		@Override
		public PutEventSelectorsResult unmarshall(ResponseHeaderMeta headerMeta,
				JSONObject sourceJO) throws Exception {

			PutEventSelectorsResult result = new PutEventSelectorsResult();
			result.setResponseHeader(headerMeta);

			String readWriteType = null;
			String trailARN = null;
			try {
				// EventSelectors must be present as an array, or getJSONArray throws and the
				// rethrow ends the call.
				JSONArray eventSelectorListJO = sourceJO
						.getJSONArray("EventSelectors");
				List<EventSelector> eventSelectorList = new ArrayList<EventSelector>();

				if (eventSelectorListJO != null && eventSelectorListJO.length() > 0) {
					for (int ii = 0; ii < eventSelectorListJO.length(); ii++) {
						JSONObject jo = eventSelectorListJO
								.getJSONObject(ii);

						// EventSelector's param
						EventSelector eventSelector = new EventSelector();
						// Only ReadWriteType is copied from each selector element;
						// IncludeManagementEvents in the response is not read here.
						if (jo.has("ReadWriteType")) {
							readWriteType = jo.getString("ReadWriteType");
							eventSelector.setReadWriteType(readWriteType);
						}

						eventSelectorList.add(eventSelector);
					}
				}
				result.setEventSelectors(eventSelectorList);

				// TrailARN is read from the top-level object, not from the selector elements, and
				// is read after the list has been stored.
				if (sourceJO.has("TrailARN")) {
					trailARN = sourceJO.getString("TrailARN");
					result.setTrailARN(trailARN);
				}

				return result;
			} catch (JSONException ex) {
				throw ex;
			}
		}
	}

	// API: GetEventSelectors
	public static final class GetEventSelectorsUnmarshaller implements
			Unmarshaller<GetEventSelectorsResult> {

		/**
		 * Reads the same keys in the same way as the put selectors unmarshaller, filling a
		 * GetEventSelectorsResult instead.
		 */
		@Override
		public GetEventSelectorsResult unmarshall(ResponseHeaderMeta headerMeta,
				JSONObject sourceJO) throws Exception {

			GetEventSelectorsResult result = new GetEventSelectorsResult();
			result.setResponseHeader(headerMeta);

			String readWriteType = null;
			String trailARN = null;
			try {
				JSONArray eventSelectorListJO = sourceJO
						.getJSONArray("EventSelectors");
				List<EventSelector> eventSelectorList = new ArrayList<EventSelector>();

				if (eventSelectorListJO != null && eventSelectorListJO.length() > 0) {
					for (int ii = 0; ii < eventSelectorListJO.length(); ii++) {
						JSONObject jo = eventSelectorListJO
								.getJSONObject(ii);

						// EventSelector's param
						EventSelector eventSelector = new EventSelector();
						if (jo.has("ReadWriteType")) {
							readWriteType = jo.getString("ReadWriteType");
							eventSelector.setReadWriteType(readWriteType);
						}

						eventSelectorList.add(eventSelector);
					}
				}
				result.setEventSelectors(eventSelectorList);

				if (sourceJO.has("TrailARN")) {
					trailARN = sourceJO.getString("TrailARN");
					result.setTrailARN(trailARN);
				}

				return result;
			} catch (JSONException ex) {
				throw ex;
			}
		}
	}

	// API: UpdateTrail
	public static final class UpdateTrailUnmarshaller implements
			Unmarshaller<UpdateTrailResult> {

		/**
		 * Reads the same four optional keys as the create unmarshaller, with the same has-then-get
		 * pattern.
		 */
		@Override
		public UpdateTrailResult unmarshall(ResponseHeaderMeta headerMeta,
				JSONObject jo) throws Exception {

			UpdateTrailResult result = new UpdateTrailResult();
			result.setResponseHeader(headerMeta);

			String trailName = null;
			String targetBucket = null;
			String prefix = null;
			String trailARN = null;
			try {
				if (jo.has("Name")) {
					trailName = jo.getString("Name");
					result.setName(trailName);
				}

				if (jo.has("S3BucketName")) {
					targetBucket = jo.getString("S3BucketName");
					result.setS3BucketName(targetBucket);
				}

				if (jo.has("S3KeyPrefix")) {
					prefix = jo.getString("S3KeyPrefix");
					result.setS3KeyPrefix(prefix);
				}

				if (jo.has("TrailARN")) {
					trailARN = jo.getString("TrailARN");
					result.setTrailARN(trailARN);
				}
				return result;
			} catch (JSONException ex) {
				throw ex;
			}
		}

	}

	// API: StartLogging
	public static final class StartLoggingUnmarshaller implements
			Unmarshaller<StartLoggingResult> {

		/**
		 * Only the header metadata is attached; any body content is not read.
		 */
		@Override
		public StartLoggingResult unmarshall(ResponseHeaderMeta headerMeta,
				JSONObject jo) throws Exception {

			StartLoggingResult result = new StartLoggingResult();
			result.setResponseHeader(headerMeta);

			return result;
		}
	}

	// API: StopLogging
	public static final class StopLoggingUnmarshaller implements
			Unmarshaller<StopLoggingResult> {

		/**
		 * Like the start logging case, only the header metadata is attached.
		 */
		@Override
		public StopLoggingResult unmarshall(ResponseHeaderMeta headerMeta,
				JSONObject jo) throws Exception {

			StopLoggingResult result = new StopLoggingResult();
			result.setResponseHeader(headerMeta);

			return result;
		}
	}

	// API: LookupEvents
	public static final class LookupEventsUnmarshaller implements
			Unmarshaller<LookupEventsResult> {

		@Override
		public LookupEventsResult unmarshall(ResponseHeaderMeta headerMeta,
				JSONObject sourceJO) throws Exception {

			LookupEventsResult result = new LookupEventsResult();
			result.setResponseHeader(headerMeta);

			String cloudTrailEvent = "";
			String nextToken = "";
			try {
				// Events is required as an array; a missing key throws JSONException before
				// NextToken is looked at.
				JSONArray eventListJO = sourceJO.getJSONArray("Events");
				List<Event> eventList = new ArrayList<Event>();

				if (eventListJO != null && eventListJO.length() > 0) {
					for (int ii = 0; ii < eventListJO.length(); ii++) {
						JSONObject jo = eventListJO.getJSONObject(ii);

						// Event's param
						Event event = new Event();
						// CloudTrailEvent is stored as the raw string value and is not parsed
						// here; no other key of each event element is copied.
						if (jo.has("CloudTrailEvent")) {
							cloudTrailEvent = jo.getString("CloudTrailEvent");
							event.setCloudTrailEvent(cloudTrailEvent);
						}

						eventList.add(event);
					}
				}
				result.setEvents(eventList);

				// When NextToken is absent, setNextToken is not called, so the empty-string local
				// never reaches the result.
				if (sourceJO.has("NextToken")) {
					nextToken = sourceJO.getString("NextToken");
					result.setNextToken(nextToken);
				}

				return result;
			} catch (JSONException ex) {
				throw ex;
			}
		}
	}
}
