package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * <p>
 * Result holding the documents generated for a container.
 * </p>
 */
public class GetDocumentForContainerResult {

	/**
	 * <p>
	 * Documents generated for the container.
	 * </p>
	 */
	private ContainerDocuments containerDocument;

	/**
	 * <p>
	 * Information on Request identifiers that should be associated with the
	 * response.
	 * </p>
	 */
	private RequestIdentifiers requestIdentifiers;

	/**
	 * <p>
	 * Documents generated for the container.
	 * </p>
	 *
	 * @return <p>
	 *         Documents generated for the container.
	 *         </p>
	 */
	public ContainerDocuments getContainerDocument() {
		// This may return null. Unlike the request's maps, nothing is created on read.
		return this.containerDocument;
	}

	/**
	 * <p>
	 * Documents generated for the container.
	 * </p>
	 *
	 * @param containerDocument
	 *            <p>
	 *            Documents generated for the container.
	 *            </p>
	 */
	public void setContainerDocument(ContainerDocuments containerDocument) {
		// The object is stored by reference, and later changes made through the caller's reference
		// show up here.
		this.containerDocument = containerDocument;
	}

	/**
	 * <p>
	 * Documents generated for the container.
	 * </p>
	 *
	 * @param containerDocument
	 *            <p>
	 *            Documents generated for the container.
	 *            </p>
	 * @return <p>
	 *         Documents generated for the container.
	 *         </p>
	 */
	public GetDocumentForContainerResult withContainerDocument(ContainerDocuments containerDocument) {
		this.containerDocument = containerDocument;
		return this;
	}

	/**
	 * <p>
	 * Information on Request identifiers that should be associated with the
	 * response.
	 * </p>
	 *
	 * @return <p>
	 *         Information on Request identifiers that should be associated with
	 *         the response.
	 *         </p>
	 */
	public RequestIdentifiers getRequestIdentifiers() {
		return this.requestIdentifiers;
	}

	/**
	 * <p>
	 * Information on Request identifiers that should be associated with the
	 * response.
	 * </p>
	 *
	 * @param requestIdentifiers
	 *            <p>
	 *            Information on Request identifiers that should be associated
	 *            with the response.
	 *            </p>
	 */
	public void setRequestIdentifiers(RequestIdentifiers requestIdentifiers) {
		this.requestIdentifiers = requestIdentifiers;
	}

	/**
	 * <p>
	 * Information on Request identifiers that should be associated with the
	 * response.
	 * </p>
	 *
	 * @param requestIdentifiers
	 *            <p>
	 *            Information on Request identifiers that should be associated
	 *            with the response.
	 *            </p>
	 * @return <p>
	 *         Information on Request identifiers that should be associated with
	 *         the response.
	 *         </p>
	 */
	public GetDocumentForContainerResult withRequestIdentifiers(RequestIdentifiers requestIdentifiers) {
		this.requestIdentifiers = requestIdentifiers;
		return this;
	}

	/**
	 * Null fields are left out, so a result with nothing set prints "{}". Each printed entry keeps
	 * a trailing ", ".
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		if (getContainerDocument() != null)
			sb.append("ContainerDocument: " + getContainerDocument() + ", ");
		if (getRequestIdentifiers() != null)
			sb.append("RequestIdentifiers: " + getRequestIdentifiers() + ", ");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * The fields are folded in the same order equals compares them. With both fields null, the
	 * result is 31 * 31 = 961.
	 */
	public int hashCode() {
		final int prime = 31;
		int hashCode = 1;

		// Nested objects add their own hashCode, so this is only consistent with equals if their
		// equals and hashCode agree.
		hashCode = prime * hashCode + ((getContainerDocument() == null) ? 0 : getContainerDocument().hashCode());
		hashCode = prime * hashCode + ((getRequestIdentifiers() == null) ? 0 : getRequestIdentifiers().hashCode());
		return hashCode;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;

		if (obj instanceof GetDocumentForContainerResult == false)
			return false;
		GetDocumentForContainerResult other = (GetDocumentForContainerResult) obj;
		// The XOR rejects the pair when exactly one side is null, and two nulls count as equal.
		if (other.getContainerDocument() == null ^ this.getContainerDocument() == null)
			return false;
		if (other.getContainerDocument() != null
				&& other.getContainerDocument().equals(this.getContainerDocument()) == false)
			return false;
		if (other.getRequestIdentifiers() == null ^ this.getRequestIdentifiers() == null)
			return false;
		if (other.getRequestIdentifiers() != null
				&& other.getRequestIdentifiers().equals(this.getRequestIdentifiers()) == false)
			return false;
		return true;
	}
}
