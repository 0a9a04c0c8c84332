package com.amazonaws.services.auth.identity.cli.config;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.services.auth.identity.cli.common.Utils;

import java.io.File;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Small utility to load and parse the client configuration file
 */
public class ClientConfigurationProvider
{
    private static final Log LOG = LogFactory.getLog(ClientConfigurationProvider.class);

    private static final String PROXY_HOST_KEY = "ClientProxyHost";
    private static final String PROXY_PORT_KEY = "ClientProxyPort";
    private static final String PROXY_USERNAME_KEY = "ClientProxyUsername";
    private static final String PROXY_PASSWORD_KEY = "ClientProxyPassword";
    

    /**
     * Parse the client configuration from a file.
     * 
     * @param clientConfigFile file to look for configuration settings
     * @param clientConfiguration store settings into this object
     */
    private void parseProxyFile(String clientConfigFile, ClientConfiguration clientConfiguration)
    {
        // Each key is optional. An absent key leaves that ClientConfiguration setting at its
        // default. Any failure ends the process with status 1.
        try
        {
            Properties properties = Utils.readPropertiesFile(new File(clientConfigFile));

            String host = properties.getProperty(PROXY_HOST_KEY);
            if (host != null) clientConfiguration.setProxyHost(host);
            String port = properties.getProperty(PROXY_PORT_KEY);
            // parseProxyFile checks only that the value is an integer, not that it is a valid
            // port. "70000" parses without error.
            if (port != null) clientConfiguration.setProxyPort(Integer.parseInt(port));
            String username = properties.getProperty(PROXY_USERNAME_KEY);
            if (username != null) clientConfiguration.setProxyUsername(username);
            String password = properties.getProperty(PROXY_PASSWORD_KEY);
            if (password != null) clientConfiguration.setProxyPassword(password);
        }
        catch (NumberFormatException nfe)
        {
            // This clause must stay ahead of the catch-all below, which would otherwise also take
            // the bad port. The catch-all prints only the generic file-format help.
            LOG.error("The value specified for " + PROXY_PORT_KEY + " is not a valid port");
            Utils.exit(1, null, nfe);
        }
        catch (Exception ex)
        {
            // Reached for a missing or unreadable file, among other errors. It prints the expected
            // key=value layout before exiting.
            LOG.error("Could not load client configuration file. " +
            		"Make sure that the environment variable " + DefaultConfigurator.ENV_CLIENT_CONFIG_FILE 
            		+ " or command line argument --client-config-file is set to a file containing your client configurations in the following format. " +
            		"Enter the values below without the < or >");
            LOG.error(PROXY_HOST_KEY + "=<Write your proxy server name>");
            LOG.error(PROXY_PORT_KEY + "=<Write your proxy server port number>");
            LOG.error(PROXY_USERNAME_KEY + "=<Write your proxy username> (optional)");
            LOG.error(PROXY_PASSWORD_KEY + "=<Write your proxy password> (optional)");
            Utils.exit(1, null, ex);
        }
    }
    
    /**
     * Check for optional client configuration file named by the environment variable.
     * @return new configuration with settings set if no errors occurred.
     */
    public final ClientConfiguration getClientConfiguration()
    {
    	// If the variable is unset, this returns a default configuration with no proxy settings.
    	return getClientConfiguration(System.getenv(DefaultConfigurator.ENV_CLIENT_CONFIG_FILE));
    }
    
    /**
     * Load the client configuration from the given file, if any.
     *
     * @param clientConfigFile file with configuration settings, may be null
     * @return new configuration with settings set if no errors occurred.
     */
    public final ClientConfiguration getClientConfiguration(String clientConfigFile)
    {
        // This never returns null. Without a file the defaults are used as they are.
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        if (clientConfigFile != null)
        	parseProxyFile(clientConfigFile, clientConfiguration);
        return clientConfiguration;
    }
}
