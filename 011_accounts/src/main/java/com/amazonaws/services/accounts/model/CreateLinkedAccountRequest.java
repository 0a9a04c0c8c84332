package com.amazonaws.services.accounts.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

/**
 * Request of the CreateLinkedAccount operation.
 */
public class CreateLinkedAccountRequest extends AmazonWebServiceRequest implements Serializable {
}
