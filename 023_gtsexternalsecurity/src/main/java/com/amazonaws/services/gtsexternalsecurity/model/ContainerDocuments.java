package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Format and type are kept as plain strings. The enum overloads convert through toString(), but
 * the String setters accept any text without checking it against DocumentFormat or
 * ContainerDocumentType.
 */
public class ContainerDocuments {
	
	/**
	 * <p>The document content.</p>	
	 */
	private java.nio.ByteBuffer documentContent;
	
	/**
	 * <p>Format of the document.</p>
	*/
	private String documentFormat;
	
	/**
	 * <p>Type of the document.
	 * <p>Constraints: Allowed Values: PRINTABLE_COMMERCIAL_INVOICE</p>	
	*/
	private String documentType;
	
	/**
	 * <p>The document content.</p> 
	 * 
	 * @return <p>The document content.</p>
	 */
	
	public java.nio.ByteBuffer getDocumentContent() {
        // Returns the stored buffer itself. Reading from it moves its position, and that changes
        // what later equals and hashCode see.
        return this.documentContent;
    }

    /**
     * <p>The document content.</p>
     * 
     * @param documentContent <p>
     *            The document content.
     *            </p>
     */
	
	public void setDocumentContent(java.nio.ByteBuffer documentContent) {
        // Keeps the caller's ByteBuffer reference. If the caller later changes its position or
        // contents, this object changes too.
        this.documentContent = documentContent;
    }
	
	/**
     * <p>
     * The document content.
     * </p>
     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     * 
     * @param documentContent <p>
     *            The document content.
     *            </p>
     * @return a reference to this object so that method calls can be chained together.
     */
	
	public ContainerDocuments withDocumentContent(java.nio.ByteBuffer documentContent) {
        this.documentContent = documentContent;
        return this;
    }
	
	/**
     * <p>
     * Format of the document.
     * </p>
     * 
     * @return <p>
     *         Format of the document.
     *         </p>
     * @see DocumentFormat
     */
	
	public String getDocumentFormat() {
        return this.documentFormat;
    }

    /**
     * <p>
     * Format of the document.
     * </p>
     * 
     * @param documentFormat <p>
     *            Format of the document.
     *            </p>
     * @see DocumentFormat
     */
	
	public void setDocumentFormat(String documentFormat) {
        this.documentFormat = documentFormat;
    }
	
	/**
     * <p>
     * Format of the document.
     * </p>
     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     * </p>
     * 
     * @param documentFormat <p>
     *            Format of the document.
     *            </p>
     * @return A reference to this updated object so that method calls can be chained together.
     * @see DocumentFormat
     */
	
	public ContainerDocuments withDocumentFormat(String documentFormat) {
        this.documentFormat = documentFormat;
        return this;
    }
	
	/**
     * <p>
     * Format of the document.
     * </p>
     * 
     * @param documentFormat <p>
     *            Format of the document.
     *            </p>
     * @see DocumentFormat
     */
	
	public void setDocumentFormat(DocumentFormat documentFormat) {
		// A null argument throws NullPointerException from toString(). To clear the field, call
		// the String overload with null.
		this.documentFormat = documentFormat.toString();
	}
	
	/**
     * <p>
     * Format of the document.
     * </p>
     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     * </p>
     * 
     * @param documentFormat <p>
     *            Format of the document.
     *            </p>
     * @return A reference to this updated object so that method calls can be chained together.
     * @see DocumentFormat
     */
	
	public ContainerDocuments withDocumentFormat(DocumentFormat documentFormat) {
        // Same null rule as the enum setter: a null argument throws before the field is touched.
        this.documentFormat = documentFormat.toString();
        return this;
    }
	
	/**
     * <p>
     * Type of the document.
     * </p>
     * <p>
     * Constraints: Allowed Values: PRINTABLE_COMMERCIAL_INVOICE
     * </p>
     * 
     * @return <p>
     *         Type of the document.
     *         </p>
     * @see ContainerDocumentType
     */
	
	public String getDocumentType() {
        return this.documentType;
    }

