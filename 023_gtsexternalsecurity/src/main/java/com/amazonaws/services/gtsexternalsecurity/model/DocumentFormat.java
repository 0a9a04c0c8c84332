package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * <p>
 * DocumentFormat is the format in which the generated document is to be sent
 * back in the response.
 * </p>
 */
public enum DocumentFormat {

	EXCEL("EXCEL"),
	ZIPPED_EXCEL("ZIPPED_EXCEL"),
	PS("PS"),
	ZIPPED_PS("ZIPPED_PS"),
	PDF("PDF"),
	XML("XML"),
	ZPL("ZPL"),
	TPL("TPL");

	private String value;

	private DocumentFormat(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return this.value;
	}

	/**
	 * Use this in place of valueOf.
	 *
	 * @param value
	 *            real value
	 * @return DocumentFormat corresponding to the value
	 */
	public static DocumentFormat fromValue(String value) {
		// Null and empty text are rejected together, before any matching, so both get the same
		// message.
		if (value == null || "".equals(value)) {
			throw new IllegalArgumentException("Value cannot be null or empty!");

		} else if (EXCEL.toString().equals(value)) {
			return EXCEL;

		} else if (ZIPPED_EXCEL.toString().equals(value)) {
			return ZIPPED_EXCEL;

		} else if (PS.toString().equals(value)) {
			return PS;

		} else if (ZIPPED_PS.toString().equals(value)) {
			return ZIPPED_PS;

		} else if (PDF.toString().equals(value)) {
			return PDF;

		} else if (XML.toString().equals(value)) {
			return XML;

		} else if (ZPL.toString().equals(value)) {
			return ZPL;

		} else if (TPL.toString().equals(value)) {
			return TPL;

		} else {
			throw new IllegalArgumentException("Cannot create enum from " + value + " value!");
		}
	}

}
