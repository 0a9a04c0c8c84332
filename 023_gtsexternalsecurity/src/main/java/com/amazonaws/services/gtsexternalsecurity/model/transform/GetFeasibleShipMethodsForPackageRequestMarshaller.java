/*
 * Converts a GetFeasibleShipMethodsForPackageRequest into a Request of flat string query
 * parameters for the GetFeasibleShipMethodsForPackage action. A single marshall call walks the
 * object graph from the top down, in this order: the top-level scalars, the service options, the
 * local time zone, then the shipment with its two addresses, its delivery window and its package
 * and items. Every value is checked for null first, and an absent value simply produces no key.
 * Nested fields become dotted key paths, lists become 1-based ".member.N" keys and maps become
 * ".entry.N.key" and ".entry.N.value" pairs. The class keeps no fields, so one instance can
 * marshal any number of requests.
 */
package com.amazonaws.services.gtsexternalsecurity.model.transform;

import com.amazonaws.AmazonClientException;
import com.amazonaws.DefaultRequest;
import com.amazonaws.Request;
import com.amazonaws.services.gtsexternalsecurity.model.AddressInfo;
import com.amazonaws.services.gtsexternalsecurity.model.CarrierPreference;
import com.amazonaws.services.gtsexternalsecurity.model.Currency;
import com.amazonaws.services.gtsexternalsecurity.model.Dimension;
import com.amazonaws.services.gtsexternalsecurity.model.DropOffInfo;
import com.amazonaws.services.gtsexternalsecurity.model.GetFeasibleShipMethodsForPackageRequest;
import com.amazonaws.services.gtsexternalsecurity.model.ItemHazmatProperties;
import com.amazonaws.services.gtsexternalsecurity.model.ItemInfoForShipMethodDetr;
import com.amazonaws.services.gtsexternalsecurity.model.ItemProperties;
import com.amazonaws.services.gtsexternalsecurity.model.LiquidItemProperties;
import com.amazonaws.services.gtsexternalsecurity.model.PackageInfoForShipMethodDetr;
import com.amazonaws.services.gtsexternalsecurity.model.PickUpInfo;
import com.amazonaws.services.gtsexternalsecurity.model.ScheduledDeliveryInfo;
import com.amazonaws.services.gtsexternalsecurity.model.ServiceOptions;
import com.amazonaws.services.gtsexternalsecurity.model.ShipMethodSelection;
import com.amazonaws.services.gtsexternalsecurity.model.ShipmentInfoForShipMethodDetr;
import com.amazonaws.services.gtsexternalsecurity.model.Weight;
import com.amazonaws.transform.Marshaller;
import com.amazonaws.util.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * Get Feasible Ship Methods For Package Request Marshaller
 */
