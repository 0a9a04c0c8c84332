/*
 * Runs sample statistics queries through an extended AWS SDK S3 client and prints what comes back
 * to standard output. getAmazonS3 builds the client from the id, key and endpoint in TestConfig.
 * main hands that client to one report method, synozaGetReturnCode, and the other report methods
 * take the same client the same way. Each report method fills one request with a date span, a
 * frequency and filter strings, makes one client call, and prints one tab-separated line per
 * returned row. No state is kept between calls; the client passed in is the only shared object.
 */
package cn.synoza.test;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.Protocol;
import com.amazonaws.auth.PropertiesCredentials;
import com.amazonaws.services.identitymanagement.model.CreateAccessKeyResult;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.SynozaAvailableBandwidthStatistics;
import com.amazonaws.services.s3.model.SynozaAvailableBandwidthStatisticsData;
import com.amazonaws.services.s3.model.SynozaCapacityStatistics;
import com.amazonaws.services.s3.model.SynozaDeleteCapacityRequest;
import com.amazonaws.services.s3.model.SynozaDeleteCapacityStatistics;
import com.amazonaws.services.s3.model.SynozaGetAvailBandwidthRequest;
import com.amazonaws.services.s3.model.SynozaGetAvailBandwidthResult;
import com.amazonaws.services.s3.model.SynozaGetAvailableBandwidthRequest;
import com.amazonaws.services.s3.model.SynozaGetAvailableBandwidthResult;
import com.amazonaws.services.s3.model.SynozaGetBandwidthRequest;
import com.amazonaws.services.s3.model.SynozaGetBandwidthResult;
import com.amazonaws.services.s3.model.SynozaGetCapacityRequest;
import com.amazonaws.services.s3.model.SynozaGetCapacityResult;
import com.amazonaws.services.s3.model.SynozaGetConcurrentConnectionRequest;
import com.amazonaws.services.s3.model.SynozaGetConcurrentConnectionResult;
import com.amazonaws.services.s3.model.SynozaGetConcurrentConnectionStatistics;
import com.amazonaws.services.s3.model.SynozaGetConcurrentConnectionStatisticsData;
import com.amazonaws.services.s3.model.SynozaGetConnectionRequest;
import com.amazonaws.services.s3.model.SynozaGetConnectionResult;
import com.amazonaws.services.s3.model.SynozaGetDeleteCapacityResult;
import com.amazonaws.services.s3.model.SynozaGetRequestsRequest;
import com.amazonaws.services.s3.model.SynozaGetRequestsResult;
import com.amazonaws.services.s3.model.SynozaGetRequestsStatistics;
import com.amazonaws.services.s3.model.SynozaGetRequestsStatisticsData;
import com.amazonaws.services.s3.model.SynozaGetReturnCodeRequest;
import com.amazonaws.services.s3.model.SynozaGetReturnCodeResult;
import com.amazonaws.services.s3.model.SynozaGetReturnCodeStatistics;
import com.amazonaws.services.s3.model.SynozaGetReturnCodeStatisticsData;
import com.amazonaws.services.s3.model.SynozaGetTrafficsRequest;
import com.amazonaws.services.s3.model.SynozaGetTrafficsResult;
import com.amazonaws.services.s3.model.SynozaGetTrafficsStatistics;
import com.amazonaws.services.s3.model.SynozaGetTrafficsStatisticsData;
import com.amazonaws.services.s3.model.SynozaGetUsageRequest;
import com.amazonaws.services.s3.model.SynozaGetUsageResult;
import com.amazonaws.services.s3.model.SynozaPoolAvailBandwidth;
import com.amazonaws.services.s3.model.SynozaPoolAvailBandwidthData;
import com.amazonaws.services.s3.model.SynozaPoolBandwidth;
import com.amazonaws.services.s3.model.SynozaPoolBandwidthData;
import com.amazonaws.services.s3.model.SynozaPoolConnection;
import com.amazonaws.services.s3.model.SynozaPoolConnectionData;
import com.amazonaws.services.s3.model.SynozaPoolUsage;
import com.amazonaws.services.s3.model.SynozaPoolUsageData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Only static methods, so the class is never instantiated; each report method can be called with
 * any client returned by getAmazonS3.
 */
