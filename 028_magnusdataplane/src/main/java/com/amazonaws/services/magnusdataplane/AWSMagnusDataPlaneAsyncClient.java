/*
 * Runs each AWSMagnusDataPlane operation asynchronously by reusing the blocking methods inherited
 * from AWSMagnusDataPlaneClient. Every operation has two overloads: the one-argument form passes a
 * null handler to the two-argument form, which hands the request and a method reference to the
 * private submit helper. submit queues a task on the executor taken from the client params at
 * construction. That task calls the blocking method, notifies the optional AsyncHandler and
 * completes the returned Future. shutdown closes the inherited client before stopping the
 * executor.
 */
package com.amazonaws.services.magnusdataplane;

import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.annotation.ThreadSafe;
import com.amazonaws.client.AwsAsyncClientParams;
import com.amazonaws.handlers.AsyncHandler;
import com.amazonaws.services.magnusdataplane.model.*;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.function.Function;

/**
 * Asynchronous client of AWSMagnusDataPlane: each call runs the blocking operation of
 * {@link AWSMagnusDataPlaneClient} on the builder's executor and tells the optional
 * {@link AsyncHandler} of its result or error.
 */
@ThreadSafe
public class AWSMagnusDataPlaneAsyncClient extends AWSMagnusDataPlaneClient implements AWSMagnusDataPlaneAsync {

    /**
     * Comes from the client params, runs every submitted call, and is stopped by shutdown.
     */
    private final ExecutorService executorService;

    /**
     * Package-private, so instances come from code in this package; the superclass sets up the
     * blocking client from the same params.
     */
    AWSMagnusDataPlaneAsyncClient(AwsAsyncClientParams asyncClientParams) {
        super(asyncClientParams);
        this.executorService = asyncClientParams.getExecutor();
    }

    /**
     * This is the executor the calls run on; once it is shut down, further async calls are
     * rejected while the HTTP client stays open.
     */
    public ExecutorService getExecutorService() {
        return executorService;
    }

    @Override
    public Future<DecryptDataResult> decryptDataAsync(DecryptDataRequest request) {
        // Passes a null handler, so the Future alone reports the outcome; a failure appears as an
        // ExecutionException from get.
        return decryptDataAsync(request, null);
    }

    @Override
    public Future<DecryptDataResult> decryptDataAsync(DecryptDataRequest request,
            AsyncHandler<DecryptDataRequest, DecryptDataResult> asyncHandler) {
        // The method reference is the inherited blocking decryptData, which runs later on an
        // executor thread, not on the caller's thread.
        return submit(request, this::decryptData, asyncHandler);
    }

    @Override
    public Future<EncryptDataResult> encryptDataAsync(EncryptDataRequest request) {
        // With no handler, only Future.get shows the result or failure.
        return encryptDataAsync(request, null);
    }

    @Override
    public Future<EncryptDataResult> encryptDataAsync(EncryptDataRequest request,
            AsyncHandler<EncryptDataRequest, EncryptDataResult> asyncHandler) {
        // Same path as decryption; only the blocking operation differs.
        return submit(request, this::encryptData, asyncHandler);
    }

    @Override
    public Future<ExportKeyUnderPublicKeyInternalResult> exportKeyUnderPublicKeyInternalAsync(ExportKeyUnderPublicKeyInternalRequest request) {
        return exportKeyUnderPublicKeyInternalAsync(request, null);
    }

    @Override
    public Future<ExportKeyUnderPublicKeyInternalResult> exportKeyUnderPublicKeyInternalAsync(ExportKeyUnderPublicKeyInternalRequest request,
            AsyncHandler<ExportKeyUnderPublicKeyInternalRequest, ExportKeyUnderPublicKeyInternalResult> asyncHandler) {
        // The task captures the request object itself, so changes made to it before the task runs
        // can change what is sent.
        return submit(request, this::exportKeyUnderPublicKeyInternal, asyncHandler);
    }

    @Override
    public Future<ExportKeyUnderSymmetricKeyInternalResult> exportKeyUnderSymmetricKeyInternalAsync(ExportKeyUnderSymmetricKeyInternalRequest request) {
        // Null handler; the outcome is read only through the Future.
        return exportKeyUnderSymmetricKeyInternalAsync(request, null);
    }

