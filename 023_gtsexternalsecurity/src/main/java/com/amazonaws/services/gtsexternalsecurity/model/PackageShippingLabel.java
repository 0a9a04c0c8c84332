package com.amazonaws.services.gtsexternalsecurity.model;

import java.nio.ByteBuffer;

/**
 * Contains information for printing a label.
 */
public class PackageShippingLabel {

    /**
     * Label format type.
     */
    private String labelFormatType;

    /**
     * Label dimensions.
     */
    private LabelDimensions labelDimensions;

    /**
     * Shipping label file.
     */
    private ByteBuffer labelStream;

    /**
     * Whether supplementary labels are contained.
     */
    private Boolean containsSupplementaryLabels;

    /**
     * Label layout.
     */
    private String labelLayout;

    /**
     * Get the label format type.
     *
     * @return The label format type.
     * 
     * @see LabelFormatType
     */
    public String getLabelFormatType() {
        return labelFormatType;
    }

    /**
     * Set the label format type.
     *
     * @param labelFormatType the label format type.
     * 
     * @see LabelFormatType
     */
    public void setLabelFormatType(String labelFormatType) {
        this.labelFormatType = labelFormatType;
    }

    /**
     * Set the label format type.
     * <p>
     * Returns a reference to this object so that method calls can be chained
     * together.
     *
     * @param labelFormatType the label format type.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     * 
     * @see LabelFormatType
     */
    public PackageShippingLabel withLabelFormatType(String labelFormatType) {
        this.labelFormatType = labelFormatType;
        return this;
    }

    /**
     * Set the label format type.
     *
     * @param labelFormatType the label format type.
     * @see LabelFormatType
     */
    public void setLabelFormatType(LabelFormatType labelFormatType) {
        // Stores the enum's toString text, so getLabelFormatType returns a String, not the enum. A
        // null argument throws NullPointerException here, while the String overload stores null.
        this.labelFormatType = labelFormatType.toString();
    }

    /**
     * Set the label format type.
     * <p>
     * Returns a reference to this object so that method calls can be chained
     * together.
     *
     * @param labelFormatType the label format type.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     * @see LabelFormatType
     */
    public PackageShippingLabel withLabelFormatType(LabelFormatType labelFormatType) {
        // Same conversion as the void setter: a null enum throws NullPointerException before any
        // field changes.
        this.labelFormatType = labelFormatType.toString();
        return this;
    }

    /**
     * Get the label dimensions.
     *
     * @return The label dimensions.
     */
    public LabelDimensions getLabelDimensions() {
        return labelDimensions;
    }

    /**
     * Set the label dimensions.
     *
     * @param labelDimensions the label dimensions.
     */
    public void setLabelDimensions(LabelDimensions labelDimensions) {
        this.labelDimensions = labelDimensions;
    }

    /**
     * Set the label dimensions.
     * <p>
     * Returns a reference to this object so that method calls can be chained
     * together.
     *
     * @param labelDimensions the label dimensions.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public PackageShippingLabel withLabelDimensions(LabelDimensions labelDimensions) {
        this.labelDimensions = labelDimensions;
        return this;
    }

    /**
     * Get the item label file.
     *
     * @return The item label file.
     */
    public ByteBuffer getLabelStream() {
        // Returns the stored buffer itself, so a caller that reads it shifts the position for
        // every later reader.
        return labelStream;
    }

    /**
     * Set the item label file.
     *
     * @param labelStream the item label file.
     */
    public void setLabelStream(ByteBuffer labelStream) {
        // The buffer is kept by reference, not copied. Reading it moves its position. ByteBuffer
        // compares only the remaining bytes, so this changes what equals and hashCode see.
        this.labelStream = labelStream;
    }

    /**
     * Set the item label file.
     * <p>
     * Returns a reference to this object so that method calls can be chained
     * together.
     *
     * @param labelStream the item label file.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public PackageShippingLabel withLabelStream(ByteBuffer labelStream) {
        this.labelStream = labelStream;
        return this;
    }

    /**
     * Boolean field which indicates if supplementary labels are contained.
     *
     * @return Boolean field which indicates if supplementary labels are contained.
     */
    public Boolean isContainsSupplementaryLabels() {
        return containsSupplementaryLabels;
    }

    /**
     * Boolean field which indicates if supplementary labels are contained.
     *
     * @param containsSupplementaryLabels Boolean field which indicates if
     *            supplementary labels are contained.
     */
    public void setContainsSupplementaryLabels(Boolean containsSupplementaryLabels) {
        this.containsSupplementaryLabels = containsSupplementaryLabels;
    }

    /**
     * Boolean field which indicates if supplementary labels are contained.
     * <p>
     * Returns a reference to this object so that method calls can be chained
     * together.
     *
     * @param containsSupplementaryLabels Boolean field which indicates if
     *            supplementary labels are contained.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public PackageShippingLabel withContainsSupplementaryLabels(Boolean containsSupplementaryLabels) {
        this.containsSupplementaryLabels = containsSupplementaryLabels;
        return this;
    }

    /**
     * Boolean field which indicates if supplementary labels are contained.
     *
     * @return Boolean field which indicates if supplementary labels are contained.
     */
    public Boolean getContainsSupplementaryLabels() {
        // Reads the same field as isContainsSupplementaryLabels. Both return null when the flag
        // was never set.
        return containsSupplementaryLabels;
    }

