package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Mutable value holder for one item. Every field is a nullable wrapper, and null means unset. An
 * unset field is left out of toString, adds 0 to hashCode and equals only another unset field.
 */
public class ItemInfoForShipping {

    private String clientItemId;


    private String customerOrderItemId;


    private String customerOrderItemDetailId;


    private String aSIN;


    /**
     * Stored as given. This class enforces no range, so zero, negative or null quantities pass
     * through unchanged.
     */
    private Integer quantity;


    /**
     * Nested objects are held by reference, not copied. Changes made through the caller's
     * reference show up here and alter equals and hashCode.
     */
    private ItemProperties itemProperties;


    /**
     * Kept as a String so the String setter can hold any text. The enum overloads store that
     * enum's toString() form.
     */
    private String hazmatDataAuthority;


    private Boolean isHazmat;


    private ItemHazmatProperties itemHazmatProperties;


    /**
     * Boxed Long, so null means no merchant id was set, which is distinct from 0.
     */
    private Long merchantId;


    private ItemInfoForExports itemInfoForExports;

    public String getClientItemId() {
        return clientItemId;
    }

    /**
     * Has the same effect as withClientItemId but returns nothing. The same pairing holds for
     * every field below.
     */
    public void setClientItemId(String clientItemId) {
        this.clientItemId = clientItemId;
    }

    /**
     * <p>Returns a reference to this object so that method calls can be chained together.</p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *     together.
     */
    public ItemInfoForShipping withClientItemId(String clientItemId) {
        // Mutates and returns this same instance rather than a copy, so every holder of the
        // reference sees the change.
        this.clientItemId = clientItemId;
        return this;
    }

    public String getCustomerOrderItemId() {
        return customerOrderItemId;
    }

    public void setCustomerOrderItemId(String customerOrderItemId) {
        this.customerOrderItemId = customerOrderItemId;
    }

    /**
     * <p>Returns a reference to this object so that method calls can be chained together.</p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *     together.
     */
    public ItemInfoForShipping withCustomerOrderItemId(String customerOrderItemId) {
        this.customerOrderItemId = customerOrderItemId;
        return this;
    }

    public String getCustomerOrderItemDetailId() {
        return customerOrderItemDetailId;
    }

    public void setCustomerOrderItemDetailId(String customerOrderItemDetailId) {
        this.customerOrderItemDetailId = customerOrderItemDetailId;
    }

    /**
     * <p>Returns a reference to this object so that method calls can be chained together.</p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *     together.
     */
    public ItemInfoForShipping withCustomerOrderItemDetailId(String customerOrderItemDetailId) {
        this.customerOrderItemDetailId = customerOrderItemDetailId;
        return this;
    }

    public String getASIN() {
        return aSIN;
    }

    public void setASIN(String aSIN) {
        this.aSIN = aSIN;
    }