    @Override
    public Future<ExportKeyUnderSymmetricKeyInternalResult> exportKeyUnderSymmetricKeyInternalAsync(ExportKeyUnderSymmetricKeyInternalRequest request,
            AsyncHandler<ExportKeyUnderSymmetricKeyInternalRequest, ExportKeyUnderSymmetricKeyInternalResult> asyncHandler) {
        // Returns at once; when the call actually runs depends on how busy the executor is.
        return submit(request, this::exportKeyUnderSymmetricKeyInternal, asyncHandler);
    }

    @Override
    public Future<GenerateAsymmetricKeyPairInternalResult> generateAsymmetricKeyPairInternalAsync(GenerateAsymmetricKeyPairInternalRequest request) {
        return generateAsymmetricKeyPairInternalAsync(request, null);
    }

    @Override
    public Future<GenerateAsymmetricKeyPairInternalResult> generateAsymmetricKeyPairInternalAsync(GenerateAsymmetricKeyPairInternalRequest request,
            AsyncHandler<GenerateAsymmetricKeyPairInternalRequest, GenerateAsymmetricKeyPairInternalResult> asyncHandler) {
        // A handler passed here is called on the executor thread, not the caller's.
        return submit(request, this::generateAsymmetricKeyPairInternal, asyncHandler);
    }

    @Override
    public Future<GenerateAuthRequestCryptogramInternalResult> generateAuthRequestCryptogramInternalAsync(GenerateAuthRequestCryptogramInternalRequest request) {
        // Delegates with no handler.
        return generateAuthRequestCryptogramInternalAsync(request, null);
    }

    @Override
    public Future<GenerateAuthRequestCryptogramInternalResult> generateAuthRequestCryptogramInternalAsync(GenerateAuthRequestCryptogramInternalRequest request,
            AsyncHandler<GenerateAuthRequestCryptogramInternalRequest, GenerateAuthRequestCryptogramInternalResult> asyncHandler) {
        // The Future completes only after the blocking call returns or throws.
        return submit(request, this::generateAuthRequestCryptogramInternal, asyncHandler);
    }

    @Override
    public Future<GenerateCardDataInternalResult> generateCardDataInternalAsync(GenerateCardDataInternalRequest request) {
        return generateCardDataInternalAsync(request, null);
    }

    @Override
    public Future<GenerateCardDataInternalResult> generateCardDataInternalAsync(GenerateCardDataInternalRequest request,
            AsyncHandler<GenerateCardDataInternalRequest, GenerateCardDataInternalResult> asyncHandler) {
        // If the blocking call throws, the handler's onError runs before the Future fails.
        return submit(request, this::generateCardDataInternal, asyncHandler);
    }

    @Override
    public Future<GenerateCardValidationDataResult> generateCardValidationDataAsync(GenerateCardValidationDataRequest request) {
        return generateCardValidationDataAsync(request, null);
    }

    @Override
    public Future<GenerateCardValidationDataResult> generateCardValidationDataAsync(GenerateCardValidationDataRequest request,
            AsyncHandler<GenerateCardValidationDataRequest, GenerateCardValidationDataResult> asyncHandler) {
        // Cancelling the Future does not reach the handler; only submit's success or error paths
        // call it.
        return submit(request, this::generateCardValidationData, asyncHandler);
    }

    @Override
    public Future<GenerateCertificateSigningRequestInternalResult> generateCertificateSigningRequestInternalAsync(GenerateCertificateSigningRequestInternalRequest request) {
        return generateCertificateSigningRequestInternalAsync(request, null);
    }

    @Override
    public Future<GenerateCertificateSigningRequestInternalResult> generateCertificateSigningRequestInternalAsync(GenerateCertificateSigningRequestInternalRequest request,
            AsyncHandler<GenerateCertificateSigningRequestInternalRequest, GenerateCertificateSigningRequestInternalResult> asyncHandler) {
        // The result type of the Future matches the blocking method's return type through the
        // method reference.
        return submit(request, this::generateCertificateSigningRequestInternal, asyncHandler);
    }

    @Override
    public Future<GenerateMacResult> generateMacAsync(GenerateMacRequest request) {
        return generateMacAsync(request, null);
    }

    @Override
    public Future<GenerateMacResult> generateMacAsync(GenerateMacRequest request,
            AsyncHandler<GenerateMacRequest, GenerateMacResult> asyncHandler) {
        // Same submit path, with verifyMac as the counterpart check.
        return submit(request, this::generateMac, asyncHandler);
    }

    @Override
    public Future<GeneratePinDataResult> generatePinDataAsync(GeneratePinDataRequest request) {
        return generatePinDataAsync(request, null);
    }

