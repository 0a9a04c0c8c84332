package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * <p>
 * PrintableManifest contains a printable document with its type and format.
 * </p>
 */
public class PrintableManifest {

    /**
     * Held as a String, so a value outside PrintableDocumentType can be stored through the String
     * setter.
     */
    private String documentType;

    /**
     * The buffer is stored by reference, not copied. Its position and limit stay shared with the
     * caller, and reading from it elsewhere changes what hashCode and equals see.
     */
    private java.nio.ByteBuffer documentData;

    private String documentFormat;

    /**
     *
     *
     * @return <p>
     * Document type
     * </p>
     * <p>
     * Type: String
     * </p>
     *
     * @see PrintableDocumentType
     */
    public String getDocumentType() {
        return documentType;
    }

    /**
     *
     *
     * @param documentType <p>
     * Document type
     * </p>
     * <p>
     * Type: String
     * </p>
     *
     * @see PrintableDocumentType
     */
    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    /**
     *
     *
     * @param documentType <p>
     * Document type
     * </p>
     * <p>
     * Type: String
     * </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     *
     * @see PrintableDocumentType
     */
    public PrintableManifest withDocumentType(String documentType) {
        this.documentType = documentType;
        return this;
    }

    /**
     *
     *
     * @param documentType <p>
     * Document type
     * </p>
     * <p>
     * Type: String
     * </p>
     *
     * @see PrintableDocumentType
     */
    public void setDocumentType(PrintableDocumentType documentType) {
        // toString is called on the argument, so null throws NullPointerException. Use the String
        // overload to clear the field.
        this.documentType = documentType.toString();
    }

    /**
     *
     *
     * @param documentType <p>
     * Document type
     * </p>
     * <p>
     * Type: String
     * </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     *
     * @see PrintableDocumentType
     */
    public PrintableManifest withDocumentType(PrintableDocumentType documentType) {
        this.documentType = documentType.toString();
        return this;
    }

    /**
     *
     *
     * @return <p>
     * Printable data of the document
     * </p>
     * <p>
     * Type: ByteBuffer
     * </p>
     */
    public java.nio.ByteBuffer getDocumentData() {
        return documentData;
    }

    /**
     *
     *
     * @param documentData <p>
     * Printable data of the document
     * </p>
     * <p>
     * Type: ByteBuffer
     * </p>
     */
    public void setDocumentData(java.nio.ByteBuffer documentData) {
        this.documentData = documentData;
    }

    /**
     *
     *
     * @param documentData <p>
     * Printable data of the document
     * </p>
     * <p>
     * Type: ByteBuffer
     * </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     */
    public PrintableManifest withDocumentData(java.nio.ByteBuffer documentData) {
        this.documentData = documentData;
        return this;
    }

    /**
     *
     *
     * @return <p>
     * Document format
     * </p>
     * <p>
     * Type: String
     * </p>
     *
     * @see DocumentFormat
     */
    public String getDocumentFormat() {
        return documentFormat;
    }

    /**
     *
     *
     * @param documentFormat <p>
     * Document format
     * </p>
     * <p>
     * Type: String
     * </p>
     *
     * @see DocumentFormat
     */
    public void setDocumentFormat(String documentFormat) {
        this.documentFormat = documentFormat;
    }

    /**
     *
     *
     * @param documentFormat <p>
     * Document format
     * </p>
     * <p>
     * Type: String
     * </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     *
     * @see DocumentFormat
     */
    public PrintableManifest withDocumentFormat(String documentFormat) {
        this.documentFormat = documentFormat;
        return this;
    }

    /**
     *
     *
     * @param documentFormat <p>
     * Document format
     * </p>
     * <p>
     * Type: String
     * </p>
     *
     * @see DocumentFormat
     */
    public void setDocumentFormat(DocumentFormat documentFormat) {
        // toString is called on the argument here too, so null throws NullPointerException rather
        // than clearing the field.
        this.documentFormat = documentFormat.toString();
    }

    /**
     *
     *
     * @param documentFormat <p>
     * Document format
     * </p>
     * <p>
     * Type: String
     * </p>
     *
     * @return A reference to this updated object so that method calls can be chained
     * together.
     *
     * @see DocumentFormat
     */
    public PrintableManifest withDocumentFormat(DocumentFormat documentFormat) {
        this.documentFormat = documentFormat.toString();
        return this;
    }

    /**
     * Returns a string representation of this object; useful for testing and debugging.
     *
     * @return A string representation of this object.
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getDocumentType() != null) sb.append("DocumentType: " + getDocumentType() + ", ");
        // ByteBuffer's own toString prints its position, limit and capacity, not the bytes, so the
        // document content never appears in this output.
        if (getDocumentData() != null) sb.append("DocumentData: " + getDocumentData() + ", ");
        if (getDocumentFormat() != null) sb.append("DocumentFormat: " + getDocumentFormat() + ", ");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        hashCode = prime * hashCode + ((getDocumentType() == null) ? 0 : getDocumentType().hashCode());
        // ByteBuffer.hashCode depends only on the bytes between position and limit. Once the
        // buffer has been read to its end, it hashes like an empty buffer, so a manifest used as a
        // map key can no longer be found.
        hashCode = prime * hashCode + ((getDocumentData() == null) ? 0 : getDocumentData().hashCode());
        hashCode = prime * hashCode + ((getDocumentFormat() == null) ? 0 : getDocumentFormat().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;

        if (obj instanceof PrintableManifest == false) return false;
        PrintableManifest other = (PrintableManifest) obj;

        if (other.getDocumentType() == null ^ this.getDocumentType() == null) return false;
        if (other.getDocumentType() != null && other.getDocumentType().equals(this.getDocumentType()) == false) return false;
        if (other.getDocumentData() == null ^ this.getDocumentData() == null) return false;
        // ByteBuffer.equals likewise compares only the remaining bytes, so two manifests holding
        // the same data compare unequal if one buffer has been partly read.
        if (other.getDocumentData() != null && other.getDocumentData().equals(this.getDocumentData()) == false) return false;
        if (other.getDocumentFormat() == null ^ this.getDocumentFormat() == null) return false;
        if (other.getDocumentFormat() != null && other.getDocumentFormat().equals(this.getDocumentFormat()) == false) return false;
        return true;
    }
}