    /**
     * <p>Returns a reference to this object so that method calls can be chained together.</p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *     together.
     */
    public ItemInfoForShipping withASIN(String aSIN) {
        this.aSIN = aSIN;
        return this;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    /**
     * <p>Returns a reference to this object so that method calls can be chained together.</p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *     together.
     */
    public ItemInfoForShipping withQuantity(Integer quantity) {
        this.quantity = quantity;
        return this;
    }

    public ItemProperties getItemProperties() {
        return itemProperties;
    }

    public void setItemProperties(ItemProperties itemProperties) {
        this.itemProperties = itemProperties;
    }

    /**
     * <p>Returns a reference to this object so that method calls can be chained together.</p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *     together.
     */
    public ItemInfoForShipping withItemProperties(ItemProperties itemProperties) {
        this.itemProperties = itemProperties;
        return this;
    }

    public String getHazmatDataAuthority() {
        return hazmatDataAuthority;
    }

    public void setHazmatDataAuthority(String hazmatDataAuthority) {
        this.hazmatDataAuthority = hazmatDataAuthority;
    }

    /**
     * <p>Returns a reference to this object so that method calls can be chained together.</p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *     together.
     */
    public ItemInfoForShipping withHazmatDataAuthority(String hazmatDataAuthority) {
        this.hazmatDataAuthority = hazmatDataAuthority;
        return this;
    }

    /**
     * @see HazmatDataAuthority
     */
    public void setHazmatDataAuthority(HazmatDataAuthority hazmatDataAuthority) {
        // Calls toString() on the argument, so passing null throws NullPointerException. Use the
        // String overload to clear the field.
        this.hazmatDataAuthority = hazmatDataAuthority.toString();
    }

    /**
     * <p>Returns a reference to this object so that method calls can be chained
     * together.</p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *     together.
     *
     * @see HazmatDataAuthority
     */
    public ItemInfoForShipping withHazmatDataAuthority(HazmatDataAuthority hazmatDataAuthority) {
        // Like the enum setter, a null argument throws NullPointerException before anything is
        // stored.
        this.hazmatDataAuthority = hazmatDataAuthority.toString();
        return this;
    }

    /**
     * Returns the Boolean wrapper, which may be null. Unboxing it in a condition throws
     * NullPointerException when the flag is unset.
     */
    public Boolean isHazmat() {
        return isHazmat;
    }

    public void setIsHazmat(Boolean isHazmat) {
        this.isHazmat = isHazmat;
    }

    /**
     * <p>Returns a reference to this object so that method calls can be chained together.</p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *     together.
     */
    public ItemInfoForShipping withIsHazmat(Boolean isHazmat) {
        this.isHazmat = isHazmat;
        return this;
    }

    /**
     * Reads the same field as isHazmat(), so both accessors always agree.
     */
    public Boolean getIsHazmat() {
        return isHazmat;
    }

    public ItemHazmatProperties getItemHazmatProperties() {
        return itemHazmatProperties;
    }

    public void setItemHazmatProperties(ItemHazmatProperties itemHazmatProperties) {
        this.itemHazmatProperties = itemHazmatProperties;
    }

    /**
     * <p>Returns a reference to this object so that method calls can be chained together.</p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *     together.
     */
    public ItemInfoForShipping withItemHazmatProperties(ItemHazmatProperties itemHazmatProperties) {
        this.itemHazmatProperties = itemHazmatProperties;
        return this;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * <p>Returns a reference to this object so that method calls can be chained together.</p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *     together.
     */
    public ItemInfoForShipping withMerchantId(Long merchantId) {
        this.merchantId = merchantId;
        return this;
    }

    public ItemInfoForExports getItemInfoForExports() {
        return itemInfoForExports;
    }

    public void setItemInfoForExports(ItemInfoForExports itemInfoForExports) {
        this.itemInfoForExports = itemInfoForExports;
    }

    /**
     * <p>Returns a reference to this object so that method calls can be chained together.</p>
     *
     * @return A reference to this updated object so that method calls can be chained
     *     together.
     */
    public ItemInfoForShipping withItemInfoForExports(ItemInfoForExports itemInfoForExports) {
        this.itemInfoForExports = itemInfoForExports;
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
        // Each present field is followed by ", ", so the output keeps a trailing separator. Only
        // quantity 2 set gives "{Quantity: 2, }", and nothing set gives "{}".
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getClientItemId() != null)
            sb.append("ClientItemId: " + getClientItemId() + ", ");
        if (getCustomerOrderItemId() != null)
            sb.append("CustomerOrderItemId: " + getCustomerOrderItemId() + ", ");
        if (getCustomerOrderItemDetailId() != null)
            sb.append("CustomerOrderItemDetailId: " + getCustomerOrderItemDetailId() + ", ");
        if (getASIN() != null)
            sb.append("ASIN: " + getASIN() + ", ");
        if (getQuantity() != null)
            sb.append("Quantity: " + getQuantity() + ", ");
        if (getItemProperties() != null)
            sb.append("ItemProperties: " + getItemProperties() + ", ");
        if (getHazmatDataAuthority() != null)
            sb.append("HazmatDataAuthority: " + getHazmatDataAuthority() + ", ");
        if (isHazmat() != null)
            sb.append("IsHazmat: " + isHazmat() + ", ");
        if (getItemHazmatProperties() != null)
            sb.append("ItemHazmatProperties: " + getItemHazmatProperties() + ", ");
        if (getMerchantId() != null)
            sb.append("MerchantId: " + getMerchantId() + ", ");
        if (getItemInfoForExports() != null)
            sb.append("ItemInfoForExports: " + getItemInfoForExports() + ", ");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Must cover exactly the fields equals compares, or equal objects could hash differently.
        // Int overflow wraps, which does no harm to hashing. Field order changes the value but not
        // correctness.
        final int prime = 31;
        int hashCode = 1;

        hashCode = prime * hashCode + ((getClientItemId() == null) ? 0 : getClientItemId().hashCode());
        hashCode = prime * hashCode + ((getCustomerOrderItemId() == null) ? 0 : getCustomerOrderItemId().hashCode());
        hashCode = prime * hashCode + ((getCustomerOrderItemDetailId() == null) ? 0 : getCustomerOrderItemDetailId().hashCode());
        hashCode = prime * hashCode + ((getASIN() == null) ? 0 : getASIN().hashCode());
        hashCode = prime * hashCode + ((getQuantity() == null) ? 0 : getQuantity().hashCode());
        hashCode = prime * hashCode + ((getItemProperties() == null) ? 0 : getItemProperties().hashCode());
        hashCode = prime * hashCode + ((getHazmatDataAuthority() == null) ? 0 : getHazmatDataAuthority().hashCode());
        // Uses isHazmat(), which reads the same field as getIsHazmat(), so either accessor gives
        // the same result here.
        hashCode = prime * hashCode + ((isHazmat() == null) ? 0 : isHazmat().hashCode());
        hashCode = prime * hashCode + ((getItemHazmatProperties() == null) ? 0 : getItemHazmatProperties().hashCode());
        hashCode = prime * hashCode + ((getMerchantId() == null) ? 0 : getMerchantId().hashCode());
        hashCode = prime * hashCode + ((getItemInfoForExports() == null) ? 0 : getItemInfoForExports().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity shortcut that skips all field comparisons.
        if (this == obj) return true;
        if (obj == null) return false;

        // instanceof also accepts subclasses of this type.
        if (obj instanceof ItemInfoForShipping == false) return false;
        ItemInfoForShipping other = (ItemInfoForShipping)obj;

        // The XOR is true when exactly one side is null, so a set field never matches an unset
        // one. The next line compares values only when both are set.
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
        // Nested objects are compared with their own equals, so their definitions decide equality
        // here.
        if (other.getItemProperties() != null && other.getItemProperties().equals(this.getItemProperties()) == false) return false;
        if (other.getHazmatDataAuthority() == null ^ this.getHazmatDataAuthority() == null) return false;
        if (other.getHazmatDataAuthority() != null && other.getHazmatDataAuthority().equals(this.getHazmatDataAuthority()) == false) return false;
        if (other.isHazmat() == null ^ this.isHazmat() == null) return false;
        if (other.isHazmat() != null && other.isHazmat().equals(this.isHazmat()) == false) return false;
        if (other.getItemHazmatProperties() == null ^ this.getItemHazmatProperties() == null) return false;
        if (other.getItemHazmatProperties() != null && other.getItemHazmatProperties().equals(this.getItemHazmatProperties()) == false) return false;
        if (other.getMerchantId() == null ^ this.getMerchantId() == null) return false;
        if (other.getMerchantId() != null && other.getMerchantId().equals(this.getMerchantId()) == false) return false;
        if (other.getItemInfoForExports() == null ^ this.getItemInfoForExports() == null) return false;
        if (other.getItemInfoForExports() != null && other.getItemInfoForExports().equals(this.getItemInfoForExports()) == false) return false;
        return true;
    }
}
