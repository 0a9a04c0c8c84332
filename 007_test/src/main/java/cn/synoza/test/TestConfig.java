/*
 * Static settings read by ManagementTest.getAmazonS3: the access id, secret key and endpoint host,
 * plus two further endpoint strings.
 */
package cn.synoza.test;

public class TestConfig {
    
    public static final String OOS_ACCESS_ID		 = "YOUR_ACCESS_KEY_ID";
    public static final String OOS_ACCESS_KEY		 = "YOUR_SECRET_ACCESS_KEY";
    public static final String OOS_ENDPOINT          = "oos-cn.ctyunapi.cn";
    
    public static final String OOS_ENDPOINT_TRAIL    = "http://oos-xxx-cloudtrail.ctyunapi.cn";
    public static final String OOS_ENDPOINT_ACCESS   = "oos-cn-iam.ctyunapi.cn";     	
}