    @Override
    public Future<GeneratePinDataResult> generatePinDataAsync(GeneratePinDataRequest request,
            AsyncHandler<GeneratePinDataRequest, GeneratePinDataResult> asyncHandler) {
        // Each call is a separate executor task, so several calls may run at the same time if the
        // executor allows it.
        return submit(request, this::generatePinData, asyncHandler);
    }

    @Override
    public Future<GenerateSymmetricKeyInternalResult> generateSymmetricKeyInternalAsync(GenerateSymmetricKeyInternalRequest request) {
        return generateSymmetricKeyInternalAsync(request, null);
    }

    @Override
    public Future<GenerateSymmetricKeyInternalResult> generateSymmetricKeyInternalAsync(GenerateSymmetricKeyInternalRequest request,
            AsyncHandler<GenerateSymmetricKeyInternalRequest, GenerateSymmetricKeyInternalResult> asyncHandler) {
        // The handler receives the original request object in onSuccess, not a copy made here.
        return submit(request, this::generateSymmetricKeyInternal, asyncHandler);
    }

    @Override
    public Future<HsmHealthcheckInternalResult> hsmHealthcheckInternalAsync(HsmHealthcheckInternalRequest request) {
        return hsmHealthcheckInternalAsync(request, null);
    }

    @Override
    public Future<HsmHealthcheckInternalResult> hsmHealthcheckInternalAsync(HsmHealthcheckInternalRequest request,
            AsyncHandler<HsmHealthcheckInternalRequest, HsmHealthcheckInternalResult> asyncHandler) {
        // Health checks follow the same task path, so they queue behind other work on a busy
        // executor.
        return submit(request, this::hsmHealthcheckInternal, asyncHandler);
    }

    @Override
    public Future<PingInternalResult> pingInternalAsync(PingInternalRequest request) {
        return pingInternalAsync(request, null);
    }

    @Override
    public Future<PingInternalResult> pingInternalAsync(PingInternalRequest request,
            AsyncHandler<PingInternalRequest, PingInternalResult> asyncHandler) {
        // Ping is run like every other operation, with no special handling.
        return submit(request, this::pingInternal, asyncHandler);
    }

    @Override
    public Future<ReEncryptDataResult> reEncryptDataAsync(ReEncryptDataRequest request) {
        return reEncryptDataAsync(request, null);
    }

    @Override
    public Future<ReEncryptDataResult> reEncryptDataAsync(ReEncryptDataRequest request,
            AsyncHandler<ReEncryptDataRequest, ReEncryptDataResult> asyncHandler) {
        // The blocking reEncryptData is called unchanged inside the task.
        return submit(request, this::reEncryptData, asyncHandler);
    }

    @Override
    public Future<TranslateKeyUnderPublicKeyInternalResult> translateKeyUnderPublicKeyInternalAsync(TranslateKeyUnderPublicKeyInternalRequest request) {
        return translateKeyUnderPublicKeyInternalAsync(request, null);
    }

    @Override
    public Future<TranslateKeyUnderPublicKeyInternalResult> translateKeyUnderPublicKeyInternalAsync(TranslateKeyUnderPublicKeyInternalRequest request,
            AsyncHandler<TranslateKeyUnderPublicKeyInternalRequest, TranslateKeyUnderPublicKeyInternalResult> asyncHandler) {
        // A handler passed here hears the outcome on the executor thread.
        return submit(request, this::translateKeyUnderPublicKeyInternal, asyncHandler);
    }

    @Override
    public Future<TranslateKeyUnderSymmetricKeyInternalResult> translateKeyUnderSymmetricKeyInternalAsync(TranslateKeyUnderSymmetricKeyInternalRequest request) {
        return translateKeyUnderSymmetricKeyInternalAsync(request, null);
    }

    @Override
    public Future<TranslateKeyUnderSymmetricKeyInternalResult> translateKeyUnderSymmetricKeyInternalAsync(TranslateKeyUnderSymmetricKeyInternalRequest request,
            AsyncHandler<TranslateKeyUnderSymmetricKeyInternalRequest, TranslateKeyUnderSymmetricKeyInternalResult> asyncHandler) {
        // Same submit path as the public-key variant.
        return submit(request, this::translateKeyUnderSymmetricKeyInternal, asyncHandler);
    }

    @Override
    public Future<TranslatePinDataResult> translatePinDataAsync(TranslatePinDataRequest request) {
        return translatePinDataAsync(request, null);
    }

    @Override
    public Future<TranslatePinDataResult> translatePinDataAsync(TranslatePinDataRequest request,
            AsyncHandler<TranslatePinDataRequest, TranslatePinDataResult> asyncHandler) {
        // Errors thrown by translatePinData reach both the handler and the Future.
        return submit(request, this::translatePinData, asyncHandler);
    }

