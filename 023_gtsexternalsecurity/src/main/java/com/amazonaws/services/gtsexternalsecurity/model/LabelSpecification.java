package com.amazonaws.services.gtsexternalsecurity.model;

/**
* <p>A sub structure that provides the various properties of the label customisation.</p>
*/
public class LabelSpecification  {
    
    /**
     * Stored as plain text. The LabelFormatType overloads store the constant's toString(), and the
     * String setters accept any value, including null, without checking it.
     */
    private String formatType;
    /**
     * <p>This is a site specific lookup key for the barcode that appears on the label. By default, if this field is not configured for the site accessed using the given applicationId, then this data financialIdentifier will be used as barcode.</p>

     */ 
    private String clientRefBarCodeData;
    /**
     * <p>This data will be printed on the label as a reference text.</p>

     */ 
    private String clientRefData;
    /**
     * <p>Provides the dimensions of the bar code that appears on the label.</p>

     */ 
    private LabelDimensions labelDimensions;
    /**
     * Held as text like formatType. The LabelLayout overloads convert with toString(), so equality
     * and hashing compare the text, not the enum.
     */
    private String labelLayout;
    /**
     * <p>This field should be provided in case the request needs a certain pre-configured label. If the field is not provided, then the default label for that site as identified by the ApplicationId will be used for stamping on this request.</p>

     */ 
    private String labelSpecificationId;
    /**
     * This field has no documentation of its own, but it takes part in toString, hashCode and
     * equals like every other field.
     */
    private String labelSpecificationDisplayName;

    /**
     * Default constructor for a new LabelSpecification object.  Callers should use the
     * setter or fluent setter (with...) methods to initialize this object after creating it.
     */
    public LabelSpecification() {
    }
    
    
    
    /**
     * <p>Enum specifying supported Formats for image files.</p>

     *
     * @return One or more values from the <code>LabelFormatType</code>  enumeration.
     */
    public String getFormatType() {
        // Returns the stored text even when it was set from the enum. Nothing converts it back to
        // LabelFormatType.
        return formatType;
    }
    
    /**
     * <p>Enum specifying supported Formats for image files.</p>

     *
     * @param formatType One or more values from the <code>LabelFormatType</code>  enumeration.
     */
    public void setFormatType(String formatType) {
        this.formatType = formatType;
    }
    
    /**
     * <p>Enum specifying supported Formats for image files.</p>

     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     *
     * @param formatType One or more values from the <code>LabelFormatType</code> enumeration.
     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public LabelSpecification withFormatType(String formatType) {
        this.formatType = formatType;
        return this;
    }
    /**
     * <p>Enum specifying supported Formats for image files.</p>

     *
     * @param formatType One or more values from the <code>LabelFormatType</code> enumeration.
     */
    public void setFormatType(LabelFormatType formatType) {
        // The argument is dereferenced, so a null enum throws NullPointerException. To clear the
        // field, pass null to the String overload instead.
        this.formatType = formatType.toString();
    }
    
    /**
     * <p>Enum specifying supported Formats for image files.</p>

     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     *
     * @param formatType One or more values from the <code>LabelFormatType</code> enumeration.
     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public LabelSpecification withFormatType(LabelFormatType formatType) {
        // Converts the same way as setFormatType(LabelFormatType): a null argument throws, and the
        // stored text is what equals later compares.
        this.formatType = formatType.toString();
        return this;
    }

    
    
    /**
     * <p>This is a site specific lookup key for the barcode that appears on the label. By default, if this field is not configured for the site accessed using the given applicationId, then this data financialIdentifier will be used as barcode.</p>

     *
     * @return <p>This is a site specific lookup key for the barcode that appears on the label. By default, if this field is not configured for the site accessed using the given applicationId, then this data financialIdentifier will be used as barcode.</p>

     */
    public String getClientRefBarCodeData() {
        return clientRefBarCodeData;
    }
    
