/*
 * Mutable bean describing one package being prepared for shipping. It holds the same kinds of data
 * as the ship-method package plus a tracking id, a total tax and a shipping charge, and its items
 * use the shipping-specific item type. All fields start null and the setters store references as
 * given, so the map and the list stay shared with the caller.
 */
package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Package data sent to prepare a package for shipping.
 */
public class PackageInfoForShipping {
    /**
     * String keys and values, stored without any check.
     */
    private java.util.Map<String, String> clientRefPackageId;
    private Dimension length;
    private Dimension width;
    private Dimension height;
    private Weight weight;
    /**
     * Plain string; its format is not checked here.
     */
    private String trackingId;
    /**
     * Five Currency amounts follow, each with its own code; nothing makes the codes agree or
     * checks that the values are non-negative.
     */
    private Currency declaredValue;
    private Currency packageValue;
    private Currency codBalanceDue;
    /**
     * Tax and shipping charge are kept as separate amounts; nothing sums them into the other
     * values.
     */
    private Currency totalTax;
    private Currency shippingCharge;
    /**
     * The getter returns this list itself, so adding items through it changes the package.
     */
    private java.util.List<ItemInfoForShipping> itemsInfo;
    /**
     * Free string, not checked against any fixed set of values.
     */
    private String packageType;

    public java.util.Map<String, String> getClientRefPackageId() {
        return clientRefPackageId;
    }

    public void setClientRefPackageId(java.util.Map<String, String> clientRefPackageId) {
        this.clientRefPackageId = clientRefPackageId;
    }

    public Dimension getLength() {
        return length;
    }

    public void setLength(Dimension length) {
        this.length = length;
    }

    public Dimension getWidth() {
        return width;
    }

    public void setWidth(Dimension width) {
        this.width = width;
    }

    public Dimension getHeight() {
        return height;
    }

    public void setHeight(Dimension height) {
        this.height = height;
    }

    public Weight getWeight() {
        return weight;
    }

    public void setWeight(Weight weight) {
        this.weight = weight;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public Currency getDeclaredValue() {
        return declaredValue;
    }

    public void setDeclaredValue(Currency declaredValue) {
        this.declaredValue = declaredValue;
    }

    public Currency getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(Currency packageValue) {
        this.packageValue = packageValue;
    }

    public Currency getCodBalanceDue() {
        return codBalanceDue;
    }

    public void setCodBalanceDue(Currency codBalanceDue) {
        this.codBalanceDue = codBalanceDue;
    }

    public Currency getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(Currency totalTax) {
        this.totalTax = totalTax;
    }

    public Currency getShippingCharge() {
        return shippingCharge;
    }

    public void setShippingCharge(Currency shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    public java.util.List<ItemInfoForShipping> getItemsInfo() {
        return itemsInfo;
    }

    public void setItemsInfo(java.util.List<ItemInfoForShipping> itemsInfo) {
        this.itemsInfo = itemsInfo;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }
}
