/*
 * Command-line entry point that pairs GroupUploadPolicyRequest with IAMGroupUploadPolicyDriver and
 * supplies both to CLIView through two overrides, while CLIView's constructor receives the raw
 * arguments.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMGroupUploadPolicyDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.GroupUploadPolicyRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;

public final class GroupUploadPolicyView extends CLIView {
    
    /**
     * Private, so only main creates this view, and the arguments go to CLIView unchanged.
     */
    private GroupUploadPolicyView(String[] args) {
        super(args);
    }
    
    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(GroupUploadPolicyRequest.class, args);
    }
    
    protected IAMDriver getDriver() {
        return new IAMGroupUploadPolicyDriver();
    }

    /**
     * The new view is not kept, so the command must do its work during construction.
     */
    public static void main(String[] args) {
        new GroupUploadPolicyView(args);
    }
}
