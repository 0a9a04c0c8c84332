/*
 * Supplies default bodies for the asynchronous operations declared by AWSMagnusDataPlaneAsync, so
 * a subclass can override only the operations it supports. Each one-argument method forwards to
 * its two-argument overload with a null handler. Each two-argument overload throws
 * UnsupportedOperationException. Calling either form on an instance that does not override it
 * therefore fails at the call itself, before any Future is created. Because the forwarding call is
 * virtual, overriding the two-argument form also changes what the one-argument form does. No
 * fields or shared state are kept here, and anything else comes from AbstractAWSMagnusDataPlane.
 */
package com.amazonaws.services.magnusdataplane;

import com.amazonaws.handlers.AsyncHandler;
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

import java.util.concurrent.Future;

/**
 * Abstract implementation of {@code AWSMagnusDataPlaneAsync}. Convenient method forms pass through to the corresponding
 * overload that takes a request object and an {@code AsyncHandler}, which throws an
 * {@code UnsupportedOperationException}.
 */
public class AbstractAWSMagnusDataPlaneAsync extends AbstractAWSMagnusDataPlane implements AWSMagnusDataPlaneAsync {

    /**
     * Protected and empty, so only subclasses and code in this package can create an instance, and
     * there is no state to set up.
     */
    protected AbstractAWSMagnusDataPlaneAsync() {
    }

    /**
     * Does no work of its own and hands the request to the overload below. Overriding that
     * overload alone is enough for both decrypt forms to work.
     */
    @Override
    public Future<DecryptDataResult> decryptDataAsync(DecryptDataRequest request) {

        // Passing null means the overload gets no callback. Any override of the two-argument form
        // must therefore accept a null handler, because this path always supplies one.
        return decryptDataAsync(request, null);
    }