public class ManagementTest {

	
	/**
	 * Builds the client, runs the return-code report, and prints the success banner only if that
	 * report returns without throwing.
	 */
	public static void main(String[] args) throws Exception {
		CreateAccessKeyResult creResult = new CreateAccessKeyResult();
		try {
			// Building the client is inside the try, so a failure here also prints the exception
			// banner before propagating.
			AmazonS3 ossClient = getAmazonS3();
			System.out.println("\n\n");
			System.out.println("===========OOS Java Sample Boot OK!================\n\n\n");
			
			// Set after the client is built but before any request is sent, so the property is
			// already in place when the report call below runs.
			System.setProperty("com.amazonaws.services.s3.enableV4", "false");

			// 获取返回码
			synozaGetReturnCode(ossClient);
			
			System.out.println("                congratulation!                   \n\n\n");
			System.out.println("===========OOS Java Sample Test OK!================\n");
		} catch (Exception ex) {
			// The banner is printed first and the same exception is then rethrown, so its type and
			// stack trace still leave main unchanged.
			System.out.println("===Please check the next exception:===============");
			throw ex;
		}
	}
	
	/**
	 * Asks for one capacity row per day across the span and prints the maximum, average and sample
	 * capacity of each row.
	 */
	public static void synozaGetCapacity(AmazonS3 ossClient) {

		SynozaGetCapacityRequest request = new SynozaGetCapacityRequest();
		
		// The deprecated Date constructor adds 1900 to the year argument and counts months from
		// zero, in the local time zone, so 119 and 8 are not a literal year and month.
		Date beginDate = new Date(119, 8, 9, 0, 0, 0);
		// Month argument 9 is one month after the 8 above, so the span runs from day 9 of one
		// month to day 6 of the next.
		Date endDate   = new Date(119, 9, 6, 0, 0, 0);
		
		request.setBeginDate(beginDate);
		request.setEndDate(endDate);
		request.setFreq("byDay");
		
		// The method declares no checked exceptions, so any failure from this single call must
		// reach the caller as an unchecked exception.
		SynozaGetCapacityResult result = ossClient.synozaGetCapacity(request);
    			
		// An empty row list prints nothing; a null list would make this for-each throw
		// NullPointerException.
		for(SynozaCapacityStatistics statistics: result.getCapacityStatistics()){
    				
			// Each row goes on one line, with the fields separated by the literal tab characters
			// inside the labels.
			System.out.println("getCapacityStatistics:	 Date:" + statistics.getStatisticsDate() + "	 MaxCapacity:" + statistics.getStatisticsData().getMaxCapacity()
					+ "	 AverageCapacity:" + statistics.getStatisticsData().getAverageCapacity()
					+ "	 SampleCapacity:" + statistics.getStatisticsData().getSampleCapacity());	    				
		}	
	}

	/**
	 * Prints the deleted capacity of each row returned at the by5min frequency.
	 */
	public static void synozaGetDeleteCapacity(AmazonS3 ossClient) {

		SynozaDeleteCapacityRequest request = new SynozaDeleteCapacityRequest();
		
		Date beginDate = new Date(119, 8, 9, 0, 0, 0);
		// Built from the same arguments as beginDate, so the request names a single date rather
		// than a range.
		Date endDate   = new Date(119, 8, 9, 0, 0, 0);
		
		request.setBeginDate(beginDate);
		request.setEndDate(endDate);
		request.setFreq("by5min");
		
		SynozaGetDeleteCapacityResult result = ossClient.synozaGetDeleteCapacity(request);
    			
		for(SynozaDeleteCapacityStatistics statistics: result.getCapacityStatistics()){
    				
			System.out.println("getDeleteCapacityStatistics:	 Date:" + statistics.getStatisticsDate() + "	 DeleteCapacity:" + statistics.getStatisticsData().getDeleteCapacity());   				
		}	
	}
	
