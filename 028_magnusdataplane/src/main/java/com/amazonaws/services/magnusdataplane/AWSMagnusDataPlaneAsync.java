/*
 * Adds a non-blocking form of every operation of AWSMagnusDataPlane. Because this interface
 * extends that one, any implementation also carries all 23 blocking methods, shutdown and
 * getCachedResponseMetadata. Each operation gets two overloads: one returns a
 * java.util.concurrent.Future, and the other also takes an AsyncHandler whose type parameters are
 * fixed to that operation's request and result classes. Results reach the caller through
 * Future.get(), which waits for completion and wraps a failure in an ExecutionException, or
 * through the handler's onSuccess and onError callbacks. AWSMagnusDataPlaneAsyncClientBuilder
 * returns the client it builds typed as this interface.
 */
package com.amazonaws.services.magnusdataplane;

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
 * Interface for accessing AWSMagnusDataPlane asynchronously. Each asynchronous
 * method will return a Java Future object representing the asynchronous
 * operation; overloads which accept an
 * {@link com.amazonaws.handlers.AsyncHandler} can be used to receive
 * notification when an asynchronous operation completes.
 */
public interface AWSMagnusDataPlaneAsync extends AWSMagnusDataPlane {

    /**
     * Returns a Future at once instead of the result. Calling get() on it blocks until the
     * DecryptDataResult exists, and get(timeout, unit) bounds that wait with a TimeoutException.
     */
    java.util.concurrent.Future<DecryptDataResult> decryptDataAsync(
            DecryptDataRequest decryptDataRequest);

    /**
     * With a handler, onSuccess receives this same request together with the DecryptDataResult,
     * and onError receives the exception. The Future is returned as well, so a caller may use
     * both.
     */
    java.util.concurrent.Future<DecryptDataResult> decryptDataAsync(
            DecryptDataRequest decryptDataRequest,
            com.amazonaws.handlers.AsyncHandler<DecryptDataRequest, DecryptDataResult> asyncHandler);

    /**
     * Submitting and reading are split: the call returns a Future, and the EncryptDataResult is
     * obtained later through get(), which rethrows any failure wrapped in an ExecutionException.
     */
    java.util.concurrent.Future<EncryptDataResult> encryptDataAsync(
            EncryptDataRequest encryptDataRequest);

    /**
     * The handler type AsyncHandler<EncryptDataRequest, EncryptDataResult> ties the callback to
     * this operation, so a handler written for another operation does not compile here.
     */
    java.util.concurrent.Future<EncryptDataResult> encryptDataAsync(
            EncryptDataRequest encryptDataRequest,
            com.amazonaws.handlers.AsyncHandler<EncryptDataRequest, EncryptDataResult> asyncHandler);

    /**
     * Future-only form: with no handler, the only way to learn the outcome is to call get() on the
     * returned Future or poll isDone().
     */
    java.util.concurrent.Future<ExportKeyUnderPublicKeyInternalResult> exportKeyUnderPublicKeyInternalAsync(
            ExportKeyUnderPublicKeyInternalRequest exportKeyUnderPublicKeyInternalRequest);

    /**
     * In this handler form the callback's request argument is typed as
     * ExportKeyUnderPublicKeyInternalRequest, so onSuccess sees what was submitted without a cast.
     */
    java.util.concurrent.Future<ExportKeyUnderPublicKeyInternalResult> exportKeyUnderPublicKeyInternalAsync(
            ExportKeyUnderPublicKeyInternalRequest exportKeyUnderPublicKeyInternalRequest,
            com.amazonaws.handlers.AsyncHandler<ExportKeyUnderPublicKeyInternalRequest, ExportKeyUnderPublicKeyInternalResult> asyncHandler);

    /**
     * The Future's type parameter differs from the one exportKeyUnderPublicKeyInternalAsync
     * returns, so each Future yields only its own result class from get().
     */
    java.util.concurrent.Future<ExportKeyUnderSymmetricKeyInternalResult> exportKeyUnderSymmetricKeyInternalAsync(
            ExportKeyUnderSymmetricKeyInternalRequest exportKeyUnderSymmetricKeyInternalRequest);

    /**
     * One handler instance cannot serve both export variants, because its two type parameters must
     * match a single request/result pair.
     */
    java.util.concurrent.Future<ExportKeyUnderSymmetricKeyInternalResult> exportKeyUnderSymmetricKeyInternalAsync(
            ExportKeyUnderSymmetricKeyInternalRequest exportKeyUnderSymmetricKeyInternalRequest,
            com.amazonaws.handlers.AsyncHandler<ExportKeyUnderSymmetricKeyInternalRequest, ExportKeyUnderSymmetricKeyInternalResult> asyncHandler);

