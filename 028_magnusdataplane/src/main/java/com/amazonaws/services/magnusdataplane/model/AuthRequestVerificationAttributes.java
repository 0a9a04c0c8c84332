/*
 * Holds seven string values that describe an authorization request to verify, and lets the SDK
 * serialize them. Callers fill it through plain setters or chaining with* methods. Equality and
 * hashing cover all seven fields. toString hides the primary account number, and marshall passes
 * the object to a dedicated marshaller singleton.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.annotation.SdkInternalApi;
import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.protocol.StructuredPojo;
import com.amazonaws.services.magnusdataplane.model.transform.AuthRequestVerificationAttributesMarshaller;

import java.io.Serializable;

public class AuthRequestVerificationAttributes implements Serializable, Cloneable, StructuredPojo {
    /**
     * Every field starts null and accepts any String, including null or empty; nothing here checks
     * format or length, so any validation happens elsewhere.
     */
    private String authResponseCode;
    private String cardStatusUpdate;
    private String proprietaryAuthenticationData;
    private String unpredictableNumber;
    private String applicationTransactionCounter;
    /**
     * Redacted only in toString; equals and hashCode still compare and hash the raw value.
     */
    private String primaryAccountNumber;
    private String panSequenceNumber;

    /**
     * Setters assign the argument as given, with no copy or check, and overwrite any earlier
     * value.
     */
    public void setAuthResponseCode(String authResponseCode) {
        this.authResponseCode = authResponseCode;
    }

    public String getAuthResponseCode() {
        return this.authResponseCode;
    }

    /**
     * Returns this so calls chain, e.g. new
     * AuthRequestVerificationAttributes().withAuthResponseCode("00").withPanSequenceNumber("01")
     * yields one object with both fields set.
     */
    public AuthRequestVerificationAttributes withAuthResponseCode(String authResponseCode) {
        setAuthResponseCode(authResponseCode);
        return this;
    }

    public void setCardStatusUpdate(String cardStatusUpdate) {
        this.cardStatusUpdate = cardStatusUpdate;
    }

    public String getCardStatusUpdate() {
        return this.cardStatusUpdate;
    }

    public AuthRequestVerificationAttributes withCardStatusUpdate(String cardStatusUpdate) {
        setCardStatusUpdate(cardStatusUpdate);
        return this;
    }

    public void setProprietaryAuthenticationData(String proprietaryAuthenticationData) {
        this.proprietaryAuthenticationData = proprietaryAuthenticationData;
    }

    public String getProprietaryAuthenticationData() {
        return this.proprietaryAuthenticationData;
    }

    public AuthRequestVerificationAttributes withProprietaryAuthenticationData(String proprietaryAuthenticationData) {
        setProprietaryAuthenticationData(proprietaryAuthenticationData);
        return this;
    }

    public void setUnpredictableNumber(String unpredictableNumber) {
        this.unpredictableNumber = unpredictableNumber;
    }

    public String getUnpredictableNumber() {
        return this.unpredictableNumber;
    }

    public AuthRequestVerificationAttributes withUnpredictableNumber(String unpredictableNumber) {
        setUnpredictableNumber(unpredictableNumber);
        return this;
    }

    public void setApplicationTransactionCounter(String applicationTransactionCounter) {
        this.applicationTransactionCounter = applicationTransactionCounter;
    }

    public String getApplicationTransactionCounter() {
        return this.applicationTransactionCounter;
    }

    public AuthRequestVerificationAttributes withApplicationTransactionCounter(String applicationTransactionCounter) {
        setApplicationTransactionCounter(applicationTransactionCounter);
        return this;
    }

    public void setPrimaryAccountNumber(String primaryAccountNumber) {
        this.primaryAccountNumber = primaryAccountNumber;
    }

    public String getPrimaryAccountNumber() {
        return this.primaryAccountNumber;
    }

    public AuthRequestVerificationAttributes withPrimaryAccountNumber(String primaryAccountNumber) {
        setPrimaryAccountNumber(primaryAccountNumber);
        return this;
    }

    public void setPanSequenceNumber(String panSequenceNumber) {
        this.panSequenceNumber = panSequenceNumber;
    }

    public String getPanSequenceNumber() {
        return this.panSequenceNumber;
    }

    public AuthRequestVerificationAttributes withPanSequenceNumber(String panSequenceNumber) {
        setPanSequenceNumber(panSequenceNumber);
        return this;
    }

    /**
     * Only non-null fields appear, in declaration order, values as stored, the PAN redacted. Every
     * field but the last adds a trailing comma, so when PanSequenceNumber is null the text ends
     * with ",}", e.g. "{AuthResponseCode: 00,}".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getAuthResponseCode() != null)
            sb.append("AuthResponseCode: ").append(getAuthResponseCode()).append(",");
        if (getCardStatusUpdate() != null)
            sb.append("CardStatusUpdate: ").append(getCardStatusUpdate()).append(",");
        if (getProprietaryAuthenticationData() != null)
            sb.append("ProprietaryAuthenticationData: ").append(getProprietaryAuthenticationData()).append(",");
        if (getUnpredictableNumber() != null)
            sb.append("UnpredictableNumber: ").append(getUnpredictableNumber()).append(",");
        if (getApplicationTransactionCounter() != null)
            sb.append("ApplicationTransactionCounter: ").append(getApplicationTransactionCounter()).append(",");
        if (getPrimaryAccountNumber() != null)
            sb.append("PrimaryAccountNumber: ").append("***Sensitive Data Redacted***").append(",");
        if (getPanSequenceNumber() != null)
            sb.append("PanSequenceNumber: ").append(getPanSequenceNumber());
        sb.append("}");
        return sb.toString();
    }

    /**
     * Two objects are equal when each of the seven fields is null on both sides or equal by
     * String.equals; the checks stop at the first mismatch.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // instanceof also lets subclass instances pass, so a subclass object with the same field
        // values compares equal.
        if (!(obj instanceof AuthRequestVerificationAttributes))
            return false;
        AuthRequestVerificationAttributes other = (AuthRequestVerificationAttributes)obj;
        // The XOR of the two null flags is 1 only when exactly one side is null, e.g. other null
        // and this "00" gives 1 ^ 0 = 1 and returns false.
        if (((other.getAuthResponseCode() == null ? 1 : 0) ^ ((getAuthResponseCode() == null) ? 1 : 0)) != 0)
            return false;
        // Reached only when both sides are null or both are non-null, so the call on other cannot
        // hit null; when both are null the check is skipped and they count as matching.
        if (other.getAuthResponseCode() != null && !other.getAuthResponseCode().equals(getAuthResponseCode()))
            return false;
        if (((other.getCardStatusUpdate() == null ? 1 : 0) ^ ((getCardStatusUpdate() == null) ? 1 : 0)) != 0)
            return false;
        if (other.getCardStatusUpdate() != null && !other.getCardStatusUpdate().equals(getCardStatusUpdate()))
            return false;
        if (((other.getProprietaryAuthenticationData() == null ? 1 : 0) ^ ((getProprietaryAuthenticationData() == null) ? 1 : 0)) != 0)
            return false;
        if (other.getProprietaryAuthenticationData() != null && !other.getProprietaryAuthenticationData().equals(getProprietaryAuthenticationData()))
            return false;
        if (((other.getUnpredictableNumber() == null ? 1 : 0) ^ ((getUnpredictableNumber() == null) ? 1 : 0)) != 0)
            return false;
        if (other.getUnpredictableNumber() != null && !other.getUnpredictableNumber().equals(getUnpredictableNumber()))
            return false;
        if (((other.getApplicationTransactionCounter() == null ? 1 : 0) ^ ((getApplicationTransactionCounter() == null) ? 1 : 0)) != 0)
            return false;
        if (other.getApplicationTransactionCounter() != null && !other.getApplicationTransactionCounter().equals(getApplicationTransactionCounter()))
            return false;
        if (((other.getPrimaryAccountNumber() == null ? 1 : 0) ^ ((getPrimaryAccountNumber() == null) ? 1 : 0)) != 0)
            return false;
        if (other.getPrimaryAccountNumber() != null && !other.getPrimaryAccountNumber().equals(getPrimaryAccountNumber()))
            return false;
        if (((other.getPanSequenceNumber() == null ? 1 : 0) ^ ((getPanSequenceNumber() == null) ? 1 : 0)) != 0)
            return false;
        // The last field's comparison is folded into the return, so equality here completes the
        // full match.
        return (other.getPanSequenceNumber() == null || other.getPanSequenceNumber().equals(getPanSequenceNumber()));
    }

    /**
     * Folds the fields in the same order as equals, as 31 * running + field hash, so equal objects
     * always get equal hashes.
     */
    public int hashCode() {
        int prime = 31;
        int hashCode = 1;
        // A null field adds 0; with all seven null the result is 31^7 = 27512614111, which wraps
        // in int arithmetic to 1742810335.
        hashCode = 31 * hashCode + ((getAuthResponseCode() == null) ? 0 : getAuthResponseCode().hashCode());
        hashCode = 31 * hashCode + ((getCardStatusUpdate() == null) ? 0 : getCardStatusUpdate().hashCode());
        hashCode = 31 * hashCode + ((getProprietaryAuthenticationData() == null) ? 0 : getProprietaryAuthenticationData().hashCode());
        hashCode = 31 * hashCode + ((getUnpredictableNumber() == null) ? 0 : getUnpredictableNumber().hashCode());
        hashCode = 31 * hashCode + ((getApplicationTransactionCounter() == null) ? 0 : getApplicationTransactionCounter().hashCode());
        hashCode = 31 * hashCode + ((getPrimaryAccountNumber() == null) ? 0 : getPrimaryAccountNumber().hashCode());
        hashCode = 31 * hashCode + ((getPanSequenceNumber() == null) ? 0 : getPanSequenceNumber().hashCode());
        return hashCode;
    }

    /**
     * Object.clone makes a shallow copy that shares the same String references. Strings are
     * immutable and setters only replace references, so a setter on the copy leaves the original
     * unchanged.
     */
    public AuthRequestVerificationAttributes clone() {
        try {
            return (AuthRequestVerificationAttributes)super.clone();
        } catch (CloneNotSupportedException e) {
            // Only reachable if Object.clone refused, which it does not for a class that
            // implements Cloneable.
            throw new IllegalStateException("Got a CloneNotSupportedException from Object.clone() even though we're Cloneable!", e);
        }
    }

    /**
     * Serialization is delegated to the marshaller's shared instance, which reads this object's
     * fields into the protocol marshaller.
     */
    @SdkInternalApi
    public void marshall(ProtocolMarshaller protocolMarshaller) {
        AuthRequestVerificationAttributesMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