	/**
	 * Sets all three filters to "all" and asks for daily rows, so each printed row carries eight
	 * counters: inbound and outbound, internet and non-internet, direct and roam.
	 */
	public static void synozaGetTraffics(AmazonS3 ossClient) {

		SynozaGetTrafficsRequest request = new SynozaGetTrafficsRequest();
		
		Date beginDate = new Date(119, 8, 8, 0, 0, 0);
		Date endDate   = new Date(119, 9, 6, 0, 0, 0);
		
		request.setBeginDate(beginDate);
		request.setEndDate(endDate);
		request.setInOutType("all");
		request.setInternetType("all");
		request.setTrafficsType("all");
		request.setFreq("byDay");
		
		// This result is also read through getCapacityStatistics, the same getter name the other
		// results use.
		SynozaGetTrafficsResult result = ossClient.synozaGetTraffics(request);
    			
		for(SynozaGetTrafficsStatistics statistics: result.getCapacityStatistics()){
		
			// Taken once per row so that all eight getters below read from the same data object.
			SynozaGetTrafficsStatisticsData data=statistics.getStatisticsData();
			
			System.out.println("GetTraffics:	 Date:" + statistics.getStatisticsDate() 
					+ "	 InternetDirectInbound:" + data.getInternetDirectInbound()
					+ "	 InternetRoamInbound:" + data.getInternetRoamInbound()
					+ "	 NonInternetDirectInbound:" + data.getNonInternetDirectInbound()
					+ "	 NonInternetRoamInbound:" + data.getNonInternetRoamInbound()
					+ "	 InternetDirectOutbound:" + data.getInternetDirectOutbound()
					+ "	 InternetRoamOutbound:" + data.getInternetRoamOutbound()
					+ "	 NonInternetDirectOutbound:" + data.getNonInternetDirectOutbound()
					+ "	 NonInternetRoamOutbound:" + data.getNonInternetRoamOutbound());
					
		}	
	}

	/**
	 * Prints, for each by5min row within the single requested date, the region name and four
	 * inbound and outbound figures.
	 */
	public static void synozaGetAvailableBandwidth(AmazonS3 ossClient) {

		SynozaGetAvailableBandwidthRequest request = new SynozaGetAvailableBandwidthRequest();
		
		Date beginDate = new Date(119, 8, 8, 0, 0, 0);
		Date endDate   = new Date(119, 8, 8, 0, 0, 0);
		
		request.setBeginDate(beginDate);
		request.setEndDate(endDate);

		// With both filters set to "all", the row carries both the internet and the non-internet
		// figures printed below.
		request.setInOutType("all");
		request.setInternetType("all");
		request.setFreq("by5min");
		
		SynozaGetAvailableBandwidthResult result = ossClient.synozaGetAvailableBandwidth(request);
    			
		for(SynozaAvailableBandwidthStatistics statistics: result.getCapacityStatistics()){
		
			SynozaAvailableBandwidthStatisticsData data=statistics.getStatisticsData();
			
			System.out.println("GetAvailableBandwidth:	 Date:" + statistics.getStatisticsDate() 
					+ "	 RegionName:" + data.getRegionName()
					+ "	 InternetInbound:" + data.getInternetInbound()
					+ "	 NonInternetInbound:" + data.getNonInternetInbound()
					+ "	 InternetOutbound:" + data.getInternetOutbound()
					+ "	 NonInternetOutbound:" + data.getNonInternetOutbound());
					
		}	
	}
	
