package com.amazonaws.services.auth.identity.cli.security;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.auth.identity.cli.common.Utils;

import java.io.File;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is a basic credentials provider that tries to load AWS credentials from
 * environment variable AWS_CREDENTIAL_FILE if invoked with no argument. If invoked
 * using a file path argument, loads from the supplied file. If it fails to find the
 * variable or the file, terminates execution.
 *
 */
public class BasicAWSCredentialsProvider implements IAWSCredentialsProvider {

	/**
	 * Logger
	 */
    private static final Log LOG = LogFactory.getLog(BasicAWSCredentialsProvider.class);

    /**
     * Properties file key names
     */
    private static final String AWS_ACCESS_KEY = "AWSAccessKeyId";
    /**
     * These key names must match the property lines exactly; they also serve as the template
     * printed on failure.
     */
    private static final String AWS_SECRET_KEY = "AWSSecretKey";

    /**
     * No-arguments invocation of {@link #getCredentials(String)}
     * @return AWSCredentials
     */
    public AWSCredentials getCredentials() {
        // If the variable is unset, the null file name fails inside the try block and follows the
        // same error path as an unreadable file.
        return getCredentials(System.getenv("AWS_CREDENTIAL_FILE"));
    }

    /**
     * Returns AWSCredentials loaded from the given file.
     * @param credFile the name of the credential file
     * @return AWSCredentials
     */
    public AWSCredentials getCredentials(String credFile) {
        String accessKey = null;
        String secretKey = null;
        try {
        	Properties properties = Utils.readPropertiesFile(new File(credFile));
            accessKey = properties.getProperty(AWS_ACCESS_KEY);
            secretKey = properties.getProperty(AWS_SECRET_KEY);
            // A readable file that lacks either key is handled like an unreadable one, with the
            // same message and exit.
            if (accessKey == null || secretKey == null) {
            	throw new Exception();
            }
        } catch (Exception e) {
            LOG.error("Could not load AWS Credential file. Make sure that the environment variable " +
            		"AWS_CREDENTIAL_FILE or command line argument --aws-credential-file is set to a file " +
            		"containing AWS Credentials in the following format. " +
            		"Enter the AWS keys without the < or >");
            LOG.error(AWS_ACCESS_KEY + "=<Write your AWS access key ID>");
            LOG.error(AWS_SECRET_KEY + "=<Write your AWS secret key>");
            // Exits with status 1 and passes the caught exception on as the cause.
            Utils.exit(1, null, e);
        }
        
        return new BasicAWSCredentials(accessKey, secretKey);
    }
}