    /**
     * <p>This is a site specific lookup key for the barcode that appears on the label. By default, if this field is not configured for the site accessed using the given applicationId, then this data financialIdentifier will be used as barcode.</p>

     *
     * @param clientRefBarCodeData <p>This is a site specific lookup key for the barcode that appears on the label. By default, if this field is not configured for the site accessed using the given applicationId, then this data financialIdentifier will be used as barcode.</p>

     */
    public void setClientRefBarCodeData(String clientRefBarCodeData) {
        this.clientRefBarCodeData = clientRefBarCodeData;
    }
    
    /**
     * <p>This is a site specific lookup key for the barcode that appears on the label. By default, if this field is not configured for the site accessed using the given applicationId, then this data financialIdentifier will be used as barcode.</p>

     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     *
     * @param clientRefBarCodeData <p>This is a site specific lookup key for the barcode that appears on the label. By default, if this field is not configured for the site accessed using the given applicationId, then this data financialIdentifier will be used as barcode.</p>

     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public LabelSpecification withClientRefBarCodeData(String clientRefBarCodeData) {
        this.clientRefBarCodeData = clientRefBarCodeData;
        return this;
    }

    
    
    /**
     * <p>This data will be printed on the label as a reference text.</p>

     *
     * @return <p>This data will be printed on the label as a reference text.</p>

     */
    public String getClientRefData() {
        return clientRefData;
    }
    
    /**
     * <p>This data will be printed on the label as a reference text.</p>

     *
     * @param clientRefData <p>This data will be printed on the label as a reference text.</p>

     */
    public void setClientRefData(String clientRefData) {
        this.clientRefData = clientRefData;
    }
    
    /**
     * <p>This data will be printed on the label as a reference text.</p>

     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     *
     * @param clientRefData <p>This data will be printed on the label as a reference text.</p>

     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public LabelSpecification withClientRefData(String clientRefData) {
        this.clientRefData = clientRefData;
        return this;
    }

    
    
    /**
     * <p>Provides the dimensions of the bar code that appears on the label.</p>

     *
     * @return <p>Provides the dimensions of the bar code that appears on the label.</p>

     */
    public LabelDimensions getLabelDimensions() {
        // Returned without copying, so the caller and this spec share the same object.
        return labelDimensions;
    }
    
    /**
     * <p>Provides the dimensions of the bar code that appears on the label.</p>

     *
     * @param labelDimensions <p>Provides the dimensions of the bar code that appears on the label.</p>

     */
    public void setLabelDimensions(LabelDimensions labelDimensions) {
        // Stored without copying, so the caller and this spec share the same object.
        this.labelDimensions = labelDimensions;
    }
    
    /**
     * <p>Provides the dimensions of the bar code that appears on the label.</p>

     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     *
     * @param labelDimensions <p>Provides the dimensions of the bar code that appears on the label.</p>

     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public LabelSpecification withLabelDimensions(LabelDimensions labelDimensions) {
        this.labelDimensions = labelDimensions;
        return this;
    }

    
    
    /**
     * <p>Enum specifying the supported layouts for a Label.</p>

     *
     * @return One or more values from the <code>LabelLayout</code> 
     * enumeration.
     */
    public String getLabelLayout() {
        // Returns raw text. A value set through the String setter need not match any LabelLayout
        // constant.
        return labelLayout;
    }
    
    /**
     * <p>Enum specifying the supported layouts for a Label.</p>

     *
     * @param labelLayout One or more values from the <code>LabelLayout</code>  enumeration.
     */
    public void setLabelLayout(String labelLayout) {
        this.labelLayout = labelLayout;
    }
    
    /**
     * <p>Enum specifying the supported layouts for a Label.</p>

     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     *
     * @param labelLayout One or more values from the <code>LabelLayout</code> enumeration.
     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public LabelSpecification withLabelLayout(String labelLayout) {
        this.labelLayout = labelLayout;
        return this;
    }
    /**
     * <p>Enum specifying the supported layouts for a Label.</p>

     *
     * @param labelLayout One or more values from the <code>LabelLayout</code> enumeration.
     */
    public void setLabelLayout(LabelLayout labelLayout) {
        // A null LabelLayout throws NullPointerException here. Only the String overload can reset
        // the layout to null.
        this.labelLayout = labelLayout.toString();
    }
    