	/**
	 * Prints per-method request counts, internet first and then non-internet, for each by5min row
	 * within the single date.
	 */
	public static void synozaGetRequests(AmazonS3 ossClient) {

		SynozaGetRequestsRequest request = new SynozaGetRequestsRequest();
		
		Date beginDate = new Date(119, 8, 8, 0, 0, 0);
		Date endDate   = new Date(119, 8, 8, 0, 0, 0);
		
		request.setBeginDate(beginDate);
		request.setEndDate(endDate);

		// Both filters are "all", so every method counter below should be filled in rather than
		// narrowed to one kind.
		request.setInternetType("all");
		request.setRequestsType("all");
		request.setFreq("by5min");
		
		SynozaGetRequestsResult result = ossClient.synozaGetRequests(request);
    			
		for(SynozaGetRequestsStatistics statistics: result.getCapacityStatistics()){
		
			SynozaGetRequestsStatisticsData data=statistics.getStatisticsData();
			
			System.out.println("GetRequests:	 Date:" + statistics.getStatisticsDate() 
					+ "	 GetRequest :" + data.getGetRequest()
					+ "	 HeadRequest:" + data.getHeadRequest()
					+ "	 PutRequest:" + data.getPutRequest()
					+ "	 PostRequest:" + data.getPostRequest()
					+ "	 DeleteRequest:" + data.getDeleteRequest()
					+ "	 OthersRequest:" + data.getOtherRequest()
					+ "	 GetRequest NonInternet:" + data.getNonInternetGetRequest()
					+ "	 HeadRequest NonInternet:" + data.getNonInternetHeadRequest()
					+ "	 PutRequest NonInternet:" + data.getNonInternetPutRequest()
					+ "	 PostRequest NonInternet:" + data.getNonInternetPostRequest()
					+ "	 DeleteRequest NonInternet:" + data.getNonInternetDeleteRequest()
					+ "	 OthersRequest NonInternet:" + data.getNonInternetOtherRequest());
					
		}	
	}
	
	
	/**
	 * The only report main runs; it asks for daily return-code counts within the single date,
	 * filtered by request and response type.
	 */
	public static void synozaGetReturnCode(AmazonS3 ossClient) {

		SynozaGetReturnCodeRequest request = new SynozaGetReturnCodeRequest();
		
		Date beginDate = new Date(119, 8, 8, 0, 0, 0);
		Date endDate   = new Date(119, 8, 8, 0, 0, 0);
		
		request.setBeginDate(beginDate);
		request.setEndDate(endDate);

		request.setInternetType("all");
		// Request types go in as a list here, unlike the single requestsType string used by
		// synozaGetRequests.
		List<String> requestTypeList = new ArrayList<String>();
		requestTypeList.add("get");
		requestTypeList.add("put");
		request.setRequestsTypeList(requestTypeList);
		
		List<String> responseTypeList = new ArrayList<String>();
		// Response filters are given by name, in the same list form as the request types above.
		responseTypeList.add("Response200");
		responseTypeList.add("Response500");
		request.setResponseTypeList(responseTypeList);
		
		request.setFreq("byDay");
		
		SynozaGetReturnCodeResult result = ossClient.synozaGetReturnCode(request);
    			
		for(SynozaGetReturnCodeStatistics statistics: result.getCapacityStatistics()){
		
			SynozaGetReturnCodeStatisticsData data=statistics.getStatisticsData();
			
			// Prints every counter for every method and code, including those outside the two
			// filter lists; what the service puts in those fields is not checked here.
			System.out.println("GetReturnCode:	 Date:" + statistics.getStatisticsDate() 
					+ "	 Internet Get 200 :" + data.getGet200()
					+ "	 Internet Get 206 :" + data.getGet206()
					+ "	 Internet Get 403 :" + data.getGet403()
					+ "	 Internet Get 404 :" + data.getGet404()
					+ "	 Internet Get 4xx :" + data.getGet4xx()
					+ "	 Internet Head 200 :" + data.getHead200()
					+ "	 Internet Head 206 :" + data.getHead206()
					+ "	 Internet Head 403 :" + data.getHead403()
					+ "	 Internet Head 404 :" + data.getHead404()
					+ "	 Internet Head 4xx :" + data.getHead4xx()
					+ "	 Internet Put 200 :" + data.getPut200()
					+ "	 Internet Put 403 :" + data.getPut403()
					+ "	 Internet Put 404 :" + data.getPut404()
					+ "	 Internet Put 4xx :" + data.getPut4xx()
					+ "	 Internet Post 200 :" + data.getPost200()
					+ "	 Internet Post 403 :" + data.getPost403()
					+ "	 Internet Post 404 :" + data.getPost404()
					+ "	 Internet Post 4xx :" + data.getPost4xx()
					+ "	 Internet Delete 200 :" + data.getDelete200()
					+ "	 Internet Delete 204 :" + data.getDelete204()
					+ "	 Internet Delete 403 :" + data.getDelete403()
					+ "	 Internet Delete 404 :" + data.getDelete404()
					+ "	 Internet Delete 4xx :" + data.getDelete4xx()
					+ "	 Internet Others 200 :" + data.getOthers200()
					+ "	 Internet Others 403 :" + data.getOthers403()
					+ "	 Internet Others 404 :" + data.getOthers404()
					+ "	 Internet Others 4xx :" + data.getOthers4xx()
					+ "	 NonInternet Get 200 :" + data.getGet200NonInternet()
					+ "	 NonInternet Get 206 :" + data.getGet206NonInternet()
					+ "	 NonInternet Get 403 :" + data.getGet403NonInternet()
					+ "	 NonInternet Get 404 :" + data.getGet404NonInternet()
					+ "	 NonInternet Get 4xx :" + data.getGet4xxNonInternet()
					+ "	 NonInternet Head 200 :" + data.getHead200NonInternet()
					+ "	 NonInternet Head 206 :" + data.getHead206NonInternet()
					+ "	 NonInternet Head 403 :" + data.getHead403NonInternet()
					+ "	 NonInternet Head 404 :" + data.getHead404NonInternet()
					+ "	 NonInternet Head 4xx :" + data.getHead4xxNonInternet()
					+ "	 NonInternet Put 200 :" + data.getPut200NonInternet()
					+ "	 NonInternet Put 403 :" + data.getPut403NonInternet()
					+ "	 NonInternet Put 404 :" + data.getPut404NonInternet()
					+ "	 NonInternet Put 4xx :" + data.getPut4xxNonInternet()
					+ "	 NonInternet Post 200 :" + data.getPost200NonInternet()
					+ "	 NonInternet Post 403 :" + data.getPost403NonInternet()
					+ "	 NonInternet Post 404 :" + data.getPost404NonInternet()
					+ "	 NonInternet Post 4xx :" + data.getPost4xxNonInternet()
					+ "	 NonInternet Delete 200 :" + data.getDelete200NonInternet()
					+ "	 NonInternet Delete 204 :" + data.getDelete204NonInternet()
					+ "	 NonInternet Delete 403 :" + data.getDelete403NonInternet()
					+ "	 NonInternet Delete 404 :" + data.getDelete404NonInternet()
					+ "	 NonInternet Delete 4xx :" + data.getDelete4xxNonInternet()
					+ "	 NonInternet Others 200 :" + data.getOthers200NonInternet()
					+ "	 NonInternet Others 403 :" + data.getOthers403NonInternet()
					+ "	 NonInternet Others 404 :" + data.getOthers404NonInternet()
					+ "	 NonInternet Others 4xx :" + data.getOthers4xxNonInternet());
					
		}
	}
	
