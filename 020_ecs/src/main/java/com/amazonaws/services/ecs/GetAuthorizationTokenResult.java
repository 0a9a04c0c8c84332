package com.amazonaws.services.ecs;

import java.io.Serializable;

/**
 * The reply of {@link AmazonECR#getAuthorizationToken}; nothing in the project reads a member of it.
 */
public class GetAuthorizationTokenResult implements Serializable, Cloneable {
}
