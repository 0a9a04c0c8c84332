/*
 * Gives the data-plane client interface a base implementation that holds no fields and does no
 * work. Each operation, including shutdown and the response-metadata lookup, ignores its argument
 * and raises an unchecked exception at once. Because no state is shared between methods, there is
 * no required call order, and any one method can be overridden without touching the others. The
 * class is concrete, but its only constructor is protected, so code outside the package gets an
 * instance only by way of a subclass. Any call that a subclass does not override fails loudly
 * instead of returning null or an empty result.
 */
package com.amazonaws.services.magnusdataplane;

import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.ResponseMetadata;
import com.amazonaws.services.magnusdataplane.model.DecryptDataRequest;
import com.amazonaws.services.magnusdataplane.model.DecryptDataResult;
import com.amazonaws.services.magnusdataplane.model.EncryptDataRequest;
import com.amazonaws.services.magnusdataplane.model.EncryptDataResult;
import com.amazonaws.services.magnusdataplane.model.ExportKeyUnderPublicKeyInternalRequest;
import com.amazonaws.services.magnusdataplane.model.ExportKeyUnderPublicKeyInternalResult;
import com.amazonaws.services.magnusdataplane.model.ExportKeyUnderSymmetricKeyInternalRequest;
import com.amazonaws.services.magnusdataplane.model.ExportKeyUnderSymmetricKeyInternalResult;
import com.amazonaws.services.magnusdataplane.model.GenerateAsymmetricKeyPairInternalRequest;
import com.amazonaws.services.magnusdataplane.model.GenerateAsymmetricKeyPairInternalResult;
import com.amazonaws.services.magnusdataplane.model.GenerateAuthRequestCryptogramInternalRequest;
import com.amazonaws.services.magnusdataplane.model.GenerateAuthRequestCryptogramInternalResult;
import com.amazonaws.services.magnusdataplane.model.GenerateCardDataInternalRequest;
import com.amazonaws.services.magnusdataplane.model.GenerateCardDataInternalResult;
import com.amazonaws.services.magnusdataplane.model.GenerateCardValidationDataRequest;
import com.amazonaws.services.magnusdataplane.model.GenerateCardValidationDataResult;
import com.amazonaws.services.magnusdataplane.model.GenerateCertificateSigningRequestInternalRequest;
import com.amazonaws.services.magnusdataplane.model.GenerateCertificateSigningRequestInternalResult;
import com.amazonaws.services.magnusdataplane.model.GenerateMacRequest;
import com.amazonaws.services.magnusdataplane.model.GenerateMacResult;
import com.amazonaws.services.magnusdataplane.model.GeneratePinDataRequest;
import com.amazonaws.services.magnusdataplane.model.GeneratePinDataResult;
import com.amazonaws.services.magnusdataplane.model.GenerateSymmetricKeyInternalRequest;
import com.amazonaws.services.magnusdataplane.model.GenerateSymmetricKeyInternalResult;
import com.amazonaws.services.magnusdataplane.model.HsmHealthcheckInternalRequest;
import com.amazonaws.services.magnusdataplane.model.HsmHealthcheckInternalResult;
import com.amazonaws.services.magnusdataplane.model.PingInternalRequest;
import com.amazonaws.services.magnusdataplane.model.PingInternalResult;
import com.amazonaws.services.magnusdataplane.model.ReEncryptDataRequest;
import com.amazonaws.services.magnusdataplane.model.ReEncryptDataResult;
import com.amazonaws.services.magnusdataplane.model.TranslateKeyUnderPublicKeyInternalRequest;
import com.amazonaws.services.magnusdataplane.model.TranslateKeyUnderPublicKeyInternalResult;
import com.amazonaws.services.magnusdataplane.model.TranslateKeyUnderSymmetricKeyInternalRequest;
import com.amazonaws.services.magnusdataplane.model.TranslateKeyUnderSymmetricKeyInternalResult;
import com.amazonaws.services.magnusdataplane.model.TranslatePinDataRequest;
import com.amazonaws.services.magnusdataplane.model.TranslatePinDataResult;
import com.amazonaws.services.magnusdataplane.model.TranslatePublicKeyForStorageInternalRequest;
import com.amazonaws.services.magnusdataplane.model.TranslatePublicKeyForStorageInternalResult;
import com.amazonaws.services.magnusdataplane.model.VerifyAuthRequestCryptogramRequest;
import com.amazonaws.services.magnusdataplane.model.VerifyAuthRequestCryptogramResult;
import com.amazonaws.services.magnusdataplane.model.VerifyCardValidationDataRequest;
import com.amazonaws.services.magnusdataplane.model.VerifyCardValidationDataResult;
import com.amazonaws.services.magnusdataplane.model.VerifyMacRequest;
import com.amazonaws.services.magnusdataplane.model.VerifyMacResult;
import com.amazonaws.services.magnusdataplane.model.VerifyPinDataRequest;
import com.amazonaws.services.magnusdataplane.model.VerifyPinDataResult;

/**
 * Abstract implementation of {@code AWSMagnusDataPlane}. Every method throws
 * {@code UnsupportedOperationException}.
 * <p>
 * Subclasses should override individual methods to provide the actual implementation.
 */
public class AbstractAWSMagnusDataPlane implements AWSMagnusDataPlane {

    /**
     * Empty, so nothing is set up. A subclass constructor chains here implicitly and may take
     * whatever arguments it needs.
     */
    protected AbstractAWSMagnusDataPlane() {
    }