	/**
	 * Prints the internet and non-internet concurrent connection counts for each by5min row within
	 * the single date.
	 */
	public static void synozaGetConcurrentConnection(AmazonS3 ossClient) {

		SynozaGetConcurrentConnectionRequest request = new SynozaGetConcurrentConnectionRequest();
		
		Date beginDate = new Date(119, 8, 8, 0, 0, 0);
		Date endDate   = new Date(119, 8, 8, 0, 0, 0);
		
		request.setBeginDate(beginDate);
		request.setEndDate(endDate);

		request.setInternetType("all");
		request.setFreq("by5min");	
		request.setInternetType("all");
		
		SynozaGetConcurrentConnectionResult result = ossClient.synozaGetConcurrentConnection(request);
    			
		for(SynozaGetConcurrentConnectionStatistics statistics: result.getCapacityStatistics()){
		
			SynozaGetConcurrentConnectionStatisticsData data=statistics.getStatisticsData();
			
			System.out.println("getConcurrentConnection:	 Date:" + statistics.getStatisticsDate() 
					+ "	 InternetConnection :" + data.getInternetConnection()
					+ "	 NonInternetConnection :" + data.getNonInternetConnection());
					
		}	
	}
	
	/**
	 * Scoped to one bucket by name with minute-level frequency switched off; each pool entry in
	 * the result holds its own list of dated rows.
	 */
	@Deprecated
	public static void synozaGetUsage(AmazonS3 ossClient) {

		SynozaGetUsageRequest request = new SynozaGetUsageRequest();
		
		Date beginDate = new Date(119, 8, 8, 0, 0, 0);
		Date endDate   = new Date(119, 8, 8, 0, 0, 0);
		
		request.setBeginDate(beginDate);
		request.setEndDate(endDate);
	
		request.setBucketName("myBucket");
		
		request.setMinutesFrequenceEnabled(false);
		
		SynozaGetUsageResult result = ossClient.synozaGetUsage(request);
    			
		// The getter is spelled getDatailUsage; an empty outer or inner list prints nothing, while
		// a null inner list would make its for-each throw NullPointerException.
		for(SynozaPoolUsage statistics: result.getDatailUsage()){
		
			List<SynozaPoolUsageData> dataList = statistics.getSynozaPoolUsageData();

			for(SynozaPoolUsageData data : dataList){
		
				System.out.println("GetUsage:	 Date:" + data.getDate() 
						+ "	 capacity :" + data.getCapacity()
						+ "	 upload :" + data.getUpload()
						+ "	 download :" + data.getDownload()
						+ "	 deleteFlow :" + data.getDeleteFlow()
						+ "	 getRequest :" + data.getGetRequest()
						+ "	 headRequest :" + data.getHeadRequest()
						+ "	 nonInternetUpload :" + data.getNonInternetUpload()
						+ "	 nonInternetOtherRequest :" + data.getNonInternetOtherRequest());
			}	
		}
	}	
	