public class GetFeasibleShipMethodsForPackageRequestMarshaller implements
        Marshaller<Request<GetFeasibleShipMethodsForPackageRequest>, GetFeasibleShipMethodsForPackageRequest> {

    /**
     * Builds the whole request in one pass and returns it, with every parameter added. The key
     * strings written here are the wire names the service reads. Renaming or reordering a segment
     * changes what the service receives, even if the model getter keeps its name.
     */
    public Request<GetFeasibleShipMethodsForPackageRequest> marshall(
            GetFeasibleShipMethodsForPackageRequest getFeasibleShipMethodsForPackageRequest) {
        // A null argument fails at once with AmazonClientException, before any Request is created,
        // so a caller never gets back a half-filled request.
        if (getFeasibleShipMethodsForPackageRequest == null) {
            throw new AmazonClientException("Invalid argument passed to marshall(...)");
        }

        // The Request wraps the original model object and names the target service; the rest of
        // the method only adds parameters to it.
        Request<GetFeasibleShipMethodsForPackageRequest> request = new DefaultRequest<GetFeasibleShipMethodsForPackageRequest>(
                getFeasibleShipMethodsForPackageRequest, "GTSExternalSecurityService");
        // The Action parameter is set before any data field. It is the one parameter added
        // unconditionally, so even a request with every field null still marshals to a request
        // that carries only the action name.
        request.addParameter("Action", "GetFeasibleShipMethodsForPackage");

        // Top-level scalars use their bare field name as the key, for example
        // operatingWarehouseId, with no prefix.
        if (getFeasibleShipMethodsForPackageRequest.getOperatingWarehouseId() != null) {
            request.addParameter("operatingWarehouseId", StringUtils
                    .fromString(getFeasibleShipMethodsForPackageRequest.getOperatingWarehouseId()));
        }

        if (getFeasibleShipMethodsForPackageRequest.getOperationMode() != null) {
            request.addParameter("operationMode", StringUtils.fromString(getFeasibleShipMethodsForPackageRequest
                    .getOperationMode()));
        }

        // All service-option keys start with "serviceOptions.". When getServiceOptions() returns
        // null, this whole block is skipped, including its lists, so none of its keys appear.
        ServiceOptions serviceOptions = getFeasibleShipMethodsForPackageRequest.getServiceOptions();

        if (serviceOptions != null) {

            // Pick-up data is two levels deep, so a key is formed as "serviceOptions.pickUpInfo."
            // plus the field name. Each of the two fields is added independently of the other.
            PickUpInfo pickUpInfo = serviceOptions.getPickUpInfo();
            if (pickUpInfo != null) {
                if (pickUpInfo.getPickUpType() != null) {
                    request.addParameter("serviceOptions.pickUpInfo.pickUpType", StringUtils.fromString(pickUpInfo
                            .getPickUpType()));
                }
                // Timestamps are turned into text by StringUtils.fromDate, not fromString, so the
                // wire form is whatever that utility produces for a Date.
                if (pickUpInfo.getReadyToPickUpTimeUTC() != null) {
                    request.addParameter("serviceOptions.pickUpInfo.readyToPickUpTimeUTC", StringUtils.fromDate(pickUpInfo
                            .getReadyToPickUpTimeUTC()));
                }
            }
            DropOffInfo dropOffInfo = serviceOptions.getDropOffInfo();
            // The outer object and its only field are tested in one condition, because the
            // drop-off object has just one field to send.
            if ((dropOffInfo != null) && (dropOffInfo.getReadyToDropOffTimeUTC() != null)) {
                request.addParameter("serviceOptions.dropOffInfo.readyToDropOffTimeUTC", StringUtils
                        .fromDate(dropOffInfo.getReadyToDropOffTimeUTC()));
            }
            // The Boolean is tested against null before it is converted, so null means "not sent"
            // rather than false. Only an explicit TRUE or FALSE produces a key.
            if (serviceOptions.isRequiresGuaranteedPromisedDelivery() != null) {
                request.addParameter("serviceOptions.requiresGuaranteedPromisedDelivery", StringUtils
                        .fromBoolean(serviceOptions.isRequiresGuaranteedPromisedDelivery()));
            }

            ShipMethodSelection shipMethodSelection = serviceOptions.getShipMethodSelection();

            // The selection type and the ship-method list are independent: either can be present
            // without the other.
            if (shipMethodSelection != null) {

                if (shipMethodSelection.getSelectionType() != null) {
                    request.addParameter("serviceOptions.shipMethodSelection.selectionType", StringUtils
                            .fromString(shipMethodSelection.getSelectionType()));
                }
                // The loop below reads this list without a null check, so the getter must return a
                // list, which may be empty. An empty list adds no member keys.
                List<String> shipMethodsList = shipMethodSelection.getShipMethods();
                int shipMethodsListIndex = 1;

                // List members get 1-based positions. For example, ["A","B"] yields
                // shipMethods.member.1=A and shipMethods.member.2=B.
                for (String shipMethodsListValue : shipMethodsList) {
                    if (shipMethodsListValue != null) {
                        request.addParameter("serviceOptions.shipMethodSelection.shipMethods.member."
                                + shipMethodsListIndex, StringUtils.fromString(shipMethodsListValue));
                    }
                    // The index grows even when an element is null and was skipped. So ["A", null,
                    // "B"] produces member.1=A and member.3=B, and positions keep matching the
                    // source list.
                    shipMethodsListIndex++;
                }
            }

            CarrierPreference carrierPreference = serviceOptions.getCarrierPreference();

            if (carrierPreference != null) {

                // Prioritized and deprioritized carriers are numbered separately, each from 1, so
                // both lists can have a member.1. This list is iterated directly, so it must not
                // be null.
                List<String> prioritizedCarriersList = carrierPreference.getPrioritizedCarriers();
                int prioritizedCarriersListIndex = 1;

                for (String prioritizedCarriersListValue : prioritizedCarriersList) {
                    if (prioritizedCarriersListValue != null) {
                        request.addParameter("serviceOptions.carrierPreference.prioritizedCarriers.member."
                                + prioritizedCarriersListIndex, StringUtils.fromString(prioritizedCarriersListValue));
                    }
                    prioritizedCarriersListIndex++;
                }

                // The counter is reset to 1 for this list instead of continuing from the
                // prioritized list. The same null-element gap rule applies here.
                List<String> deprioritizedCarriersList = carrierPreference.getDeprioritizedCarriers();
                int deprioritizedCarriersListIndex = 1;

                for (String deprioritizedCarriersListValue : deprioritizedCarriersList) {
                    if (deprioritizedCarriersListValue != null) {
                        request.addParameter("serviceOptions.carrierPreference.deprioritizedCarriers.member."
                                + deprioritizedCarriersListIndex, StringUtils
                                .fromString(deprioritizedCarriersListValue));
                    }
                    deprioritizedCarriersListIndex++;
                }
            }
            // The signature service is a plain string option at the same level as the lists, not
            // nested under the carrier preference.
            if (serviceOptions.getSignatureService() != null) {

                request.addParameter("serviceOptions.signatureService", StringUtils.fromString(serviceOptions
                        .getSignatureService()));
            }

            // Rate components are a direct list of the service options and follow the same
            // 1-based, gap-keeping member numbering as the lists above. The list must not be null,
            // or the for-each throws.
            List<String> rateComponentsList = serviceOptions.getRateComponents();
            int rateComponentsListIndex = 1;

            for (String rateComponentsListValue : rateComponentsList) {
                if (rateComponentsListValue != null) {
                    request.addParameter("serviceOptions.rateComponents.member." + rateComponentsListIndex,
                            StringUtils.fromString(rateComponentsListValue));
                }
                rateComponentsListIndex++;
            }
        }
        // The local time zone is written after the service options but before the shipment. It is
        // a top-level key with no prefix.
        if (getFeasibleShipMethodsForPackageRequest.getLocalTimeZone() != null) {
            request.addParameter("localTimeZone", StringUtils.fromString(getFeasibleShipMethodsForPackageRequest
                    .getLocalTimeZone()));
        }

        // Everything under the shipment uses the "shipmentInfo." prefix. A null shipment skips the
        // addresses, the schedule, the package and all items.
        ShipmentInfoForShipMethodDetr shipmentInfo = getFeasibleShipMethodsForPackageRequest.getShipmentInfo();

        if (shipmentInfo != null) {

            // The map is iterated through its entry set, so the map itself is null-checked first;
            // a null map just produces no clientRefShipmentId keys.
            if ((shipmentInfo != null) && (shipmentInfo.getClientRefShipmentId() != null)) {
                int clientRefShipmentIdListIndex = 1;

                // Entries are numbered from 1 in the order the map's entry set yields them, so the
                // numbers follow the map's iteration order, not any sort. For example, one entry
                // k→v gives "entry.1.key"=k and "entry.1.value"=v.
                for (Map.Entry<String, String> clientRefShipmentIdEntry : shipmentInfo.getClientRefShipmentId()
                        .entrySet()) {
                    if (clientRefShipmentIdEntry.getKey() != null) {
                        request.addParameter("shipmentInfo.clientRefShipmentId.entry." + clientRefShipmentIdListIndex
                                + ".key", StringUtils.fromString(clientRefShipmentIdEntry.getKey()));
                    }
                    if (clientRefShipmentIdEntry.getValue() != null) {
                        request.addParameter("shipmentInfo.clientRefShipmentId.entry." + clientRefShipmentIdListIndex
                                + ".value", StringUtils.fromString(clientRefShipmentIdEntry.getValue()));
                    }
                    // The key and the value of an entry are checked separately. A null value still
                    // lets the key be sent under the same entry number, and the number advances
                    // once per entry either way.
                    clientRefShipmentIdListIndex++;
                }
            }

            if (shipmentInfo.getShipOption() != null) {

                request.addParameter("shipmentInfo.shipOption", StringUtils.fromString(shipmentInfo.getShipOption()));
            }

            if (shipmentInfo.getOriginWarehouseId() != null) {
                request.addParameter("shipmentInfo.originWarehouseId", StringUtils.fromString(shipmentInfo
                        .getOriginWarehouseId()));
            }

            // The ship-from address sends up to thirteen fields under
            // "shipmentInfo.shipFromAddress."; each field is optional and skipped when null. The
            // ship-to block below uses the same field names with a different prefix.
            AddressInfo shipFromAddress = shipmentInfo.getShipFromAddress();

            if (shipFromAddress != null) {
                if (shipFromAddress.getName() != null) {
                    request.addParameter("shipmentInfo.shipFromAddress.name", StringUtils.fromString(shipFromAddress
                            .getName()));
                }
                if (shipFromAddress.getAddressLine1() != null) {
                    request.addParameter("shipmentInfo.shipFromAddress.addressLine1", StringUtils
                            .fromString(shipFromAddress.getAddressLine1()));
                }
                if (shipFromAddress.getAddressLine2() != null) {
                    request.addParameter("shipmentInfo.shipFromAddress.addressLine2", StringUtils
                            .fromString(shipFromAddress.getAddressLine2()));
                }
                if (shipFromAddress.getAddressLine3() != null) {
                    request.addParameter("shipmentInfo.shipFromAddress.addressLine3", StringUtils
                            .fromString(shipFromAddress.getAddressLine3()));
                }
                if (shipFromAddress.getDistrict() != null) {
                    request.addParameter("shipmentInfo.shipFromAddress.district", StringUtils.fromString(shipFromAddress
                            .getDistrict()));
                }
                if (shipFromAddress.getCity() != null) {
                    request.addParameter("shipmentInfo.shipFromAddress.city", StringUtils.fromString(shipFromAddress
                            .getCity()));
                }
                if (shipFromAddress.getStateOrProvinceCode() != null) {
                    request.addParameter("shipmentInfo.shipFromAddress.stateOrProvinceCode", StringUtils
                            .fromString(shipFromAddress.getStateOrProvinceCode()));
                }
                if (shipFromAddress.getPostalCode() != null) {
                    request.addParameter("shipmentInfo.shipFromAddress.postalCode", StringUtils
                            .fromString(shipFromAddress.getPostalCode()));
                }
                if (shipFromAddress.getCountryCode() != null) {
                    request.addParameter("shipmentInfo.shipFromAddress.countryCode", StringUtils
                            .fromString(shipFromAddress.getCountryCode()));
                }
                if (shipFromAddress.getEmail() != null) {
                    request.addParameter("shipmentInfo.shipFromAddress.email", StringUtils.fromString(shipFromAddress
                            .getEmail()));
                }
                if (shipFromAddress.getPhoneNumber() != null) {
                    request.addParameter("shipmentInfo.shipFromAddress.phoneNumber", StringUtils
                            .fromString(shipFromAddress.getPhoneNumber()));
                }
                // This is the one non-string address field; it is written with fromBoolean and
                // omitted when null rather than sent as false.
                if (shipFromAddress.isCanReceiveAdultItems() != null) {
                    request.addParameter("shipmentInfo.shipFromAddress.canReceiveAdultItems", StringUtils
                            .fromBoolean(shipFromAddress.isCanReceiveAdultItems()));
                }
                if (shipFromAddress.getAddressId() != null) {
                    request.addParameter("shipmentInfo.shipFromAddress.addressId", StringUtils.fromString(shipFromAddress
                            .getAddressId()));
                }
            }

            if (shipmentInfo.getDestinationWarehouseId() != null) {
                request.addParameter("shipmentInfo.destinationWarehouseId", StringUtils.fromString(shipmentInfo
                        .getDestinationWarehouseId()));
            }

            // The ship-to address mirrors the ship-from block field by field. A field added to one
            // address needs a matching line here, or the two addresses will send different keys.
            AddressInfo shipToAddress = shipmentInfo.getShipToAddress();

            if (shipToAddress != null) {
                if (shipToAddress.getName() != null) {
                    request.addParameter("shipmentInfo.shipToAddress.name", StringUtils.fromString(shipToAddress
                            .getName()));
                }
                if (shipToAddress.getAddressLine1() != null) {
                    request.addParameter("shipmentInfo.shipToAddress.addressLine1", StringUtils.fromString(shipToAddress
                            .getAddressLine1()));
                }
                if (shipToAddress.getAddressLine2() != null) {
                    request.addParameter("shipmentInfo.shipToAddress.addressLine2", StringUtils.fromString(shipToAddress
                            .getAddressLine2()));
                }
                if (shipToAddress.getAddressLine3() != null) {
                    request.addParameter("shipmentInfo.shipToAddress.addressLine3", StringUtils.fromString(shipToAddress
                            .getAddressLine3()));
                }
                if (shipToAddress.getDistrict() != null) {
                    request.addParameter("shipmentInfo.shipToAddress.district", StringUtils.fromString(shipToAddress
                            .getDistrict()));
                }
                if (shipToAddress.getCity() != null) {
                    request.addParameter("shipmentInfo.shipToAddress.city", StringUtils.fromString(shipToAddress
                            .getCity()));
                }
                if (shipToAddress.getStateOrProvinceCode() != null) {
                    request.addParameter("shipmentInfo.shipToAddress.stateOrProvinceCode", StringUtils
                            .fromString(shipToAddress.getStateOrProvinceCode()));
                }
                if (shipToAddress.getPostalCode() != null) {
                    request.addParameter("shipmentInfo.shipToAddress.postalCode", StringUtils.fromString(shipToAddress
                            .getPostalCode()));
                }
                if (shipToAddress.getCountryCode() != null) {
                    request.addParameter("shipmentInfo.shipToAddress.countryCode", StringUtils.fromString(shipToAddress
                            .getCountryCode()));
                }
                if (shipToAddress.getEmail() != null) {
                    request.addParameter("shipmentInfo.shipToAddress.email", StringUtils.fromString(shipToAddress
                            .getEmail()));
                }
                if (shipToAddress.getPhoneNumber() != null) {
                    request.addParameter("shipmentInfo.shipToAddress.phoneNumber", StringUtils.fromString(shipToAddress
                            .getPhoneNumber()));
                }
                if (shipToAddress.isCanReceiveAdultItems() != null) {
                    request.addParameter("shipmentInfo.shipToAddress.canReceiveAdultItems", StringUtils
                            .fromBoolean(shipToAddress.isCanReceiveAdultItems()));
                }
                if (shipToAddress.getAddressId() != null) {
                    request.addParameter("shipmentInfo.shipToAddress.addressId", StringUtils.fromString(shipToAddress
                            .getAddressId()));
                }
            }

            // The marketplace id is a Long and is formatted with fromLong, so it goes out as a
            // decimal integer string.
            if (shipmentInfo.getMarketplaceId() != null) {
                request.addParameter("shipmentInfo.marketplaceId", StringUtils.fromLong(shipmentInfo.getMarketplaceId()));
            }

            // The promised arrival date is formatted with fromDate like the other timestamps, and
            // is sent only when set.
            if (shipmentInfo.getPromisedArrivalDateUTC() != null) {
                request.addParameter("shipmentInfo.promisedArrivalDateUTC", StringUtils
                        .fromDate(shipmentInfo.getPromisedArrivalDateUTC()));
            }

            // The delivery window's start, end and time zone are sent independently. The code does
            // not check that the start comes before the end or that the two come together.
            ScheduledDeliveryInfo scheduledDeliveryInfo = shipmentInfo.getScheduledDeliveryInfo();

            if (scheduledDeliveryInfo != null) {
                if (scheduledDeliveryInfo.getStartDeliveryTimeUTC() != null) {
                    request.addParameter("shipmentInfo.scheduledDeliveryInfo.startDeliveryTimeUTC", StringUtils
                            .fromDate(scheduledDeliveryInfo.getStartDeliveryTimeUTC()));
                }
                if (scheduledDeliveryInfo.getEndDeliveryTimeUTC() != null) {
                    request.addParameter("shipmentInfo.scheduledDeliveryInfo.endDeliveryTimeUTC", StringUtils
                            .fromDate(scheduledDeliveryInfo.getEndDeliveryTimeUTC()));
                }
                if (scheduledDeliveryInfo.getScheduledDeliveryTimeZone() != null) {
                    request.addParameter("shipmentInfo.scheduledDeliveryInfo.scheduledDeliveryTimeZone", StringUtils
                            .fromString(scheduledDeliveryInfo.getScheduledDeliveryTimeZone()));
                }
            }

            // Package keys are nested one level deeper, under "shipmentInfo.packageInfo.". They
            // are processed only when a shipment is present, since this block sits inside the
            // shipment check.
            PackageInfoForShipMethodDetr packageInfo = shipmentInfo.getPackageInfo();

            if (packageInfo != null) {

                // The package reference map follows the same entry.N.key and entry.N.value
                // numbering as the shipment's reference map. Its counter starts again at 1 and is
                // separate from the shipment's.
                if ((packageInfo != null) && (packageInfo.getClientRefPackageId() != null)) {
                    int clientRefPackageIdListIndex = 1;

                    for (Map.Entry<String, String> clientRefPackageIdEntry : packageInfo.getClientRefPackageId()
                            .entrySet()) {
                        if (clientRefPackageIdEntry.getKey() != null) {
                            request.addParameter("shipmentInfo.packageInfo.clientRefPackageId.entry."
                                    + clientRefPackageIdListIndex + ".key", StringUtils.fromString(clientRefPackageIdEntry.getKey()));
                        }
                        if (clientRefPackageIdEntry.getValue() != null) {
                            request.addParameter("shipmentInfo.packageInfo.clientRefPackageId.entry."
                                    + clientRefPackageIdListIndex + ".value", StringUtils.fromString(clientRefPackageIdEntry.getValue()));
                        }
                        clientRefPackageIdListIndex++;
                    }
                }

                // Length, width and height each send a unit string and a Double value under their
                // own prefix. The value is formatted by fromDouble and the unit is sent as given,
                // with no conversion between units.
                Dimension length = packageInfo.getLength();

                if (length != null) {
                    if (length.getDimensionUnit() != null) {
                        request.addParameter("shipmentInfo.packageInfo.length.dimensionUnit", StringUtils.fromString(length
                                .getDimensionUnit()));
                    }
                    if (length.getDimensionValue() != null) {
                        request.addParameter("shipmentInfo.packageInfo.length.dimensionValue", StringUtils.fromDouble(length
                                .getDimensionValue()));
                    }
                }

                Dimension width = packageInfo.getWidth();

                if (width != null) {
                    if (width.getDimensionUnit() != null) {
                        request.addParameter("shipmentInfo.packageInfo.width.dimensionUnit", StringUtils.fromString(width
                                .getDimensionUnit()));
                    }
                    if (width.getDimensionValue() != null) {
                        request.addParameter("shipmentInfo.packageInfo.width.dimensionValue", StringUtils.fromDouble(width
                                .getDimensionValue()));
                    }
                }

                Dimension height = packageInfo.getHeight();

                if (height != null) {
                    if (height.getDimensionUnit() != null) {
                        request.addParameter("shipmentInfo.packageInfo.height.dimensionUnit", StringUtils.fromString(height
                                .getDimensionUnit()));
                    }
                    if (height.getDimensionValue() != null) {
                        request.addParameter("shipmentInfo.packageInfo.height.dimensionValue", StringUtils.fromDouble(height
                                .getDimensionValue()));
                    }
                }

                Weight weight = packageInfo.getWeight();

                if (weight != null) {
                    if (weight.getWeightUnit() != null) {
                        request.addParameter("shipmentInfo.packageInfo.weight.weightUnit", StringUtils.fromString(weight
                                .getWeightUnit()));
                    }
                    if (weight.getWeightValue() != null) {
                        request.addParameter("shipmentInfo.packageInfo.weight.weightValue", StringUtils.fromDouble(weight
                                .getWeightValue()));
                    }
                }

                // Declared value, package value and COD balance share one shape: a currency code
                // plus a Double amount. Each amount is sent only when it is non-null, and
                // independently of whether the code is set.
                Currency declaredValue = packageInfo.getDeclaredValue();

                if (declaredValue != null) {
                    if (declaredValue.getCurrencyCode() != null) {
                        request.addParameter("shipmentInfo.packageInfo.declaredValue.currencyCode", StringUtils
                                .fromString(declaredValue.getCurrencyCode()));
                    }
                    if (declaredValue.getCurrencyValue() != null) {
                        request.addParameter("shipmentInfo.packageInfo.declaredValue.currencyValue", StringUtils
                                .fromDouble(declaredValue.getCurrencyValue()));
                    }
                }

                Currency packageValue = packageInfo.getPackageValue();

                if (packageValue != null) {
                    if (packageValue.getCurrencyCode() != null) {
                        request.addParameter("shipmentInfo.packageInfo.packageValue.currencyCode", StringUtils
                                .fromString(packageValue.getCurrencyCode()));
                    }
                    if (packageValue.getCurrencyValue() != null) {
                        request.addParameter("shipmentInfo.packageInfo.packageValue.currencyValue", StringUtils
                                .fromDouble(packageValue.getCurrencyValue()));
                    }
                }

                // The COD balance is optional like the other amounts. When it is null, neither of
                // its keys appears.
                Currency codBalanceDue = packageInfo.getCodBalanceDue();

                if (codBalanceDue != null) {
                    if (codBalanceDue.getCurrencyCode() != null) {
                        request.addParameter("shipmentInfo.packageInfo.codBalanceDue.currencyCode", StringUtils
                                .fromString(codBalanceDue.getCurrencyCode()));
                    }
                    if (codBalanceDue.getCurrencyValue() != null) {
                        request.addParameter("shipmentInfo.packageInfo.codBalanceDue.currencyValue", StringUtils
                                .fromDouble(codBalanceDue.getCurrencyValue()));
                    }
                }
                // The item list must be non-null because the for-each reads it directly. Each
                // item's keys carry its 1-based position, for example "itemsInfo.member.2.ASIN"
                // for the second item.
                List<ItemInfoForShipMethodDetr> itemsInfoList = packageInfo.getItemsInfo();
                int itemsInfoListIndex = 1;

                // The loop variable is copied into a second name before use. All the per-item keys
                // below are built from itemsInfoListIndex, which is advanced at the bottom of the
                // loop.
                for (ItemInfoForShipMethodDetr itemInfoValue : itemsInfoList) {

                    ItemInfoForShipMethodDetr itemInfo = itemInfoValue;
                    // A null item adds no keys but still takes up a position, so [item, null,
                    // item] yields member.1 and member.3.
                    if (itemInfo != null) {
                        if (itemInfo.getClientItemId() != null) {
                            request.addParameter("shipmentInfo.packageInfo.itemsInfo.member." + itemsInfoListIndex
                                    + ".clientItemId", StringUtils.fromString(itemInfo.getClientItemId()));
                        }
                        if (itemInfo.getCustomerOrderItemId() != null) {
                            request.addParameter("shipmentInfo.packageInfo.itemsInfo.member." + itemsInfoListIndex
                                    + ".customerOrderItemId", StringUtils.fromString(itemInfo.getCustomerOrderItemId()));
                        }
                        if (itemInfo.getCustomerOrderItemDetailId() != null) {
                            request.addParameter("shipmentInfo.packageInfo.itemsInfo.member." + itemsInfoListIndex
                                    + ".customerOrderItemDetailId", StringUtils.fromString(itemInfo.getCustomerOrderItemDetailId()));
                        }
                        if (itemInfo.getASIN() != null) {
                            request.addParameter("shipmentInfo.packageInfo.itemsInfo.member." + itemsInfoListIndex + ".ASIN",
                                    StringUtils.fromString(itemInfo.getASIN()));
                        }
                        if (itemInfo.getQuantity() != null) {
                            request.addParameter("shipmentInfo.packageInfo.itemsInfo.member." + itemsInfoListIndex
                                    + ".quantity", StringUtils.fromInteger(itemInfo.getQuantity()));
                        }

                        // Item properties, the hazmat fields and the hazmat properties all hang
                        // off the same item index, so they stay grouped under one member number.
                        ItemProperties itemProperties = itemInfo.getItemProperties();

                        if (itemProperties != null) {

                            // This inner list has its own counter that restarts at 1 for every
                            // item, which gives keys such as
                            // "itemsInfo.member.2.itemProperties.contentHandlingGroup.member.1".
                            // It must not be null once the properties are present.
                            List<String> contentHandlingGroupList = itemProperties.getContentHandlingGroup();
                            int contentHandlingGroupListIndex = 1;

                            for (String contentHandlingGroupListValue : contentHandlingGroupList) {
                                if (contentHandlingGroupListValue != null) {
                                    request.addParameter("shipmentInfo.packageInfo.itemsInfo.member." + itemsInfoListIndex
                                            + ".itemProperties.contentHandlingGroup.member." + contentHandlingGroupListIndex,
                                            StringUtils.fromString(contentHandlingGroupListValue));
                                }
                                // Like the outer lists, this counter advances past null elements,
                                // so the positions stay aligned with the source list.
                                contentHandlingGroupListIndex++;
                            }

                            if (itemProperties.getProductGroupId() != null) {
                                request.addParameter("shipmentInfo.packageInfo.itemsInfo.member." + itemsInfoListIndex
                                        + ".itemProperties.productGroupId", StringUtils.fromInteger(itemProperties.getProductGroupId()));
                            }
                            if (itemProperties.getProductGroupName() != null) {
                                request.addParameter("shipmentInfo.packageInfo.itemsInfo.member." + itemsInfoListIndex
                                        + ".itemProperties.productGroupName", StringUtils.fromString(itemProperties.getProductGroupName()));
                            }
                            if (itemProperties.isRequiresWhiteGloveHandling() != null) {
                                request.addParameter("shipmentInfo.packageInfo.itemsInfo.member." + itemsInfoListIndex
                                        + ".itemProperties.requiresWhiteGloveHandling", StringUtils.fromBoolean(itemProperties
                                        .isRequiresWhiteGloveHandling()));
                            }

                            // The liquid properties sit three levels below the item. The liquid
                            // volume is an Integer sent with fromInteger, and the two flags are
                            // Booleans that are omitted when null.
                            LiquidItemProperties liquidItemProperties = itemProperties.getLiquidItemProperties();

                            if (liquidItemProperties != null) {
                                if (liquidItemProperties.isContainsLiquidContents() != null) {
                                    request.addParameter("shipmentInfo.packageInfo.itemsInfo.member." + itemsInfoListIndex
                                            + ".itemProperties.liquidItemProperties.containsLiquidContents", StringUtils
                                            .fromBoolean(liquidItemProperties.isContainsLiquidContents()));
                                }
                                if (liquidItemProperties.getLiquidVolumeInOunce() != null) {
                                    request.addParameter("shipmentInfo.packageInfo.itemsInfo.member." + itemsInfoListIndex
                                            + ".itemProperties.liquidItemProperties.liquidVolumeInOunce", StringUtils
                                            .fromInteger(liquidItemProperties.getLiquidVolumeInOunce()));
                                }
                                // This wire name keeps the "is" prefix, isLiquidDoubleSealed,
                                // while the sibling flag above is sent as containsLiquidContents.
                                // The keys must be kept exactly as written.
                                if (liquidItemProperties.isLiquidDoubleSealed() != null) {
                                    request.addParameter("shipmentInfo.packageInfo.itemsInfo.member." + itemsInfoListIndex
                                            + ".itemProperties.liquidItemProperties.isLiquidDoubleSealed", StringUtils
                                            .fromBoolean(liquidItemProperties.isLiquidDoubleSealed()));
                                }
                                if (liquidItemProperties.getLiquidPackagingType() != null) {
                                    request.addParameter("shipmentInfo.packageInfo.itemsInfo.member." + itemsInfoListIndex
                                            + ".itemProperties.liquidItemProperties.liquidPackagingType", StringUtils
                                            .fromString(liquidItemProperties.getLiquidPackagingType()));
                                }
                            }
                        }

                        // The hazmat fields are read from the item itself, not from its
                        // properties, so they are sent even when the item has no properties
                        // object.
                        if (itemInfo.getHazmatDataAuthority() != null) {
                            request.addParameter("shipmentInfo.packageInfo.itemsInfo.member." + itemsInfoListIndex
                                    + ".hazmatDataAuthority", StringUtils.fromString(itemInfo.getHazmatDataAuthority()));
                        }
                        // Here too the key keeps the "is" prefix, isHazmat. It is sent only when
                        // the Boolean is non-null.
                        if (itemInfo.isHazmat() != null) {
                            request.addParameter("shipmentInfo.packageInfo.itemsInfo.member." + itemsInfoListIndex
                                    + ".isHazmat", StringUtils.fromBoolean(itemInfo.isHazmat()));
                        }

                        // The hazmat properties send two optional strings under the item's index.
                        // A null properties object skips both.
                        ItemHazmatProperties itemHazmatProperties = itemInfo.getItemHazmatProperties();

                        if (itemHazmatProperties != null) {

                            if (itemHazmatProperties.getHazmatException() != null) {
                                request.addParameter("shipmentInfo.packageInfo.itemsInfo.member." + itemsInfoListIndex
                                        + ".itemHazmatProperties.hazmatException", StringUtils.fromString(itemHazmatProperties
                                        .getHazmatException()));
                            }
                            if (itemHazmatProperties.getHazmatTransportationRegulatoryClass() != null) {
                                request.addParameter("shipmentInfo.packageInfo.itemsInfo.member." + itemsInfoListIndex
                                        + ".itemHazmatProperties.hazmatTransportationRegulatoryClass", StringUtils
                                        .fromString(itemHazmatProperties.getHazmatTransportationRegulatoryClass()));
                            }
                        }
                    }
                    // This increment is outside the null-item check on purpose: it runs for every
                    // list element, and that is what keeps the numbering positional.
                    itemsInfoListIndex++;
                }
                // The package type is written after all items, but a key's position in the request
                // does not change its meaning, since every key carries its full path.
                if (packageInfo.getPackageType() != null) {
                    request.addParameter("shipmentInfo.packageInfo.packageType", StringUtils.fromString(packageInfo
                            .getPackageType()));
                }
            }
        }

        // The returned request holds the model object, the service name and the action parameter,
        // plus one parameter for each non-null value reached through non-null parents.
        return request;
    }
}
