package com.amazonaws.services.gtsexternalsecurity.model;

import java.util.ArrayList;

/**
 *<p>
 * Carrier Ids to prioritize and to de-prioritize.
 *</p>
 *
 */
public class CarrierPreference
{

    /**
     * <p>
     * A list of carrier Ids which should be prioritized.
     * </p>
     */
    private java.util.List<String> prioritizedCarriers;

    /**
     * <p>
     * A list of carrier Ids which should be de-prioritized.
     * </p>
     */
    private java.util.List<String> deprioritizedCarriers;

    /**
     * <p>
     * A list of carrier Ids which should be prioritized. An empty list is created if none is set.
     * </p>
     *
     * @return <p>
     *         A list of carrier Ids which should be prioritized.
     *         </p>
     */
    public java.util.List<String> getPrioritizedCarriers()
    {
        // Creates and stores an empty list when none is set, so this getter never returns null.
        // toString, hashCode and equals therefore treat a null list and an empty list the same.
        if (this.prioritizedCarriers == null)
            this.prioritizedCarriers = new ArrayList();
        return this.prioritizedCarriers;
    }

    /**
     * <p>
     * Replaces the prioritized carrier Ids with a copy of the given collection, or sets them to null.
     * </p>
     *
     * @param prioritizedCarriers <p>
     *            A list of carrier Ids which should be prioritized.
     *            </p>
     */
    public void setPrioritizedCarriers(java.util.Collection<String> prioritizedCarriers)
    {
        if (prioritizedCarriers == null)
        {
            this.prioritizedCarriers = null;
            return;
        }

        // Copying means later changes to the caller's collection do not reach this object.
        // Elements keep the collection's iteration order, and duplicates and null elements are
        // kept.
        java.util.List<String> prioritizedCarriersCopy = new java.util.ArrayList<String>(prioritizedCarriers.size());
        prioritizedCarriersCopy.addAll(prioritizedCarriers);
        this.prioritizedCarriers = prioritizedCarriersCopy;
    }

    /**
     * <p>
     * A list of carrier Ids which should be prioritized.
     * </p>
     * <p>
     * <b>NOTE:</b> This method appends the values to the existing list (if any). Use
     * {@link #setPrioritizedCarriers(java.util.Collection)} or {@link #withPrioritizedCarriers(java.util.Collection)}
     * if you want to override the existing values.
     * </p>
     *
     * @param prioritizedCarriers <p>
     *            A list of carrier Ids which should be prioritized.
     *            </p>
     * @return Returns a reference to this object so that method calls can be chained together.
     */
    public CarrierPreference withPrioritizedCarriers(String... prioritizedCarriers)
    {
        // getPrioritizedCarriers never returns null, so the values are always appended to the
        // current list. That list may be a copy stored by an earlier set or with call.
        if (getPrioritizedCarriers() == null)
            setPrioritizedCarriers(new java.util.ArrayList(prioritizedCarriers.length));
        // Passing a null array throws NullPointerException here. Passing no arguments leaves the
        // list empty or unchanged.
        for (String value : prioritizedCarriers)
            getPrioritizedCarriers().add(value);

        return this;
    }

    /**
     * <p>
     * Replaces the prioritized carrier Ids with a copy of the given collection, or sets them to null.
     * </p>
     *
     * @param prioritizedCarriers <p>
     *            A list of carrier Ids which should be prioritized.
     *            </p>
     * @return Returns a reference to this object so that method calls can be chained together.
     */
    public CarrierPreference withPrioritizedCarriers(java.util.Collection<String> prioritizedCarriers)
    {
        if (prioritizedCarriers == null)
        {
            this.prioritizedCarriers = null;
        }
        else
        {
            java.util.List<String> prioritizedCarriersCopy = new java.util.ArrayList<String>(prioritizedCarriers.size());
            prioritizedCarriersCopy.addAll(prioritizedCarriers);
            this.prioritizedCarriers = prioritizedCarriersCopy;
        }

        return this;
    }

    /**
     * <p>
     * A list of carrier Ids which should be de-prioritized. An empty list is created if none is set.
     * </p>
     *
     * @return <p>
     *         A list of carrier Ids which should be de-prioritized.
     *         </p>
     */
    public java.util.List<String> getDeprioritizedCarriers()
    {
        // This list is independent of the prioritized one; nothing here stops the same Id from
        // appearing in both.
        if (this.deprioritizedCarriers == null)
            this.deprioritizedCarriers = new ArrayList();
        return this.deprioritizedCarriers;
    }

