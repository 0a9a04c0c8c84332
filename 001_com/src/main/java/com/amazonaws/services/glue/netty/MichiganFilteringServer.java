/*
 * Starts a RemoteListingServer with a MichiganConfigurationProvider built from the workerGroupId
 * system property and the jes.endpoint setting, then blocks until that server's channel closes.
 * The constructor does the startup. waitForClose blocks and then clears listingServer, so close
 * has an effect only before waitForClose has returned.
 */
package com.amazonaws.services.glue.netty;

import com.amazonaws.services.glue.remote.RemoteListingServer;
import com.amazonaws.services.glue.util.EndpointConfig;
import com.amazonaws.services.michigan.auth.MichiganConfigurationProvider;

public final class MichiganFilteringServer {

    /**
     * Both values are read once, at class load; a missing workerGroupId property gives null.
     */
    private static final String jesWorkerGroupId = System.getProperty("workerGroupId");
    private static final String jesEndpoint = EndpointConfig.getConfig().getString("jes.endpoint");
    private RemoteListingServer listingServer;

    public static void main(String[] args) throws Exception {
        MichiganConfigurationProvider config =
            new MichiganConfigurationProvider(jesWorkerGroupId, jesEndpoint);
        MichiganFilteringServer michiganFilteringServer = new MichiganFilteringServer(config);
        
        michiganFilteringServer.waitForClose();
    }

    public MichiganFilteringServer(MichiganConfigurationProvider config) throws Exception {
        try {
            System.out.println("Starting Remote Listing Server");
            listingServer = new RemoteListingServer(config);
            System.out.println("Started Remote Listing Server");

        } catch (Exception e) {
            // A startup failure is printed and rethrown to the caller.
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Any exception while waiting, interrupts included, is printed and not rethrown, and
     * listingServer then stays set.
     */
    public void waitForClose() throws InterruptedException {
        try {
            listingServer.serverChannel().waitForClose();
            listingServer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void close() throws InterruptedException {
        // listingServer is null after waitForClose returns.
        if (listingServer != null) 
            listingServer.serverChannel().close();
    }
}
