package com.amazonaws.services.gtsexternalsecurity.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Mutable holder of item attributes. The list field is created lazily and copied on bulk set.
 */
public class ItemProperties {

    private List<String> contentHandlingGroup;


    /**
     * Boxed, so null means unset. No range is enforced.
     */
    private Integer productGroupId;


    private String productGroupName;


    private Boolean requiresWhiteGloveHandling;


    /**
     * Held by reference, not copied. Mutating it later changes this object's hashCode and
     * equality.
     */
    private LiquidItemProperties liquidItemProperties;

    public List<String> getContentHandlingGroup() {
        // The getter never returns null, because the first call stores an empty list. toString,
        // hashCode and equals all go through it, so they treat an unset list as empty, and
        // toString prints "ContentHandlingGroup: []" when nothing was added.
        if (contentHandlingGroup == null) {
            contentHandlingGroup = new ArrayList<String>();
        }
        return contentHandlingGroup;
    }

    /**
     * Copies the elements into a new ArrayList, so later changes to the caller's collection do not
     * reach this object. Null clears the field, and null elements are kept.
     */
    public void setContentHandlingGroup(Collection<String> contentHandlingGroup) {
        if (contentHandlingGroup == null) {
            this.contentHandlingGroup = null;
            return;
        }

        List<String> contentHandlingGroupCopy = new ArrayList<String>(contentHandlingGroup.size());
        contentHandlingGroupCopy.addAll(contentHandlingGroup);
        this.contentHandlingGroup = contentHandlingGroupCopy;
    }

    /**
     * <p>Returns a reference to this object so that method calls can be chained together.</p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *     together.
     */
    public ItemProperties withContentHandlingGroup(String ... contentHandlingGroup) {
        // Appends to whatever list is already there instead of replacing it. Calling it twice with
        // "A" leaves ["A", "A"]. A null array throws NullPointerException in the loop.
        if (getContentHandlingGroup() == null) setContentHandlingGroup(new ArrayList<String>(contentHandlingGroup.length));
        for (String value : contentHandlingGroup) {
            getContentHandlingGroup().add(value);
        }
        return this;
    }

    /**
     * <p>Returns a reference to this object so that method calls can be chained together.</p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *     together.
     */
    public ItemProperties withContentHandlingGroup(Collection<String> contentHandlingGroup) {
        // Unlike the varargs overload, this replaces the list with a copy of the argument. Null
        // clears it.
        if (contentHandlingGroup == null) {
            this.contentHandlingGroup = null;
        } else {
            List<String> contentHandlingGroupCopy = new ArrayList<String>(contentHandlingGroup.size());
            contentHandlingGroupCopy.addAll(contentHandlingGroup);
            this.contentHandlingGroup = contentHandlingGroupCopy;
        }

        return this;
    }

    public Integer getProductGroupId() {
        return productGroupId;
    }

    public void setProductGroupId(Integer productGroupId) {
        this.productGroupId = productGroupId;
    }

    /**
     * <p>Returns a reference to this object so that method calls can be chained together.</p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *     together.
     */
    public ItemProperties withProductGroupId(Integer productGroupId) {
        this.productGroupId = productGroupId;
        return this;
    }

    public String getProductGroupName() {
        return productGroupName;
    }

    public void setProductGroupName(String productGroupName) {
        this.productGroupName = productGroupName;
    }

    /**
     * <p>Returns a reference to this object so that method calls can be chained together.</p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *     together.
     */
    public ItemProperties withProductGroupName(String productGroupName) {
        this.productGroupName = productGroupName;
        return this;
    }

    /**
     * Reads the same field as getRequiresWhiteGloveHandling(). The wrapper may be null, and
     * unboxing an unset value throws NullPointerException.
     */
    public Boolean isRequiresWhiteGloveHandling() {
        return requiresWhiteGloveHandling;
    }

