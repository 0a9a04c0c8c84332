package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Pair of Dimension references, stored without copying. Either may be null.
 */
public class LabelDimensions {

    private Dimension length;


    private Dimension width;

    public Dimension getLength() {
        return length;
    }

    public void setLength(Dimension length) {
        this.length = length;
    }

    /**
     * <p>Returns a reference to this object so that method calls can be chained together.</p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *     together.
     */
    public LabelDimensions withLength(Dimension length) {
        // Mutates and returns this same instance rather than a copy.
        this.length = length;
        return this;
    }

    public Dimension getWidth() {
        return width;
    }

    public void setWidth(Dimension width) {
        this.width = width;
    }

    /**
     * <p>Returns a reference to this object so that method calls can be chained together.</p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *     together.
     */
    public LabelDimensions withWidth(Dimension width) {
        this.width = width;
        return this;
    }

    /**
     * Returns a string representation of this object.
     *
     * @return A string representation of this object.
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getLength() != null)
            sb.append("Length: " + getLength() + ", ");
        if (getWidth() != null)
            sb.append("Width: " + getWidth() + ", ");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Starts at 1 and folds in each field as 31 * hash + fieldHash. With both fields null this
        // gives 31 * (31 * 1 + 0) + 0 = 961.
        int hashCode = 1;

        hashCode = prime * hashCode + ((getLength() == null) ? 0 : getLength().hashCode());
        hashCode = prime * hashCode + ((getWidth() == null) ? 0 : getWidth().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;

        if (obj instanceof LabelDimensions == false) return false;
        LabelDimensions other = (LabelDimensions)obj;

        // A set dimension never matches an unset one. Values are compared with Dimension's own
        // equals only when both are set.
        if (other.getLength() == null ^ this.getLength() == null) return false;
        if (other.getLength() != null && other.getLength().equals(this.getLength()) == false) return false;
        if (other.getWidth() == null ^ this.getWidth() == null) return false;
        if (other.getWidth() != null && other.getWidth().equals(this.getWidth()) == false) return false;
        return true;
    }
}
