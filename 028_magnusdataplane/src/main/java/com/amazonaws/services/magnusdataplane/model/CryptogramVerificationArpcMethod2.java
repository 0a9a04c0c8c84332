/*
 * Holds two optional strings with setters, getters and chaining with methods. equals, hashCode and
 * toString each use both fields, clone is shallow, and the singleton marshaller writes the fields
 * to the wire.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.protocol.StructuredPojo;
import com.amazonaws.services.magnusdataplane.model.transform.CryptogramVerificationArpcMethod2Marshaller;
import java.io.Serializable;
import java.util.Objects;

/**
 * ARPC method 2 data: card status update and proprietary authentication data.
 */
public class CryptogramVerificationArpcMethod2 implements Serializable, Cloneable, StructuredPojo {

    /**
     * Either field may be null independently. No format or length checks happen in this class.
     */
    private String cardStatusUpdate;
    private String proprietaryAuthenticationData;

    public void setCardStatusUpdate(String cardStatusUpdate) {
        this.cardStatusUpdate = cardStatusUpdate;
    }

    public String getCardStatusUpdate() {
        return this.cardStatusUpdate;
    }

    public CryptogramVerificationArpcMethod2 withCardStatusUpdate(String cardStatusUpdate) {
        setCardStatusUpdate(cardStatusUpdate);
        return this;
    }

    public void setProprietaryAuthenticationData(String proprietaryAuthenticationData) {
        this.proprietaryAuthenticationData = proprietaryAuthenticationData;
    }

    public String getProprietaryAuthenticationData() {
        return this.proprietaryAuthenticationData;
    }

    public CryptogramVerificationArpcMethod2 withProprietaryAuthenticationData(String proprietaryAuthenticationData) {
        setProprietaryAuthenticationData(proprietaryAuthenticationData);
        return this;
    }

    @Override
    public String toString() {
        // An empty instance prints as {CardStatusUpdate: null, ProprietaryAuthenticationData:
        // null}. Any value that is set appears in full in the string.
        return "{" + "CardStatusUpdate: " + cardStatusUpdate
                + ", " + "ProprietaryAuthenticationData: " + proprietaryAuthenticationData + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof CryptogramVerificationArpcMethod2))
            return false;
        CryptogramVerificationArpcMethod2 other = (CryptogramVerificationArpcMethod2) obj;
        // Both fields must match for equality, and null matches null. An object with only one of
        // the two fields set never equals one with both set.
        return Objects.equals(cardStatusUpdate, other.cardStatusUpdate)
                && Objects.equals(proprietaryAuthenticationData, other.proprietaryAuthenticationData);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares, which keeps hash-based collections
        // consistent.
        return Objects.hash(cardStatusUpdate,
                proprietaryAuthenticationData);
    }

    @Override
    public CryptogramVerificationArpcMethod2 clone() {
        try {
            // Both fields are immutable strings, so the shallow clone shares no mutable state with
            // the original.
            return (CryptogramVerificationArpcMethod2) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @SdkInternalApi
    @Override
    public void marshall(ProtocolMarshaller protocolMarshaller) {
        // The field names used on the wire come from the marshaller.
        CryptogramVerificationArpcMethod2Marshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
