/*
 * Holds two optional nested settings. Fluent with methods return this so calls can be chained.
 * equals and hashCode compare both fields by value. clone copies the outer object shallowly, and
 * marshalling is delegated to a singleton marshaller.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.protocol.StructuredPojo;
import com.amazonaws.services.magnusdataplane.model.transform.CryptogramAuthResponseMarshaller;
import java.io.Serializable;
import java.util.Objects;

/**
 * Authorization response (ARPC) settings of a cryptogram: method 1 or method 2, as its marshaller binds them.
 */
public class CryptogramAuthResponse implements Serializable, Cloneable, StructuredPojo {

    /**
     * Either field, both or neither may be null. Nothing in this class enforces that exactly one
     * method is set.
     */
    private CryptogramVerificationArpcMethod1 arpcMethod1;
    private CryptogramVerificationArpcMethod2 arpcMethod2;

    public void setArpcMethod1(CryptogramVerificationArpcMethod1 arpcMethod1) {
        this.arpcMethod1 = arpcMethod1;
    }

    public CryptogramVerificationArpcMethod1 getArpcMethod1() {
        return this.arpcMethod1;
    }

    public CryptogramAuthResponse withArpcMethod1(CryptogramVerificationArpcMethod1 arpcMethod1) {
        setArpcMethod1(arpcMethod1);
        return this;
    }

    public void setArpcMethod2(CryptogramVerificationArpcMethod2 arpcMethod2) {
        this.arpcMethod2 = arpcMethod2;
    }

    public CryptogramVerificationArpcMethod2 getArpcMethod2() {
        return this.arpcMethod2;
    }

    public CryptogramAuthResponse withArpcMethod2(CryptogramVerificationArpcMethod2 arpcMethod2) {
        setArpcMethod2(arpcMethod2);
        return this;
    }

    @Override
    public String toString() {
        return "{" + "ArpcMethod1: " + arpcMethod1
                + ", " + "ArpcMethod2: " + arpcMethod2 + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // The instanceof test lets a subclass instance equal a base instance when both fields
        // match.
        if (!(obj instanceof CryptogramAuthResponse))
            return false;
        CryptogramAuthResponse other = (CryptogramAuthResponse) obj;
        return Objects.equals(arpcMethod1, other.arpcMethod1)
                && Objects.equals(arpcMethod2, other.arpcMethod2);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects get equal hashes; null
        // fields are allowed.
        return Objects.hash(arpcMethod1,
                arpcMethod2);
    }

    @Override
    public CryptogramAuthResponse clone() {
        try {
            // Shallow copy: the clone shares the nested method objects, so mutating one of them
            // through the clone changes the original too.
            return (CryptogramAuthResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            // Not expected to happen, since the class implements Cloneable.
            throw new IllegalStateException(e);
        }
    }

    @SdkInternalApi
    @Override
    public void marshall(ProtocolMarshaller protocolMarshaller) {
        // Field names and locations on the wire are decided by the marshaller, not here.
        CryptogramAuthResponseMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
