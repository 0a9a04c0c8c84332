/*
 * A parameterless request that carries only inherited request state and its marker interfaces.
 */
package com.amazonaws.services.s3.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

public class ListSubAccountsRequest extends AmazonWebServiceRequest implements
        Serializable, S3AccelerateUnsupported {
}
