/*
 * Adds non-blocking forms of the nine request-taking service operations on top of the blocking
 * contract it extends. Each operation has two overloads that both return a
 * java.util.concurrent.Future typed to the operation's result: one where the caller polls or waits
 * on the Future, and one that also takes an SDK AsyncHandler typed to the same request and result
 * pair for completion callbacks. No asynchronous form exists for the parameterless overloads,
 * setEndpoint, shutdown or getCachedResponseMetadata, so those are reached only through the
 * inherited blocking methods.
 */
package com.amazonaws.services.gtsexternalsecurity;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.handlers.AsyncHandler;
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

import java.util.concurrent.Future;

/**
 * Extending the blocking interface means any implementation must provide every blocking method as
 * well, and a reference of this type can be handed to code that only knows the blocking contract.
 */
public abstract interface GTSExternalSecurityServiceAsync
  extends GTSExternalSecurityService
{
  /**
   * Returns at once with a Future; by standard Future semantics, calling get on it blocks until
   * the result is ready and reports a failure of the underlying call as an ExecutionException,
   * while the exceptions declared here cover failures raised before the Future is returned.
   */
  public abstract Future<CancelPackageShippingResult> cancelPackageShippingAsync(CancelPackageShippingRequest request)
    throws AmazonServiceException, AmazonClientException;
  
  /**
   * The AsyncHandler's type parameters must match this operation's request and result types, which
   * is what lets its success callback receive both the original request and the result; the same
   * Future is still returned, so a caller can use the callback, the Future, or both.
   */
  public abstract Future<CancelPackageShippingResult> cancelPackageShippingAsync(CancelPackageShippingRequest request, AsyncHandler<CancelPackageShippingRequest, CancelPackageShippingResult> asyncHandler)
    throws AmazonServiceException, AmazonClientException;
  
  public abstract Future<GetDocumentForContainerResult> getDocumentForContainerAsync(GetDocumentForContainerRequest request)
    throws AmazonServiceException, AmazonClientException;
  
  public abstract Future<GetDocumentForContainerResult> getDocumentForContainerAsync(GetDocumentForContainerRequest request, AsyncHandler<GetDocumentForContainerRequest, GetDocumentForContainerResult> asyncHandler)
    throws AmazonServiceException, AmazonClientException;
  
  /**
   * Each remaining pair follows the same shape as the cancel pair above: a Future-only overload
   * and a Future-plus-handler overload, with identical declared exceptions.
   */
  public abstract Future<GetPrintableManifestsForTrailerResult> getPrintableManifestsForTrailerAsync(GetPrintableManifestsForTrailerRequest request)
    throws AmazonServiceException, AmazonClientException;
  
  public abstract Future<GetPrintableManifestsForTrailerResult> getPrintableManifestsForTrailerAsync(GetPrintableManifestsForTrailerRequest request, AsyncHandler<GetPrintableManifestsForTrailerRequest, GetPrintableManifestsForTrailerResult> asyncHandler)
    throws AmazonServiceException, AmazonClientException;
  
  public abstract Future<GetFeasibleShipMethodsForPackageResult> getFeasibleShipMethodsForPackageAsync(GetFeasibleShipMethodsForPackageRequest request)
    throws AmazonServiceException, AmazonClientException;
  
  public abstract Future<GetFeasibleShipMethodsForPackageResult> getFeasibleShipMethodsForPackageAsync(GetFeasibleShipMethodsForPackageRequest request, AsyncHandler<GetFeasibleShipMethodsForPackageRequest, GetFeasibleShipMethodsForPackageResult> asyncHandler)
    throws AmazonServiceException, AmazonClientException;
  
  public abstract Future<PreparePackageForShippingResult> preparePackageForShippingAsync(PreparePackageForShippingRequest request)
    throws AmazonServiceException, AmazonClientException;
  
  public abstract Future<PreparePackageForShippingResult> preparePackageForShippingAsync(PreparePackageForShippingRequest request, AsyncHandler<PreparePackageForShippingRequest, PreparePackageForShippingResult> asyncHandler)
    throws AmazonServiceException, AmazonClientException;
  
  /**
   * The request-based and id-based manifest operations are separate pairs with distinct request
   * and result types, so a handler written for one cannot be passed to the other.
   */
  public abstract Future<ManifestPackagesResult> manifestPackagesAsync(ManifestPackagesRequest request)
    throws AmazonServiceException, AmazonClientException;
  
  public abstract Future<ManifestPackagesResult> manifestPackagesAsync(ManifestPackagesRequest request, AsyncHandler<ManifestPackagesRequest, ManifestPackagesResult> asyncHandler)
    throws AmazonServiceException, AmazonClientException;
  
  public abstract Future<GetLabelDataResult> getLabelDataAsync(GetLabelDataRequest request)
    throws AmazonServiceException, AmazonClientException;
  
  public abstract Future<GetLabelDataResult> getLabelDataAsync(GetLabelDataRequest request, AsyncHandler<GetLabelDataRequest, GetLabelDataResult> asyncHandler)
    throws AmazonServiceException, AmazonClientException;
  
  public abstract Future<GetShippingLabelsForReprintingResult> getShippingLabelsForReprintingAsync(GetShippingLabelsForReprintingRequest request)
    throws AmazonServiceException, AmazonClientException;
  
  /**
   * As with every handler overload here, a handler whose generics do not match this request and
   * result pair is rejected at compile time rather than at run time.
   */
  public abstract Future<GetShippingLabelsForReprintingResult> getShippingLabelsForReprintingAsync(GetShippingLabelsForReprintingRequest request, AsyncHandler<GetShippingLabelsForReprintingRequest, GetShippingLabelsForReprintingResult> asyncHandler)
    throws AmazonServiceException, AmazonClientException;
  
  public abstract Future<ManifestPackagesByIdsResult> manifestPackagesByIdsAsync(ManifestPackagesByIdsRequest request)
    throws AmazonServiceException, AmazonClientException;
  
  /**
   * Last of the eighteen asynchronous methods; adding an operation to the blocking interface does
   * not require a matching pair here, since the interface already lacks asynchronous forms for the
   * parameterless overloads.
   */
  public abstract Future<ManifestPackagesByIdsResult> manifestPackagesByIdsAsync(ManifestPackagesByIdsRequest request, AsyncHandler<ManifestPackagesByIdsRequest, ManifestPackagesByIdsResult> asyncHandler)
    throws AmazonServiceException, AmazonClientException;
}
