package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Plain value holder for one item. Every property is optional and may be null. Quantity and
 * isHazmat are wrapper types, so null is a separate state from 0 or false. toString, hashCode and
 * equals each walk the same nine properties, so a new property must be added to all three.
 */
public class ItemInfoForShipMethodDetr {
    
    private String clientItemId;
    
    private String customerOrderItemId;
    
    private String customerOrderItemDetailId;
    
    private String aSIN;
    
    private Integer quantity;
    
    private ItemProperties itemProperties;
    
    private String hazmatDataAuthority;
    
    private Boolean isHazmat;
    
    private ItemHazmatProperties itemHazmatProperties;

    /**
     * Returns the value of the ClientItemId property for this object.
     * 
     * @return The value of the ClientItemId property for this object.
     */
    public String getClientItemId() {
        return clientItemId;
    }
    
    /**
     * Sets the value of the ClientItemId property for this object.
     * 
     * @param clientItemId The value for the ClientItemId property for this
     *           object.
     */
    public void setClientItemId(String clientItemId) {
        // Stores the value as given, and an empty string is kept as a non-null value distinct from
        // null in equals, hashCode and toString.
        this.clientItemId = clientItemId;
    }
    
    /**
     * Sets the value of the ClientItemId property for this object.
     * 
     * @param clientItemId The new value for the ClientItemId property for this
     *           object.
     * @return A reference to this updated object so that method calls can be
     *           chained together.
     */
    public ItemInfoForShipMethodDetr withClientItemId(String clientItemId) {
        // Mutates this same instance and returns it rather than a copy, so a chain of with-calls
        // builds up one object.
        this.clientItemId = clientItemId;
        return this;
    }

    /**
     * Returns the value of the CustomerOrderItemId property for this object.
     * 
     * @return The value of the CustomerOrderItemId property for this object.
     */
    public String getCustomerOrderItemId() {
        return customerOrderItemId;
    }
    
    /**
     * Sets the value of the CustomerOrderItemId property for this object.
     * 
     * @param customerOrderItemId The value for the CustomerOrderItemId property
     *           for this object.
     */
    public void setCustomerOrderItemId(String customerOrderItemId) {
        this.customerOrderItemId = customerOrderItemId;
    }
    
    /**
     * Sets the value of the CustomerOrderItemId property for this object.
     * 
     * @param customerOrderItemId The new value for the CustomerOrderItemId
     *           property for this object.
     * @return A reference to this updated object so that method calls can be
     *           chained together.
     */
    public ItemInfoForShipMethodDetr withCustomerOrderItemId(String customerOrderItemId) {
        this.customerOrderItemId = customerOrderItemId;
        return this;
    }

    /**
     * Returns the value of the CustomerOrderItemDetailId property for this object.
     * 
     * @return The value of the CustomerOrderItemDetailId property for this object.
     */
    public String getCustomerOrderItemDetailId() {
        return customerOrderItemDetailId;
    }
    
    /**
     * Sets the value of the CustomerOrderItemDetailId property for this object.
     * 
     * @param customerOrderItemDetailId The value for the
     *           CustomerOrderItemDetailId property for this object.
     */
    public void setCustomerOrderItemDetailId(String customerOrderItemDetailId) {
        this.customerOrderItemDetailId = customerOrderItemDetailId;
    }
    
    /**
     * Sets the value of the CustomerOrderItemDetailId property for this object.
     * 
     * @param customerOrderItemDetailId The new value for the
     *           CustomerOrderItemDetailId property for this object.
     * @return A reference to this updated object so that method calls can be
     *           chained together.
     */
    public ItemInfoForShipMethodDetr withCustomerOrderItemDetailId(String customerOrderItemDetailId) {
        this.customerOrderItemDetailId = customerOrderItemDetailId;
        return this;
    }

    /**
     * Returns the value of the ASIN property for this object.
     * 
     * @return The value of the ASIN property for this object.
     */
    public String getASIN() {
        return aSIN;
    }
    