    @Override
    public Future<TranslatePublicKeyForStorageInternalResult> translatePublicKeyForStorageInternalAsync(TranslatePublicKeyForStorageInternalRequest request) {
        return translatePublicKeyForStorageInternalAsync(request, null);
    }

    @Override
    public Future<TranslatePublicKeyForStorageInternalResult> translatePublicKeyForStorageInternalAsync(TranslatePublicKeyForStorageInternalRequest request,
            AsyncHandler<TranslatePublicKeyForStorageInternalRequest, TranslatePublicKeyForStorageInternalResult> asyncHandler) {
        // Delegates to the inherited blocking method through submit.
        return submit(request, this::translatePublicKeyForStorageInternal, asyncHandler);
    }

    @Override
    public Future<VerifyAuthRequestCryptogramResult> verifyAuthRequestCryptogramAsync(VerifyAuthRequestCryptogramRequest request) {
        return verifyAuthRequestCryptogramAsync(request, null);
    }

    @Override
    public Future<VerifyAuthRequestCryptogramResult> verifyAuthRequestCryptogramAsync(VerifyAuthRequestCryptogramRequest request,
            AsyncHandler<VerifyAuthRequestCryptogramRequest, VerifyAuthRequestCryptogramResult> asyncHandler) {
        // A successful verification result reaches onSuccess before Future.get returns it.
        return submit(request, this::verifyAuthRequestCryptogram, asyncHandler);
    }

    @Override
    public Future<VerifyCardValidationDataResult> verifyCardValidationDataAsync(VerifyCardValidationDataRequest request) {
        return verifyCardValidationDataAsync(request, null);
    }

    @Override
    public Future<VerifyCardValidationDataResult> verifyCardValidationDataAsync(VerifyCardValidationDataRequest request,
            AsyncHandler<VerifyCardValidationDataRequest, VerifyCardValidationDataResult> asyncHandler) {
        // Single-step delegation; no request checks are made here.
        return submit(request, this::verifyCardValidationData, asyncHandler);
    }

    @Override
    public Future<VerifyMacResult> verifyMacAsync(VerifyMacRequest request) {
        return verifyMacAsync(request, null);
    }

    @Override
    public Future<VerifyMacResult> verifyMacAsync(VerifyMacRequest request,
            AsyncHandler<VerifyMacRequest, VerifyMacResult> asyncHandler) {
        // Same wrapping as generateMacAsync.
        return submit(request, this::verifyMac, asyncHandler);
    }

    @Override
    public Future<VerifyPinDataResult> verifyPinDataAsync(VerifyPinDataRequest request) {
        return verifyPinDataAsync(request, null);
    }

    @Override
    public Future<VerifyPinDataResult> verifyPinDataAsync(VerifyPinDataRequest request,
            AsyncHandler<VerifyPinDataRequest, VerifyPinDataResult> asyncHandler) {
        // Last operation; it goes through the same submit helper as all the others.
        return submit(request, this::verifyPinData, asyncHandler);
    }

    /**
     * Wraps a blocking operation in a lambda that returns a value, so the executor treats it as a
     * Callable and anything it throws fails the Future.
     */
    private <Q extends AmazonWebServiceRequest, R> Future<R> submit(Q request, Function<Q, R> operation,
            AsyncHandler<Q, R> asyncHandler) {
        return executorService.submit(() -> {
            R result;
            // Only Exception is caught; an Error from the operation skips the handler and fails
            // the Future directly.
            try {
                result = operation.apply(request);
            } catch (Exception ex) {
                // The handler hears of the failure first, and the rethrow then makes Future.get
                // throw ExecutionException with the same cause; a service error thus reaches both.
                if (asyncHandler != null)
                    asyncHandler.onError(ex);
                throw ex;
            }
            // onSuccess runs outside the try, so an exception thrown by the handler itself is not
            // passed to onError, but it still fails the Future.
            if (asyncHandler != null)
                asyncHandler.onSuccess(request, result);
            // The Future returns the same result object the handler saw.
            return result;
        });
    }

    /** Shuts down the HTTP client and then the executor, so calls still queued are dropped. */
    @Override
    public void shutdown() {
        // The inherited client closes first; shutdownNow then interrupts running tasks and returns
        // without waiting. Because the executor came from the params, any other code that uses the
        // same executor is stopped as well.
        super.shutdown();
        executorService.shutdownNow();
    }
}
