/*
 * Holds a token request's registry IDs as a mutable array behind a getter and setter.
 */
package com.amazonaws.services.ecs;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

public class GetAuthorizationTokenRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {

    /**
     * Starts empty, so the getter returns non-null unless the setter is given null; the setter
     * stores the caller's array reference uncopied.
     */
    private String[] registryIds = new String[0];

    public String[] getRegistryIds() {
        return registryIds;
    }

    public void setRegistryIds(String[] registryIds) {
        this.registryIds = registryIds;
    }
}
