/*
 * Mutable bean describing one package for ship-method determination: reference ids, three
 * dimensions, a weight, three money amounts, per-item data and a package type. Every field starts
 * null, and each setter stores the given object as is. Maps and lists therefore stay shared with
 * the caller, and later changes on either side show in both.
 */
package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Package data sent to find the feasible ship methods.
 */
public class PackageInfoForShipMethodDetr {
    /**
     * Both keys and values are plain strings; nothing here checks them.
     */
    private java.util.Map<String, String> clientRefPackageId;
    private Dimension length;
    private Dimension width;
    private Dimension height;
    private Weight weight;
    /**
     * Each of the three amounts is a separate Currency with its own code; nothing makes the codes
     * agree.
     */
    private Currency declaredValue;
    private Currency packageValue;
    private Currency codBalanceDue;
    /**
     * Held as passed, including null or an empty list.
     */
    private java.util.List<ItemInfoForShipMethodDetr> itemsInfo;
    /**
     * A free string with no check against a fixed set of values.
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

    public java.util.List<ItemInfoForShipMethodDetr> getItemsInfo() {
        return itemsInfo;
    }

    public void setItemsInfo(java.util.List<ItemInfoForShipMethodDetr> itemsInfo) {
        this.itemsInfo = itemsInfo;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }
}
