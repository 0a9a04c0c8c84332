/*
 * Holds an error code and message pair as a mutable value, with fluent setters for chaining,
 * field-by-field equality and hashing, and JSON output delegated to a shared marshaller instance.
 */
package com.amazonaws.services.datacatalog.model;

// Part of the Data Catalog model of 002 (written for the build): only the members the callers,
// AmazonDataCatalog and the present marshallers use. Wire names are the property names.

public class ErrorDetail implements java.io.Serializable, Cloneable, com.amazonaws.protocol.StructuredPojo {
    private String errorCode;
    private String errorMessage;

    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    /**
     * Calls the setter and returns this, so calls chain, as in new
     * ErrorDetail().withErrorCode(c).withErrorMessage(m).
     */
    public ErrorDetail withErrorCode(String errorCode) { setErrorCode(errorCode); return this; }

    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public ErrorDetail withErrorMessage(String errorMessage) { setErrorMessage(errorMessage); return this; }

    @Override public String toString() { return "ErrorDetail" + "{" + "errorCode: " + errorCode + ", " + "errorMessage: " + errorMessage + "}"; }
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ErrorDetail)) return false;
        ErrorDetail other = (ErrorDetail) o;
        // Objects.equals treats two nulls as equal, so two details with neither field set compare
        // equal.
        return java.util.Objects.equals(errorCode, other.errorCode) && java.util.Objects.equals(errorMessage, other.errorMessage);
    }
    /**
     * Hashes the same two fields that equals compares, keeping both consistent.
     */
    @Override public int hashCode() { return java.util.Objects.hash(errorCode, errorMessage); }
    @Override public ErrorDetail clone() {
        // The clone is shallow, which shares only immutable Strings. The checked exception cannot
        // arise here because the class implements Cloneable.
        try { return (ErrorDetail) super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); }
    }
    @com.amazonaws.annotation.SdkInternalApi @Override public void marshall(com.amazonaws.protocol.ProtocolMarshaller protocolMarshaller) {
        com.amazonaws.services.datacatalog.model.transform.ReflectiveJsonMarshaller.getInstance().marshall(this, protocolMarshaller);
    }
}