    /**
     * If cancel on the returned Future succeeds, get() then throws CancellationException instead
     * of returning a GenerateAsymmetricKeyPairInternalResult.
     */
    java.util.concurrent.Future<GenerateAsymmetricKeyPairInternalResult> generateAsymmetricKeyPairInternalAsync(
            GenerateAsymmetricKeyPairInternalRequest generateAsymmetricKeyPairInternalRequest);

    /**
     * In this handler form onSuccess gets the GenerateAsymmetricKeyPairInternalResult directly, so
     * the caller needs no blocking get() call.
     */
    java.util.concurrent.Future<GenerateAsymmetricKeyPairInternalResult> generateAsymmetricKeyPairInternalAsync(
            GenerateAsymmetricKeyPairInternalRequest generateAsymmetricKeyPairInternalRequest,
            com.amazonaws.handlers.AsyncHandler<GenerateAsymmetricKeyPairInternalRequest, GenerateAsymmetricKeyPairInternalResult> asyncHandler);

    /**
     * Blocking moves rather than disappears: a thread that calls get() on this Future waits there
     * until the result is ready.
     */
    java.util.concurrent.Future<GenerateAuthRequestCryptogramInternalResult> generateAuthRequestCryptogramInternalAsync(
            GenerateAuthRequestCryptogramInternalRequest generateAuthRequestCryptogramInternalRequest);

    /**
     * Use this form when no thread should wait for the result; the handler's onError is where a
     * failure of this call shows up.
     */
    java.util.concurrent.Future<GenerateAuthRequestCryptogramInternalResult> generateAuthRequestCryptogramInternalAsync(
            GenerateAuthRequestCryptogramInternalRequest generateAuthRequestCryptogramInternalRequest,
            com.amazonaws.handlers.AsyncHandler<GenerateAuthRequestCryptogramInternalRequest, GenerateAuthRequestCryptogramInternalResult> asyncHandler);

    /**
     * The Future's isDone() becomes true once the call has finished, whether with a
     * GenerateCardDataInternalResult or with a failure that get() then rethrows wrapped.
     */
    java.util.concurrent.Future<GenerateCardDataInternalResult> generateCardDataInternalAsync(
            GenerateCardDataInternalRequest generateCardDataInternalRequest);

    /**
     * Both overloads take the same GenerateCardDataInternalRequest, so switching from one to the
     * other needs no change to how the request is built.
     */
    java.util.concurrent.Future<GenerateCardDataInternalResult> generateCardDataInternalAsync(
            GenerateCardDataInternalRequest generateCardDataInternalRequest,
            com.amazonaws.handlers.AsyncHandler<GenerateCardDataInternalRequest, GenerateCardDataInternalResult> asyncHandler);

    /**
     * The inherited blocking generateCardValidationData stays callable on the same object, so one
     * client can mix both styles.
     */
    java.util.concurrent.Future<GenerateCardValidationDataResult> generateCardValidationDataAsync(
            GenerateCardValidationDataRequest generateCardValidationDataRequest);

    /**
     * The request passed to onSuccess is typed GenerateCardValidationDataRequest, so the callback
     * can match each result with its input.
     */
    java.util.concurrent.Future<GenerateCardValidationDataResult> generateCardValidationDataAsync(
            GenerateCardValidationDataRequest generateCardValidationDataRequest,
            com.amazonaws.handlers.AsyncHandler<GenerateCardValidationDataRequest, GenerateCardValidationDataResult> asyncHandler);

    /**
     * The Future is typed to GenerateCertificateSigningRequestInternalResult, so get() returns
     * exactly that class with no cast.
     */
    java.util.concurrent.Future<GenerateCertificateSigningRequestInternalResult> generateCertificateSigningRequestInternalAsync(
            GenerateCertificateSigningRequestInternalRequest generateCertificateSigningRequestInternalRequest);

    java.util.concurrent.Future<GenerateCertificateSigningRequestInternalResult> generateCertificateSigningRequestInternalAsync(
            GenerateCertificateSigningRequestInternalRequest generateCertificateSigningRequestInternalRequest,
            com.amazonaws.handlers.AsyncHandler<GenerateCertificateSigningRequestInternalRequest, GenerateCertificateSigningRequestInternalResult> asyncHandler);