    /**
     * Sets the value of the ASIN property for this object.
     * 
     * @param aSIN The value for the ASIN property for this object.
     */
    public void setASIN(String aSIN) {
        this.aSIN = aSIN;
    }
    
    /**
     * Sets the value of the ASIN property for this object.
     * 
     * @param aSIN The new value for the ASIN property for this object.
     * @return A reference to this updated object so that method calls can be
     *           chained together.
     */
    public ItemInfoForShipMethodDetr withASIN(String aSIN) {
        this.aSIN = aSIN;
        return this;
    }

    /**
     * Returns the value of the Quantity property for this object.
     * 
     * @return The value of the Quantity property for this object.
     */
    public Integer getQuantity() {
        return quantity;
    }
    
    /**
     * Sets the value of the Quantity property for this object.
     * 
     * @param quantity The value for the Quantity property for this object.
     */
    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
    
    /**
     * Sets the value of the Quantity property for this object.
     * 
     * @param quantity The new value for the Quantity property for this object.
     * @return A reference to this updated object so that method calls can be
     *           chained together.
     */
    public ItemInfoForShipMethodDetr withQuantity(Integer quantity) {
        this.quantity = quantity;
        return this;
    }

    /**
     * Returns the value of the ItemProperties property for this object.
     * 
     * @return The value of the ItemProperties property for this object.
     */
    public ItemProperties getItemProperties() {
        return itemProperties;
    }
    
    /**
     * Sets the value of the ItemProperties property for this object.
     * 
     * @param itemProperties The value for the ItemProperties property for this
     *           object.
     */
    public void setItemProperties(ItemProperties itemProperties) {
        this.itemProperties = itemProperties;
    }
    
    /**
     * Sets the value of the ItemProperties property for this object.
     * 
     * @param itemProperties The new value for the ItemProperties property for
     *           this object.
     * @return A reference to this updated object so that method calls can be
     *           chained together.
     */
    public ItemInfoForShipMethodDetr withItemProperties(ItemProperties itemProperties) {
        this.itemProperties = itemProperties;
        return this;
    }

    /**
     * Returns the value of the HazmatDataAuthority property for this object.
     * 
     * @return The value of the HazmatDataAuthority property for this object.
     */
    public String getHazmatDataAuthority() {
        return hazmatDataAuthority;
    }
    
    /**
     * Sets the value of the HazmatDataAuthority property for this object.
     * 
     * @param hazmatDataAuthority The value for the HazmatDataAuthority property
     *           for this object.
     */
    public void setHazmatDataAuthority(String hazmatDataAuthority) {
        this.hazmatDataAuthority = hazmatDataAuthority;
    }
    
    /**
     * Sets the value of the HazmatDataAuthority property for this object.
     * 
     * @param hazmatDataAuthority The new value for the HazmatDataAuthority
     *           property for this object.
     * @return A reference to this updated object so that method calls can be
     *           chained together.
     */
    public ItemInfoForShipMethodDetr withHazmatDataAuthority(String hazmatDataAuthority) {
        this.hazmatDataAuthority = hazmatDataAuthority;
        return this;
    }
    
    /**
     * Sets the value of the HazmatDataAuthority property for this object.
     * 
     * @param hazmatDataAuthority The new value for the HazmatDataAuthority
     *           property for this object.
     */
    public void setHazmatDataAuthority(HazmatDataAuthority hazmatDataAuthority) {
        // Stores the text from the enum's toString, so the property is always held as a String. It
        // compares equal to a value set through the String overload with the same text. A null
        // argument throws NullPointerException; clear the property with the String overload
        // instead.
        this.hazmatDataAuthority = hazmatDataAuthority.toString();
    }
    
    /**
     * Sets the value of the HazmatDataAuthority property for this object.
     * 
     * @param hazmatDataAuthority The new value for the HazmatDataAuthority
     *           property for this object.
     * @return A reference to this updated object so that method calls can be
     *           chained together.
     */
    public ItemInfoForShipMethodDetr withHazmatDataAuthority(HazmatDataAuthority hazmatDataAuthority) {
        // Same conversion as the enum setter: a null argument throws NullPointerException before
        // the assignment happens, so the previous value stays in place.
        this.hazmatDataAuthority = hazmatDataAuthority.toString();
        return this;
    }

