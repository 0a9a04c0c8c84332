/*
 * Runs examples against a trail-logging service through CloudTrailClient. getCloudTrailClient
 * builds one client from credentials, an HTTP configuration and an endpoint, and main passes that
 * client to lookupEvents. Each of the other static methods takes the same client, fills one
 * request object with fixed values, sends it, and prints either the result fields or the response
 * header. The methods share no state except the client argument, so the client must be built
 * before any call. The fixed trail names differ (nm102 for create, nm01 for delete, nm02 for the
 * rest), so the examples do not act on one trail in sequence.
 */
package cn.synoza.test;

import cn.synoza.services.cloudtrail.ClientException;
import cn.synoza.services.cloudtrail.CloudTrailClient;
import cn.synoza.services.cloudtrail.ServiceException;
import cn.synoza.services.cloudtrail.model.CreateTrailRequest;
import cn.synoza.services.cloudtrail.model.CreateTrailResult;
import cn.synoza.services.cloudtrail.model.DeleteTrailRequest;
import cn.synoza.services.cloudtrail.model.DeleteTrailResult;
import cn.synoza.services.cloudtrail.model.DescribeTrailsRequest;
import cn.synoza.services.cloudtrail.model.DescribeTrailsResult;
import cn.synoza.services.cloudtrail.model.Event;
import cn.synoza.services.cloudtrail.model.EventSelector;
import cn.synoza.services.cloudtrail.model.GetEventSelectorsRequest;
import cn.synoza.services.cloudtrail.model.GetEventSelectorsResult;
import cn.synoza.services.cloudtrail.model.GetTrailStatusRequest;
import cn.synoza.services.cloudtrail.model.GetTrailStatusResult;
import cn.synoza.services.cloudtrail.model.LookupAttribute;
import cn.synoza.services.cloudtrail.model.LookupEventsRequest;
import cn.synoza.services.cloudtrail.model.LookupEventsResult;
import cn.synoza.services.cloudtrail.model.PutEventSelectorsRequest;
import cn.synoza.services.cloudtrail.model.PutEventSelectorsResult;
import cn.synoza.services.cloudtrail.model.StartLoggingRequest;
import cn.synoza.services.cloudtrail.model.StartLoggingResult;
import cn.synoza.services.cloudtrail.model.StopLoggingRequest;
import cn.synoza.services.cloudtrail.model.StopLoggingResult;
import cn.synoza.services.cloudtrail.model.Trail;
import cn.synoza.services.cloudtrail.model.UpdateTrailRequest;
import cn.synoza.services.cloudtrail.model.UpdateTrailResult;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.Protocol;
import com.amazonaws.auth.BasicAWSCredentials;

import java.util.ArrayList;
import java.util.Date;

/**
 * All members are static and the class has no fields, so each example can be called on its own
 * once a client exists.
 */
public class CloundTrailTest {

