/*
 * Gathers a key identifier, a card-data type, a length and a nested CardDataAttributes object.
 * Each has a setter, a getter and a chaining with-method, and cardDataType can also be given as a
 * CardDataGenerationTypeInternal enum, which is stored as its string form. equals, hashCode and
 * toString cover all four fields.
 */
package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.io.Serializable;
import java.util.Objects;

/**
 * Request of GenerateCardDataInternal; the members are the ones its marshaller writes.
 */
public class GenerateCardDataInternalRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {

    private String cardDataGenerationKeyIdentifier;
    private String cardDataType;
    /**
     * Boxed Integer, so null can stand for unset. No range is checked here, so a zero or negative
     * length is stored as given.
     */
    private Integer cardDataLength;
    private CardDataAttributes cardDataGenerationAttributes;

    public void setCardDataGenerationKeyIdentifier(String cardDataGenerationKeyIdentifier) {
        this.cardDataGenerationKeyIdentifier = cardDataGenerationKeyIdentifier;
    }

    public String getCardDataGenerationKeyIdentifier() {
        return this.cardDataGenerationKeyIdentifier;
    }

    public GenerateCardDataInternalRequest withCardDataGenerationKeyIdentifier(String cardDataGenerationKeyIdentifier) {
        setCardDataGenerationKeyIdentifier(cardDataGenerationKeyIdentifier);
        return this;
    }

    public void setCardDataType(String cardDataType) {
        this.cardDataType = cardDataType;
    }

    public String getCardDataType() {
        return this.cardDataType;
    }

    public GenerateCardDataInternalRequest withCardDataType(String cardDataType) {
        setCardDataType(cardDataType);
        return this;
    }

    /**
     * Writes the enum's toString form straight into the field without going through
     * setCardDataType. A null enum argument throws NullPointerException.
     */
    public GenerateCardDataInternalRequest withCardDataType(CardDataGenerationTypeInternal cardDataType) {
        this.cardDataType = cardDataType.toString();
        return this;
    }

    public void setCardDataLength(Integer cardDataLength) {
        this.cardDataLength = cardDataLength;
    }

    public Integer getCardDataLength() {
        return this.cardDataLength;
    }

    public GenerateCardDataInternalRequest withCardDataLength(Integer cardDataLength) {
        setCardDataLength(cardDataLength);
        return this;
    }

    public void setCardDataGenerationAttributes(CardDataAttributes cardDataGenerationAttributes) {
        this.cardDataGenerationAttributes = cardDataGenerationAttributes;
    }

    public CardDataAttributes getCardDataGenerationAttributes() {
        return this.cardDataGenerationAttributes;
    }

    public GenerateCardDataInternalRequest withCardDataGenerationAttributes(CardDataAttributes cardDataGenerationAttributes) {
        setCardDataGenerationAttributes(cardDataGenerationAttributes);
        return this;
    }

    @Override
    public String toString() {
        // cardDataLength prints as its decimal value or as null. The nested attributes print
        // through their own toString.
        return "{" + "CardDataGenerationKeyIdentifier: " + cardDataGenerationKeyIdentifier
                + ", " + "CardDataType: " + cardDataType
                + ", " + "CardDataLength: " + cardDataLength
                + ", " + "CardDataGenerationAttributes: " + cardDataGenerationAttributes + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof GenerateCardDataInternalRequest))
            return false;
        GenerateCardDataInternalRequest other = (GenerateCardDataInternalRequest) obj;
        // The Integer length is compared with equals rather than ==. For example, two requests
        // with length 300 are equal even when the two boxes are distinct objects.
        return Objects.equals(cardDataGenerationKeyIdentifier, other.cardDataGenerationKeyIdentifier)
                && Objects.equals(cardDataType, other.cardDataType)
                && Objects.equals(cardDataLength, other.cardDataLength)
                && Objects.equals(cardDataGenerationAttributes, other.cardDataGenerationAttributes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cardDataGenerationKeyIdentifier,
                cardDataType,
                cardDataLength,
                cardDataGenerationAttributes);
    }

    @Override
    public GenerateCardDataInternalRequest clone() {
        // The cast needs no exception handling because the request superclass clone throws no
        // checked exception.
        return (GenerateCardDataInternalRequest) super.clone();
    }
}