    public void setRequiresWhiteGloveHandling(Boolean requiresWhiteGloveHandling) {
        this.requiresWhiteGloveHandling = requiresWhiteGloveHandling;
    }

    /**
     * <p>Returns a reference to this object so that method calls can be chained together.</p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *     together.
     */
    public ItemProperties withRequiresWhiteGloveHandling(Boolean requiresWhiteGloveHandling) {
        this.requiresWhiteGloveHandling = requiresWhiteGloveHandling;
        return this;
    }

    public Boolean getRequiresWhiteGloveHandling() {
        return requiresWhiteGloveHandling;
    }

    public LiquidItemProperties getLiquidItemProperties() {
        return liquidItemProperties;
    }

    public void setLiquidItemProperties(LiquidItemProperties liquidItemProperties) {
        this.liquidItemProperties = liquidItemProperties;
    }

    /**
     * <p>Returns a reference to this object so that method calls can be chained together.</p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *     together.
     */
    public ItemProperties withLiquidItemProperties(LiquidItemProperties liquidItemProperties) {
        this.liquidItemProperties = liquidItemProperties;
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
        if (getContentHandlingGroup() != null)
            sb.append("ContentHandlingGroup: " + getContentHandlingGroup() + ", ");
        if (getProductGroupId() != null)
            sb.append("ProductGroupId: " + getProductGroupId() + ", ");
        if (getProductGroupName() != null)
            sb.append("ProductGroupName: " + getProductGroupName() + ", ");
        if (isRequiresWhiteGloveHandling() != null)
            sb.append("RequiresWhiteGloveHandling: " + isRequiresWhiteGloveHandling() + ", ");
        if (getLiquidItemProperties() != null)
            sb.append("LiquidItemProperties: " + getLiquidItemProperties() + ", ");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // List hashes depend on element order, so the same elements in another order usually give
        // a different hash.
        hashCode = prime * hashCode + ((getContentHandlingGroup() == null) ? 0 : getContentHandlingGroup().hashCode());
        hashCode = prime * hashCode + ((getProductGroupId() == null) ? 0 : getProductGroupId().hashCode());
        hashCode = prime * hashCode + ((getProductGroupName() == null) ? 0 : getProductGroupName().hashCode());
        hashCode = prime * hashCode + ((isRequiresWhiteGloveHandling() == null) ? 0 : isRequiresWhiteGloveHandling().hashCode());
        hashCode = prime * hashCode + ((getLiquidItemProperties() == null) ? 0 : getLiquidItemProperties().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;

        if (obj instanceof ItemProperties == false) return false;
        ItemProperties other = (ItemProperties)obj;

        if (other.getContentHandlingGroup() == null ^ this.getContentHandlingGroup() == null) return false;
        // List equality is sensitive to order and duplicates. ["A", "B"] does not equal ["B", "A"]
        // or ["A", "A", "B"].
        if (other.getContentHandlingGroup() != null && other.getContentHandlingGroup().equals(this.getContentHandlingGroup()) == false) return false;
        if (other.getProductGroupId() == null ^ this.getProductGroupId() == null) return false;
        if (other.getProductGroupId() != null && other.getProductGroupId().equals(this.getProductGroupId()) == false) return false;
        if (other.getProductGroupName() == null ^ this.getProductGroupName() == null) return false;
        if (other.getProductGroupName() != null && other.getProductGroupName().equals(this.getProductGroupName()) == false) return false;
        if (other.isRequiresWhiteGloveHandling() == null ^ this.isRequiresWhiteGloveHandling() == null) return false;
        if (other.isRequiresWhiteGloveHandling() != null && other.isRequiresWhiteGloveHandling().equals(this.isRequiresWhiteGloveHandling()) == false) return false;
        if (other.getLiquidItemProperties() == null ^ this.getLiquidItemProperties() == null) return false;
        if (other.getLiquidItemProperties() != null && other.getLiquidItemProperties().equals(this.getLiquidItemProperties()) == false) return false;
        return true;
    }
}
