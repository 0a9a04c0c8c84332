package com.amazonaws.services.magnusdataplane.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

/**
 * Request with the inputs for translating a TR-34 key block under a public key. Every field is a
 * String, including the ones tied to KeyClass, KeyCheckValueAlgorithm and Tr34KeyBlockFormat, so
 * values outside those enums are stored without complaint.
 */
public class TranslateKeyUnderPublicKeyInternalRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {

    /**
     * All ten fields start as null and no setter validates its argument. Null, empty and malformed
     * text are stored as given.
     */
    private String kdhCertificate;
    private String kdhCaCertificate;
    private String kdhCaTrustedPublicKey;
    private String krdCertificate;
    private String wrappedKrdPrivateKey;
    private String wrappedKeyClass;
    private String tr34Payload;
    private String keyCheckValueAlgorithm;
    private String tr34KeyBlockFormat;
    private String krdNonce;

    /**
     * <p>
     * The key distribution host (KDH) certificate.
     * </p>
     *
     * @param kdhCertificate
     *        The key distribution host (KDH) certificate.
     */
    public void setKdhCertificate(String kdhCertificate) {
        this.kdhCertificate = kdhCertificate;
    }

    /**
     * <p>
     * The key distribution host (KDH) certificate.
     * </p>
     *
     * @return The key distribution host (KDH) certificate.
     */
    public String getKdhCertificate() {
        return this.kdhCertificate;
    }

    /**
     * <p>
     * The key distribution host (KDH) certificate.
     * </p>
     *
     * @param kdhCertificate
     *        The key distribution host (KDH) certificate.
     * @return Returns a reference to this object so that method calls can be chained together.
     */
    public TranslateKeyUnderPublicKeyInternalRequest withKdhCertificate(String kdhCertificate) {
        setKdhCertificate(kdhCertificate);
        return this;
    }

    /**
     * <p>
     * The key distribution host (KDH) Certificate Authority (CA) certificate.
     * </p>
     *
     * @param kdhCaCertificate
     *        The key distribution host (KDH) Certificate Authority (CA) certificate.
     */
    public void setKdhCaCertificate(String kdhCaCertificate) {
        this.kdhCaCertificate = kdhCaCertificate;
    }

    /**
     * <p>
     * The key distribution host (KDH) Certificate Authority (CA) certificate.
     * </p>
     *
     * @return The key distribution host (KDH) Certificate Authority (CA) certificate.
     */
    public String getKdhCaCertificate() {
        return this.kdhCaCertificate;
    }

    /**
     * <p>
     * The key distribution host (KDH) Certificate Authority (CA) certificate.
     * </p>
     *
     * @param kdhCaCertificate
     *        The key distribution host (KDH) Certificate Authority (CA) certificate.
     * @return Returns a reference to this object so that method calls can be chained together.
     */
    public TranslateKeyUnderPublicKeyInternalRequest withKdhCaCertificate(String kdhCaCertificate) {
        setKdhCaCertificate(kdhCaCertificate);
        return this;
    }

    /**
     * <p>
     * The key distribution host (KDH) trusted Certificate Authority (CA) public key.
     * </p>
     *
     * @param kdhCaTrustedPublicKey
     *        The key distribution host (KDH) trusted Certificate Authority (CA) public key.
     */
    public void setKdhCaTrustedPublicKey(String kdhCaTrustedPublicKey) {
        this.kdhCaTrustedPublicKey = kdhCaTrustedPublicKey;
    }

    /**
     * <p>
     * The key distribution host (KDH) trusted Certificate Authority (CA) public key.
     * </p>
     *
     * @return The key distribution host (KDH) trusted Certificate Authority (CA) public key.
     */
    public String getKdhCaTrustedPublicKey() {
        return this.kdhCaTrustedPublicKey;
    }

    /**
     * <p>
     * The key distribution host (KDH) trusted Certificate Authority (CA) public key.
     * </p>
     *
     * @param kdhCaTrustedPublicKey
     *        The key distribution host (KDH) trusted Certificate Authority (CA) public key.
     * @return Returns a reference to this object so that method calls can be chained together.
     */
    public TranslateKeyUnderPublicKeyInternalRequest withKdhCaTrustedPublicKey(String kdhCaTrustedPublicKey) {
        setKdhCaTrustedPublicKey(kdhCaTrustedPublicKey);
        return this;
    }

