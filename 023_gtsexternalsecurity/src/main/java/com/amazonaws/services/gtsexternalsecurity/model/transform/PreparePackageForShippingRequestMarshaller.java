/*
 * Turns a PreparePackageForShippingRequest into a query-style SDK Request for the
 * PreparePackageForShipping action. It walks the request's object graph and adds one flat
 * name/value parameter for each populated leaf. Nested objects become dotted prefixes such as
 * shipmentInfo.shipToAddress.city, lists become 1-based ".member.N" suffixes, and maps become
 * ".entry.N.key" and ".entry.N.value" pairs. The single marshall method works top-down in a fixed
 * order: service options, top-level identifiers, shipment and package data with per-item details,
 * label specification, manifesting options and request properties. Apart from the Action
 * parameter, nothing is added for a null value or a null sub-object, so unset fields are left out
 * rather than sent empty.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.AmazonClientException;
import com.amazonaws.DefaultRequest;
import com.amazonaws.Request;
import com.amazonaws.services.gtsexternalsecurity.model.AddressInfo;
import com.amazonaws.services.gtsexternalsecurity.model.CarrierPreference;
import com.amazonaws.services.gtsexternalsecurity.model.Currency;
import com.amazonaws.services.gtsexternalsecurity.model.CvsDeliveryInfo;
import com.amazonaws.services.gtsexternalsecurity.model.Dimension;
import com.amazonaws.services.gtsexternalsecurity.model.DropOffInfo;
import com.amazonaws.services.gtsexternalsecurity.model.GiftInfo;
import com.amazonaws.services.gtsexternalsecurity.model.ItemHazmatProperties;
import com.amazonaws.services.gtsexternalsecurity.model.ItemInfoForExports;
import com.amazonaws.services.gtsexternalsecurity.model.ItemInfoForShipping;
import com.amazonaws.services.gtsexternalsecurity.model.ItemProperties;
import com.amazonaws.services.gtsexternalsecurity.model.LabelDimensions;
import com.amazonaws.services.gtsexternalsecurity.model.LabelSpecification;
import com.amazonaws.services.gtsexternalsecurity.model.LiquidItemProperties;
import com.amazonaws.services.gtsexternalsecurity.model.ManifestingOptions;
import com.amazonaws.services.gtsexternalsecurity.model.PackageInfoForShipping;
import com.amazonaws.services.gtsexternalsecurity.model.PickUpInfo;
import com.amazonaws.services.gtsexternalsecurity.model.PreparePackageForShippingRequest;
import com.amazonaws.services.gtsexternalsecurity.model.RequestProperties;
import com.amazonaws.services.gtsexternalsecurity.model.ScheduledDeliveryInfo;
import com.amazonaws.services.gtsexternalsecurity.model.ServiceOptions;
import com.amazonaws.services.gtsexternalsecurity.model.ShipMethodSelection;
import com.amazonaws.services.gtsexternalsecurity.model.ShipmentInfoForShipping;
import com.amazonaws.services.gtsexternalsecurity.model.Weight;
import com.amazonaws.transform.Marshaller;
import com.amazonaws.util.StringUtils;

import java.util.Map;

/**
 * The class has no fields, so one instance can marshall any number of requests. The whole mapping
 * from model getters to wire parameter names lives in the marshall method below, written as
 * hard-coded string literals.
 */
