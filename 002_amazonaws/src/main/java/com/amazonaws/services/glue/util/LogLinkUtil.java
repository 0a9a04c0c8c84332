/*
 * Builds a CloudWatch console link that opens the log event viewer on the /aws-glue/crawlers
 * group, at the stream named for the given crawler, in the given region.
 */
package com.amazonaws.services.glue.util;

import com.amazonaws.services.glue.customerLogs.CustomerLogTools;

public class LogLinkUtil {

    /**
     * get CWL url
     */
    public static String getCWLUrl(String crawlerName, String region){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://console.aws.amazon.com/cloudwatch/home?region=");
        stringBuilder.append(region);
        stringBuilder.append("#logEventViewer:group=");
        stringBuilder.append("/aws-glue/crawlers");
        stringBuilder.append(";stream=");
        stringBuilder.append(CustomerLogTools.getLogStreamName(crawlerName));
        return stringBuilder.toString();
    }
}