    /**
     * <p>
     * The key receiving device (KRD) certificate.
     * </p>
     *
     * @param krdCertificate
     *        The key receiving device (KRD) certificate.
     */
    public void setKrdCertificate(String krdCertificate) {
        this.krdCertificate = krdCertificate;
    }

    /**
     * <p>
     * The key receiving device (KRD) certificate.
     * </p>
     *
     * @return The key receiving device (KRD) certificate.
     */
    public String getKrdCertificate() {
        return this.krdCertificate;
    }

    /**
     * <p>
     * The key receiving device (KRD) certificate.
     * </p>
     *
     * @param krdCertificate
     *        The key receiving device (KRD) certificate.
     * @return Returns a reference to this object so that method calls can be chained together.
     */
    public TranslateKeyUnderPublicKeyInternalRequest withKrdCertificate(String krdCertificate) {
        setKrdCertificate(krdCertificate);
        return this;
    }

    /**
     * <p>
     * The wrapped key receiving device (KRD) private key.
     * </p>
     *
     * @param wrappedKrdPrivateKey
     *        The wrapped key receiving device (KRD) private key.
     */
    public void setWrappedKrdPrivateKey(String wrappedKrdPrivateKey) {
        this.wrappedKrdPrivateKey = wrappedKrdPrivateKey;
    }

    /**
     * <p>
     * The wrapped key receiving device (KRD) private key.
     * </p>
     *
     * @return The wrapped key receiving device (KRD) private key.
     */
    public String getWrappedKrdPrivateKey() {
        return this.wrappedKrdPrivateKey;
    }

    /**
     * <p>
     * The wrapped key receiving device (KRD) private key.
     * </p>
     *
     * @param wrappedKrdPrivateKey
     *        The wrapped key receiving device (KRD) private key.
     * @return Returns a reference to this object so that method calls can be chained together.
     */
    public TranslateKeyUnderPublicKeyInternalRequest withWrappedKrdPrivateKey(String wrappedKrdPrivateKey) {
        setWrappedKrdPrivateKey(wrappedKrdPrivateKey);
        return this;
    }

    /**
     * <p>
     * The class of the wrapped key.
     * </p>
     *
     * @param wrappedKeyClass
     *        The class of the wrapped key.
     * @see KeyClass
     */
    public void setWrappedKeyClass(String wrappedKeyClass) {
        // Any text is accepted here, not just KeyClass names. The KeyClass overload of
        // withWrappedKeyClass stores the constant's toString() form in this same field.
        this.wrappedKeyClass = wrappedKeyClass;
    }

    /**
     * <p>
     * The class of the wrapped key.
     * </p>
     *
     * @return The class of the wrapped key.
     * @see KeyClass
     */
    public String getWrappedKeyClass() {
        return this.wrappedKeyClass;
    }

    /**
     * <p>
     * The class of the wrapped key.
     * </p>
     *
     * @param wrappedKeyClass
     *        The class of the wrapped key.
     * @return Returns a reference to this object so that method calls can be chained together.
     * @see KeyClass
     */
    public TranslateKeyUnderPublicKeyInternalRequest withWrappedKeyClass(String wrappedKeyClass) {
        setWrappedKeyClass(wrappedKeyClass);
        return this;
    }

    /**
     * <p>
     * The class of the wrapped key.
     * </p>
     *
     * @param wrappedKeyClass
     *        The class of the wrapped key.
     * @return Returns a reference to this object so that method calls can be chained together.
     * @see KeyClass
     */
    public TranslateKeyUnderPublicKeyInternalRequest withWrappedKeyClass(com.amazonaws.services.magnusdataplane.model.KeyClass wrappedKeyClass) {
        // Writes the field directly instead of calling the setter, storing the constant's
        // toString() text. A null argument throws NullPointerException, while the String overload
        // stores null. A bare null literal does not compile, because both overloads would match
        // it.
        this.wrappedKeyClass = wrappedKeyClass.toString();
        return this;
    }