    /**
     * Default decrypt body with a handler. It throws before any Future exists, so callers get the
     * exception directly rather than from Future.get.
     */
    @Override
    public Future<DecryptDataResult> decryptDataAsync(DecryptDataRequest request,
            AsyncHandler<DecryptDataRequest, DecryptDataResult> asyncHandler) {

        // Thrown at once; the handler, if one was given, is never called.
        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Encrypt without a handler takes the same route: it delegates with null, so a subclass
     * override of the handler form also takes effect here.
     */
    @Override
    public Future<EncryptDataResult> encryptDataAsync(EncryptDataRequest request) {

        return encryptDataAsync(request, null);
    }

    /**
     * A subclass that overrides only the one-argument encrypt form leaves callers who pass a
     * handler on this throwing default.
     */
    @Override
    public Future<EncryptDataResult> encryptDataAsync(EncryptDataRequest request,
            AsyncHandler<EncryptDataRequest, EncryptDataResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * The request object is passed through unchanged and not checked, so a null request reaches
     * the overload as is.
     */
    @Override
    public Future<ExportKeyUnderPublicKeyInternalResult> exportKeyUnderPublicKeyInternalAsync(ExportKeyUnderPublicKeyInternalRequest request) {

        return exportKeyUnderPublicKeyInternalAsync(request, null);
    }

    /**
     * Throws whatever the request and handler are, including when both are null.
     */
    @Override
    public Future<ExportKeyUnderPublicKeyInternalResult> exportKeyUnderPublicKeyInternalAsync(ExportKeyUnderPublicKeyInternalRequest request,
            AsyncHandler<ExportKeyUnderPublicKeyInternalRequest, ExportKeyUnderPublicKeyInternalResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Returns whatever Future the handler overload produces. With the default overload, it never
     * returns normally.
     */
    @Override
    public Future<ExportKeyUnderSymmetricKeyInternalResult> exportKeyUnderSymmetricKeyInternalAsync(ExportKeyUnderSymmetricKeyInternalRequest request) {

        return exportKeyUnderSymmetricKeyInternalAsync(request, null);
    }

    /**
     * Throwing default for exporting under a symmetric key; a working version has to override this
     * signature.
     */
    @Override
    public Future<ExportKeyUnderSymmetricKeyInternalResult> exportKeyUnderSymmetricKeyInternalAsync(ExportKeyUnderSymmetricKeyInternalRequest request,
            AsyncHandler<ExportKeyUnderSymmetricKeyInternalRequest, ExportKeyUnderSymmetricKeyInternalResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Same delegation as the other one-argument forms, with no validation before the hand-off.
     */
    @Override
    public Future<GenerateAsymmetricKeyPairInternalResult> generateAsymmetricKeyPairInternalAsync(GenerateAsymmetricKeyPairInternalRequest request) {

        return generateAsymmetricKeyPairInternalAsync(request, null);
    }

    /**
     * Does not look at its arguments before throwing.
     */
    @Override
    public Future<GenerateAsymmetricKeyPairInternalResult> generateAsymmetricKeyPairInternalAsync(GenerateAsymmetricKeyPairInternalRequest request,
            AsyncHandler<GenerateAsymmetricKeyPairInternalRequest, GenerateAsymmetricKeyPairInternalResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Sends the request on with a null handler, so behavior depends entirely on the two-argument
     * overload.
     */
    @Override
    public Future<GenerateAuthRequestCryptogramInternalResult> generateAuthRequestCryptogramInternalAsync(GenerateAuthRequestCryptogramInternalRequest request) {

        return generateAuthRequestCryptogramInternalAsync(request, null);
    }

    /**
     * Default refusal for generating the auth request cryptogram with a handler.
     */
    @Override
    public Future<GenerateAuthRequestCryptogramInternalResult> generateAuthRequestCryptogramInternalAsync(GenerateAuthRequestCryptogramInternalRequest request,
            AsyncHandler<GenerateAuthRequestCryptogramInternalRequest, GenerateAuthRequestCryptogramInternalResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Delegates to the handler overload, so an override there covers this form too.
     */
    @Override
    public Future<GenerateCardDataInternalResult> generateCardDataInternalAsync(GenerateCardDataInternalRequest request) {

        return generateCardDataInternalAsync(request, null);
    }

    /**
     * Throws UnsupportedOperationException unless a subclass overrides this signature.
     */
    @Override
    public Future<GenerateCardDataInternalResult> generateCardDataInternalAsync(GenerateCardDataInternalRequest request,
            AsyncHandler<GenerateCardDataInternalRequest, GenerateCardDataInternalResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * No handler is involved here. The call is routed to the overload with null in its place.
     */
    @Override
    public Future<GenerateCardValidationDataResult> generateCardValidationDataAsync(GenerateCardValidationDataRequest request) {

        return generateCardValidationDataAsync(request, null);
    }

    /**
     * Throwing default; the exception surfaces in the caller's thread, not through the Future.
     */
    @Override
    public Future<GenerateCardValidationDataResult> generateCardValidationDataAsync(GenerateCardValidationDataRequest request,
            AsyncHandler<GenerateCardValidationDataRequest, GenerateCardValidationDataResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Forwards the certificate signing request call with a null handler.
     */
    @Override
    public Future<GenerateCertificateSigningRequestInternalResult> generateCertificateSigningRequestInternalAsync(GenerateCertificateSigningRequestInternalRequest request) {

        return generateCertificateSigningRequestInternalAsync(request, null);
    }

    /**
     * Unconditional throw. No Future is created, so there is nothing for a caller to cancel or
     * wait on.
     */
    @Override
    public Future<GenerateCertificateSigningRequestInternalResult> generateCertificateSigningRequestInternalAsync(GenerateCertificateSigningRequestInternalRequest request,
            AsyncHandler<GenerateCertificateSigningRequestInternalRequest, GenerateCertificateSigningRequestInternalResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * MAC generation without a handler goes through the handler overload, just like the other
     * forms.
     */
    @Override
    public Future<GenerateMacResult> generateMacAsync(GenerateMacRequest request) {

        return generateMacAsync(request, null);
    }

    /**
     * Default that throws; an override of this signature is the single point that changes both MAC
     * generation forms.
     */
    @Override
    public Future<GenerateMacResult> generateMacAsync(GenerateMacRequest request,
            AsyncHandler<GenerateMacRequest, GenerateMacResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Delegates with null and adds nothing to the request.
     */
    @Override
    public Future<GeneratePinDataResult> generatePinDataAsync(GeneratePinDataRequest request) {

        return generatePinDataAsync(request, null);
    }

    /**
     * Throws for every input, so this default never produces a GeneratePinDataResult.
     */
    @Override
    public Future<GeneratePinDataResult> generatePinDataAsync(GeneratePinDataRequest request,
            AsyncHandler<GeneratePinDataRequest, GeneratePinDataResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Hands off to the two-argument form; the returned Future type is the same in both.
     */
    @Override
    public Future<GenerateSymmetricKeyInternalResult> generateSymmetricKeyInternalAsync(GenerateSymmetricKeyInternalRequest request) {

        return generateSymmetricKeyInternalAsync(request, null);
    }

    /**
     * Throwing default for symmetric key generation with a handler.
     */
    @Override
    public Future<GenerateSymmetricKeyInternalResult> generateSymmetricKeyInternalAsync(GenerateSymmetricKeyInternalRequest request,
            AsyncHandler<GenerateSymmetricKeyInternalRequest, GenerateSymmetricKeyInternalResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Health check without a handler routes through the handler overload with null.
     */
    @Override
    public Future<HsmHealthcheckInternalResult> hsmHealthcheckInternalAsync(HsmHealthcheckInternalRequest request) {

        return hsmHealthcheckInternalAsync(request, null);
    }

    /**
     * Throws immediately, so a health check on an instance without an override reports an
     * exception rather than any status.
     */
    @Override
    public Future<HsmHealthcheckInternalResult> hsmHealthcheckInternalAsync(HsmHealthcheckInternalRequest request,
            AsyncHandler<HsmHealthcheckInternalRequest, HsmHealthcheckInternalResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Ping without a handler delegates like the rest. Overriding only this method leaves the
     * handler form throwing.
     */
    @Override
    public Future<PingInternalResult> pingInternalAsync(PingInternalRequest request) {

        return pingInternalAsync(request, null);
    }

    /**
     * Default ping body; it throws regardless of arguments.
     */
    @Override
    public Future<PingInternalResult> pingInternalAsync(PingInternalRequest request,
            AsyncHandler<PingInternalRequest, PingInternalResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Forwards the re-encrypt request with a null handler.
     */
    @Override
    public Future<ReEncryptDataResult> reEncryptDataAsync(ReEncryptDataRequest request) {

        return reEncryptDataAsync(request, null);
    }

    /**
     * Throwing default; subclasses that support re-encryption override this signature.
     */
    @Override
    public Future<ReEncryptDataResult> reEncryptDataAsync(ReEncryptDataRequest request,
            AsyncHandler<ReEncryptDataRequest, ReEncryptDataResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Translating a key under a public key with no handler is routed to the handler overload.
     */
    @Override
    public Future<TranslateKeyUnderPublicKeyInternalResult> translateKeyUnderPublicKeyInternalAsync(TranslateKeyUnderPublicKeyInternalRequest request) {

        return translateKeyUnderPublicKeyInternalAsync(request, null);
    }

    /**
     * Unconditional UnsupportedOperationException, raised before any asynchronous work could
     * start.
     */
    @Override
    public Future<TranslateKeyUnderPublicKeyInternalResult> translateKeyUnderPublicKeyInternalAsync(TranslateKeyUnderPublicKeyInternalRequest request,
            AsyncHandler<TranslateKeyUnderPublicKeyInternalRequest, TranslateKeyUnderPublicKeyInternalResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Delegates with null, so the symmetric key translation result depends only on the overload.
     */
    @Override
    public Future<TranslateKeyUnderSymmetricKeyInternalResult> translateKeyUnderSymmetricKeyInternalAsync(TranslateKeyUnderSymmetricKeyInternalRequest request) {

        return translateKeyUnderSymmetricKeyInternalAsync(request, null);
    }

    /**
     * Default refusal for symmetric key translation with a handler.
     */
    @Override
    public Future<TranslateKeyUnderSymmetricKeyInternalResult> translateKeyUnderSymmetricKeyInternalAsync(TranslateKeyUnderSymmetricKeyInternalRequest request,
            AsyncHandler<TranslateKeyUnderSymmetricKeyInternalRequest, TranslateKeyUnderSymmetricKeyInternalResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * PIN translation without a handler passes straight through to the overload below.
     */
    @Override
    public Future<TranslatePinDataResult> translatePinDataAsync(TranslatePinDataRequest request) {

        return translatePinDataAsync(request, null);
    }

    /**
     * Throws for any request, and the handler is never invoked.
     */
    @Override
    public Future<TranslatePinDataResult> translatePinDataAsync(TranslatePinDataRequest request,
            AsyncHandler<TranslatePinDataRequest, TranslatePinDataResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Forwards the public key storage translation with a null handler.
     */
    @Override
    public Future<TranslatePublicKeyForStorageInternalResult> translatePublicKeyForStorageInternalAsync(TranslatePublicKeyForStorageInternalRequest request) {

        return translatePublicKeyForStorageInternalAsync(request, null);
    }

    /**
     * Throwing default; overriding this signature also serves the one-argument form above it.
     */
    @Override
    public Future<TranslatePublicKeyForStorageInternalResult> translatePublicKeyForStorageInternalAsync(TranslatePublicKeyForStorageInternalRequest request,
            AsyncHandler<TranslatePublicKeyForStorageInternalRequest, TranslatePublicKeyForStorageInternalResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Cryptogram verification without a handler follows the same null-handler delegation.
     */
    @Override
    public Future<VerifyAuthRequestCryptogramResult> verifyAuthRequestCryptogramAsync(VerifyAuthRequestCryptogramRequest request) {

        return verifyAuthRequestCryptogramAsync(request, null);
    }

    /**
     * Throws before returning a Future, so no VerifyAuthRequestCryptogramResult is ever produced
     * by default.
     */
    @Override
    public Future<VerifyAuthRequestCryptogramResult> verifyAuthRequestCryptogramAsync(VerifyAuthRequestCryptogramRequest request,
            AsyncHandler<VerifyAuthRequestCryptogramRequest, VerifyAuthRequestCryptogramResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * Delegates card validation data verification to the handler overload.
     */
    @Override
    public Future<VerifyCardValidationDataResult> verifyCardValidationDataAsync(VerifyCardValidationDataRequest request) {

        return verifyCardValidationDataAsync(request, null);
    }

    /**
     * Default body that throws UnsupportedOperationException.
     */
    @Override
    public Future<VerifyCardValidationDataResult> verifyCardValidationDataAsync(VerifyCardValidationDataRequest request,
            AsyncHandler<VerifyCardValidationDataRequest, VerifyCardValidationDataResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * MAC verification without a handler is routed to the overload with null.
     */
    @Override
    public Future<VerifyMacResult> verifyMacAsync(VerifyMacRequest request) {

        return verifyMacAsync(request, null);
    }

    /**
     * Throwing default; the exception reaches the caller directly instead of through the Future.
     */
    @Override
    public Future<VerifyMacResult> verifyMacAsync(VerifyMacRequest request,
            AsyncHandler<VerifyMacRequest, VerifyMacResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

    /**
     * The last one-argument form, which delegates the same way as the others.
     */
    @Override
    public Future<VerifyPinDataResult> verifyPinDataAsync(VerifyPinDataRequest request) {

        return verifyPinDataAsync(request, null);
    }

    /**
     * Throws UnsupportedOperationException whatever the request or handler, so PIN verification
     * needs an override of this signature to work.
     */
    @Override
    public Future<VerifyPinDataResult> verifyPinDataAsync(VerifyPinDataRequest request,
            AsyncHandler<VerifyPinDataRequest, VerifyPinDataResult> asyncHandler) {

        throw new java.lang.UnsupportedOperationException();
    }

}
