/*
 * Command launcher that pairs ServerCertUploadRequest with IAMServerCertUploadDriver and passes
 * the arguments to CLIView unchanged.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMServerCertUploadDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.ServerCertUploadRequest;

/**
 * Left open for subclassing, and its constructor is public.
 */
public class ServerCertUploadView extends CLIView {
    
    public ServerCertUploadView(String[] args) {
        super(args);
    }
    
    protected IAMDriver getDriver() {
        return new IAMServerCertUploadDriver();
    }
    
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(ServerCertUploadRequest.class, args);
    }
    
    /**
     * No reference to the view is kept, so the command's work happens during construction.
     */
    public static void main(String[] args) {
        new ServerCertUploadView(args);
    }
}