    /**
     * <p>
     * The TR-34 key block payload.
     * </p>
     *
     * @param tr34Payload
     *        The TR-34 key block payload.
     */
    public void setTr34Payload(String tr34Payload) {
        this.tr34Payload = tr34Payload;
    }

    /**
     * <p>
     * The TR-34 key block payload.
     * </p>
     *
     * @return The TR-34 key block payload.
     */
    public String getTr34Payload() {
        return this.tr34Payload;
    }

    /**
     * <p>
     * The TR-34 key block payload.
     * </p>
     *
     * @param tr34Payload
     *        The TR-34 key block payload.
     * @return Returns a reference to this object so that method calls can be chained together.
     */
    public TranslateKeyUnderPublicKeyInternalRequest withTr34Payload(String tr34Payload) {
        setTr34Payload(tr34Payload);
        return this;
    }

    /**
     * <p>
     * The algorithm used to compute the key check value (KCV).
     * </p>
     *
     * @param keyCheckValueAlgorithm
     *        The algorithm used to compute the key check value (KCV).
     * @see KeyCheckValueAlgorithm
     */
    public void setKeyCheckValueAlgorithm(String keyCheckValueAlgorithm) {
        this.keyCheckValueAlgorithm = keyCheckValueAlgorithm;
    }

    /**
     * <p>
     * The algorithm used to compute the key check value (KCV).
     * </p>
     *
     * @return The algorithm used to compute the key check value (KCV).
     * @see KeyCheckValueAlgorithm
     */
    public String getKeyCheckValueAlgorithm() {
        return this.keyCheckValueAlgorithm;
    }

    /**
     * <p>
     * The algorithm used to compute the key check value (KCV).
     * </p>
     *
     * @param keyCheckValueAlgorithm
     *        The algorithm used to compute the key check value (KCV).
     * @return Returns a reference to this object so that method calls can be chained together.
     * @see KeyCheckValueAlgorithm
     */
    public TranslateKeyUnderPublicKeyInternalRequest withKeyCheckValueAlgorithm(String keyCheckValueAlgorithm) {
        setKeyCheckValueAlgorithm(keyCheckValueAlgorithm);
        return this;
    }

    /**
     * <p>
     * The algorithm used to compute the key check value (KCV).
     * </p>
     *
     * @param keyCheckValueAlgorithm
     *        The algorithm used to compute the key check value (KCV).
     * @return Returns a reference to this object so that method calls can be chained together.
     * @see KeyCheckValueAlgorithm
     */
    public TranslateKeyUnderPublicKeyInternalRequest withKeyCheckValueAlgorithm(KeyCheckValueAlgorithm keyCheckValueAlgorithm) {
        // Same pattern as the KeyClass overload: it stores the constant's toString() text, and a
        // null argument throws NullPointerException instead of clearing the field.
        this.keyCheckValueAlgorithm = keyCheckValueAlgorithm.toString();
        return this;
    }

    /**
     * <p>
     * The format of the TR-34 key block.
     * </p>
     *
     * @param tr34KeyBlockFormat
     *        The format of the TR-34 key block.
     * @see Tr34KeyBlockFormat
     */
    public void setTr34KeyBlockFormat(String tr34KeyBlockFormat) {
        this.tr34KeyBlockFormat = tr34KeyBlockFormat;
    }

    /**
     * <p>
     * The format of the TR-34 key block.
     * </p>
     *
     * @return The format of the TR-34 key block.
     * @see Tr34KeyBlockFormat
     */
    public String getTr34KeyBlockFormat() {
        return this.tr34KeyBlockFormat;
    }

    /**
     * <p>
     * The format of the TR-34 key block.
     * </p>
     *
     * @param tr34KeyBlockFormat
     *        The format of the TR-34 key block.
     * @return Returns a reference to this object so that method calls can be chained together.
     * @see Tr34KeyBlockFormat
     */
    public TranslateKeyUnderPublicKeyInternalRequest withTr34KeyBlockFormat(String tr34KeyBlockFormat) {
        setTr34KeyBlockFormat(tr34KeyBlockFormat);
        return this;
    }