    /**
     * A caller can start several such calls, keep their Futures and call get() on each in turn, so
     * the calls are not forced to run one after another.
     */
    java.util.concurrent.Future<GenerateMacResult> generateMacAsync(GenerateMacRequest generateMacRequest);

    /**
     * AsyncHandler<GenerateMacRequest, GenerateMacResult> will not accept a handler typed for
     * verifyMacAsync.
     */
    java.util.concurrent.Future<GenerateMacResult> generateMacAsync(GenerateMacRequest generateMacRequest,
            com.amazonaws.handlers.AsyncHandler<GenerateMacRequest, GenerateMacResult> asyncHandler);

    /**
     * When get() fails here, the ExecutionException it throws carries the original failure as its
     * cause.
     */
    java.util.concurrent.Future<GeneratePinDataResult> generatePinDataAsync(
            GeneratePinDataRequest generatePinDataRequest);

    java.util.concurrent.Future<GeneratePinDataResult> generatePinDataAsync(
            GeneratePinDataRequest generatePinDataRequest,
            com.amazonaws.handlers.AsyncHandler<GeneratePinDataRequest, GeneratePinDataResult> asyncHandler);

    /**
     * Its Future type parameter differs from the one generateAsymmetricKeyPairInternalAsync
     * returns, so the two Futures are not interchangeable.
     */
    java.util.concurrent.Future<GenerateSymmetricKeyInternalResult> generateSymmetricKeyInternalAsync(
            GenerateSymmetricKeyInternalRequest generateSymmetricKeyInternalRequest);

    /**
     * The handler's type parameters, GenerateSymmetricKeyInternalRequest and
     * GenerateSymmetricKeyInternalResult, match the result type of the Future returned alongside
     * it.
     */
    java.util.concurrent.Future<GenerateSymmetricKeyInternalResult> generateSymmetricKeyInternalAsync(
            GenerateSymmetricKeyInternalRequest generateSymmetricKeyInternalRequest,
            com.amazonaws.handlers.AsyncHandler<GenerateSymmetricKeyInternalRequest, GenerateSymmetricKeyInternalResult> asyncHandler);

    /**
     * A caller that wants a time limit on this check can use get(timeout, unit) and handle the
     * TimeoutException.
     */
    java.util.concurrent.Future<HsmHealthcheckInternalResult> hsmHealthcheckInternalAsync(
            HsmHealthcheckInternalRequest hsmHealthcheckInternalRequest);

    /**
     * When the caller never calls get(), onError is the only place a failure of this call
     * surfaces.
     */
    java.util.concurrent.Future<HsmHealthcheckInternalResult> hsmHealthcheckInternalAsync(
            HsmHealthcheckInternalRequest hsmHealthcheckInternalRequest,
            com.amazonaws.handlers.AsyncHandler<HsmHealthcheckInternalRequest, HsmHealthcheckInternalResult> asyncHandler);

    /**
     * Still requires a PingInternalRequest; there is no overload without an argument.
     */
    java.util.concurrent.Future<PingInternalResult> pingInternalAsync(PingInternalRequest pingInternalRequest);

    java.util.concurrent.Future<PingInternalResult> pingInternalAsync(PingInternalRequest pingInternalRequest,
            com.amazonaws.handlers.AsyncHandler<PingInternalRequest, PingInternalResult> asyncHandler);

    java.util.concurrent.Future<ReEncryptDataResult> reEncryptDataAsync(
            ReEncryptDataRequest reEncryptDataRequest);

    /**
     * onSuccess receives the ReEncryptDataRequest along with the result, so one handler can serve
     * many calls and tell them apart.
     */
    java.util.concurrent.Future<ReEncryptDataResult> reEncryptDataAsync(
            ReEncryptDataRequest reEncryptDataRequest,
            com.amazonaws.handlers.AsyncHandler<ReEncryptDataRequest, ReEncryptDataResult> asyncHandler);

    /**
     * Its result class differs from the one translateKeyUnderSymmetricKeyInternalAsync returns,
     * which keeps the two Futures apart by type.
     */
    java.util.concurrent.Future<TranslateKeyUnderPublicKeyInternalResult> translateKeyUnderPublicKeyInternalAsync(
            TranslateKeyUnderPublicKeyInternalRequest translateKeyUnderPublicKeyInternalRequest);

