/*
 * Holds one postal and contact address as thirteen fields that can each be set on their own, with
 * no validation or defaults, so every field starts null. Each field has a plain getter, a setter,
 * and a with-method that assigns the field and returns this, so values can be chained in one
 * expression. toString, hashCode and equals all read the fields through their getters in the same
 * declaration order. A new field must be added to all three of them for printing, hashing and
 * comparison to stay consistent.
 */
package com.amazonaws.services.gtsexternalsecurity.model;

public class AddressInfo
{

    private String name;
    private String addressLine1;
    private String addressLine2;
    private String addressLine3;
    private String district;
    private String city;
    private String stateOrProvinceCode;
    private String postalCode;
    private String countryCode;
    private String email;
    private String phoneNumber;
    /**
     * The boxed Boolean gives three states. Null means unset: toString skips it and hashCode
     * counts it as 0, and equals treats it as different from an explicit FALSE.
     */
    private Boolean canReceiveAdultItems;
    private String addressId;

    public String getName()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Like the other with-methods here, this assigns the field directly instead of calling the
     * setter, then returns this. A chain such as new AddressInfo().withName(n).withCity(c) leaves
     * every other field null.
     */
    public AddressInfo withName(String name)
    {
        this.name = name;
        return this;
    }

    public String getAddressLine1()
    {
        return this.addressLine1;
    }

    public void setAddressLine1(String addressLine1)
    {
        this.addressLine1 = addressLine1;
    }

    public AddressInfo withAddressLine1(String addressLine1)
    {
        this.addressLine1 = addressLine1;
        return this;
    }

    public String getAddressLine2()
    {
        return this.addressLine2;
    }

    public void setAddressLine2(String addressLine2)
    {
        this.addressLine2 = addressLine2;
    }

    public AddressInfo withAddressLine2(String addressLine2)
    {
        this.addressLine2 = addressLine2;
        return this;
    }

    public String getAddressLine3()
    {
        return this.addressLine3;
    }

    public void setAddressLine3(String addressLine3)
    {
        this.addressLine3 = addressLine3;
    }

    public AddressInfo withAddressLine3(String addressLine3)
    {
        this.addressLine3 = addressLine3;
        return this;
    }

    public String getDistrict()
    {
        return this.district;
    }

    public void setDistrict(String district)
    {
        this.district = district;
    }

    public AddressInfo withDistrict(String district)
    {
        this.district = district;
        return this;
    }

    public String getCity()
    {
        return this.city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public AddressInfo withCity(String city)
    {
        this.city = city;
        return this;
    }

    public String getStateOrProvinceCode()
    {
        return this.stateOrProvinceCode;
    }

    public void setStateOrProvinceCode(String stateOrProvinceCode)
    {
        this.stateOrProvinceCode = stateOrProvinceCode;
    }

    public AddressInfo withStateOrProvinceCode(String stateOrProvinceCode)
    {
        this.stateOrProvinceCode = stateOrProvinceCode;
        return this;
    }

    public String getPostalCode()
    {
        return this.postalCode;
    }

    public void setPostalCode(String postalCode)
    {
        this.postalCode = postalCode;
    }

    public AddressInfo withPostalCode(String postalCode)
    {
        this.postalCode = postalCode;
        return this;
    }

    public String getCountryCode()
    {
        return this.countryCode;
    }

    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }

    public AddressInfo withCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
        return this;
    }

    public String getEmail()
    {
        return this.email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public AddressInfo withEmail(String email)
    {
        this.email = email;
        return this;
    }

    public String getPhoneNumber()
    {
        return this.phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    public AddressInfo withPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
        return this;
    }

    /**
     * toString, hashCode and equals read the flag through this is-prefixed accessor.
     * getCanReceiveAdultItems below returns the same field, so both names always give the same
     * value.
     */
    public Boolean isCanReceiveAdultItems()
    {
        return this.canReceiveAdultItems;
    }

    public void setCanReceiveAdultItems(Boolean canReceiveAdultItems)
    {
        this.canReceiveAdultItems = canReceiveAdultItems;
    }

    public AddressInfo withCanReceiveAdultItems(Boolean canReceiveAdultItems)
    {
        this.canReceiveAdultItems = canReceiveAdultItems;
        return this;
    }

    /**
     * Returns the same field as isCanReceiveAdultItems. Nothing in this class calls it.
     */
    public Boolean getCanReceiveAdultItems()
    {
        return this.canReceiveAdultItems;
    }

    public String getAddressId()
    {
        return this.addressId;
    }

    public void setAddressId(String addressId)
    {
        this.addressId = addressId;
    }

    public AddressInfo withAddressId(String addressId)
    {
        this.addressId = addressId;
        return this;
    }

    /**
     * Lists only the non-null fields, each followed by a comma and a space, including the last
     * one. Name A and city B give "{Name: A, City: B, }", and an all-null object gives "{}". Email
     * and phone number are printed as stored.
     */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getName() != null)
            sb.append("Name: " + getName() + ", ");
        if (getAddressLine1() != null)
            sb.append("AddressLine1: " + getAddressLine1() + ", ");
        if (getAddressLine2() != null)
            sb.append("AddressLine2: " + getAddressLine2() + ", ");
        if (getAddressLine3() != null)
            sb.append("AddressLine3: " + getAddressLine3() + ", ");
        if (getDistrict() != null)
            sb.append("District: " + getDistrict() + ", ");
        if (getCity() != null)
            sb.append("City: " + getCity() + ", ");
        if (getStateOrProvinceCode() != null)
            sb.append("StateOrProvinceCode: " + getStateOrProvinceCode() + ", ");
        if (getPostalCode() != null)
            sb.append("PostalCode: " + getPostalCode() + ", ");
        if (getCountryCode() != null)
            sb.append("CountryCode: " + getCountryCode() + ", ");
        if (getEmail() != null)
            sb.append("Email: " + getEmail() + ", ");
        if (getPhoneNumber() != null)
            sb.append("PhoneNumber: " + getPhoneNumber() + ", ");
        if (isCanReceiveAdultItems() != null)
            sb.append("CanReceiveAdultItems: " + isCanReceiveAdultItems() + ", ");
        if (getAddressId() != null)
            sb.append("AddressId: " + getAddressId() + ", ");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Folds each field in declaration order as hashCode = 31 * hashCode + fieldHash, starting from
     * 1, with a null field adding 0; int arithmetic wraps on overflow. If only addressId, the last
     * field, is set, the result is the all-null hash plus addressId.hashCode(), because its term
     * is added last with no further multiplication. The same fields are used here as in equals, so
     * equal objects get equal hashes.
     */
    public int hashCode()
    {
        int prime = 31;
        int hashCode = 1;
        hashCode = 31 * hashCode + (getName() == null ? 0 : getName().hashCode());
        hashCode = 31 * hashCode + (getAddressLine1() == null ? 0 : getAddressLine1().hashCode());
        hashCode = 31 * hashCode + (getAddressLine2() == null ? 0 : getAddressLine2().hashCode());
        hashCode = 31 * hashCode + (getAddressLine3() == null ? 0 : getAddressLine3().hashCode());
        hashCode = 31 * hashCode + (getDistrict() == null ? 0 : getDistrict().hashCode());
        hashCode = 31 * hashCode + (getCity() == null ? 0 : getCity().hashCode());
        hashCode = 31 * hashCode + (getStateOrProvinceCode() == null ? 0 : getStateOrProvinceCode().hashCode());
        hashCode = 31 * hashCode + (getPostalCode() == null ? 0 : getPostalCode().hashCode());
        hashCode = 31 * hashCode + (getCountryCode() == null ? 0 : getCountryCode().hashCode());
        hashCode = 31 * hashCode + (getEmail() == null ? 0 : getEmail().hashCode());
        hashCode = 31 * hashCode + (getPhoneNumber() == null ? 0 : getPhoneNumber().hashCode());
        hashCode = 31 * hashCode + (isCanReceiveAdultItems() == null ? 0 : isCanReceiveAdultItems().hashCode());
        hashCode = 31 * hashCode + (getAddressId() == null ? 0 : getAddressId().hashCode());
        return hashCode;
    }

    /**
     * Compares all thirteen fields through their getters; the instanceof test also accepts
     * subclasses of AddressInfo. String fields are compared with String.equals, so case and
     * surrounding spaces matter.
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof AddressInfo))
            return false;
        AddressInfo other = (AddressInfo)obj;
        // The XOR is true when exactly one side is null, and that makes the objects unequal. When
        // both are null, the next check is skipped and comparison moves on to the next field. The
        // same pair of checks repeats for every field below.
        if ((other.getName() == null) ^ (getName() == null))
            return false;
        // Other's value is non-null here, so after the previous check this object's value is
        // non-null too, and equals is never called on null.
        if ((other.getName() != null) && (!other.getName().equals(getName())))
            return false;
        if ((other.getAddressLine1() == null) ^ (getAddressLine1() == null))
            return false;
        if ((other.getAddressLine1() != null) && (!other.getAddressLine1().equals(getAddressLine1())))
            return false;
        if ((other.getAddressLine2() == null) ^ (getAddressLine2() == null))
            return false;
        if ((other.getAddressLine2() != null) && (!other.getAddressLine2().equals(getAddressLine2())))
            return false;
        if ((other.getAddressLine3() == null) ^ (getAddressLine3() == null))
            return false;
        if ((other.getAddressLine3() != null) && (!other.getAddressLine3().equals(getAddressLine3())))
            return false;
        if ((other.getDistrict() == null) ^ (getDistrict() == null))
            return false;
        if ((other.getDistrict() != null) && (!other.getDistrict().equals(getDistrict())))
            return false;
        if ((other.getCity() == null) ^ (getCity() == null))
            return false;
        if ((other.getCity() != null) && (!other.getCity().equals(getCity())))
            return false;
        if ((other.getStateOrProvinceCode() == null) ^ (getStateOrProvinceCode() == null))
            return false;
        if ((other.getStateOrProvinceCode() != null) && (!other.getStateOrProvinceCode().equals(getStateOrProvinceCode())))
            return false;
        if ((other.getPostalCode() == null) ^ (getPostalCode() == null))
            return false;
        if ((other.getPostalCode() != null) && (!other.getPostalCode().equals(getPostalCode())))
            return false;
        if ((other.getCountryCode() == null) ^ (getCountryCode() == null))
            return false;
        if ((other.getCountryCode() != null) && (!other.getCountryCode().equals(getCountryCode())))
            return false;
        if ((other.getEmail() == null) ^ (getEmail() == null))
            return false;
        if ((other.getEmail() != null) && (!other.getEmail().equals(getEmail())))
            return false;
        if ((other.getPhoneNumber() == null) ^ (getPhoneNumber() == null))
            return false;
        if ((other.getPhoneNumber() != null) && (!other.getPhoneNumber().equals(getPhoneNumber())))
            return false;
        // Null, TRUE and FALSE are three distinct values here, so an unset flag never equals an
        // explicit FALSE.
        if ((other.isCanReceiveAdultItems() == null) ^ (isCanReceiveAdultItems() == null))
            return false;
        if ((other.isCanReceiveAdultItems() != null) && (!other.isCanReceiveAdultItems().equals(isCanReceiveAdultItems())))
            return false;
        if ((other.getAddressId() == null) ^ (getAddressId() == null))
            return false;
        if ((other.getAddressId() != null) && (!other.getAddressId().equals(getAddressId())))
            return false;
        // Reached only when every field matched, with fields that are null on both sides counted
        // as matching.
        return true;
    }
}
