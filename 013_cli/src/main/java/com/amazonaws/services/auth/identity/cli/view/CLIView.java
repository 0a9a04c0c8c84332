/*
 * Base for each command view. Its constructor fetches the driver, builds the request from the
 * arguments, then passes the request to the driver.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;

public abstract class CLIView {
	
	private IAMDriver driver_;
	private CLIRequest request_;
	
	/**
	 * The abstract methods run before the subclass constructor body, so overrides must not depend
	 * on subclass fields.
	 */
	protected CLIView(String[] args) {
		driver_ = getDriver();
		request_ = getRequest(args);
		makeRequest();
	}

    private final void makeRequest() {
        driver_.invokeRequest(request_);
    }
	
	protected abstract CLIRequest getRequest(String[] args);
	
	protected abstract IAMDriver getDriver();

}
