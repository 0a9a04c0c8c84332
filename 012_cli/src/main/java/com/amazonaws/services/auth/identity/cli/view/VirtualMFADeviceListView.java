package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMVirtualMFADeviceListDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.VirtualMFADeviceListRequest;

public final class VirtualMFADeviceListView extends CLIView {

    private VirtualMFADeviceListView(String[] args) {
        super(args);
    }

    protected CLIRequest getRequest(String[] args) {
        return RequestFactory.getRequest(VirtualMFADeviceListRequest.class, args);
    }

    protected IAMDriver getDriver() {
        return new IAMVirtualMFADeviceListDriver();
    }

    public static void main(String[] args) {
        new VirtualMFADeviceListView(args);
    }
}