	/**
	 * Filters by a list of pool names instead of a bucket name, then prints four
	 * available-bandwidth figures for each dated row.
	 */
	@Deprecated
	public static void synozaGetAvailBandwidth(AmazonS3 ossClient) {

		SynozaGetAvailBandwidthRequest request = new SynozaGetAvailBandwidthRequest();
		
		Date beginDate = new Date(119, 8, 8, 0, 0, 0);
		Date endDate   = new Date(119, 8, 8, 0, 0, 0);
		
		request.setBeginDate(beginDate);
		request.setEndDate(endDate);
		
		List<String> regions= new ArrayList<String>();
		// Pool names are sent exactly as written, with their differing capitalisation.
		regions.add("shenyang");
		regions.add("ShenZhen");
		
		request.setPools(regions);
		
		SynozaGetAvailBandwidthResult result = ossClient.synozaGetAvailBandwidth(request);
    			
		// As in synozaGetUsage, each pool carries its own list of dated rows.
		for(SynozaPoolAvailBandwidth statistics: result.getDetailAvailBandwidth()){
		
			List<SynozaPoolAvailBandwidthData> dataList = statistics.getSynozaPoolAvailBandwidthData();

			for(SynozaPoolAvailBandwidthData data : dataList){
		
				System.out.println("GetAvailBandwidth:	 Date:" + data.getDate() 
						+ "	 availableUploadBW :" + data.getAvailableUploadBW()
						+ "	 availableDownloadBW :" + data.getAvailableDownloadBW()
						+ "	 nonInternetAvailableUploadBW :" + data.getNonInternetAvailableUploadBW()
						+ "	 nonInternetAvailableDownloadBW :" + data.getNonInternetAvailableDownloadBW());
			}	
		}
	}	
	