    /**
     * <p>Enum specifying the supported layouts for a Label.</p>

     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     *
     * @param labelLayout One or more values from the <code>LabelLayout</code> enumeration.
     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public LabelSpecification withLabelLayout(LabelLayout labelLayout) {
        // Converts through toString() like setLabelLayout, so a null argument throws before this
        // object is returned.
        this.labelLayout = labelLayout.toString();
        return this;
    }

    
    
    /**
     * <p>This field should be provided in case the request needs a certain pre-configured label. If the field is not provided, then the default label for that site as identified by the ApplicationId will be used for stamping on this request.</p>

     *
     * @return <p>This field should be provided in case the request needs a certain pre-configured label. If the field is not provided, then the default label for that site as identified by the ApplicationId will be used for stamping on this request.</p>

     */
    public String getLabelSpecificationId() {
        return labelSpecificationId;
    }
    
    /**
     * <p>This field should be provided in case the request needs a certain pre-configured label. If the field is not provided, then the default label for that site as identified by the ApplicationId will be used for stamping on this request.</p>

     *
     * @param labelSpecificationId <p>This field should be provided in case the request needs a certain pre-configured label. If the field is not provided, then the default label for that site as identified by the ApplicationId will be used for stamping on this request.</p>

     */
    public void setLabelSpecificationId(String labelSpecificationId) {
        this.labelSpecificationId = labelSpecificationId;
    }
    
    /**
     * <p>This field should be provided in case the request needs a certain pre-configured label. If the field is not provided, then the default label for that site as identified by the ApplicationId will be used for stamping on this request.</p>

     * <p>
     * Returns a reference to this object so that method calls can be chained together.
     *
     * @param labelSpecificationId <p>This field should be provided in case the request needs a certain pre-configured label. If the field is not provided, then the default label for that site as identified by the ApplicationId will be used for stamping on this request.</p>

     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public LabelSpecification withLabelSpecificationId(String labelSpecificationId) {
        this.labelSpecificationId = labelSpecificationId;
        return this;
    }

    
    
    public String getLabelSpecificationDisplayName() {
        return labelSpecificationDisplayName;
    }
    
    public void setLabelSpecificationDisplayName(String labelSpecificationDisplayName) {
        this.labelSpecificationDisplayName = labelSpecificationDisplayName;
    }
    
    /**
     * Returns a reference to this object so that method calls can be chained together.
     *
     * @return A reference to this updated object so that method calls can be chained
     *         together.
     */
    public LabelSpecification withLabelSpecificationDisplayName(String labelSpecificationDisplayName) {
        this.labelSpecificationDisplayName = labelSpecificationDisplayName;
        return this;
    }

    

