/*
 * Collects five strings and one nested AuthRequestVerificationAttributes object as request input.
 * Every field has a setter, a getter and a with-method that returns this for chaining, and
 * authResponseType can also be given as an AuthResponseType enum. equals, hashCode and toString
 * cover all six fields and rely on the nested object's own versions of those methods. clone
 * returns the superclass copy cast to this type.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.io.Serializable;
import java.util.Objects;

/**
 * Request of GenerateAuthRequestCryptogramInternal; the members are the ones its marshaller writes.
 */
public class GenerateAuthRequestCryptogramInternalRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {

    private String cryptogramMajorKeyIdentifier;
    private String transactionData;
    private String majorKeyDerivationMode;
    private String sessionKeyDerivationMode;
    private String authResponseType;
    /**
     * The only field that is not a string. The setter stores the caller's reference, so later
     * changes made through that reference show up in this request.
     */
    private AuthRequestVerificationAttributes authRequestVerificationAttributes;

    public void setCryptogramMajorKeyIdentifier(String cryptogramMajorKeyIdentifier) {
        this.cryptogramMajorKeyIdentifier = cryptogramMajorKeyIdentifier;
    }

    public String getCryptogramMajorKeyIdentifier() {
        return this.cryptogramMajorKeyIdentifier;
    }

    public GenerateAuthRequestCryptogramInternalRequest withCryptogramMajorKeyIdentifier(String cryptogramMajorKeyIdentifier) {
        setCryptogramMajorKeyIdentifier(cryptogramMajorKeyIdentifier);
        return this;
    }

    public void setTransactionData(String transactionData) {
        this.transactionData = transactionData;
    }

    public String getTransactionData() {
        return this.transactionData;
    }

    public GenerateAuthRequestCryptogramInternalRequest withTransactionData(String transactionData) {
        setTransactionData(transactionData);
        return this;
    }

    public void setMajorKeyDerivationMode(String majorKeyDerivationMode) {
        this.majorKeyDerivationMode = majorKeyDerivationMode;
    }

    public String getMajorKeyDerivationMode() {
        return this.majorKeyDerivationMode;
    }

    public GenerateAuthRequestCryptogramInternalRequest withMajorKeyDerivationMode(String majorKeyDerivationMode) {
        setMajorKeyDerivationMode(majorKeyDerivationMode);
        return this;
    }

    public void setSessionKeyDerivationMode(String sessionKeyDerivationMode) {
        this.sessionKeyDerivationMode = sessionKeyDerivationMode;
    }

    public String getSessionKeyDerivationMode() {
        return this.sessionKeyDerivationMode;
    }

    public GenerateAuthRequestCryptogramInternalRequest withSessionKeyDerivationMode(String sessionKeyDerivationMode) {
        setSessionKeyDerivationMode(sessionKeyDerivationMode);
        return this;
    }

    public void setAuthResponseType(String authResponseType) {
        this.authResponseType = authResponseType;
    }

    public String getAuthResponseType() {
        return this.authResponseType;
    }

    public GenerateAuthRequestCryptogramInternalRequest withAuthResponseType(String authResponseType) {
        setAuthResponseType(authResponseType);
        return this;
    }

    /**
     * Stores authResponseType.toString() directly, bypassing setAuthResponseType, and a null
     * argument throws NullPointerException. A request built from the enum equals one built from a
     * string only if that string matches the enum's toString exactly.
     */
    public GenerateAuthRequestCryptogramInternalRequest withAuthResponseType(AuthResponseType authResponseType) {
        this.authResponseType = authResponseType.toString();
        return this;
    }

    public void setAuthRequestVerificationAttributes(AuthRequestVerificationAttributes authRequestVerificationAttributes) {
        this.authRequestVerificationAttributes = authRequestVerificationAttributes;
    }

    public AuthRequestVerificationAttributes getAuthRequestVerificationAttributes() {
        return this.authRequestVerificationAttributes;
    }

    public GenerateAuthRequestCryptogramInternalRequest withAuthRequestVerificationAttributes(AuthRequestVerificationAttributes authRequestVerificationAttributes) {
        setAuthRequestVerificationAttributes(authRequestVerificationAttributes);
        return this;
    }

    @Override
    public String toString() {
        // Nested attributes are rendered by their own toString. None of the six fields is masked,
        // and unset ones print as null.
        return "{" + "CryptogramMajorKeyIdentifier: " + cryptogramMajorKeyIdentifier
                + ", " + "TransactionData: " + transactionData
                + ", " + "MajorKeyDerivationMode: " + majorKeyDerivationMode
                + ", " + "SessionKeyDerivationMode: " + sessionKeyDerivationMode
                + ", " + "AuthResponseType: " + authResponseType
                + ", " + "AuthRequestVerificationAttributes: " + authRequestVerificationAttributes + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof GenerateAuthRequestCryptogramInternalRequest))
            return false;
        GenerateAuthRequestCryptogramInternalRequest other = (GenerateAuthRequestCryptogramInternalRequest) obj;
        // The nested attributes compare through their own equals, so whether two requests are
        // equal depends on how that class defines equality.
        return Objects.equals(cryptogramMajorKeyIdentifier, other.cryptogramMajorKeyIdentifier)
                && Objects.equals(transactionData, other.transactionData)
                && Objects.equals(majorKeyDerivationMode, other.majorKeyDerivationMode)
                && Objects.equals(sessionKeyDerivationMode, other.sessionKeyDerivationMode)
                && Objects.equals(authResponseType, other.authResponseType)
                && Objects.equals(authRequestVerificationAttributes, other.authRequestVerificationAttributes);
    }

    @Override
    public int hashCode() {
        // Objects.hash also calls hashCode on the nested object. The result stays consistent with
        // equals only while that class's equals and hashCode agree with each other.
        return Objects.hash(cryptogramMajorKeyIdentifier,
                transactionData,
                majorKeyDerivationMode,
                sessionKeyDerivationMode,
                authResponseType,
                authRequestVerificationAttributes);
    }

    @Override
    public GenerateAuthRequestCryptogramInternalRequest clone() {
        // The request superclass clone declares no checked exception, so the plain cast needs no
        // try block.
        return (GenerateAuthRequestCryptogramInternalRequest) super.clone();
    }
}
