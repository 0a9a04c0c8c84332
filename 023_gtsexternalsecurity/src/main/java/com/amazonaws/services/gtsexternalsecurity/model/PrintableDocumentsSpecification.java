package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Format in which ManifestPackages returns the printable documents.
 */
public class PrintableDocumentsSpecification {
    private String formatType;

    public String getFormatType() {
        return formatType;
    }

    public void setFormatType(String formatType) {
        this.formatType = formatType;
    }
}