    /**
     * Returns a string representation of this object. This is useful for testing and
     * debugging.
     *
     * @return A string representation of this object.
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Null fields are skipped and every printed field ends in ", ". A spec with only
        // formatType "X" prints "{FormatType: X, }", and an empty one prints "{}".
        StringBuilder sb = new StringBuilder();
        sb.append("{"); 
        if (getFormatType() != null) sb.append("FormatType: " + getFormatType() + ", ");
        if (getClientRefBarCodeData() != null) sb.append("ClientRefBarCodeData: " + getClientRefBarCodeData() + ", ");
        if (getClientRefData() != null) sb.append("ClientRefData: " + getClientRefData() + ", ");
        // The nested dimensions are printed through their own toString().
        if (getLabelDimensions() != null) sb.append("LabelDimensions: " + getLabelDimensions() + ", ");
        if (getLabelLayout() != null) sb.append("LabelLayout: " + getLabelLayout() + ", ");
        if (getLabelSpecificationId() != null) sb.append("LabelSpecificationId: " + getLabelSpecificationId() + ", ");
        if (getLabelSpecificationDisplayName() != null) sb.append("LabelSpecificationDisplayName: " + getLabelSpecificationDisplayName() + ", ");
        sb.append("}"); 
        return sb.toString();
    }
    
    @Override
    public int hashCode() {
        // Each field folds in as 31 * hash + fieldHash, with null counting as 0, so the result
        // depends on field order. With every field null the int wraps: 31^7 = 27512614111, which
        // leaves 1742810335.
        final int prime = 31;
        int hashCode = 1;
        
        // These fields must stay the same set, in step with equals. If a field is added to one and
        // not the other, equal objects can hash differently.
        hashCode = prime * hashCode + ((getFormatType() == null) ? 0 : getFormatType().hashCode()); 
        hashCode = prime * hashCode + ((getClientRefBarCodeData() == null) ? 0 : getClientRefBarCodeData().hashCode()); 
        hashCode = prime * hashCode + ((getClientRefData() == null) ? 0 : getClientRefData().hashCode()); 
        hashCode = prime * hashCode + ((getLabelDimensions() == null) ? 0 : getLabelDimensions().hashCode()); 
        hashCode = prime * hashCode + ((getLabelLayout() == null) ? 0 : getLabelLayout().hashCode()); 
        hashCode = prime * hashCode + ((getLabelSpecificationId() == null) ? 0 : getLabelSpecificationId().hashCode()); 
        hashCode = prime * hashCode + ((getLabelSpecificationDisplayName() == null) ? 0 : getLabelSpecificationDisplayName().hashCode());
    // The arithmetic is plain int and overflows silently. That only matters for consistency with
    // equals, which it keeps.
    return hashCode;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;

        // Objects of any other type are never equal, even when they carry the same values.
        if (obj instanceof LabelSpecification == false) return false;
        LabelSpecification other = (LabelSpecification)obj;

        // The XOR rejects the pair when exactly one side is null. The next line compares values
        // only when both are set, so two nulls count as equal.
        if (other.getFormatType() == null ^ this.getFormatType() == null) return false;
        // Strings compare by content, so a value set through withFormatType(LabelFormatType)
        // equals the same text set as a String.
        if (other.getFormatType() != null && other.getFormatType().equals(this.getFormatType()) == false) return false; 
        if (other.getClientRefBarCodeData() == null ^ this.getClientRefBarCodeData() == null) return false;
        if (other.getClientRefBarCodeData() != null && other.getClientRefBarCodeData().equals(this.getClientRefBarCodeData()) == false) return false; 
        if (other.getClientRefData() == null ^ this.getClientRefData() == null) return false;
        if (other.getClientRefData() != null && other.getClientRefData().equals(this.getClientRefData()) == false) return false; 
        if (other.getLabelDimensions() == null ^ this.getLabelDimensions() == null) return false;
        // Delegates to LabelDimensions.equals, so whether two specs match depends on how that
        // class defines equality.
        if (other.getLabelDimensions() != null && other.getLabelDimensions().equals(this.getLabelDimensions()) == false) return false; 
        if (other.getLabelLayout() == null ^ this.getLabelLayout() == null) return false;
        if (other.getLabelLayout() != null && other.getLabelLayout().equals(this.getLabelLayout()) == false) return false; 
        if (other.getLabelSpecificationId() == null ^ this.getLabelSpecificationId() == null) return false;
        if (other.getLabelSpecificationId() != null && other.getLabelSpecificationId().equals(this.getLabelSpecificationId()) == false) return false; 
        if (other.getLabelSpecificationDisplayName() == null ^ this.getLabelSpecificationDisplayName() == null) return false;
        if (other.getLabelSpecificationDisplayName() != null && other.getLabelSpecificationDisplayName().equals(this.getLabelSpecificationDisplayName()) == false) return false; 
    // Reached only when all seven fields matched, which is the same set hashCode uses.
    return true;
    }
    


}