public class PreparePackageForShippingRequestMarshaller implements
        Marshaller<Request<PreparePackageForShippingRequest>, PreparePackageForShippingRequest> {

    /**
     * Builds a new Request on each call, fills it from the input's getters and returns it. Wire
     * names are literals and are not derived from getter names. isCanReceiveAdultItems is sent as
     * canReceiveAdultItems, while isFreeReplacement keeps its prefix as isFreeReplacement.
     * Renaming a model getter therefore leaves the wire format unchanged, and a wire name can only
     * be changed by editing its literal here.
     */
    @Override
    public Request<PreparePackageForShippingRequest> marshall(
            PreparePackageForShippingRequest preparePackageForShippingRequest) {
        // A null input is rejected up front with AmazonClientException instead of producing a
        // request that carries only Action. Every later step dereferences the input directly,
        // relying on this check.
        if (preparePackageForShippingRequest == null) {
            throw new AmazonClientException(
                    "Invalid argument passed to marshall(...)");
        }

        // The input object travels with the request as its original request, and the string is the
        // service name passed to DefaultRequest. Neither is turned into a query parameter by the
        // code below.
        Request<PreparePackageForShippingRequest> request = new DefaultRequest<PreparePackageForShippingRequest>(
                preparePackageForShippingRequest,
                "GTSExternalSecurityService");
        // Action names the operation and is the only parameter added without a null guard, so even
        // a request with every field unset still carries it.
        request.addParameter("Action", "PreparePackageForShipping");

        // operationMode is a top-level name with no prefix. A null value leaves the parameter out
        // entirely instead of sending an empty string, and every other scalar below follows the
        // same rule.
        if (preparePackageForShippingRequest.getOperationMode() != null) {
            request.addParameter("operationMode", StringUtils
                    .fromString(preparePackageForShippingRequest
                            .getOperationMode()));
        }

        // Everything under this block is prefixed with "serviceOptions.". When the whole object is
        // null, none of its nested parts are visited: pick-up, drop-off, ship-method selection,
        // carrier preference, signature service and rate components.
        ServiceOptions serviceOptions = preparePackageForShippingRequest
                .getServiceOptions();
        // Each nested object inside is checked for null on its own, so any subset of pick-up,
        // drop-off, selection and carrier data can be sent together.
        if (serviceOptions != null) {

            // Pick-up data is independent of drop-off data. Both may be present in one request,
            // and each is written under its own prefix without any cross-check.
            PickUpInfo pickUpInfo = serviceOptions.getPickUpInfo();
            if (pickUpInfo != null) {

                // pickUpType is sent as plain text. No allowed-value check happens here, so
                // whatever string the model holds reaches the wire unchanged.
                if (pickUpInfo.getPickUpType() != null) {
                    request.addParameter(
                            "serviceOptions.pickUpInfo.pickUpType",
                            StringUtils.fromString(pickUpInfo.getPickUpType()));
                }

                // Dates are turned into text through StringUtils.fromDate. Every *UTC date field
                // in this method goes through the same conversion, so they all share one wire
                // format.
                if (pickUpInfo.getReadyToPickUpTimeUTC() != null) {
                    request.addParameter(
                            "serviceOptions.pickUpInfo.readyToPickUpTimeUTC",
                            StringUtils.fromDate(pickUpInfo
                                    .getReadyToPickUpTimeUTC()));
                }

            }

            // The drop-off block carries only a ready time. When dropOffInfo is non-null but that
            // time is null, nothing at all is emitted for drop-off.
            DropOffInfo dropOffInfo = serviceOptions.getDropOffInfo();
            if (dropOffInfo != null) {

                if (dropOffInfo.getReadyToDropOffTimeUTC() != null) {
                    request.addParameter(
                            "serviceOptions.dropOffInfo.readyToDropOffTimeUTC",
                            StringUtils.fromDate(dropOffInfo
                                    .getReadyToDropOffTimeUTC()));
                }

            }

            // This is a Boolean wrapper, not a primitive. Null means unspecified and is omitted,
            // while an explicit false is still written as text through StringUtils.fromBoolean, so
            // false and unset produce different requests.
            if (serviceOptions.isRequiresGuaranteedPromisedDelivery() != null) {
                request.addParameter(
                        "serviceOptions.requiresGuaranteedPromisedDelivery",
                        StringUtils.fromBoolean(serviceOptions
                                .isRequiresGuaranteedPromisedDelivery()));
            }

            // The ship-method selection pairs a selectionType string with a list of method names.
            // Both go under serviceOptions.shipMethodSelection and can be set independently of
            // each other.
            ShipMethodSelection shipMethodSelection = serviceOptions
                    .getShipMethodSelection();
            if (shipMethodSelection != null) {

                // selectionType is written before the list, but it has its own name, so the two
                // parameters never collide whatever their order.
                if (shipMethodSelection.getSelectionType() != null) {
                    request.addParameter(
                            "serviceOptions.shipMethodSelection.selectionType",
                            StringUtils.fromString(shipMethodSelection
                                    .getSelectionType()));
                }

                // The list is flattened by appending ".member.N" to the list's own path, giving
                // names such as serviceOptions.shipMethodSelection.shipMethods.member.1.
                java.util.List<String> shipMethodsList = shipMethodSelection
                        .getShipMethods();
                // Numbering starts at 1, not 0, which matches every other list counter in this
                // method. An empty list produces no parameters at all.
                int shipMethodsListIndex = 1;

                for (String shipMethodsListValue : shipMethodsList) {
                    // A null element is skipped but still uses up its position. For ["X", null,
                    // "Y"], the parameters are shipMethods.member.1=X and shipMethods.member.3=Y,
                    // with no member.2.
                    if (shipMethodsListValue != null) {
                        request.addParameter(
                                "serviceOptions.shipMethodSelection.shipMethods.member."
                                        + shipMethodsListIndex,
                                StringUtils
                                        .fromString(shipMethodsListValue));
                    }

                    // The counter is incremented outside the null check, so each element's number
                    // equals its list position. Moving it inside would shift the numbers of all
                    // elements that come after a null.
                    shipMethodsListIndex++;
                }

            }

            // Carrier preference holds two independent string lists under one prefix. Each list
            // has its own counter starting at 1, so both lists can have a member.1.
            CarrierPreference carrierPreference = serviceOptions
                    .getCarrierPreference();
            if (carrierPreference != null) {

                // Prioritized carriers are sent in list order. Position N in the list becomes
                // prioritizedCarriers.member.N, so reordering the list changes which member number
                // each carrier gets.
                java.util.List<String> prioritizedCarriersList = carrierPreference
                        .getPrioritizedCarriers();
                int prioritizedCarriersListIndex = 1;

                // The same skip-null, keep-position rule applies here as for ship methods.
                for (String prioritizedCarriersListValue : prioritizedCarriersList) {
                    if (prioritizedCarriersListValue != null) {
                        request.addParameter(
                                "serviceOptions.carrierPreference.prioritizedCarriers.member."
                                        + prioritizedCarriersListIndex,
                                StringUtils
                                        .fromString(prioritizedCarriersListValue));
                    }

                    prioritizedCarriersListIndex++;
                }

                // Deprioritized carriers are flattened exactly like the prioritized list, but
                // under their own name.
                java.util.List<String> deprioritizedCarriersList = carrierPreference
                        .getDeprioritizedCarriers();
                // This is a fresh counter reset to 1. Reusing the prioritized counter would make
                // this list continue from where the first one stopped, for example starting at
                // member.3 after two prioritized carriers.
                int deprioritizedCarriersListIndex = 1;

                for (String deprioritizedCarriersListValue : deprioritizedCarriersList) {
                    if (deprioritizedCarriersListValue != null) {
                        request.addParameter(
                                "serviceOptions.carrierPreference.deprioritizedCarriers.member."
                                        + deprioritizedCarriersListIndex,
                                StringUtils
                                        .fromString(deprioritizedCarriersListValue));
                    }

                    deprioritizedCarriersListIndex++;
                }

            }

            // signatureService is a single string directly on serviceOptions and has no nested
            // object of its own.
            if (serviceOptions.getSignatureService() != null) {
                request.addParameter(
                        "serviceOptions.signatureService",
                        StringUtils.fromString(serviceOptions
                                .getSignatureService()));
            }

            // rateComponents sits directly on serviceOptions rather than inside a nested object,
            // so its path is serviceOptions.rateComponents.member.N.
            java.util.List<String> rateComponentsList = serviceOptions
                    .getRateComponents();
            // The counter is local to this list and starts at 1, independent of the ship-method
            // and carrier counters above.
            int rateComponentsListIndex = 1;

            for (String rateComponentsListValue : rateComponentsList) {
                if (rateComponentsListValue != null) {
                    request.addParameter(
                            "serviceOptions.rateComponents.member."
                                    + rateComponentsListIndex,
                            StringUtils.fromString(rateComponentsListValue));
                }

                // The increment stays outside the null check, so a null entry leaves a gap in the
                // numbering instead of renumbering later components.
                rateComponentsListIndex++;
            }

        }

        // localTimeZone, shippingOfferingId and operatingWarehouseId are plain top-level strings
        // with no prefix. Each is independent and is omitted when null.
        if (preparePackageForShippingRequest.getLocalTimeZone() != null) {
            request.addParameter("localTimeZone", StringUtils
                    .fromString(preparePackageForShippingRequest
                            .getLocalTimeZone()));
        }

        if (preparePackageForShippingRequest.getShippingOfferingId() != null) {
            request.addParameter("shippingOfferingId", StringUtils
                    .fromString(preparePackageForShippingRequest
                            .getShippingOfferingId()));
        }

        if (preparePackageForShippingRequest.getOperatingWarehouseId() != null) {
            request.addParameter("operatingWarehouseId", StringUtils
                    .fromString(preparePackageForShippingRequest
                            .getOperatingWarehouseId()));
        }

        // Shipment data is the largest block. It covers reference ids, warehouses, three
        // addresses, scheduling, gift and CVS delivery data, payment, and the package with its
        // items. Every name inside starts with "shipmentInfo.".
        ShipmentInfoForShipping shipmentInfo = preparePackageForShippingRequest
                .getShipmentInfo();
        if (shipmentInfo != null) {

            // The reference-id map is flattened only when it is non-null. An empty map adds no
            // parameters.
            if (shipmentInfo != null
                    && shipmentInfo.getClientRefShipmentId() != null) {
                // Entry numbers start at 1, like the list members elsewhere in this method.
                int clientRefShipmentIdListIndex = 1;

                // Entry numbers follow the map's iteration order. For {a=1, b=2} iterated in that
                // order, this yields entry.1.key=a, entry.1.value=1, entry.2.key=b and
                // entry.2.value=2. A map with no fixed iteration order can number the same content
                // differently from one call to the next.
                for (Map.Entry<String, String> clientRefShipmentIdValue : shipmentInfo
                        .getClientRefShipmentId().entrySet()) {

                    // Key and value are checked separately. A null value still sends its key as
                    // entry.N.key with no matching entry.N.value, and a null key still sends its
                    // value.
                    if (clientRefShipmentIdValue.getKey() != null) {
                        request.addParameter(
                                "shipmentInfo.clientRefShipmentId.entry."
                                        + clientRefShipmentIdListIndex + ".key",
                                StringUtils.fromString(clientRefShipmentIdValue
                                        .getKey()));
                    }
                    // The value of an entry reuses the same N as its key, which keeps the two
                    // paired on the wire.
                    if (clientRefShipmentIdValue.getValue() != null) {
                        request.addParameter(
                                "shipmentInfo.clientRefShipmentId.entry."
                                        + clientRefShipmentIdListIndex
                                        + ".value",
                                StringUtils
                                        .fromString(clientRefShipmentIdValue
                                                .getValue()));
                    }

                    // The counter advances once per map entry, including an entry whose key and
                    // value are both null, which then leaves a gap in the numbering.
                    clientRefShipmentIdListIndex++;
                }
            }

            // shipOption is passed through as a string under shipmentInfo.
            if (shipmentInfo.getShipOption() != null) {
                request.addParameter("shipmentInfo.shipOption",
                        StringUtils.fromString(shipmentInfo.getShipOption()));
            }

            // originWarehouseId is written just before the ship-from address block, with
            // destinationWarehouseId written just before the ship-to block.
            if (shipmentInfo.getOriginWarehouseId() != null) {
                request.addParameter("shipmentInfo.originWarehouseId",
                        StringUtils.fromString(shipmentInfo
                                .getOriginWarehouseId()));
            }

            // shipFromAddress, shipToAddress and returnAddress share the AddressInfo type. They
            // are written by three copies of the same thirteen-field sequence that differ only in
            // their prefix, so a new AddressInfo field has to be added to each copy to be sent in
            // every role.
            AddressInfo shipFromAddress = shipmentInfo.getShipFromAddress();
            if (shipFromAddress != null) {

                if (shipFromAddress.getName() != null) {
                    request.addParameter(
                            "shipmentInfo.shipFromAddress.name",
                            StringUtils.fromString(shipFromAddress.getName()));
                }

                if (shipFromAddress.getAddressLine1() != null) {
                    request.addParameter("shipmentInfo.shipFromAddress.addressLine1",
                            StringUtils.fromString(shipFromAddress.getAddressLine1()));
                }

                if (shipFromAddress.getAddressLine2() != null) {
                    request.addParameter("shipmentInfo.shipFromAddress.addressLine2",
                            StringUtils.fromString(shipFromAddress.getAddressLine2()));
                }

                if (shipFromAddress.getAddressLine3() != null) {
                    request.addParameter("shipmentInfo.shipFromAddress.addressLine3",
                            StringUtils.fromString(shipFromAddress.getAddressLine3()));
                }

                if (shipFromAddress.getDistrict() != null) {
                    request.addParameter(
                            "shipmentInfo.shipFromAddress.district", StringUtils
                                    .fromString(shipFromAddress.getDistrict()));
                }

                if (shipFromAddress.getCity() != null) {
                    request.addParameter("shipmentInfo.shipFromAddress.city",
                            StringUtils.fromString(shipFromAddress.getCity()));
                }

                // The state or province code, postal code and country code are forwarded as
                // strings, with no format checks in this method.
                if (shipFromAddress.getStateOrProvinceCode() != null) {
                    request.addParameter("shipmentInfo.shipFromAddress.stateOrProvinceCode",
                            StringUtils.fromString(shipFromAddress.getStateOrProvinceCode()));
                }

                if (shipFromAddress.getPostalCode() != null) {
                    request.addParameter(
                            "shipmentInfo.shipFromAddress.postalCode",
                            StringUtils.fromString(shipFromAddress.getPostalCode()));
                }

                if (shipFromAddress.getCountryCode() != null) {
                    request.addParameter("shipmentInfo.shipFromAddress.countryCode",
                            StringUtils.fromString(shipFromAddress.getCountryCode()));
                }

                if (shipFromAddress.getEmail() != null) {
                    request.addParameter(
                            "shipmentInfo.shipFromAddress.email",
                            StringUtils.fromString(shipFromAddress.getEmail()));
                }

                if (shipFromAddress.getPhoneNumber() != null) {
                    request.addParameter(
                            "shipmentInfo.shipFromAddress.phoneNumber",
                            StringUtils.fromString(shipFromAddress
                                    .getPhoneNumber()));
                }

                // This wire name drops the getter's "is" prefix (canReceiveAdultItems). Whether a
                // prefix is kept is decided by each literal, not by any naming rule.
                if (shipFromAddress.isCanReceiveAdultItems() != null) {
                    request.addParameter(
                            "shipmentInfo.shipFromAddress.canReceiveAdultItems",
                            StringUtils.fromBoolean(shipFromAddress
                                    .isCanReceiveAdultItems()));
                }

                // addressId can be sent alongside the full set of address fields. This method
                // applies no precedence between them, and both are emitted when present.
                if (shipFromAddress.getAddressId() != null) {
                    request.addParameter(
                            "shipmentInfo.shipFromAddress.addressId",
                            StringUtils.fromString(shipFromAddress
                                    .getAddressId()));
                }

            }

            // destinationWarehouseId mirrors originWarehouseId, and both may be sent together with
            // the corresponding address blocks.
            if (shipmentInfo.getDestinationWarehouseId() != null) {
                request.addParameter("shipmentInfo.destinationWarehouseId",
                        StringUtils.fromString(shipmentInfo
                                .getDestinationWarehouseId()));
            }

            // This is the second copy of the AddressInfo sequence, with field order and
            // conversions identical to ship-from but under the shipToAddress prefix.
            AddressInfo shipToAddress = shipmentInfo.getShipToAddress();
            if (shipToAddress != null) {

                if (shipToAddress.getName() != null) {
                    request.addParameter(
                            "shipmentInfo.shipToAddress.name",
                            StringUtils.fromString(shipToAddress.getName()));
                }

                if (shipToAddress.getAddressLine1() != null) {
                    request.addParameter("shipmentInfo.shipToAddress.addressLine1",
                            StringUtils.fromString(shipToAddress.getAddressLine1()));
                }

                if (shipToAddress.getAddressLine2() != null) {
                    request.addParameter("shipmentInfo.shipToAddress.addressLine2",
                            StringUtils.fromString(shipToAddress.getAddressLine2()));
                }

                if (shipToAddress.getAddressLine3() != null) {
                    request.addParameter("shipmentInfo.shipToAddress.addressLine3",
                            StringUtils.fromString(shipToAddress.getAddressLine3()));
                }

                if (shipToAddress.getDistrict() != null) {
                    request.addParameter(
                            "shipmentInfo.shipToAddress.district", StringUtils
                                    .fromString(shipToAddress.getDistrict()));
                }

                if (shipToAddress.getCity() != null) {
                    request.addParameter("shipmentInfo.shipToAddress.city",
                            StringUtils.fromString(shipToAddress.getCity()));
                }

                if (shipToAddress.getStateOrProvinceCode() != null) {
                    request.addParameter("shipmentInfo.shipToAddress.stateOrProvinceCode",
                            StringUtils.fromString(shipToAddress.getStateOrProvinceCode()));
                }

                if (shipToAddress.getPostalCode() != null) {
                    request.addParameter(
                            "shipmentInfo.shipToAddress.postalCode",
                            StringUtils.fromString(shipToAddress.getPostalCode()));
                }

                if (shipToAddress.getCountryCode() != null) {
                    request.addParameter("shipmentInfo.shipToAddress.countryCode",
                            StringUtils.fromString(shipToAddress.getCountryCode()));
                }

                if (shipToAddress.getEmail() != null) {
                    request.addParameter("shipmentInfo.shipToAddress.email",
                            StringUtils.fromString(shipToAddress.getEmail()));
                }

                if (shipToAddress.getPhoneNumber() != null) {
                    request.addParameter("shipmentInfo.shipToAddress.phoneNumber",
                            StringUtils.fromString(shipToAddress.getPhoneNumber()));
                }

                // As in the ship-from block, the boolean is converted with StringUtils.fromBoolean
                // and its wire name has no "is" prefix.
                if (shipToAddress.isCanReceiveAdultItems() != null) {
                    request.addParameter(
                            "shipmentInfo.shipToAddress.canReceiveAdultItems",
                            StringUtils.fromBoolean(shipToAddress
                                    .isCanReceiveAdultItems()));
                }

                if (shipToAddress.getAddressId() != null) {
                    request.addParameter(
                            "shipmentInfo.shipToAddress.addressId", StringUtils
                                    .fromString(shipToAddress.getAddressId()));
                }

            }

            // customerTaxId is a plain string directly under shipmentInfo.
            if (shipmentInfo.getCustomerTaxId() != null) {
                request.addParameter("shipmentInfo.customerTaxId", StringUtils
                        .fromString(shipmentInfo.getCustomerTaxId()));
            }

            // The promised arrival date goes through StringUtils.fromDate, like every other date
            // field here.
            if (shipmentInfo.getPromisedArrivalDateUTC() != null) {
                request.addParameter(
                        "shipmentInfo.promisedArrivalDateUTC",
                        StringUtils.fromDate(shipmentInfo
                                .getPromisedArrivalDateUTC()));
            }

            // The scheduled window has a start time, an end time and a time zone, each optional on
            // its own. Start and end are not compared here, so they are forwarded exactly as set.
            ScheduledDeliveryInfo scheduledDeliveryInfo = shipmentInfo
                    .getScheduledDeliveryInfo();
            if (scheduledDeliveryInfo != null) {

                if (scheduledDeliveryInfo.getStartDeliveryTimeUTC() != null) {
                    request.addParameter(
                            "shipmentInfo.scheduledDeliveryInfo.startDeliveryTimeUTC",
                            StringUtils.fromDate(scheduledDeliveryInfo
                                    .getStartDeliveryTimeUTC()));
                }

                if (scheduledDeliveryInfo.getEndDeliveryTimeUTC() != null) {
                    request.addParameter(
                            "shipmentInfo.scheduledDeliveryInfo.endDeliveryTimeUTC",
                            StringUtils.fromDate(scheduledDeliveryInfo
                                    .getEndDeliveryTimeUTC()));
                }

                // The time zone is sent as a string, while the start and end times themselves go
                // through the date conversion.
                if (scheduledDeliveryInfo.getScheduledDeliveryTimeZone() != null) {
                    request.addParameter(
                            "shipmentInfo.scheduledDeliveryInfo.scheduledDeliveryTimeZone",
                            StringUtils.fromString(scheduledDeliveryInfo
                                    .getScheduledDeliveryTimeZone()));
                }

            }

            // orderId and shipmentType are independent strings under shipmentInfo.
            if (shipmentInfo.getOrderId() != null) {
                request.addParameter("shipmentInfo.orderId", StringUtils
                        .fromString(shipmentInfo.getOrderId()));
            }

            if (shipmentInfo.getShipmentType() != null) {
                request.addParameter("shipmentInfo.shipmentType", StringUtils
                        .fromString(shipmentInfo.getShipmentType()));
            }

            // This is the third copy of the AddressInfo sequence, used for the return address,
            // with the same thirteen fields and conversions.
            AddressInfo returnAddress = shipmentInfo.getReturnAddress();
            if (returnAddress != null) {

                if (returnAddress.getName() != null) {
                    request.addParameter(
                            "shipmentInfo.returnAddress.name",
                            StringUtils.fromString(returnAddress.getName()));
                }

                if (returnAddress.getAddressLine1() != null) {
                    request.addParameter("shipmentInfo.returnAddress.addressLine1",
                            StringUtils.fromString(returnAddress.getAddressLine1()));
                }

                if (returnAddress.getAddressLine2() != null) {
                    request.addParameter("shipmentInfo.returnAddress.addressLine2",
                            StringUtils.fromString(returnAddress.getAddressLine2()));
                }

                if (returnAddress.getAddressLine3() != null) {
                    request.addParameter("shipmentInfo.returnAddress.addressLine3",
                            StringUtils.fromString(returnAddress.getAddressLine3()));
                }

                if (returnAddress.getDistrict() != null) {
                    request.addParameter(
                            "shipmentInfo.returnAddress.district", StringUtils
                                    .fromString(returnAddress.getDistrict()));
                }

                if (returnAddress.getCity() != null) {
                    request.addParameter("shipmentInfo.returnAddress.city",
                            StringUtils.fromString(returnAddress.getCity()));
                }

                if (returnAddress.getStateOrProvinceCode() != null) {
                    request.addParameter("shipmentInfo.returnAddress.stateOrProvinceCode",
                            StringUtils.fromString(returnAddress.getStateOrProvinceCode()));
                }

                if (returnAddress.getPostalCode() != null) {
                    request.addParameter(
                            "shipmentInfo.returnAddress.postalCode",
                            StringUtils.fromString(returnAddress.getPostalCode()));
                }

                if (returnAddress.getCountryCode() != null) {
                    request.addParameter("shipmentInfo.returnAddress.countryCode",
                            StringUtils.fromString(returnAddress.getCountryCode()));
                }

                if (returnAddress.getEmail() != null) {
                    request.addParameter("shipmentInfo.returnAddress.email",
                            StringUtils.fromString(returnAddress.getEmail()));
                }

                if (returnAddress.getPhoneNumber() != null) {
                    request.addParameter(
                            "shipmentInfo.returnAddress.phoneNumber",
                            StringUtils.fromString(returnAddress
                                    .getPhoneNumber()));
                }

                // Same boolean handling as the other two address blocks: the "is" prefix is
                // dropped in the wire name.
                if (returnAddress.isCanReceiveAdultItems() != null) {
                    request.addParameter(
                            "shipmentInfo.returnAddress.canReceiveAdultItems",
                            StringUtils.fromBoolean(returnAddress
                                    .isCanReceiveAdultItems()));
                }

                if (returnAddress.getAddressId() != null) {
                    request.addParameter(
                            "shipmentInfo.returnAddress.addressId",
                            StringUtils
                                    .fromString(returnAddress.getAddressId()));
                }

            }

            // Here the wire name keeps the getter's prefix (shipmentInfo.isFreeReplacement),
            // unlike canReceiveAdultItems. Changing the literal would change the name sent on the
            // wire.
            if (shipmentInfo.isFreeReplacement() != null) {
                request.addParameter("shipmentInfo.isFreeReplacement",
                        StringUtils.fromBoolean(shipmentInfo
                                .isFreeReplacement()));
            }

            // Gift data has two fields. isGift keeps its "is" prefix on the wire, and a sender
            // name can be sent with or without the flag.
            GiftInfo giftInfo = shipmentInfo.getGiftInfo();
            if (giftInfo != null) {

                if (giftInfo.isGift() != null) {
                    request.addParameter("shipmentInfo.giftInfo.isGift",
                            StringUtils.fromBoolean(giftInfo.isGift()));
                }

                if (giftInfo.getGiftSenderName() != null) {
                    request.addParameter(
                            "shipmentInfo.giftInfo.giftSenderName",
                            StringUtils.fromString(giftInfo.getGiftSenderName()));
                }

            }

            // CVS delivery data pairs a destination store id with the name of the customer picking
            // up. Either field may be sent without the other.
            CvsDeliveryInfo cvsDeliveryInfo = shipmentInfo
                    .getCvsDeliveryInfo();
            if (cvsDeliveryInfo != null) {

                if (cvsDeliveryInfo.getDestinationStoreId() != null) {
                    request.addParameter(
                            "shipmentInfo.cvsDeliveryInfo.destinationStoreId",
                            StringUtils.fromString(cvsDeliveryInfo
                                    .getDestinationStoreId()));
                }

                if (cvsDeliveryInfo.getPickUpCustomerName() != null) {
                    request.addParameter(
                            "shipmentInfo.cvsDeliveryInfo.pickUpCustomerName",
                            StringUtils.fromString(cvsDeliveryInfo
                                    .getPickUpCustomerName()));
                }

            }

            // isExportChargePrepaid is another wire name that keeps the "is" prefix.
            if (shipmentInfo.isExportChargePrepaid() != null) {
                request.addParameter("shipmentInfo.isExportChargePrepaid",
                        StringUtils.fromBoolean(shipmentInfo
                                .isExportChargePrepaid()));
            }

            // marketplaceId is numeric and goes through StringUtils.fromLong, so the wire value is
            // the long written as decimal text.
            if (shipmentInfo.getMarketplaceId() != null) {
                request.addParameter("shipmentInfo.marketplaceId", StringUtils
                        .fromLong(shipmentInfo.getMarketplaceId()));
            }

            // paymentMethod is passed through as a string.
            if (shipmentInfo.getPaymentMethod() != null) {
                request.addParameter("shipmentInfo.paymentMethod", StringUtils
                        .fromString(shipmentInfo.getPaymentMethod()));
            }

            // The package block sits inside the shipmentInfo block, so it is reached only when
            // shipmentInfo is non-null as well. All its names start with
            // "shipmentInfo.packageInfo.".
            PackageInfoForShipping packageInfo = shipmentInfo.getPackageInfo();
            if (packageInfo != null) {

                // The package reference-id map uses the same entry.N.key and entry.N.value
                // flattening as clientRefShipmentId, with its own counter.
                if (packageInfo != null
                        && packageInfo.getClientRefPackageId() != null) {
                    int clientRefPackageIdListIndex = 1;

                    // Numbering again follows the map's iteration order, and key and value of one
                    // entry share the same N.
                    for (Map.Entry<String, String> clientRefPackageIdValue : packageInfo
                            .getClientRefPackageId().entrySet()) {

                        if (clientRefPackageIdValue.getKey() != null) {
                            request.addParameter(
                                    "shipmentInfo.packageInfo.clientRefPackageId.entry."
                                            + clientRefPackageIdListIndex
                                            + ".key", StringUtils
                                            .fromString(clientRefPackageIdValue
                                                    .getKey()));
                        }
                        if (clientRefPackageIdValue.getValue() != null) {
                            request.addParameter(
                                    "shipmentInfo.packageInfo.clientRefPackageId.entry."
                                            + clientRefPackageIdListIndex
                                            + ".value", StringUtils
                                            .fromString(clientRefPackageIdValue
                                                    .getValue()));
                        }

                        // The counter advances per entry, whether or not the key or value was
                        // written.
                        clientRefPackageIdListIndex++;
                    }
                }

                // Length, width and height are each a Dimension whose unit and value are written
                // as separate sub-parameters. A unit without a value, or a value without a unit,
                // is sent exactly as given.
                Dimension length = packageInfo.getLength();
                if (length != null) {

                    if (length.getDimensionUnit() != null) {
                        request.addParameter(
                                "shipmentInfo.packageInfo.length.dimensionUnit",
                                StringUtils.fromString(length
                                        .getDimensionUnit()));
                    }

                    // The value is written as text through StringUtils.fromDouble. For example,
                    // 12.5 gives shipmentInfo.packageInfo.length.dimensionValue=12.5.
                    if (length.getDimensionValue() != null) {
                        request.addParameter(
                                "shipmentInfo.packageInfo.length.dimensionValue",
                                StringUtils.fromDouble(length
                                        .getDimensionValue()));
                    }

                }

                // Width uses the same two sub-parameters as length, under its own path segment.
                Dimension width = packageInfo.getWidth();
                if (width != null) {

                    if (width.getDimensionUnit() != null) {
                        request.addParameter(
                                "shipmentInfo.packageInfo.width.dimensionUnit",
                                StringUtils.fromString(width.getDimensionUnit()));
                    }

                    if (width.getDimensionValue() != null) {
                        request.addParameter(
                                "shipmentInfo.packageInfo.width.dimensionValue",
                                StringUtils.fromDouble(width.getDimensionValue()));
                    }

                }

                // Height is the third dimension. Only the package has it, since the label
                // dimensions further down carry length and width only.
                Dimension height = packageInfo.getHeight();
                if (height != null) {

                    if (height.getDimensionUnit() != null) {
                        request.addParameter(
                                "shipmentInfo.packageInfo.height.dimensionUnit",
                                StringUtils.fromString(height.getDimensionUnit()));
                    }

                    if (height.getDimensionValue() != null) {
                        request.addParameter(
                                "shipmentInfo.packageInfo.height.dimensionValue",
                                StringUtils.fromDouble(height
                                        .getDimensionValue()));
                    }

                }

                // Package weight splits into weightUnit and weightValue. The unit string is not
                // checked against the value here.
                Weight weight = packageInfo.getWeight();
                if (weight != null) {

                    if (weight.getWeightUnit() != null) {
                        request.addParameter(
                                "shipmentInfo.packageInfo.weight.weightUnit",
                                StringUtils.fromString(weight.getWeightUnit()));
                    }

                    // The weight value is rendered with StringUtils.fromDouble, just like
                    // dimension and currency values.
                    if (weight.getWeightValue() != null) {
                        request.addParameter(
                                "shipmentInfo.packageInfo.weight.weightValue",
                                StringUtils.fromDouble(weight.getWeightValue()));
                    }

                }

                // trackingId is a plain string on the package.
                if (packageInfo.getTrackingId() != null) {
                    request.addParameter(
                            "shipmentInfo.packageInfo.trackingId", StringUtils
                                    .fromString(packageInfo.getTrackingId()));
                }

                // declaredValue, packageValue, codBalanceDue, totalTax and shippingCharge are five
                // Currency fields. Each writes currencyCode and currencyValue and differs only in
                // its path segment.
                Currency declaredValue = packageInfo.getDeclaredValue();
                if (declaredValue != null) {

                    if (declaredValue.getCurrencyCode() != null) {
                        request.addParameter(
                                "shipmentInfo.packageInfo.declaredValue.currencyCode",
                                StringUtils.fromString(declaredValue
                                        .getCurrencyCode()));
                    }

                    // Amounts go through StringUtils.fromDouble. No rounding or precision handling
                    // is done in this method.
                    if (declaredValue.getCurrencyValue() != null) {
                        request.addParameter(
                                "shipmentInfo.packageInfo.declaredValue.currencyValue",
                                StringUtils.fromDouble(declaredValue
                                        .getCurrencyValue()));
                    }

                }

                // packageValue is handled exactly like declaredValue, and the two are independent
                // of each other.
                Currency packageValue = packageInfo.getPackageValue();
                if (packageValue != null) {

                    if (packageValue.getCurrencyCode() != null) {
                        request.addParameter(
                                "shipmentInfo.packageInfo.packageValue.currencyCode",
                                StringUtils.fromString(packageValue
                                        .getCurrencyCode()));
                    }

                    if (packageValue.getCurrencyValue() != null) {
                        request.addParameter(
                                "shipmentInfo.packageInfo.packageValue.currencyValue",
                                StringUtils.fromDouble(packageValue
                                        .getCurrencyValue()));
                    }

                }

                // codBalanceDue uses the same Currency handling.
                Currency codBalanceDue = packageInfo.getCodBalanceDue();
                if (codBalanceDue != null) {

                    if (codBalanceDue.getCurrencyCode() != null) {
                        request.addParameter(
                                "shipmentInfo.packageInfo.codBalanceDue.currencyCode",
                                StringUtils.fromString(codBalanceDue
                                        .getCurrencyCode()));
                    }

                    if (codBalanceDue.getCurrencyValue() != null) {
                        request.addParameter(
                                "shipmentInfo.packageInfo.codBalanceDue.currencyValue",
                                StringUtils.fromDouble(codBalanceDue
                                        .getCurrencyValue()));
                    }

                }

                // totalTax uses the same Currency handling.
                Currency totalTax = packageInfo.getTotalTax();
                if (totalTax != null) {

                    if (totalTax.getCurrencyCode() != null) {
                        request.addParameter(
                                "shipmentInfo.packageInfo.totalTax.currencyCode",
                                StringUtils.fromString(totalTax
                                        .getCurrencyCode()));
                    }

                    if (totalTax.getCurrencyValue() != null) {
                        request.addParameter(
                                "shipmentInfo.packageInfo.totalTax.currencyValue",
                                StringUtils.fromDouble(totalTax
                                        .getCurrencyValue()));
                    }

                }

                // shippingCharge is the last of the five Currency fields.
                Currency shippingCharge = packageInfo.getShippingCharge();
                if (shippingCharge != null) {

                    if (shippingCharge.getCurrencyCode() != null) {
                        request.addParameter(
                                "shipmentInfo.packageInfo.shippingCharge.currencyCode",
                                StringUtils.fromString(shippingCharge
                                        .getCurrencyCode()));
                    }

                    if (shippingCharge.getCurrencyValue() != null) {
                        request.addParameter(
                                "shipmentInfo.packageInfo.shippingCharge.currencyValue",
                                StringUtils.fromDouble(shippingCharge
                                        .getCurrencyValue()));
                    }

                }

                // Items are a list of structured objects rather than strings, so each member gets
                // its own subtree of parameters.
                java.util.List<ItemInfoForShipping> itemsInfoList = packageInfo
                        .getItemsInfo();
                // The item counter starts at 1 and determines the ".member.N" segment of every
                // parameter belonging to an item.
                int itemsInfoListIndex = 1;

                // Every item parameter starts with "shipmentInfo.packageInfo.itemsInfo.member.N."
                // followed by the field path. For the first item's quantity this gives
                // shipmentInfo.packageInfo.itemsInfo.member.1.quantity.
                for (ItemInfoForShipping itemsInfoListValue : itemsInfoList) {

                    // A null item contributes no parameters at all, but it still takes its number
                    // because the increment happens after this block.
                    if (itemsInfoListValue != null) {

                        ItemInfoForShipping itemsInfo = itemsInfoListValue;
                        // The three item id fields are independent strings, and any combination of
                        // them may be sent.
                        if (itemsInfo.getClientItemId() != null) {
                            request.addParameter(
                                    "shipmentInfo.packageInfo.itemsInfo.member."
                                            + itemsInfoListIndex
                                            + ".clientItemId", StringUtils
                                            .fromString(itemsInfo
                                                    .getClientItemId()));
                        }

                        if (itemsInfo.getCustomerOrderItemId() != null) {
                            request.addParameter(
                                    "shipmentInfo.packageInfo.itemsInfo.member."
                                            + itemsInfoListIndex
                                            + ".customerOrderItemId",
                                    StringUtils.fromString(itemsInfo
                                            .getCustomerOrderItemId()));
                        }

                        if (itemsInfo.getCustomerOrderItemDetailId() != null) {
                            request.addParameter(
                                    "shipmentInfo.packageInfo.itemsInfo.member."
                                            + itemsInfoListIndex
                                            + ".customerOrderItemDetailId",
                                    StringUtils.fromString(itemsInfo
                                            .getCustomerOrderItemDetailId()));
                        }

                        // The wire segment is upper-case ASIN, matching the getter and unlike the
                        // camel-case names used elsewhere.
                        if (itemsInfo.getASIN() != null) {
                            request.addParameter(
                                    "shipmentInfo.packageInfo.itemsInfo.member."
                                            + itemsInfoListIndex + ".ASIN",
                                    StringUtils.fromString(itemsInfo.getASIN()));
                        }

                        // quantity is an Integer written through StringUtils.fromInteger, and null
                        // omits it.
                        if (itemsInfo.getQuantity() != null) {
                            request.addParameter(
                                    "shipmentInfo.packageInfo.itemsInfo.member."
                                            + itemsInfoListIndex + ".quantity",
                                    StringUtils.fromInteger(itemsInfo
                                            .getQuantity()));
                        }

                        // Item properties are optional per item. When they are null, the content
                        // handling groups, product group and liquid data are all skipped for that
                        // item.
                        ItemProperties itemProperties = itemsInfo
                                .getItemProperties();
                        if (itemProperties != null) {

                            // This is a list nested inside a list member, so its names carry two
                            // member numbers.
                            java.util.List<String> contentHandlingGroupList = itemProperties
                                    .getContentHandlingGroup();
                            // The counter is declared inside the item loop, so it restarts at 1
                            // for every item. The first group of the second item is
                            // itemsInfo.member.2.itemProperties.contentHandlingGroup.member.1.
                            int contentHandlingGroupListIndex = 1;

                            for (String contentHandlingGroupListValue : contentHandlingGroupList) {
                                // The same skip-null, keep-position rule applies as for the
                                // top-level lists.
                                if (contentHandlingGroupListValue != null) {
                                    request.addParameter(
                                            "shipmentInfo.packageInfo.itemsInfo.member."
                                                    + itemsInfoListIndex
                                                    + ".itemProperties.contentHandlingGroup.member."
                                                    + contentHandlingGroupListIndex,
                                            StringUtils
                                                    .fromString(contentHandlingGroupListValue));
                                }

                                // This increment is outside the null check, so positions within
                                // each item's group list stay aligned with the list indices.
                                contentHandlingGroupListIndex++;
                            }

                            // productGroupId is numeric (fromInteger), while productGroupName
                            // right after it is a string. The two are sent independently.
                            if (itemProperties.getProductGroupId() != null) {
                                request.addParameter(
                                        "shipmentInfo.packageInfo.itemsInfo.member."
                                                + itemsInfoListIndex
                                                + ".itemProperties.productGroupId",
                                        StringUtils.fromInteger(itemProperties
                                                .getProductGroupId()));
                            }

                            if (itemProperties.getProductGroupName() != null) {
                                request.addParameter(
                                        "shipmentInfo.packageInfo.itemsInfo.member."
                                                + itemsInfoListIndex
                                                + ".itemProperties.productGroupName",
                                        StringUtils.fromString(itemProperties
                                                .getProductGroupName()));
                            }

                            // requiresWhiteGloveHandling drops the getter's "is" prefix in its
                            // wire name.
                            if (itemProperties.isRequiresWhiteGloveHandling() != null) {
                                request.addParameter(
                                        "shipmentInfo.packageInfo.itemsInfo.member."
                                                + itemsInfoListIndex
                                                + ".itemProperties.requiresWhiteGloveHandling",
                                        StringUtils
                                                .fromBoolean(itemProperties
                                                        .isRequiresWhiteGloveHandling()));
                            }

                            // Liquid properties sit two levels under the item, at
                            // itemProperties.liquidItemProperties, and are reached only when
                            // itemProperties is non-null.
                            LiquidItemProperties liquidItemProperties = itemProperties
                                    .getLiquidItemProperties();
                            if (liquidItemProperties != null) {

                                // containsLiquidContents drops the "is" prefix, while
                                // isLiquidDoubleSealed below keeps it.
                                if (liquidItemProperties
                                        .isContainsLiquidContents() != null) {
                                    request.addParameter(
                                            "shipmentInfo.packageInfo.itemsInfo.member."
                                                    + itemsInfoListIndex
                                                    + ".itemProperties.liquidItemProperties.containsLiquidContents",
                                            StringUtils
                                                    .fromBoolean(liquidItemProperties
                                                            .isContainsLiquidContents()));
                                }

                                // The liquid volume is an Integer (fromInteger), so no fractional
                                // amount can be sent here.
                                if (liquidItemProperties
                                        .getLiquidVolumeInOunce() != null) {
                                    request.addParameter(
                                            "shipmentInfo.packageInfo.itemsInfo.member."
                                                    + itemsInfoListIndex
                                                    + ".itemProperties.liquidItemProperties.liquidVolumeInOunce",
                                            StringUtils
                                                    .fromInteger(liquidItemProperties
                                                            .getLiquidVolumeInOunce()));
                                }

                                // The wire name keeps the prefix
                                // (liquidItemProperties.isLiquidDoubleSealed).
                                if (liquidItemProperties.isLiquidDoubleSealed() != null) {
                                    request.addParameter(
                                            "shipmentInfo.packageInfo.itemsInfo.member."
                                                    + itemsInfoListIndex
                                                    + ".itemProperties.liquidItemProperties.isLiquidDoubleSealed",
                                            StringUtils
                                                    .fromBoolean(liquidItemProperties
                                                            .isLiquidDoubleSealed()));
                                }

                                // liquidPackagingType is a free string, forwarded unchanged.
                                if (liquidItemProperties
                                        .getLiquidPackagingType() != null) {
                                    request.addParameter(
                                            "shipmentInfo.packageInfo.itemsInfo.member."
                                                    + itemsInfoListIndex
                                                    + ".itemProperties.liquidItemProperties.liquidPackagingType",
                                            StringUtils
                                                    .fromString(liquidItemProperties
                                                            .getLiquidPackagingType()));
                                }

                            }

                        }

                        // hazmatDataAuthority and isHazmat sit directly on the item, while the
                        // hazmat exception and regulatory class come from a separate nested object
                        // below. All three may be sent together.
                        if (itemsInfo.getHazmatDataAuthority() != null) {
                            request.addParameter(
                                    "shipmentInfo.packageInfo.itemsInfo.member."
                                            + itemsInfoListIndex
                                            + ".hazmatDataAuthority",
                                    StringUtils.fromString(itemsInfo
                                            .getHazmatDataAuthority()));
                        }

                        // isHazmat keeps its prefix in the wire name.
                        if (itemsInfo.isHazmat() != null) {
                            request.addParameter(
                                    "shipmentInfo.packageInfo.itemsInfo.member."
                                            + itemsInfoListIndex + ".isHazmat",
                                    StringUtils.fromBoolean(itemsInfo
                                            .isHazmat()));
                        }

                        // Hazmat properties are optional. When they are null, neither
                        // hazmatException nor hazmatTransportationRegulatoryClass is sent for this
                        // item.
                        ItemHazmatProperties itemHazmatProperties = itemsInfo
                                .getItemHazmatProperties();
                        if (itemHazmatProperties != null) {

                            if (itemHazmatProperties.getHazmatException() != null) {
                                request.addParameter(
                                        "shipmentInfo.packageInfo.itemsInfo.member."
                                                + itemsInfoListIndex
                                                + ".itemHazmatProperties.hazmatException",
                                        StringUtils
                                                .fromString(itemHazmatProperties
                                                        .getHazmatException()));
                            }

                            if (itemHazmatProperties
                                    .getHazmatTransportationRegulatoryClass() != null) {
                                request.addParameter(
                                        "shipmentInfo.packageInfo.itemsInfo.member."
                                                + itemsInfoListIndex
                                                + ".itemHazmatProperties.hazmatTransportationRegulatoryClass",
                                        StringUtils
                                                .fromString(itemHazmatProperties
                                                        .getHazmatTransportationRegulatoryClass()));
                            }

                        }

                        // merchantId is a Long converted with StringUtils.fromLong, like
                        // marketplaceId at the shipment level.
                        if (itemsInfo.getMerchantId() != null) {
                            request.addParameter(
                                    "shipmentInfo.packageInfo.itemsInfo.member."
                                            + itemsInfoListIndex
                                            + ".merchantId", StringUtils
                                            .fromLong(itemsInfo
                                                    .getMerchantId()));
                        }

                        // Export data groups the per-item cost, descriptions, origin, harmonized
                        // system code and item weight. All of it is skipped when the object is
                        // null.
                        ItemInfoForExports itemInfoForExports = itemsInfo
                                .getItemInfoForExports();
                        if (itemInfoForExports != null) {

                            // perItemCost uses the same Currency code/value pair as the
                            // package-level amounts, but under this item's path.
                            Currency perItemCost = itemInfoForExports
                                    .getPerItemCost();
                            if (perItemCost != null) {

                                if (perItemCost.getCurrencyCode() != null) {
                                    request.addParameter(
                                            "shipmentInfo.packageInfo.itemsInfo.member."
                                                    + itemsInfoListIndex
                                                    + ".itemInfoForExports.perItemCost.currencyCode",
                                            StringUtils.fromString(perItemCost
                                                    .getCurrencyCode()));
                                }

                                if (perItemCost.getCurrencyValue() != null) {
                                    request.addParameter(
                                            "shipmentInfo.packageInfo.itemsInfo.member."
                                                    + itemsInfoListIndex
                                                    + ".itemInfoForExports.perItemCost.currencyValue",
                                            StringUtils.fromDouble(perItemCost
                                                    .getCurrencyValue()));
                                }

                            }

                            // The title description and country of origin are independent strings.
                            if (itemInfoForExports.getTitleDescription() != null) {
                                request.addParameter(
                                        "shipmentInfo.packageInfo.itemsInfo.member."
                                                + itemsInfoListIndex
                                                + ".itemInfoForExports.titleDescription",
                                        StringUtils
                                                .fromString(itemInfoForExports
                                                        .getTitleDescription()));
                            }

                            if (itemInfoForExports.getCountryOfOriginCode() != null) {
                                request.addParameter(
                                        "shipmentInfo.packageInfo.itemsInfo.member."
                                                + itemsInfoListIndex
                                                + ".itemInfoForExports.countryOfOriginCode",
                                        StringUtils
                                                .fromString(itemInfoForExports
                                                        .getCountryOfOriginCode()));
                            }

                            // The harmonized system code and its description are separate
                            // parameters, and either can be sent without the other.
                            if (itemInfoForExports.getHarmonizedSystemCode() != null) {
                                request.addParameter(
                                        "shipmentInfo.packageInfo.itemsInfo.member."
                                                + itemsInfoListIndex
                                                + ".itemInfoForExports.harmonizedSystemCode",
                                        StringUtils
                                                .fromString(itemInfoForExports
                                                        .getHarmonizedSystemCode()));
                            }

                            if (itemInfoForExports
                                    .getHarmonizedSystemCodeDescription() != null) {
                                request.addParameter(
                                        "shipmentInfo.packageInfo.itemsInfo.member."
                                                + itemsInfoListIndex
                                                + ".itemInfoForExports.harmonizedSystemCodeDescription",
                                        StringUtils
                                                .fromString(itemInfoForExports
                                                        .getHarmonizedSystemCodeDescription()));
                            }

                            // The item weight is separate from the package weight above. Neither
                            // is derived from or checked against the other.
                            Weight itemWeight = itemInfoForExports
                                    .getItemWeight();
                            if (itemWeight != null) {

                                if (itemWeight.getWeightUnit() != null) {
                                    request.addParameter(
                                            "shipmentInfo.packageInfo.itemsInfo.member."
                                                    + itemsInfoListIndex
                                                    + ".itemInfoForExports.itemWeight.weightUnit",
                                            StringUtils.fromString(itemWeight
                                                    .getWeightUnit()));
                                }

                                if (itemWeight.getWeightValue() != null) {
                                    request.addParameter(
                                            "shipmentInfo.packageInfo.itemsInfo.member."
                                                    + itemsInfoListIndex
                                                    + ".itemInfoForExports.itemWeight.weightValue",
                                            StringUtils.fromDouble(itemWeight
                                                    .getWeightValue()));
                                }

                            }

                        }

                    }

                    // The increment runs for every list element, null or not, at the end of the
                    // loop body. It must stay outside the null check for the numbers to track list
                    // positions.
                    itemsInfoListIndex++;
                }
                // packageType is a scalar of packageInfo that is written after the item loop. Its
                // name does not depend on where it is written.
                if (packageInfo.getPackageType() != null) {
                    request.addParameter(
                            "shipmentInfo.packageInfo.packageType",
                            StringUtils.fromString(packageInfo
                                    .getPackageType()));
                }

            }

        }

        // The label specification is a top-level block, independent of shipmentInfo. Its names
        // start with "labelSpecification.".
        LabelSpecification labelSpecification = preparePackageForShippingRequest
                .getLabelSpecification();
        if (labelSpecification != null) {

            // formatType, the two client reference data strings, layout, id and display name are
            // all plain strings, each omitted when null.
            if (labelSpecification.getFormatType() != null) {
                request.addParameter("labelSpecification.formatType",
                        StringUtils.fromString(labelSpecification
                                .getFormatType()));
            }

            if (labelSpecification.getClientRefBarCodeData() != null) {
                request.addParameter("labelSpecification.clientRefBarCodeData",
                        StringUtils.fromString(labelSpecification
                                .getClientRefBarCodeData()));
            }

            if (labelSpecification.getClientRefData() != null) {
                request.addParameter("labelSpecification.clientRefData",
                        StringUtils.fromString(labelSpecification
                                .getClientRefData()));
            }

            // Label dimensions carry only length and width, with no height or weight, unlike the
            // package dimensions.
            LabelDimensions labelDimensions = labelSpecification
                    .getLabelDimensions();
            if (labelDimensions != null) {

                // These locals reuse the names length and width from the package block, but they
                // live in a separate scope and read the label's Dimension objects.
                Dimension length = labelDimensions.getLength();
                if (length != null) {

                    if (length.getDimensionUnit() != null) {
                        request.addParameter(
                                "labelSpecification.labelDimensions.length.dimensionUnit",
                                StringUtils.fromString(length
                                        .getDimensionUnit()));
                    }

                    // The value is rendered with fromDouble, as for package dimensions, under
                    // labelSpecification.labelDimensions.length.
                    if (length.getDimensionValue() != null) {
                        request.addParameter(
                                "labelSpecification.labelDimensions.length.dimensionValue",
                                StringUtils.fromDouble(length
                                        .getDimensionValue()));
                    }

                }

                // Label width mirrors label length under its own segment.
                Dimension width = labelDimensions.getWidth();
                if (width != null) {

                    if (width.getDimensionUnit() != null) {
                        request.addParameter(
                                "labelSpecification.labelDimensions.width.dimensionUnit",
                                StringUtils.fromString(width.getDimensionUnit()));
                    }

                    if (width.getDimensionValue() != null) {
                        request.addParameter(
                                "labelSpecification.labelDimensions.width.dimensionValue",
                                StringUtils.fromDouble(width.getDimensionValue()));
                    }

                }

            }

            // labelLayout, labelSpecificationId and labelSpecificationDisplayName can each be set
            // without the others, and no precedence among them is applied here.
            if (labelSpecification.getLabelLayout() != null) {
                request.addParameter("labelSpecification.labelLayout",
                        StringUtils.fromString(labelSpecification
                                .getLabelLayout()));
            }

            if (labelSpecification.getLabelSpecificationId() != null) {
                request.addParameter("labelSpecification.labelSpecificationId",
                        StringUtils.fromString(labelSpecification
                                .getLabelSpecificationId()));
            }

            if (labelSpecification.getLabelSpecificationDisplayName() != null) {
                request.addParameter(
                        "labelSpecification.labelSpecificationDisplayName",
                        StringUtils.fromString(labelSpecification
                                .getLabelSpecificationDisplayName()));
            }

        }

        // Manifesting options are top-level and hold a flag plus a time.
        ManifestingOptions manifestingOptions = preparePackageForShippingRequest
                .getManifestingOptions();
        if (manifestingOptions != null) {

            // willUseManifestingAPI drops the getter's "is" prefix, and an explicit false is still
            // sent.
            if (manifestingOptions.isWillUseManifestingAPI() != null) {
                request.addParameter(
                        "manifestingOptions.willUseManifestingAPI",
                        StringUtils.fromBoolean(manifestingOptions
                                .isWillUseManifestingAPI()));
            }

            // The manifesting time uses the same fromDate conversion as the other UTC fields.
            if (manifestingOptions.getManifestingTimeUTC() != null) {
                request.addParameter(
                        "manifestingOptions.manifestingTimeUTC",
                        StringUtils.fromDate(manifestingOptions
                                .getManifestingTimeUTC()));
            }

        }

        // Request properties are the last block and carry a request id and a sequence number.
        RequestProperties requestProperties = preparePackageForShippingRequest
                .getRequestProperties();
        if (requestProperties != null) {

            if (requestProperties.getRequestId() != null) {
                request.addParameter("requestProperties.requestId",
                        StringUtils
                                .fromString(requestProperties.getRequestId()));
            }

            // sequenceNumber is an Integer written through fromInteger, and null omits it.
            if (requestProperties.getSequenceNumber() != null) {
                request.addParameter("requestProperties.sequenceNumber",
                        StringUtils.fromInteger(requestProperties
                                .getSequenceNumber()));
            }

        }

        // The returned request holds the Action parameter plus every populated field added above.
        // Nothing in this method sets an endpoint, headers or body content.
        return request;
    }

}
