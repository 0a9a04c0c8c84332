package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMVirtualMFADeviceCreateDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.VirtualMFADeviceCreateRequest;

public final class VirtualMFADeviceCreateView extends CLIView {

    private VirtualMFADeviceCreateView(String[] args) {
        super(args);
    }

    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(VirtualMFADeviceCreateRequest.class, args);
    }

    protected IAMDriver getDriver() {
        return new IAMVirtualMFADeviceCreateDriver();
    }

    public static void main(String[] args) {
        new VirtualMFADeviceCreateView(args);
    }
}