	/*
	 * 描述：示例入口
	 * */
	public static void main(String[] args) throws Exception {
		// A ServiceException is caught first so that its response header can be printed; any other
		// exception is printed as a stack trace, and main then returns normally.
		try {
			//1、获得cloudtrail操作对象
			CloudTrailClient trailClient = getCloudTrailClient();
			System.out.println("\n\n");
			System.out.println("===========OOS Java Sample Boot OK!================\n\n\n");

			/*
			 * 2、调用api方法
			 * */
			System.setProperty("com.amazonaws.services.s3.enableV4", "true");
			// Only lookupEvents runs here; any other example can be called at this point with the
			// same client. getCloudTrailClient has already set the property above to true, so
			// setting it again leaves the value unchanged.
			lookupEvents(trailClient);

			System.out.println("                congratulation!                   \n\n\n");
			System.out.println("===========OOS Java Sample Test OK!================\n");
		} catch (ServiceException sex) {
			System.out.println("\nServiceException:\n");
			System.out.println(sex.getResponseHeader().toString());
			System.out.println(sex.toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/*
	 * 描述：创建跟踪线索对象
	 * */
	public static void createTrail(CloudTrailClient trailClient) throws ServiceException, ClientException, Exception{
		CreateTrailRequest request = new CreateTrailRequest();
		request.setName("nm102");
		request.setS3BucketName("cloudtrail1025");
		request.setS3KeyPrefix("auditlog/");

		final CreateTrailResult result = trailClient.createTrail(request);
		// The result echoes the name, bucket and prefix, and adds TrailARN, which the request does
		// not set.
		System.out.println("\ncreateTrail:\t Name:"+result.getName()
				+"\t S3BucketName :"+result.getS3BucketName()
				+"\t S3KeyPrefix :"+result.getS3KeyPrefix()
				+"\t TrailARN :"+result.getTrailARN()
		);
		return;
	}

	/*
	 * 描述：删除跟踪线索对象
	 * */
	public static void deleteTrail(CloudTrailClient trailClient) throws ServiceException, ClientException, Exception{
		DeleteTrailRequest request = new DeleteTrailRequest();
		request.setName("nm01");

		// Only the response header is printed from the delete result.
		final DeleteTrailResult result = trailClient.deleteTrail(request);
		System.out.println("\ndeleteTrail: OK!\n");
		System.out.println(result.getResponseHeader().toString());

		return;
	}

	/*
	 * 描述：按名字获取多个跟踪线索
	 * */
	public static void describeTrails(CloudTrailClient trailClient) throws ServiceException, ClientException, Exception{
		DescribeTrailsRequest request = new DescribeTrailsRequest();
		final ArrayList<String> trailNameList = new ArrayList<String>();
		trailNameList.add("nm01");
		trailNameList.add("nm02");
		// Both names go in one list, so a single call asks for both trails.
		request.setTrailNameList(trailNameList);

		final DescribeTrailsResult result = trailClient.describeTrails(request);
		System.out.println("\ndescribeTrails: OK!\n");
		// One line is printed per trail in the returned list, so the number of lines matches the
		// result, not the two names sent.
		for(final Trail trail:result.getTrailList()){
			System.out.println("\nTrail:\t Name:"+trail.getName()
					+"\t S3BucketName :"+trail.getS3BucketName()
					+"\t S3KeyPrefix :"+trail.getS3KeyPrefix()
					+"\t TrailARN :"+trail.getTrailARN()
			);
		}
		return;
	}

	/*
	 * 描述：获取指定跟踪对象的日志服务状态
	 * */
	public static void getTrailStatus(CloudTrailClient trailClient) throws ServiceException, ClientException, Exception{
		GetTrailStatusRequest request = new GetTrailStatusRequest();
		request.setName("nm02");

		final GetTrailStatusResult result = trailClient.getTrailStatus(request);
		System.out.println("\ngetTrailStatus: OK!\n");
		// The times are concatenated as they are, so a null field prints as the text null.
		System.out.println("\nTrailStatus:\t IsLogging:"+result.getIsLogging()
				+"\t LatestDeliveryTime :"+result.getLatestDeliveryTime()
				+"\t StartLoggingTime :"+result.getStartLoggingTime()
				+"\t StopLoggingTime :"+result.getStopLoggingTime()
		);
		return;
	}

	/*
	 * 描述：设置事件选择器
	 * */
	public static void putEventSelectors(CloudTrailClient trailClient) throws ServiceException, ClientException, Exception{
		PutEventSelectorsRequest request = new PutEventSelectorsRequest();
		request.setTrailName("nm02");
		// The request carries a list of selectors; this example puts one selector in it.
		final ArrayList<EventSelector> eventSelectorList = new ArrayList<EventSelector>();
		final EventSelector eventSelector1 = new EventSelector();
		// Records both read and write operations, and the next line includes management events as well.
		eventSelector1.setReadWriteType("All");
		eventSelector1.setIncludeManagementEvents(true);
		eventSelectorList.add(eventSelector1);
		request.setEventSelectors(eventSelectorList);

		final PutEventSelectorsResult result = trailClient.putEventSelectors(request);
		System.out.println("\nputEventSelectors: OK!\n");
		// Only the ReadWriteType of each returned selector is printed; the IncludeManagementEvents
		// flag set above is not shown.
		for(final EventSelector eventSelector:result.getEventSelectors()){
			System.out.println("\nEventSelector:\t ReadWriteType :"+eventSelector.getReadWriteType());
		}
		System.out.println("\nTrailARN:"+result.getTrailARN());
		return;
	}

	/*
	 * 描述：查询事件选择器
	 * */
	public static void getEventSelectors(CloudTrailClient trailClient) throws ServiceException, ClientException, Exception{
		GetEventSelectorsRequest request = new GetEventSelectorsRequest();
		request.setTrailName("nm02");

		final GetEventSelectorsResult result = trailClient.getEventSelectors(request);
		System.out.println("\ngetEventSelectors: OK!\n");
		// The printed fields match those in putEventSelectors, so the two outputs can be compared
		// after a put.
		for(final EventSelector eventSelector:result.getEventSelectors()){
			System.out.println("\nEventSelector:\t ReadWriteType :"+eventSelector.getReadWriteType());
		}
		System.out.println("\nTrailARN:"+result.getTrailARN());
		return;
	}

	/*
	 * 描述：更新指定的跟踪对象参数
	 * */
	public static void updateTrail(CloudTrailClient trailClient) throws ServiceException, ClientException, Exception{
		UpdateTrailRequest request = new UpdateTrailRequest();
		request.setName("nm02");
		// Points nm02 at bucket cloudtrail10, a different bucket from the one createTrail uses,
		// with the same key prefix.
		request.setS3BucketName("cloudtrail10");
		request.setS3KeyPrefix("auditlog/");

		final UpdateTrailResult result = trailClient.updateTrail(request);
		System.out.println("\nupdateTrail:\t Name:"+result.getName()
				+"\t S3BucketName :"+result.getS3BucketName()
				+"\t S3KeyPrefix :"+result.getS3KeyPrefix()
				+"\t TrailARN :"+result.getTrailARN()
		);
		return;
	}

	/*
	 * 描述：开启日志服务
	 * */
	public static void startLogging(CloudTrailClient trailClient) throws ServiceException, ClientException, Exception{
		StartLoggingRequest request = new StartLoggingRequest();
		request.setName("nm02");

		// As with stopLogging, only the response header is printed.
		final StartLoggingResult result = trailClient.startLogging(request);
		System.out.println("\nstartLogging OK!\n");
		System.out.println(result.getResponseHeader().toString());

		return;
	}

	/*
	 * 描述：关闭日志服务
	 * */
	public static void stopLogging(CloudTrailClient trailClient) throws ServiceException, ClientException, Exception{
		StopLoggingRequest request = new StopLoggingRequest();
		request.setName("nm02");

		final StopLoggingResult result = trailClient.stopLogging(request);
		System.out.println("\nstopLogging OK!\n");
		System.out.println(result.getResponseHeader().toString());

		return;
	}

	/*
	 * 描述：查询事件列表
	 * */
	public static void lookupEvents(CloudTrailClient trailClient) throws ServiceException, ClientException, Exception{
		LookupEventsRequest request = new LookupEventsRequest();
		// The query window starts 15 minutes before the request is built and ends when it is built:
		// 15*60*1000 = 900000 ms.
		request.setStartTime(new Date(System.currentTimeMillis()-15*60*1000));
		// The end time reads the clock a second time, so the window can be longer than 900000 ms
		// by the few milliseconds between the two reads.
		request.setEndTime(new Date(System.currentTimeMillis()));
		final ArrayList<LookupAttribute> lookupAttributeList = new ArrayList<LookupAttribute>();
		final LookupAttribute lookupAttribute1 = new LookupAttribute();
		// This key/value pair is the only lookup attribute sent with the query.
		lookupAttribute1.setAttributeKey("EventName");
		lookupAttribute1.setAttributeValue("Put");
		lookupAttributeList.add(lookupAttribute1);
		request.setLookupAttributes(lookupAttributeList);
		// At most 30 events are asked for per call; the token printed at the end carries on from
		// where this call stops.
		request.setMaxResults(30);
		// The service takes this token to continue an earlier listing; the first call has none.
		request.setNextToken(null);

		final LookupEventsResult result = trailClient.lookupEvents(request);
		System.out.println("\nlookupEvents: OK!\n");
		System.out.println(result.getResponseHeader().toString());
		// Each event is printed as its raw CloudTrailEvent value.
		for(final Event event:result.getEvents()){
			System.out.println("\nEvent:\t CloudTrailEvent :"+event.getCloudTrailEvent());
		}
		// A null token prints as the text null.
		System.out.println("\nNextToken:"+result.getNextToken());
		return;
	}

	/*
	 * 描述：获取CloudTrailClient对象
	 * */
	public static CloudTrailClient getCloudTrailClient() {

		ClientConfiguration clientConfig = new ClientConfiguration();
		// Plain HTTP is chosen, which matches the http scheme of the endpoint set below.
		clientConfig.setProtocol(Protocol.HTTP);
		//启用v4签名
		System.setProperty("com.amazonaws.services.s3.enableV4", "true");

		// A new client is built on every call to this method, using these credentials and the
		// configuration above.
		CloudTrailClient trailClient = new CloudTrailClient(new BasicAWSCredentials("YOUR_ACCESS_KEY","YOUR_SECRET_KEY"),clientConfig);
		// The endpoint is set after construction and before the client is returned, so every
		// request from this client goes to this host.
		trailClient.setEndpoint("http://oos-xxx-cloudtrail.ctyunapi.cn");

		return trailClient;
	}
}
