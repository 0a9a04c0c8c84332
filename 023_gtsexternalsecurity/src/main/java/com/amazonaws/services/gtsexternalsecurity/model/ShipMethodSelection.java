package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * <h3>ShipMethodSelection</h3>
 * 
 * The object with filter parameters containing selected and excluded offering
 * information.
 * 
 */
public class ShipMethodSelection {
    /**
     * This is a String, not a SelectionType, so any text is accepted. Only the enum overloads
     * restrict it to INCLUDE or EXCLUDE.
     */
    private String selectionType;
    private java.util.List<String> shipMethods;

    /**
     * <h3>SelectionType</h3>
     * 
     * Enum: INCLUDE, EXCLUDE
     *
     * @return String
     */
    public String getSelectionType() {
        return selectionType;
    }

    /**
     * <h3>SelectionType</h3>
     * 
     * Enum: INCLUDE, EXCLUDE
     *
     * @param selectionType String
     */
    public void setSelectionType(String selectionType) {
        this.selectionType = selectionType;
    }

    /**
     * <h3>SelectionType</h3>
     * 
     * Enum: INCLUDE, EXCLUDE
     *
     * @param selectionType String
     * @return Object of ShipMethodSelection for method chaining.
     */
    public ShipMethodSelection withSelectionType(String selectionType) {
        this.selectionType = selectionType;
        return this;
    }

    /**
     * <h3>SelectionType</h3>
     * 
     * Enum: INCLUDE, EXCLUDE
     *
     * @param selectionType SelectionType
     */
    public void setSelectionType(SelectionType selectionType) {
        // A null enum argument throws NullPointerException here rather than clearing the field.
        this.selectionType = selectionType.toString();
    }

    /**
     * <h3>SelectionType</h3>
     * 
     * Enum: INCLUDE, EXCLUDE
     *
     * @param selectionType SelectionType
     * @return Object of ShipMethodSelection for method chaining.
     */
    public ShipMethodSelection withSelectionType(SelectionType selectionType) {
        this.selectionType = selectionType.toString();
        return this;
    }

    /**
     * <h3>ShipMethods</h3>
     * 
     * The list of ship methods.
     *
     * @return List of String
     */
    public java.util.List<String> getShipMethods() {
        // This never returns null: a missing list is replaced by an empty one and stored. The live
        // list is returned, so edits through it change this object.
        if (this.shipMethods == null) {
            this.shipMethods = new java.util.ArrayList<String>();
        }
        return this.shipMethods;
    }

    /**
     * <h3>ShipMethods</h3>
     * 
     * The list of ship methods.
     *
     * @param shipMethods Collection (list) of String
     */
    public void setShipMethods(java.util.Collection<String> shipMethods) {
        if (shipMethods == null) {
            this.shipMethods = null;
            return;
        }

        // Copying keeps later changes to the caller's collection out of this object. This method
        // and the Collection overload replace the list; the varargs form appends to it.
        java.util.List<String> shipMethodsCopy = new java.util.ArrayList<String>(shipMethods.size());
        shipMethodsCopy.addAll(shipMethods);
        this.shipMethods = shipMethodsCopy;
    }

    /**
     * <h3>ShipMethods</h3>
     * 
     * The list of ship methods.
     * 
     * 
     * @param shipMethods String[] (list)
     *        The String instances to be used to populate the list.
     * @return Object of ShipMethodSelection for method chaining.
     */
    public ShipMethodSelection withShipMethods(String... shipMethods) {
        if (getShipMethods() == null) {
            setShipMethods(new java.util.ArrayList<String>(shipMethods.length));
        }
        // This adds to whatever is already there, so withShipMethods("A").withShipMethods("B")
        // gives [A, B]. A null array throws NullPointerException here.
        for (String value : shipMethods) {
            getShipMethods().add(value);
        }
        return this;
    }

    /**
     * <h3>ShipMethods</h3>
     * 
     * The list of ship methods.
     *
     * @param shipMethods Collection (list) of String
     * @return Object of ShipMethodSelection for method chaining.
     */
    public ShipMethodSelection withShipMethods(java.util.Collection<String> shipMethods) {
        if (shipMethods == null) {
            this.shipMethods = null;
        }
        else {
            java.util.List<String> shipMethodsCopy = new java.util.ArrayList<String>(shipMethods.size());
            shipMethodsCopy.addAll(shipMethods);
            this.shipMethods = shipMethodsCopy;
        }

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
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getSelectionType() != null)
            sb.append("SelectionType: " + getSelectionType() + ", ");
        // This check is always true after the lazy getter, so an otherwise empty object prints
        // {ShipMethods: [], }.
        if (getShipMethods() != null)
            sb.append("ShipMethods: " + getShipMethods() + ", ");
        sb.append("}");
        return sb.toString();
    }

    /**
     * @return hash code for this object
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        hashCode = prime * hashCode + ((getSelectionType() == null) ? 0 : getSelectionType().hashCode());
        // With selectionType null and an empty list, which hashes to 1, the result is 31 * 31 + 1
        // = 962.
        hashCode = prime * hashCode + ((getShipMethods() == null) ? 0 : getShipMethods().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        if (obj instanceof ShipMethodSelection == false)
            return false;
        ShipMethodSelection other = (ShipMethodSelection) obj;

        if (other.getSelectionType() == null ^ this.getSelectionType() == null)
            return false;
        if (other.getSelectionType() != null && other.getSelectionType().equals(this.getSelectionType()) == false)
            return false;
        if (other.getShipMethods() == null ^ this.getShipMethods() == null)
            return false;
        // The comparison is ordered and element-wise. A null list and an empty one compare equal,
        // because both getters yield an empty list.
        if (other.getShipMethods() != null && other.getShipMethods().equals(this.getShipMethods()) == false)
            return false;
        return true;
    }
}