    /**
     * <p>
     * The format of the TR-34 key block.
     * </p>
     *
     * @param tr34KeyBlockFormat
     *        The format of the TR-34 key block.
     * @return Returns a reference to this object so that method calls can be chained together.
     * @see Tr34KeyBlockFormat
     */
    public TranslateKeyUnderPublicKeyInternalRequest withTr34KeyBlockFormat(Tr34KeyBlockFormat tr34KeyBlockFormat) {
        // Stores "X9_TR34_2012", the text Tr34KeyBlockFormat.fromValue matches, so the value read
        // back through the getter converts back to the same constant.
        this.tr34KeyBlockFormat = tr34KeyBlockFormat.toString();
        return this;
    }

    /**
     * <p>
     * The key receiving device (KRD) nonce.
     * </p>
     *
     * @param krdNonce
     *        The key receiving device (KRD) nonce.
     */
    public void setKrdNonce(String krdNonce) {
        this.krdNonce = krdNonce;
    }

    /**
     * <p>
     * The key receiving device (KRD) nonce.
     * </p>
     *
     * @return The key receiving device (KRD) nonce.
     */
    public String getKrdNonce() {
        return this.krdNonce;
    }

    /**
     * <p>
     * The key receiving device (KRD) nonce.
     * </p>
     *
     * @param krdNonce
     *        The key receiving device (KRD) nonce.
     * @return Returns a reference to this object so that method calls can be chained together.
     */
    public TranslateKeyUnderPublicKeyInternalRequest withKrdNonce(String krdNonce) {
        setKrdNonce(krdNonce);
        return this;
    }

