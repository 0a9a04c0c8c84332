/*
 * Holds a single optional string with a plain setter, getter and chaining with method. Value-based
 * equals and hashCode cover that field, clone is shallow, and marshalling is delegated to a
 * singleton marshaller.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.protocol.StructuredPojo;
import com.amazonaws.services.magnusdataplane.model.transform.CryptogramVerificationArpcMethod1Marshaller;
import java.io.Serializable;
import java.util.Objects;

/**
 * ARPC method 1 data: the authorization response code.
 */
public class CryptogramVerificationArpcMethod1 implements Serializable, Cloneable, StructuredPojo {

    /**
     * May be null. No format or length is checked here, so any string is sent as given.
     */
    private String authResponseCode;

    public void setAuthResponseCode(String authResponseCode) {
        this.authResponseCode = authResponseCode;
    }

    public String getAuthResponseCode() {
        return this.authResponseCode;
    }

    public CryptogramVerificationArpcMethod1 withAuthResponseCode(String authResponseCode) {
        setAuthResponseCode(authResponseCode);
        return this;
    }

    @Override
    public String toString() {
        // A null code prints as {AuthResponseCode: null}.
        return "{" + "AuthResponseCode: " + authResponseCode + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof CryptogramVerificationArpcMethod1))
            return false;
        CryptogramVerificationArpcMethod1 other = (CryptogramVerificationArpcMethod1) obj;
        // Two instances with null codes are equal, because Objects.equals treats null as equal to
        // null.
        return Objects.equals(authResponseCode, other.authResponseCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(authResponseCode);
    }

    @Override
    public CryptogramVerificationArpcMethod1 clone() {
        try {
            // Only a String field is copied, and strings are immutable, so the shallow clone acts
            // as an independent copy.
            return (CryptogramVerificationArpcMethod1) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @SdkInternalApi
    @Override
    public void marshall(ProtocolMarshaller protocolMarshaller) {
        // The marshaller decides the wire name of the field.
        CryptogramVerificationArpcMethod1Marshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