    java.util.concurrent.Future<TranslateKeyUnderPublicKeyInternalResult> translateKeyUnderPublicKeyInternalAsync(
            TranslateKeyUnderPublicKeyInternalRequest translateKeyUnderPublicKeyInternalRequest,
            com.amazonaws.handlers.AsyncHandler<TranslateKeyUnderPublicKeyInternalRequest, TranslateKeyUnderPublicKeyInternalResult> asyncHandler);

    java.util.concurrent.Future<TranslateKeyUnderSymmetricKeyInternalResult> translateKeyUnderSymmetricKeyInternalAsync(
            TranslateKeyUnderSymmetricKeyInternalRequest translateKeyUnderSymmetricKeyInternalRequest);

    java.util.concurrent.Future<TranslateKeyUnderSymmetricKeyInternalResult> translateKeyUnderSymmetricKeyInternalAsync(
            TranslateKeyUnderSymmetricKeyInternalRequest translateKeyUnderSymmetricKeyInternalRequest,
            com.amazonaws.handlers.AsyncHandler<TranslateKeyUnderSymmetricKeyInternalRequest, TranslateKeyUnderSymmetricKeyInternalResult> asyncHandler);

    java.util.concurrent.Future<TranslatePinDataResult> translatePinDataAsync(
            TranslatePinDataRequest translatePinDataRequest);

    java.util.concurrent.Future<TranslatePinDataResult> translatePinDataAsync(
            TranslatePinDataRequest translatePinDataRequest,
            com.amazonaws.handlers.AsyncHandler<TranslatePinDataRequest, TranslatePinDataResult> asyncHandler);

    /**
     * Its result class differs from both translate-key variants, so each of the three Futures
     * yields a different type from get().
     */
    java.util.concurrent.Future<TranslatePublicKeyForStorageInternalResult> translatePublicKeyForStorageInternalAsync(
            TranslatePublicKeyForStorageInternalRequest translatePublicKeyForStorageInternalRequest);

    java.util.concurrent.Future<TranslatePublicKeyForStorageInternalResult> translatePublicKeyForStorageInternalAsync(
            TranslatePublicKeyForStorageInternalRequest translatePublicKeyForStorageInternalRequest,
            com.amazonaws.handlers.AsyncHandler<TranslatePublicKeyForStorageInternalRequest, TranslatePublicKeyForStorageInternalResult> asyncHandler);

    /**
     * get() returns a VerifyAuthRequestCryptogramResult object, not a boolean, so the outcome is
     * read from that object's fields.
     */
    java.util.concurrent.Future<VerifyAuthRequestCryptogramResult> verifyAuthRequestCryptogramAsync(
            VerifyAuthRequestCryptogramRequest verifyAuthRequestCryptogramRequest);

    java.util.concurrent.Future<VerifyAuthRequestCryptogramResult> verifyAuthRequestCryptogramAsync(
            VerifyAuthRequestCryptogramRequest verifyAuthRequestCryptogramRequest,
            com.amazonaws.handlers.AsyncHandler<VerifyAuthRequestCryptogramRequest, VerifyAuthRequestCryptogramResult> asyncHandler);

    java.util.concurrent.Future<VerifyCardValidationDataResult> verifyCardValidationDataAsync(
            VerifyCardValidationDataRequest verifyCardValidationDataRequest);

    java.util.concurrent.Future<VerifyCardValidationDataResult> verifyCardValidationDataAsync(
            VerifyCardValidationDataRequest verifyCardValidationDataRequest,
            com.amazonaws.handlers.AsyncHandler<VerifyCardValidationDataRequest, VerifyCardValidationDataResult> asyncHandler);

    /**
     * The Future yields a VerifyMacResult object rather than a boolean.
     */
    java.util.concurrent.Future<VerifyMacResult> verifyMacAsync(VerifyMacRequest verifyMacRequest);

    java.util.concurrent.Future<VerifyMacResult> verifyMacAsync(VerifyMacRequest verifyMacRequest,
            com.amazonaws.handlers.AsyncHandler<VerifyMacRequest, VerifyMacResult> asyncHandler);

    java.util.concurrent.Future<VerifyPinDataResult> verifyPinDataAsync(
            VerifyPinDataRequest verifyPinDataRequest);

    /**
     * Like every handler overload in this interface, it still returns the Future as well as
     * invoking the handler.
     */
    java.util.concurrent.Future<VerifyPinDataResult> verifyPinDataAsync(
            VerifyPinDataRequest verifyPinDataRequest,
            com.amazonaws.handlers.AsyncHandler<VerifyPinDataRequest, VerifyPinDataResult> asyncHandler);

}