    /**
     * Get the label layout.
     *
     * @return The label layout.
     * 
     * @see LabelLayout
     */
    public String getLabelLayout() {
        return labelLayout;
    }

    /**
     * Set the label layout.
     *
     * @param labelLayout the label layout.
     * 
     * @see LabelLayout
     */
    public void setLabelLayout(String labelLayout) {
        this.labelLayout = labelLayout;
    }

    /**
     * Set the label layout.
     * <p>
     * Returns a reference to this object so that method calls can be chained
     * together.
     *
     * @param labelLayout the label layout.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     * 
     * @see LabelLayout
     */
    public PackageShippingLabel withLabelLayout(String labelLayout) {
        this.labelLayout = labelLayout;
        return this;
    }

    /**
     * Set the label layout.
     *
     * @param labelLayout the label layout.
     * 
     * @see LabelLayout
     */
    public void setLabelLayout(LabelLayout labelLayout) {
        // Stores the enum's toString text. A null argument throws NullPointerException, unlike the
        // String overload.
        this.labelLayout = labelLayout.toString();
    }

    /**
     * Set the label layout.
     * <p>
     * Returns a reference to this object so that method calls can be chained
     * together.
     *
     * @param labelLayout the label layout.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     * 
     * @see LabelLayout
     */
    public PackageShippingLabel withLabelLayout(LabelLayout labelLayout) {
        // Same conversion and null behaviour as setLabelLayout(LabelLayout).
        this.labelLayout = labelLayout.toString();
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
        // Only non-null fields are printed, and each keeps its trailing comma, e.g. "{LabelLayout:
        // X, }". The label stream prints ByteBuffer's own summary of position, limit and capacity,
        // not the bytes.
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getLabelFormatType() != null)
            sb.append("LabelFormatType: " + getLabelFormatType() + ", ");
        if (getLabelDimensions() != null)
            sb.append("LabelDimensions: " + getLabelDimensions() + ", ");
        if (getLabelStream() != null)
            sb.append("LabelStream: " + getLabelStream() + ", ");
        if (isContainsSupplementaryLabels() != null)
            sb.append("ContainsSupplementaryLabels: " + isContainsSupplementaryLabels() + ", ");
        if (getLabelLayout() != null)
            sb.append("LabelLayout: " + getLabelLayout() + ", ");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Uses the same five fields, in the same order, as equals, so equal objects hash alike. A
        // null field adds 0: with every field null the result is 31^5 = 28629151.
        final int prime = 31;
        int hashCode = 1;

        hashCode = prime * hashCode + ((getLabelFormatType() == null) ? 0 : getLabelFormatType().hashCode());
        hashCode = prime * hashCode + ((getLabelDimensions() == null) ? 0 : getLabelDimensions().hashCode());
        // ByteBuffer hashes only the bytes from position to limit, so this value changes after the
        // buffer is read.
        hashCode = prime * hashCode + ((getLabelStream() == null) ? 0 : getLabelStream().hashCode());
        hashCode = prime * hashCode
                + ((isContainsSupplementaryLabels() == null) ? 0 : isContainsSupplementaryLabels().hashCode());
        hashCode = prime * hashCode + ((getLabelLayout() == null) ? 0 : getLabelLayout().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        // instanceof also accepts subclasses, so a subclass instance can compare equal to this
        // class.
        if (!(obj instanceof PackageShippingLabel))
            return false;
        PackageShippingLabel other = (PackageShippingLabel) obj;

        // == binds tighter than ^, so this is true when exactly one side is null. Two nulls pass
        // on to the next field.
        if (other.getLabelFormatType() == null ^ this.getLabelFormatType() == null)
            return false;
        if (other.getLabelFormatType() != null
                && other.getLabelFormatType().equals(this.getLabelFormatType()) == false)
            return false;
        if (other.getLabelDimensions() == null ^ this.getLabelDimensions() == null)
            return false;
        if (other.getLabelDimensions() != null
                && other.getLabelDimensions().equals(this.getLabelDimensions()) == false)
            return false;
        if (other.getLabelStream() == null ^ this.getLabelStream() == null)
            return false;
        // ByteBuffer equality compares remaining bytes only. Two labels holding the same file can
        // differ if one buffer was partly read.
        if (other.getLabelStream() != null && other.getLabelStream().equals(this.getLabelStream()) == false)
            return false;
        if (other.isContainsSupplementaryLabels() == null ^ this.isContainsSupplementaryLabels() == null)
            return false;
        if (other.isContainsSupplementaryLabels() != null
                && other.isContainsSupplementaryLabels().equals(this.isContainsSupplementaryLabels()) == false)
            return false;
        if (other.getLabelLayout() == null ^ this.getLabelLayout() == null)
            return false;
        if (other.getLabelLayout() != null
                && other.getLabelLayout().equals(this.getLabelLayout()) == false)
            return false;
        return true;
    }
}