    /**
     * Returns a string representation of this object. This is useful for testing and debugging.
     *
     * @return A string representation of this object.
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Null fields are skipped. Every entry except KrdNonce ends in a comma, so a request with
        // only a nonce "ab" prints "{KrdNonce: ab}", and one with only a payload "cd" prints
        // "{Tr34Payload: cd,}". An empty request prints "{}".
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getKdhCertificate() != null)
            sb.append("KdhCertificate: ").append(getKdhCertificate()).append(",");
        if (getKdhCaCertificate() != null)
            sb.append("KdhCaCertificate: ").append(getKdhCaCertificate()).append(",");
        if (getKdhCaTrustedPublicKey() != null)
            sb.append("KdhCaTrustedPublicKey: ").append(getKdhCaTrustedPublicKey()).append(",");
        if (getKrdCertificate() != null)
            sb.append("KrdCertificate: ").append(getKrdCertificate()).append(",");
        if (getWrappedKrdPrivateKey() != null)
            sb.append("WrappedKrdPrivateKey: ").append("***Sensitive Data Redacted***").append(",");
        if (getWrappedKeyClass() != null)
            sb.append("WrappedKeyClass: ").append(getWrappedKeyClass()).append(",");
        if (getTr34Payload() != null)
            sb.append("Tr34Payload: ").append(getTr34Payload()).append(",");
        if (getKeyCheckValueAlgorithm() != null)
            sb.append("KeyCheckValueAlgorithm: ").append(getKeyCheckValueAlgorithm()).append(",");
        if (getTr34KeyBlockFormat() != null)
            sb.append("Tr34KeyBlockFormat: ").append(getTr34KeyBlockFormat()).append(",");
        if (getKrdNonce() != null)
            sb.append("KrdNonce: ").append(getKrdNonce());
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        // instanceof also accepts subclass instances.
        if (obj instanceof TranslateKeyUnderPublicKeyInternalRequest == false)
            return false;
        TranslateKeyUnderPublicKeyInternalRequest other = (TranslateKeyUnderPublicKeyInternalRequest) obj;
        // Each field uses the same two steps. The XOR rejects a pair where exactly one side is
        // null, and only then is equals() called on a non-null value. Two nulls count as equal.
        // Fields compare as text, so a key class set through the KeyClass overload equals the same
        // name set as a String.
        if (other.getKdhCertificate() == null ^ this.getKdhCertificate() == null)
            return false;
        if (other.getKdhCertificate() != null && other.getKdhCertificate().equals(this.getKdhCertificate()) == false)
            return false;
        if (other.getKdhCaCertificate() == null ^ this.getKdhCaCertificate() == null)
            return false;
        if (other.getKdhCaCertificate() != null && other.getKdhCaCertificate().equals(this.getKdhCaCertificate()) == false)
            return false;
        if (other.getKdhCaTrustedPublicKey() == null ^ this.getKdhCaTrustedPublicKey() == null)
            return false;
        if (other.getKdhCaTrustedPublicKey() != null && other.getKdhCaTrustedPublicKey().equals(this.getKdhCaTrustedPublicKey()) == false)
            return false;
        if (other.getKrdCertificate() == null ^ this.getKrdCertificate() == null)
            return false;
        if (other.getKrdCertificate() != null && other.getKrdCertificate().equals(this.getKrdCertificate()) == false)
            return false;
        if (other.getWrappedKrdPrivateKey() == null ^ this.getWrappedKrdPrivateKey() == null)
            return false;
        if (other.getWrappedKrdPrivateKey() != null && other.getWrappedKrdPrivateKey().equals(this.getWrappedKrdPrivateKey()) == false)
            return false;
        if (other.getWrappedKeyClass() == null ^ this.getWrappedKeyClass() == null)
            return false;
        if (other.getWrappedKeyClass() != null && other.getWrappedKeyClass().equals(this.getWrappedKeyClass()) == false)
            return false;
        if (other.getTr34Payload() == null ^ this.getTr34Payload() == null)
            return false;
        if (other.getTr34Payload() != null && other.getTr34Payload().equals(this.getTr34Payload()) == false)
            return false;
        if (other.getKeyCheckValueAlgorithm() == null ^ this.getKeyCheckValueAlgorithm() == null)
            return false;
        if (other.getKeyCheckValueAlgorithm() != null && other.getKeyCheckValueAlgorithm().equals(this.getKeyCheckValueAlgorithm()) == false)
            return false;
        if (other.getTr34KeyBlockFormat() == null ^ this.getTr34KeyBlockFormat() == null)
            return false;
        if (other.getTr34KeyBlockFormat() != null && other.getTr34KeyBlockFormat().equals(this.getTr34KeyBlockFormat()) == false)
            return false;
        if (other.getKrdNonce() == null ^ this.getKrdNonce() == null)
            return false;
        if (other.getKrdNonce() != null && other.getKrdNonce().equals(this.getKrdNonce()) == false)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // Fields are folded in the same order that equals checks them, with null as 0, so equal
        // requests get equal hashes. With all ten fields null the running value is 31^10, which
        // exceeds int range and wraps to -1796951359. The wrap is silent and still deterministic.
        hashCode = prime * hashCode + ((getKdhCertificate() == null) ? 0 : getKdhCertificate().hashCode());
        hashCode = prime * hashCode + ((getKdhCaCertificate() == null) ? 0 : getKdhCaCertificate().hashCode());
        hashCode = prime * hashCode + ((getKdhCaTrustedPublicKey() == null) ? 0 : getKdhCaTrustedPublicKey().hashCode());
        hashCode = prime * hashCode + ((getKrdCertificate() == null) ? 0 : getKrdCertificate().hashCode());
        hashCode = prime * hashCode + ((getWrappedKrdPrivateKey() == null) ? 0 : getWrappedKrdPrivateKey().hashCode());
        hashCode = prime * hashCode + ((getWrappedKeyClass() == null) ? 0 : getWrappedKeyClass().hashCode());
        hashCode = prime * hashCode + ((getTr34Payload() == null) ? 0 : getTr34Payload().hashCode());
        hashCode = prime * hashCode + ((getKeyCheckValueAlgorithm() == null) ? 0 : getKeyCheckValueAlgorithm().hashCode());
        hashCode = prime * hashCode + ((getTr34KeyBlockFormat() == null) ? 0 : getTr34KeyBlockFormat().hashCode());
        hashCode = prime * hashCode + ((getKrdNonce() == null) ? 0 : getKrdNonce().hashCode());
        return hashCode;
    }

    @Override
    public TranslateKeyUnderPublicKeyInternalRequest clone() {
        // The cast narrows the parent's clone() result to this type. Nothing is caught or
        // declared, so any unchecked exception from the parent reaches the caller. The fields are
        // immutable Strings, so a later setter call on either copy changes only that copy.
        return (TranslateKeyUnderPublicKeyInternalRequest) super.clone();
    }

}