    /**
     * <p>
     * Replaces the de-prioritized carrier Ids with a copy of the given collection, or sets them to null.
     * </p>
     *
     * @param deprioritizedCarriers <p>
     *            A list of carrier Ids which should be de-prioritized.
     *            </p>
     */
    public void setDeprioritizedCarriers(java.util.Collection<String> deprioritizedCarriers)
    {
        if (deprioritizedCarriers == null)
        {
            this.deprioritizedCarriers = null;
            return;
        }

        java.util.List<String> deprioritizedCarriersCopy = new java.util.ArrayList<String>(deprioritizedCarriers.size());
        deprioritizedCarriersCopy.addAll(deprioritizedCarriers);
        this.deprioritizedCarriers = deprioritizedCarriersCopy;
    }

    /**
     * <p>
     * A list of carrier Ids which should be de-prioritized.
     * </p>
     * <p>
     * <b>NOTE:</b> This method appends the values to the existing list (if any). Use
     * {@link #setDeprioritizedCarriers(java.util.Collection)} or
     * {@link #withDeprioritizedCarriers(java.util.Collection)} if you want to override the existing values.
     * </p>
     *
     * @param deprioritizedCarriers <p>
     *            A list of carrier Ids which should be de-prioritized.
     *            </p>
     * @return Returns a reference to this object so that method calls can be chained together.
     */
    public CarrierPreference withDeprioritizedCarriers(String... deprioritizedCarriers)
    {
        // As with the prioritized list, the getter never returns null, so the values always go
        // onto the current list. A null array throws NullPointerException in the loop below.
        if (getDeprioritizedCarriers() == null)
            setDeprioritizedCarriers(new java.util.ArrayList(deprioritizedCarriers.length));
        for (String value : deprioritizedCarriers)
            getDeprioritizedCarriers().add(value);

        return this;
    }

    /**
     * <p>
     * Replaces the de-prioritized carrier Ids with a copy of the given collection, or sets them to null.
     * </p>
     *
     * @param deprioritizedCarriers <p>
     *            A list of carrier Ids which should be de-prioritized.
     *            </p>
     * @return Returns a reference to this object so that method calls can be chained together.
     */
    public CarrierPreference withDeprioritizedCarriers(java.util.Collection<String> deprioritizedCarriers)
    {
        if (deprioritizedCarriers == null)
        {
            this.deprioritizedCarriers = null;
        }
        else
        {
            java.util.List<String> deprioritizedCarriersCopy = new java.util.ArrayList<String>(deprioritizedCarriers.size());
            deprioritizedCarriersCopy.addAll(deprioritizedCarriers);
            this.deprioritizedCarriers = deprioritizedCarriersCopy;
        }

        return this;
    }

    /**
     * Returns a string representation of this object; useful for testing and debugging.
     *
     * @return A string representation of this object.
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getPrioritizedCarriers() != null)
            sb.append("PrioritizedCarriers: " + getPrioritizedCarriers() + ", ");
        if (getDeprioritizedCarriers() != null)
            sb.append("DeprioritizedCarriers: " + getDeprioritizedCarriers() + ", ");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int hashCode = 1;

        // An empty ArrayList hashes to 1, so two empty lists give 31 * (31 * 1 + 1) + 1 = 993. A
        // list's hash depends on element order.
        hashCode = prime * hashCode + ((getPrioritizedCarriers() == null) ? 0 : getPrioritizedCarriers().hashCode());
        hashCode = prime * hashCode + ((getDeprioritizedCarriers() == null) ? 0 : getDeprioritizedCarriers().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        if (obj instanceof CarrierPreference == false)
            return false;
        CarrierPreference other = (CarrierPreference)obj;

        // The getters never return null, so the lists are always compared with List.equals. That
        // comparison is order-sensitive, so ["a", "b"] and ["b", "a"] are not equal.
        if (other.getPrioritizedCarriers() == null ^ this.getPrioritizedCarriers() == null)
            return false;
        if (other.getPrioritizedCarriers() != null && other.getPrioritizedCarriers().equals(this.getPrioritizedCarriers()) == false)
            return false;
        if (other.getDeprioritizedCarriers() == null ^ this.getDeprioritizedCarriers() == null)
            return false;
        if (other.getDeprioritizedCarriers() != null && other.getDeprioritizedCarriers().equals(this.getDeprioritizedCarriers()) == false)
            return false;
        return true;
    }
}
