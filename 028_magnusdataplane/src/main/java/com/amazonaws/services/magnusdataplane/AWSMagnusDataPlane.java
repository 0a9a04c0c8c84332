/*
 * Declares the blocking contract for one service client. Each of its 23 operations takes a single
 * request model object and returns the result model object with the same name stem, so adding an
 * operation means adding a request/result pair in the model package and one method here. Two more
 * methods manage the client itself: shutdown ends its use, and getCachedResponseMetadata looks up
 * metadata kept for an earlier request. AWSMagnusDataPlaneClientBuilder returns the client it
 * builds typed as this interface, and AWSMagnusDataPlaneAsync extends it, so async clients also
 * offer every method declared here.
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
 * Interface for accessing AWSMagnusDataPlane.
 */
public interface AWSMagnusDataPlane {

    /**
     * The service name used as the endpoint prefix.
     */
    String ENDPOINT_PREFIX = "magnusdataplane";

    /**
     * Returns only when the DecryptDataResult is ready. No method in this interface declares a
     * throws clause, so any failure can reach the caller only as an unchecked exception.
     */
    DecryptDataResult decryptData(DecryptDataRequest decryptDataRequest);

    /**
     * Every input travels inside the EncryptDataRequest rather than as extra parameters, so giving
     * the operation a new input changes the model class while this signature stays fixed.
     */
    EncryptDataResult encryptData(EncryptDataRequest encryptDataRequest);

    /**
     * Export under a public key and export under a symmetric key are separate methods with
     * unrelated request types, so the caller picks the variant by the request class it builds.
     */
    ExportKeyUnderPublicKeyInternalResult exportKeyUnderPublicKeyInternal(
            ExportKeyUnderPublicKeyInternalRequest exportKeyUnderPublicKeyInternalRequest);

    /**
     * Shares no parameter or return type with exportKeyUnderPublicKeyInternal, so the compiler
     * rejects passing one variant's request to the other.
     */
    ExportKeyUnderSymmetricKeyInternalResult exportKeyUnderSymmetricKeyInternal(
            ExportKeyUnderSymmetricKeyInternalRequest exportKeyUnderSymmetricKeyInternalRequest);

    /**
     * Key-pair generation has its own result type, distinct from the one
     * generateSymmetricKeyInternal returns, so code that reads the outcome must handle each result
     * class on its own.
     */
    GenerateAsymmetricKeyPairInternalResult generateAsymmetricKeyPairInternal(
            GenerateAsymmetricKeyPairInternalRequest generateAsymmetricKeyPairInternalRequest);

    GenerateAuthRequestCryptogramInternalResult generateAuthRequestCryptogramInternal(
            GenerateAuthRequestCryptogramInternalRequest generateAuthRequestCryptogramInternalRequest);

    GenerateCardDataInternalResult generateCardDataInternal(
            GenerateCardDataInternalRequest generateCardDataInternalRequest);

    GenerateCardValidationDataResult generateCardValidationData(
            GenerateCardValidationDataRequest generateCardValidationDataRequest);

    GenerateCertificateSigningRequestInternalResult generateCertificateSigningRequestInternal(
            GenerateCertificateSigningRequestInternalRequest generateCertificateSigningRequestInternalRequest);

    GenerateMacResult generateMac(GenerateMacRequest generateMacRequest);

    GeneratePinDataResult generatePinData(GeneratePinDataRequest generatePinDataRequest);

    GenerateSymmetricKeyInternalResult generateSymmetricKeyInternal(
            GenerateSymmetricKeyInternalRequest generateSymmetricKeyInternalRequest);

    /**
     * The signature requires an HsmHealthcheckInternalRequest argument and there is no no-argument
     * overload, so callers must build a request object even for this check.
     */
    HsmHealthcheckInternalResult hsmHealthcheckInternal(HsmHealthcheckInternalRequest hsmHealthcheckInternalRequest);

    PingInternalResult pingInternal(PingInternalRequest pingInternalRequest);

    ReEncryptDataResult reEncryptData(ReEncryptDataRequest reEncryptDataRequest);

    /**
     * The two translate-key methods split by request type, as the two export methods do.
     * translatePublicKeyForStorageInternal is a third, separate operation with its own
     * request/result pair.
     */
    TranslateKeyUnderPublicKeyInternalResult translateKeyUnderPublicKeyInternal(
            TranslateKeyUnderPublicKeyInternalRequest translateKeyUnderPublicKeyInternalRequest);

    TranslateKeyUnderSymmetricKeyInternalResult translateKeyUnderSymmetricKeyInternal(
            TranslateKeyUnderSymmetricKeyInternalRequest translateKeyUnderSymmetricKeyInternalRequest);

    /**
     * translatePinData, generatePinData and verifyPinData each have their own request and result
     * classes, so these signatures share no model object among the three.
     */
    TranslatePinDataResult translatePinData(TranslatePinDataRequest translatePinDataRequest);

    TranslatePublicKeyForStorageInternalResult translatePublicKeyForStorageInternal(
            TranslatePublicKeyForStorageInternalRequest translatePublicKeyForStorageInternalRequest);

    /**
     * Unlike generateAuthRequestCryptogramInternal, this method's name and model classes carry no
     * Internal suffix, and the two share no request or result type.
     */
    VerifyAuthRequestCryptogramResult verifyAuthRequestCryptogram(
            VerifyAuthRequestCryptogramRequest verifyAuthRequestCryptogramRequest);

    VerifyCardValidationDataResult verifyCardValidationData(
            VerifyCardValidationDataRequest verifyCardValidationDataRequest);

    /**
     * Verification returns a VerifyMacResult object rather than a boolean, so the outcome has to
     * be read from that object's own fields.
     */
    VerifyMacResult verifyMac(VerifyMacRequest verifyMacRequest);

    VerifyPinDataResult verifyPinData(VerifyPinDataRequest verifyPinDataRequest);

    /**
     * Shuts down this client object, releasing any resources that might be held
     * open.
     */
    void shutdown();

    /**
     * Returns additional metadata for a previously executed request.
     *
     * @param request
     *        The originally executed request.
     *
     * @return The response metadata for the specified request.
     */
    ResponseMetadata getCachedResponseMetadata(AmazonWebServiceRequest request);

}
