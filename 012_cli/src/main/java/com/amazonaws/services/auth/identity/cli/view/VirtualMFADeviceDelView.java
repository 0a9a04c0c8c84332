package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMVirtualMFADeviceDelDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.VirtualMFADeviceDelRequest;

public final class VirtualMFADeviceDelView extends CLIView {

    private VirtualMFADeviceDelView(String[] args) {
        super(args);
    }

    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(VirtualMFADeviceDelRequest.class, args);
    }

    protected IAMDriver getDriver() {
        return new IAMVirtualMFADeviceDelDriver();
    }

    public static void main(String[] args) {
        new VirtualMFADeviceDelView(args);
    }
}