    /**
     * Returns the value of the IsHazmat property for this object.
     * 
     * @return The value of the IsHazmat property for this object.
     */
    public Boolean isHazmat() {
        // Null means the flag was never set; a caller unboxing this into a boolean gets a
        // NullPointerException in that case.
        return isHazmat;
    }
    
    /**
     * Sets the value of the IsHazmat property for this object.
     * 
     * @param isHazmat The value for the IsHazmat property for this object.
     */
    public void setIsHazmat(Boolean isHazmat) {
        this.isHazmat = isHazmat;
    }
    
    /**
     * Sets the value of the IsHazmat property for this object.
     * 
     * @param isHazmat The new value for the IsHazmat property for this object.
     * @return A reference to this updated object so that method calls can be
     *           chained together.
     */
    public ItemInfoForShipMethodDetr withIsHazmat(Boolean isHazmat) {
        this.isHazmat = isHazmat;
        return this;
    }

    /**
     * Returns the value of the IsHazmat property for this object.
     * 
     * @return The value of the IsHazmat property for this object.
     */
    public Boolean getIsHazmat() {
        // Returns the same field as isHazmat(); both names read one value, and toString, hashCode
        // and equals use isHazmat().
        return isHazmat;
    }

    /**
     * Returns the value of the ItemHazmatProperties property for this object.
     * 
     * @return The value of the ItemHazmatProperties property for this object.
     */
    public ItemHazmatProperties getItemHazmatProperties() {
        return itemHazmatProperties;
    }
    
    /**
     * Sets the value of the ItemHazmatProperties property for this object.
     * 
     * @param itemHazmatProperties The value for the ItemHazmatProperties
     *           property for this object.
     */
    public void setItemHazmatProperties(ItemHazmatProperties itemHazmatProperties) {
        this.itemHazmatProperties = itemHazmatProperties;
    }
    