    /**
     * <p>
     * Type of the document.
     * </p>
     * <p>
     * Constraints: Allowed Values: PRINTABLE_COMMERCIAL_INVOICE
     * </p>
     * 
     * @param documentType <p>
     *            Type of the document.
     *            </p>
     * @see ContainerDocumentType
     */
	
	public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }
	
	/**
     * <p>
     * Type of the document.
     * </p>
     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     * </p>
     * <p>
     * Constraints: Allowed Values: PRINTABLE_COMMERCIAL_INVOICE
     * </p>
     * 
     * @param documentType <p>
     *            Type of the document.
     *            </p>
     * @return A reference to this updated object so that method calls can be chained together.
     * @see ContainerDocumentType
     */
	
	public ContainerDocuments withDocumentType(String documentType) {
        this.documentType = documentType;
        return this;
    }
	
	/**
     * <p>
     * Type of the document.
     * </p>
     * <p>
     * Constraints: Allowed Values: PRINTABLE_COMMERCIAL_INVOICE
     * </p>
     * 
     * @param documentType <p>
     *            Type of the document.
     *            </p>
     * @see ContainerDocumentType
     */
	
	public void setDocumentType(ContainerDocumentType documentType) {
		// A null argument throws NullPointerException. Call the String overload to clear the type.
		this.documentType = documentType.toString();
	}
	
	/**
     * <p>
     * Type of the document.
     * </p>
     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     * </p>
     * <p>
     * Constraints: Allowed Values: PRINTABLE_COMMERCIAL_INVOICE
     * </p>
     * 
     * @param documentType <p>
     *            Type of the document.
     *            </p>
     * @return A reference to this updated object so that method calls can be chained together.
     * @see ContainerDocumentType
     */
	
	public ContainerDocuments withDocumentType(ContainerDocumentType documentType) {
        // A null enum throws here as well; the field keeps its previous value.
        this.documentType = documentType.toString();
        return this;
    }
	
	/**
     * Returns a string representation of this object; useful for testing and
     * debugging.
     *
     * @return A string representation of this object.
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // Fields that are null are left out. The buffer prints through ByteBuffer.toString(),
        // which shows position, limit and capacity rather than the bytes.
        if (getDocumentContent() != null)
            sb.append("DocumentContent: " + getDocumentContent() + ", ");
        if (getDocumentFormat() != null)
            sb.append("DocumentFormat: " + getDocumentFormat() + ", ");
        if (getDocumentType() != null)
            sb.append("DocumentType: " + getDocumentType() + ", ");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // ByteBuffer.hashCode covers only the bytes between position and limit. Consuming the
        // buffer therefore changes this hash, so an instance stored in a hash-based collection can
        // stop being found.
        hashCode = prime * hashCode + ((getDocumentContent() == null) ? 0 : getDocumentContent().hashCode());
        hashCode = prime * hashCode + ((getDocumentFormat() == null) ? 0 : getDocumentFormat().hashCode());
        hashCode = prime * hashCode + ((getDocumentType() == null) ? 0 : getDocumentType().hashCode());
        return hashCode;
    }

    @Override

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        if (obj instanceof ContainerDocuments == false)
            return false;
        ContainerDocuments other = (ContainerDocuments) obj;

        // ByteBuffer.equals compares only the remaining bytes. Two buffers holding the same data
        // at different positions compare unequal.
        if (other.getDocumentContent() == null ^ this.getDocumentContent() == null)
            return false;
        if (other.getDocumentContent() != null && other.getDocumentContent().equals(this.getDocumentContent()) == false)
            return false;
        if (other.getDocumentFormat() == null ^ this.getDocumentFormat() == null)
            return false;
        if (other.getDocumentFormat() != null && other.getDocumentFormat().equals(this.getDocumentFormat()) == false)
            return false;
        if (other.getDocumentType() == null ^ this.getDocumentType() == null)
            return false;
        if (other.getDocumentType() != null && other.getDocumentType().equals(this.getDocumentType()) == false)
            return false;
        return true;
    }
	
}