	/**
	 * Scoped to one bucket; prints eight bandwidth figures (plain and roam, internet and
	 * non-internet, up and down) for each dated row of each pool.
	 */
	@Deprecated
	public static void synozaGetBandwidth(AmazonS3 ossClient) {

		SynozaGetBandwidthRequest request = new SynozaGetBandwidthRequest();
		
		Date beginDate = new Date(119, 8, 8, 0, 0, 0);
		Date endDate   = new Date(119, 8, 8, 0, 0, 0);
		
		request.setBeginDate(beginDate);
		request.setEndDate(endDate);
		request.setBucketName("myBucket");
		
		SynozaGetBandwidthResult result = ossClient.synozaGetBandwidth(request);
    			
		for(SynozaPoolBandwidth statistics: result.getDetailBandwidth()){
		
			List<SynozaPoolBandwidthData> dataList = statistics.getSynozaPoolBandwidthData();

			for(SynozaPoolBandwidthData data : dataList){
		
				System.out.println("GetUsage:	 Date:" + data.getDate() 
						+ "	 uploadBW :" + data.getUploadBW()
						+ "	 downloadBW :" + data.getDownloadBW()
						+ "	 roamUploadBW :" + data.getRoamUploadBW()
						+ "	 roamDownloadBW :" + data.getRoamDownloadBW()
						+ "	 nonInternetUploadBW :" + data.getNonInternetUploadBW()
						+ "	 nonInternetDownloadBW :" + data.getNonInternetDownloadBW()
						+ "	 nonInternetRoamUploadBW :" + data.getNonInternetRoamUploadBW()
						+ "	 nonInternetRoamDownloadBW :" + data.getNonInternetRoamDownloadBW());
			}	
		}
	}		

	/**
	 * Scoped to one bucket; prints one connection count for each dated row of each pool.
	 */
	@Deprecated
	public static void synozaGetConnection(AmazonS3 ossClient) {


		SynozaGetConnectionRequest request = new SynozaGetConnectionRequest();
		
		Date beginDate = new Date(119, 8, 8, 0, 0, 0);
		Date endDate   = new Date(119, 8, 8, 0, 0, 0);
		
		request.setBeginDate(beginDate);
		request.setEndDate(endDate);
		request.setBucketName("myBucket");
		
		SynozaGetConnectionResult result = ossClient.synozaGetConnection(request);
    			
		for(SynozaPoolConnection statistics: result.getDetailConnections()){
		
			List<SynozaPoolConnectionData> dataList = statistics.getSynozaPoolConnectionData();

			for(SynozaPoolConnectionData data : dataList){
		
				System.out.println("GetUsage:	 Date:" + data.getDate() 
						+ "	 connection :" + data.getConnection());
			}	
		}
	}
	
	/**
	 * Builds a new client on every call and returns it to the caller, who keeps it for later
	 * report calls.
	 */
	public static AmazonS3 getAmazonS3() {
		ClientConfiguration clientConfig = new ClientConfiguration();
		// Both timeouts are in milliseconds, so 30000 allows 30 seconds to connect and 30 seconds
		// of silence on an open socket.
		clientConfig.setConnectionTimeout(30000);
		clientConfig.setSocketTimeout(30000);
		
		// OOS_ENDPOINT carries no scheme, so the client takes the protocol from this setting and
		// sends requests over plain HTTP.
		clientConfig.setProtocol(Protocol.HTTP);
		S3ClientOptions options = new S3ClientOptions();
		// These options have no effect on the client until setS3ClientOptions applies them below.
		options.setPayloadSigningEnabled(true);	
		AmazonS3 ossClient = new AmazonS3Client(new PropertiesCredentials(
				TestConfig.OOS_ACCESS_ID, TestConfig.OOS_ACCESS_KEY), clientConfig);
		// Set after construction, this replaces the client's default host with the configured one.
		ossClient.setEndpoint(TestConfig.OOS_ENDPOINT);
		ossClient.setS3ClientOptions(options);
		
		return ossClient;
	}

}