    /**
     * Sets the value of the ItemHazmatProperties property for this object.
     * 
     * @param itemHazmatProperties The new value for the ItemHazmatProperties
     *           property for this object.
     * @return A reference to this updated object so that method calls can be
     *           chained together.
     */
    public ItemInfoForShipMethodDetr withItemHazmatProperties(ItemHazmatProperties itemHazmatProperties) {
        this.itemHazmatProperties = itemHazmatProperties;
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
        // Null properties are omitted and each printed one ends with ", ". With only quantity 2
        // set the result is "{Quantity: 2, }", and with nothing set it is "{}".
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getClientItemId() != null) sb.append("ClientItemId: " + getClientItemId() + ", ");
        if (getCustomerOrderItemId() != null) sb.append("CustomerOrderItemId: " + getCustomerOrderItemId() + ", ");
        if (getCustomerOrderItemDetailId() != null) sb.append("CustomerOrderItemDetailId: " + getCustomerOrderItemDetailId() + ", ");
        if (getASIN() != null) sb.append("ASIN: " + getASIN() + ", ");
        if (getQuantity() != null) sb.append("Quantity: " + getQuantity() + ", ");
        if (getItemProperties() != null) sb.append("ItemProperties: " + getItemProperties() + ", ");
        if (getHazmatDataAuthority() != null) sb.append("HazmatDataAuthority: " + getHazmatDataAuthority() + ", ");
        if (isHazmat() != null) sb.append("IsHazmat: " + isHazmat() + ", ");
        if (getItemHazmatProperties() != null) sb.append("ItemHazmatProperties: " + getItemHazmatProperties() + ", ");
        sb.append("}");
        return sb.toString();
    }
    
    /**
     * Combines the nine properties in declaration order with multiplier 31, starting at 1, and a
     * null property adds 0. Reordering these lines changes every hash value, and the int
     * arithmetic simply wraps on overflow. Changing a property after the object is placed in a
     * hash-based collection leaves it under its old hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;
        
        hashCode = prime * hashCode + ((getClientItemId() == null) ? 0 : getClientItemId().hashCode()); 
        hashCode = prime * hashCode + ((getCustomerOrderItemId() == null) ? 0 : getCustomerOrderItemId().hashCode()); 
        hashCode = prime * hashCode + ((getCustomerOrderItemDetailId() == null) ? 0 : getCustomerOrderItemDetailId().hashCode()); 
        hashCode = prime * hashCode + ((getASIN() == null) ? 0 : getASIN().hashCode()); 
        // An Integer quantity of 0 contributes 0, the same as a null quantity, so those two hash
        // alike although equals tells them apart.
        hashCode = prime * hashCode + ((getQuantity() == null) ? 0 : getQuantity().hashCode()); 
        hashCode = prime * hashCode + ((getItemProperties() == null) ? 0 : getItemProperties().hashCode()); 
        hashCode = prime * hashCode + ((getHazmatDataAuthority() == null) ? 0 : getHazmatDataAuthority().hashCode()); 
        // Boolean.TRUE contributes 1231, Boolean.FALSE 1237 and null 0, so all three states hash
        // differently.
        hashCode = prime * hashCode + ((isHazmat() == null) ? 0 : isHazmat().hashCode()); 
        hashCode = prime * hashCode + ((getItemHazmatProperties() == null) ? 0 : getItemHazmatProperties().hashCode()); 
        return hashCode;
    }
    
    /**
     * Equal only when each of the nine properties is null in both or equal in both; null and false
     * differ, as do null and 0. The instanceof test accepts subclasses, so a subclass instance
     * with the same nine values compares equal from this side.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;

        if (obj instanceof ItemInfoForShipMethodDetr == false) return false;
        ItemInfoForShipMethodDetr other = (ItemInfoForShipMethodDetr)obj;
        
        // The XOR rejects exactly one side being null, so the following line reaches equals only
        // when both values are non-null.
        if (other.getClientItemId() == null ^ this.getClientItemId() == null) return false;
        if (other.getClientItemId() != null && other.getClientItemId().equals(this.getClientItemId()) == false) return false; 
        if (other.getCustomerOrderItemId() == null ^ this.getCustomerOrderItemId() == null) return false;
        if (other.getCustomerOrderItemId() != null && other.getCustomerOrderItemId().equals(this.getCustomerOrderItemId()) == false) return false; 
        if (other.getCustomerOrderItemDetailId() == null ^ this.getCustomerOrderItemDetailId() == null) return false;
        if (other.getCustomerOrderItemDetailId() != null && other.getCustomerOrderItemDetailId().equals(this.getCustomerOrderItemDetailId()) == false) return false; 
        if (other.getASIN() == null ^ this.getASIN() == null) return false;
        if (other.getASIN() != null && other.getASIN().equals(this.getASIN()) == false) return false; 
        if (other.getQuantity() == null ^ this.getQuantity() == null) return false;
        if (other.getQuantity() != null && other.getQuantity().equals(this.getQuantity()) == false) return false; 
        if (other.getItemProperties() == null ^ this.getItemProperties() == null) return false;
        // ItemProperties is compared through its own equals, so whether two items match on it
        // depends on that class.
        if (other.getItemProperties() != null && other.getItemProperties().equals(this.getItemProperties()) == false) return false; 
        if (other.getHazmatDataAuthority() == null ^ this.getHazmatDataAuthority() == null) return false;
        if (other.getHazmatDataAuthority() != null && other.getHazmatDataAuthority().equals(this.getHazmatDataAuthority()) == false) return false; 
        if (other.isHazmat() == null ^ this.isHazmat() == null) return false;
        if (other.isHazmat() != null && other.isHazmat().equals(this.isHazmat()) == false) return false; 
        if (other.getItemHazmatProperties() == null ^ this.getItemHazmatProperties() == null) return false;
        // ItemHazmatProperties is likewise compared through its own equals.
        if (other.getItemHazmatProperties() != null && other.getItemHazmatProperties().equals(this.getItemHazmatProperties()) == false) return false; 
        return true;
    }
}
