package com.amazonaws.services.accounts.model;

import java.io.Serializable;

/**
 * Result of the CreateLinkedAccount operation; its request id is in the client's cached response
 * metadata.
 */
public class CreateLinkedAccountResult implements Serializable {
}
