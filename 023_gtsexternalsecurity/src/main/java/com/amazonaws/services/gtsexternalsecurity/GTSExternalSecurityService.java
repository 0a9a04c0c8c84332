/*
 * Declares the blocking client contract for a package-shipping service: each of nine operations
 * takes its own request object and returns a matching result object. Failures surface as the AWS
 * SDK's AmazonServiceException or AmazonClientException, and because the service exception is a
 * subclass of the client one, callers catching both must catch AmazonServiceException first. The
 * endpoint is set through setEndpoint, metadata from earlier calls is read back through
 * getCachedResponseMetadata, and shutdown ends use of the client.
 */
package com.amazonaws.services.gtsexternalsecurity;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.ResponseMetadata;
import com.amazonaws.services.gtsexternalsecurity.model.CancelPackageShippingRequest;
import com.amazonaws.services.gtsexternalsecurity.model.CancelPackageShippingResult;
import com.amazonaws.services.gtsexternalsecurity.model.GetDocumentForContainerRequest;
import com.amazonaws.services.gtsexternalsecurity.model.GetDocumentForContainerResult;
import com.amazonaws.services.gtsexternalsecurity.model.GetFeasibleShipMethodsForPackageRequest;
import com.amazonaws.services.gtsexternalsecurity.model.GetFeasibleShipMethodsForPackageResult;
import com.amazonaws.services.gtsexternalsecurity.model.GetLabelDataRequest;
import com.amazonaws.services.gtsexternalsecurity.model.GetLabelDataResult;
import com.amazonaws.services.gtsexternalsecurity.model.GetPrintableManifestsForTrailerRequest;
import com.amazonaws.services.gtsexternalsecurity.model.GetPrintableManifestsForTrailerResult;
import com.amazonaws.services.gtsexternalsecurity.model.GetShippingLabelsForReprintingRequest;
import com.amazonaws.services.gtsexternalsecurity.model.GetShippingLabelsForReprintingResult;
import com.amazonaws.services.gtsexternalsecurity.model.ManifestPackagesByIdsRequest;
import com.amazonaws.services.gtsexternalsecurity.model.ManifestPackagesByIdsResult;
import com.amazonaws.services.gtsexternalsecurity.model.ManifestPackagesRequest;
import com.amazonaws.services.gtsexternalsecurity.model.ManifestPackagesResult;
import com.amazonaws.services.gtsexternalsecurity.model.PreparePackageForShippingRequest;
import com.amazonaws.services.gtsexternalsecurity.model.PreparePackageForShippingResult;

public abstract interface GTSExternalSecurityService
{
  /**
   * Takes the endpoint as a plain string and declares IllegalArgumentException, so a caller
   * passing an endpoint it has built at runtime should be ready for that unchecked exception
   * rather than a service error.
   */
  public abstract void setEndpoint(String endpoint)
    throws IllegalArgumentException;
  
  /**
   * Each request-taking operation blocks until a result object comes back or one of the two
   * declared SDK exceptions is thrown; the request and result types are paired one to one, so
   * adding an operation means adding both model classes here.
   */
  public abstract CancelPackageShippingResult cancelPackageShipping(CancelPackageShippingRequest request)
    throws AmazonServiceException, AmazonClientException;
  
  public abstract GetDocumentForContainerResult getDocumentForContainer(GetDocumentForContainerRequest request)
    throws AmazonServiceException, AmazonClientException;
  
  public abstract GetPrintableManifestsForTrailerResult getPrintableManifestsForTrailer(GetPrintableManifestsForTrailerRequest request)
    throws AmazonServiceException, AmazonClientException;
  
  public abstract GetFeasibleShipMethodsForPackageResult getFeasibleShipMethodsForPackage(GetFeasibleShipMethodsForPackageRequest request)
    throws AmazonServiceException, AmazonClientException;
  
  public abstract PreparePackageForShippingResult preparePackageForShipping(PreparePackageForShippingRequest request)
    throws AmazonServiceException, AmazonClientException;
  
  public abstract ManifestPackagesResult manifestPackages(ManifestPackagesRequest request)
    throws AmazonServiceException, AmazonClientException;
  
  public abstract GetLabelDataResult getLabelData(GetLabelDataRequest request)
    throws AmazonServiceException, AmazonClientException;
  
  public abstract GetShippingLabelsForReprintingResult getShippingLabelsForReprinting(GetShippingLabelsForReprintingRequest request)
    throws AmazonServiceException, AmazonClientException;
  
  public abstract ManifestPackagesByIdsResult manifestPackagesByIds(ManifestPackagesByIdsRequest request)
    throws AmazonServiceException, AmazonClientException;
  
  /**
   * Only cancelPackageShipping, manifestPackages and getShippingLabelsForReprinting also have
   * parameterless forms, and the caller supplies no request at all; what those forms send is left
   * to the implementation.
   */
  public abstract CancelPackageShippingResult cancelPackageShipping()
    throws AmazonServiceException, AmazonClientException;
  
  public abstract ManifestPackagesResult manifestPackages()
    throws AmazonServiceException, AmazonClientException;
  
  public abstract GetShippingLabelsForReprintingResult getShippingLabelsForReprinting()
    throws AmazonServiceException, AmazonClientException;
  
  /**
   * Declares no exceptions and returns nothing, so callers get no signal from this call about
   * whether shutdown succeeded.
   */
  public abstract void shutdown();
  
  /**
   * Takes the request object of an earlier call rather than an identifier, so a caller wanting
   * that call's metadata must keep a reference to the exact request instance it sent.
   */
  public abstract ResponseMetadata getCachedResponseMetadata(AmazonWebServiceRequest request);
}