    /**
     * The request is never read, so a null request and a fully populated one end the same way. The
     * caller sees the exception and never gets a DecryptDataResult.
     */
    @Override
    public DecryptDataResult decryptData(DecryptDataRequest decryptDataRequest) {
        // UnsupportedOperationException is a RuntimeException, so no throws clause is needed.
        // Callers compile without catching it.
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Overriding decryptData does not make this method work. Each operation here is an independent
     * stub that keeps throwing until it is overridden itself.
     */
    @Override
    public EncryptDataResult encryptData(EncryptDataRequest encryptDataRequest) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public ExportKeyUnderPublicKeyInternalResult exportKeyUnderPublicKeyInternal(ExportKeyUnderPublicKeyInternalRequest exportKeyUnderPublicKeyInternalRequest) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public ExportKeyUnderSymmetricKeyInternalResult exportKeyUnderSymmetricKeyInternal(ExportKeyUnderSymmetricKeyInternalRequest exportKeyUnderSymmetricKeyInternalRequest) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public GenerateAsymmetricKeyPairInternalResult generateAsymmetricKeyPairInternal(GenerateAsymmetricKeyPairInternalRequest generateAsymmetricKeyPairInternalRequest) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public GenerateAuthRequestCryptogramInternalResult generateAuthRequestCryptogramInternal(GenerateAuthRequestCryptogramInternalRequest generateAuthRequestCryptogramInternalRequest) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public GenerateCardDataInternalResult generateCardDataInternal(GenerateCardDataInternalRequest generateCardDataInternalRequest) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * An override that calls super.generateCardValidationData gets this same exception. An
     * override therefore has to build its result without delegating upward.
     */
    @Override
    public GenerateCardValidationDataResult generateCardValidationData(GenerateCardValidationDataRequest generateCardValidationDataRequest) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public GenerateCertificateSigningRequestInternalResult generateCertificateSigningRequestInternal(GenerateCertificateSigningRequestInternalRequest generateCertificateSigningRequestInternalRequest) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * generateMac and verifyMac are separate stubs. A subclass that overrides only generation
     * still fails on verification, and the reverse is also true.
     */
    @Override
    public GenerateMacResult generateMac(GenerateMacRequest generateMacRequest) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public GeneratePinDataResult generatePinData(GeneratePinDataRequest generatePinDataRequest) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public GenerateSymmetricKeyInternalResult generateSymmetricKeyInternal(GenerateSymmetricKeyInternalRequest generateSymmetricKeyInternalRequest) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * The health check gets no special treatment and throws like every other operation. A caller
     * probing liveness through this class sees an exception, not a result reporting a failed
     * check.
     */
    @Override
    public HsmHealthcheckInternalResult hsmHealthcheckInternal(HsmHealthcheckInternalRequest hsmHealthcheckInternalRequest) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public PingInternalResult pingInternal(PingInternalRequest pingInternalRequest) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * reEncryptData is not composed from decryptData and encryptData. Overriding those two leaves
     * this one still throwing.
     */
    @Override
    public ReEncryptDataResult reEncryptData(ReEncryptDataRequest reEncryptDataRequest) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Translation takes one request object and returns one result object, like the export
     * operations above. An override keeps that shape and must return a
     * TranslateKeyUnderPublicKeyInternalResult or throw.
     */
    @Override
    public TranslateKeyUnderPublicKeyInternalResult translateKeyUnderPublicKeyInternal(TranslateKeyUnderPublicKeyInternalRequest translateKeyUnderPublicKeyInternalRequest) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public TranslateKeyUnderSymmetricKeyInternalResult translateKeyUnderSymmetricKeyInternal(TranslateKeyUnderSymmetricKeyInternalRequest translateKeyUnderSymmetricKeyInternalRequest) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public TranslatePinDataResult translatePinData(TranslatePinDataRequest translatePinDataRequest) {
        // The exception is built with no message. The stack trace is the only record of which
        // operation was called.
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public TranslatePublicKeyForStorageInternalResult translatePublicKeyForStorageInternal(TranslatePublicKeyForStorageInternalRequest translatePublicKeyForStorageInternalRequest) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * No result object is built here. Neither a passing nor a failing verification outcome is ever
     * reported, only the exception.
     */
    @Override
    public VerifyAuthRequestCryptogramResult verifyAuthRequestCryptogram(VerifyAuthRequestCryptogramRequest verifyAuthRequestCryptogramRequest) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public VerifyCardValidationDataResult verifyCardValidationData(VerifyCardValidationDataRequest verifyCardValidationDataRequest) {
        throw new java.lang.UnsupportedOperationException();
    }

    @Override
    public VerifyMacResult verifyMac(VerifyMacRequest verifyMacRequest) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * The request parameter is unused, so renaming it or passing null makes no difference to
     * callers.
     */
    @Override
    public VerifyPinDataResult verifyPinData(VerifyPinDataRequest verifyPinDataRequest) {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * shutdown also throws. Code that closes the client, for example in a finally block,
     * propagates this exception unless the subclass overrides shutdown, and an exception thrown
     * from a finally block replaces any exception already in flight.
     */
    @Override
    public void shutdown() {
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * This class records no responses, so there is nothing cached for the request to find. The
     * argument is not consulted.
     */
    @Override
    public ResponseMetadata getCachedResponseMetadata(AmazonWebServiceRequest request) {
        // Callers get the exception rather than a null. A null check on the result is never
        // reached with this implementation.
        throw new java.lang.UnsupportedOperationException();
    }

}
