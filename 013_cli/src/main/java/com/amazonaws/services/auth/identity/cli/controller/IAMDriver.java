package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.config.ClientConfigurationProvider;
import com.amazonaws.services.auth.identity.cli.config.DefaultConfigurator;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.security.BasicAWSCredentialsProvider;
import com.amazonaws.services.identitymanagement.AmazonIdentityManagement;
import com.amazonaws.services.identitymanagement.AmazonIdentityManagementClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base class for all driver instances
 */
public abstract class IAMDriver
{
	/**
	 * Logger for this class
	 */
    private static final Log LOG = LogFactory.getLog(IAMDriver.class);
    
    /**
     * Default character encoding
     */
   protected static final String UTF_8 = "UTF-8";
   
   /**
    * CLI tab character
    */
   protected static final String TAB = "\t";
    
    /**
     * Client for the API
     */
    private AmazonIdentityManagement client_;

    /**
     * Creates the driver and sets up the logging
     */
    public IAMDriver()
    {
        // Every driver construction configures INFO logging. This also creates the logger
        // properties that enableDebugLogging later modifies.
        DefaultConfigurator.getInstance().enableLogging();
    }

    /**
     * Gets the client
     *
     * @return the client
     */
    protected final AmazonIdentityManagement getClient()
    {
        return client_;
    }
    
    /**
     * Ensures that the path ends with the "/" character
     *
     * @param path Path to check
     * @return Path with a '/' at the end
     */
    protected String verifyPathAndAddSlashSuffix(String path)
    {
    	if (path == null)
    	{
    		// A null path is returned as null, so an unset optional path stays unset.
    		return path;
    	}
    	StringBuilder newPath = new StringBuilder(path);
        // For example, "/a" becomes "/a/", while "/a/" and "/" are returned unchanged.
        if (!path.endsWith("/")) newPath.append("/");
        
        return newPath.toString();
    }

    /**
     * Decodes the URL-encoded policy document the service returns; URLDecoder also turns '+' into
     * a space.
     */
    protected String urlDecodePolicy(final String policy)
    {
        String decodedPolicy = null;
        try
        {
            decodedPolicy = URLDecoder.decode(policy, UTF_8);
        }
        catch (UnsupportedEncodingException e)
        {
            Utils.exit(1, e.getMessage(), e);
        }
        return decodedPolicy;
    }

    /**
     * Sets up the necessary objects and invoke the impl that will send the appropriate request
     *
     * @param request request to handle
     */
    public void invokeRequest(CLIRequest request)
    {
        final DefaultConfigurator config = DefaultConfigurator.getInstance();

        // turn on debug logging first if requested
        if (request.isDebug())
        {
            // Debug logging is switched on before credentials and configuration are loaded, so
            // their debug output is visible.
            config.enableDebugLogging();
        }       

        //
        // handle the request
        //

        // load the user's credentials
        AWSCredentials credentials = null;
        BasicAWSCredentialsProvider credentialsProvider = new BasicAWSCredentialsProvider();
        // A credential file given on the command line takes precedence over the provider's default
        // lookup.
        if (request.getAwsCredentialFile() != null)
        {
            credentials = credentialsProvider.getCredentials(request.getAwsCredentialFile());
        }
        else
        {
        	credentials = credentialsProvider.getCredentials();
        }
        // Null credentials end the process before any client is built.
        if (credentials == null)
            Utils.exit(1, "Unable to load credentials", null);

        // check for end point URL from command line or from env
        String endPointURL = null;
        // Precedence is: the command-line URL, then AWS_IAM_URL, then the default endpoint.
        if (request.getEndpointURL() != null)
        {
            endPointURL = request.getEndpointURL();
        }
        else
        {
            endPointURL = config.getEndPointURL();
        }

        // get the stored client configurations
        ClientConfiguration clientConfiguration = null;
        ClientConfigurationProvider configProvider = new ClientConfigurationProvider();
        if (request.getClientConfigFile() != null)
        {
        	clientConfiguration = configProvider.getClientConfiguration(request.getClientConfigFile());
        }
        else
        {
        	clientConfiguration = configProvider.getClientConfiguration();
        }
        // The provider shown always returns a new configuration, so this exit is not reached with
        // it.
        if (clientConfiguration == null)
            Utils.exit(1, "Unable to load client configurations", null);

        // initialize the client
        client_ = new AmazonIdentityManagementClient(credentials, clientConfiguration);
        // The client must be fully set up here, because invokeRequestImpl reaches it through
        // getClient. That method returns null before this point.
        client_.setEndpoint(endPointURL);

        // Service and client errors are logged and end the call normally, so the caller sees no
        // exception. A service error prints its status code, error code and message on one line.
        try
        {
        	invokeRequestImpl(request);
        }
        catch (AmazonServiceException ase)
        {
            LOG.error(ase.getStatusCode() + " " + ase.getErrorCode() + " " + ase.getMessage());
        }
        catch (AmazonClientException ace)
        {
            LOG.error(ace.getMessage());
        }   
    }

    /**
     * Impl to execute the appropriate request to the service
     *
     * @param request request to process
     */
    protected abstract void invokeRequestImpl(CLIRequest request);
}
