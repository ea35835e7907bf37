/*
 * Converts device-confirmation data between the REST layer's request, response and enum types and
 * the model layer's types. An incoming CreateDeviceConfirmation goes through
 * toCreateDeviceConfirmationParams, which maps the REST type to a DeviceConfirmationType and then
 * picks which confirmation fields to fill, calling the small action mappers below for any action
 * the type carries. An outgoing DeviceConfirmationVO goes through toDeviceConfirmationView, which
 * derives a three-state status from the approved flag and maps the model type back to its REST
 * name. The injected apiHelper is the only state, used to decode ids, convert image sizes and
 * create the base view. Most mappers return null for null input and for any value they have no
 * case for.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.access.clients.AccessClientAction;
import org.alnovel.model.access.clients.AccessClientActionConfirmationField;
import org.alnovel.model.access.devices.ActivateTrustedDeviceConfirmationField;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationApprovalData;
import org.alnovel.model.access.devices.DeviceConfirmationBarcodeParams;
import org.alnovel.model.access.devices.DeviceConfirmationType;
import org.alnovel.model.access.devices.DeviceConfirmationVO;
import org.alnovel.model.access.devices.InvalidDeviceConfirmationResult;
import org.alnovel.model.access.devices.TrustedDeviceAction;
import org.alnovel.model.access.passwords.GenerateNewPasswordConfirmationField;
import org.alnovel.model.banking.accounts.ChangeAccountLimitsConfirmationField;
import org.alnovel.model.banking.authorizations.AuthorizationAction;
import org.alnovel.model.banking.transactions.ApproveTicketConfirmationField;
import org.alnovel.model.banking.transactions.ExternalPaymentAction;
import org.alnovel.model.banking.transactions.ManageExternalPaymentConfirmationField;
import org.alnovel.model.banking.transactions.ManagePaymentRequestConfirmationField;
import org.alnovel.model.banking.transactions.ManageRecurringPaymentConfirmationField;
import org.alnovel.model.banking.transactions.ManageRecurringPaymentFailedOccurrenceConfirmationField;
import org.alnovel.model.banking.transactions.ManageScheduledPaymentConfirmationField;
import org.alnovel.model.banking.transactions.ManageScheduledPaymentInstallmentConfirmationField;
import org.alnovel.model.banking.transactions.ManageTransactionAuthorizationConfirmationField;
import org.alnovel.model.banking.transactions.PaymentRequestAction;
import org.alnovel.model.banking.transactions.PerformExternalPaymentConfirmationField;
import org.alnovel.model.banking.transactions.PerformPaymentConfirmationField;
import org.alnovel.model.banking.transactions.RecurringPaymentAction;
import org.alnovel.model.banking.transactions.RecurringPaymentFailedOccurrenceAction;
import org.alnovel.model.banking.transactions.ScheduledPaymentAction;
import org.alnovel.model.banking.transactions.ScheduledPaymentInstallmentAction;
import org.alnovel.model.banking.transfers.ChargebackConfirmationField;
import org.alnovel.model.banking.vouchers.GenerateVouchersConfirmationField;
import org.alnovel.model.banking.vouchers.ManageVoucherConfirmationField;
import org.alnovel.model.banking.vouchers.VoucherAction;
import org.alnovel.model.marketplace.webshoporders.AcceptOrderConfirmationField;
import org.alnovel.model.marketplace.webshoporders.ShoppingCartCheckoutConfirmationField;
import org.alnovel.model.system.imports.ImportUserPaymentsConfirmationField;
import org.alnovel.model.system.operations.RunCustomOperationConfirmationField;
import org.alnovel.model.users.addresses.ManageAddressConfirmationField;
import org.alnovel.model.users.contactinfos.ManageContactInfoConfirmationField;
import org.alnovel.model.users.phones.ManagePhoneConfirmationField;
import org.alnovel.model.utils.DeviceConfirmationParamsBuilder;
import org.alnovel.server.rest.model.AuthorizationActionEnum;
import org.alnovel.server.rest.model.ClientActionEnum;
import org.alnovel.server.rest.model.CreateDeviceConfirmation;
import org.alnovel.server.rest.model.DataForDeviceConfirmationApproval;
import org.alnovel.server.rest.model.DeviceActionEnum;
import org.alnovel.server.rest.model.DeviceConfirmationStatusEnum;
import org.alnovel.server.rest.model.DeviceConfirmationTypeEnum;
import org.alnovel.server.rest.model.DeviceConfirmationView;
import org.alnovel.server.rest.model.ExternalPaymentActionEnum;
import org.alnovel.server.rest.model.FailedOccurrenceActionEnum;
import org.alnovel.server.rest.model.ImageSizeEnum;
import org.alnovel.server.rest.model.InstallmentActionEnum;
import org.alnovel.server.rest.model.InvalidDeviceConfirmationEnum;
import org.alnovel.server.rest.model.PaymentRequestActionEnum;
import org.alnovel.server.rest.model.RecurringPaymentActionEnum;
import org.alnovel.server.rest.model.ScheduledPaymentActionEnum;
import org.alnovel.server.rest.model.VoucherActionEnum;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean so other components can have it injected; besides the injected
 * helper it keeps no fields, so its results depend only on the arguments and on apiHelper.
 */
@Component
public class DeviceConfirmationsApiHelper {

    /**
     * Set by Spring field injection, so it stays null if this class is created with new outside
     * the container. Only the barcode-parameter and view-building methods use it.
     */
    @Autowired
    private ApiHelper apiHelper;

    /**
     * Maps the four REST client actions to the model values of the same name. Null, or any
     * constant without a case, falls through to the trailing return and yields null, which
     * toCreateDeviceConfirmationParams then stores as the ACTION field unchanged.
     */
    public AccessClientAction toAccessClientAction(final ClientActionEnum action) {
        if (action != null) {
            switch (action) {
                case BLOCK:
                    return AccessClientAction.BLOCK;
                case GET_ACTIVATION_CODE:
                    return AccessClientAction.GET_ACTIVATION_CODE;
                case UNASSIGN:
                    return AccessClientAction.UNASSIGN;
                case UNBLOCK:
                    return AccessClientAction.UNBLOCK;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Builds the model parameters for creating a confirmation. It returns null when the request or
     * its type is missing, and otherwise always returns a built object, even when no fields were
     * added. The REST type is mapped first, a builder is created for the mapped type, and the
     * switch adds only the request properties that belong to that type; all others are ignored.
     * For example, type CLIENT_ACTION maps to ACCESS_CLIENT_ACTION, so only the client and the
     * mapped client action are recorded, under the CLIENT and ACTION keys.
     */
    public CreateDeviceConfirmationParams toCreateDeviceConfirmationParams(final CreateDeviceConfirmation params) {
        if (params == null || params.getType() == null) {
            return null;
        }
        // The mapping has to happen before the switch because the cases use model names, which
        // differ from several REST names; MANAGE_INSTALLMENT, for instance, becomes
        // MANAGE_SCHEDULED_PAYMENT_INSTALLMENT.
        final DeviceConfirmationType type = toDeviceConfirmationType(params.getType());
        final DeviceConfirmationParamsBuilder builder = DeviceConfirmationParamsBuilder.builder(type);
        switch (type) {
            case MANAGE_TRUSTED_DEVICE:
                // Records the device id as given and the REST device action mapped to a
                // TrustedDeviceAction; an action with no mapping is stored as null.
                builder.field(ActivateTrustedDeviceConfirmationField.DEVICE, params.getDeviceId())
                        .field(ActivateTrustedDeviceConfirmationField.ACTION, toTrustedDeviceAction(params.getDeviceAction()));
                break;
            case ACCESS_CLIENT_ACTION:
                // Records the client as given together with the mapped client action from
                // toAccessClientAction.
                builder.field(AccessClientActionConfirmationField.CLIENT, params.getClient())
                        .field(AccessClientActionConfirmationField.ACTION, toAccessClientAction(params.getClientAction()));
                break;
            case MANAGE_ADDRESS:
                // Address, phone and contact-info confirmations each read the same name property
                // from the request, but record it under their own type's NAME key.
                builder.field(ManageAddressConfirmationField.NAME, params.getName());
                break;
            case MANAGE_PHONE:
                builder.field(ManagePhoneConfirmationField.NAME, params.getName());
                break;
            case MANAGE_CONTACT_INFO:
                builder.field(ManageContactInfoConfirmationField.NAME, params.getName());
                break;
            case PERFORM_PAYMENT:
            case PERFORM_EXTERNAL_PAYMENT:
                // Each payment type records FROM, AMOUNT and TYPE under its own field keys. The
                // destination also differs: an internal payment takes the "to" account owner,
                // while an external payment takes a principal through the external TO field.
                if (type == DeviceConfirmationType.PERFORM_PAYMENT) {
                    builder.field(PerformPaymentConfirmationField.FROM, params.getFrom());
                    builder.field(PerformPaymentConfirmationField.TO, params.getTo());
                    builder.field(PerformPaymentConfirmationField.AMOUNT, params.getAmount());
                    builder.field(PerformPaymentConfirmationField.TYPE, params.getPaymentType());
                } else {
                    builder.field(PerformExternalPaymentConfirmationField.FROM, params.getFrom());
                    builder.field(PerformExternalPaymentConfirmationField.TO, params.getToPrincipal());
                    builder.field(PerformExternalPaymentConfirmationField.AMOUNT, params.getAmount());
                    builder.field(PerformExternalPaymentConfirmationField.TYPE, params.getPaymentType());
                }
                break;
            case MANAGE_EXTERNAL_PAYMENT:
                // The request's transaction property identifies the external payment; only CANCEL
                // has a mapping, so any other action is recorded as null.
                builder.field(ManageExternalPaymentConfirmationField.PAYMENT, params.getTransaction())
                        .field(ManageExternalPaymentConfirmationField.ACTION, toExternalPaymentAction(params.getExternalPaymentAction()));
                break;
            case MANAGE_AUTHORIZATION:
                // The same transaction property is reused as the payment here. The REST verbs
                // become past-tense model values, so AUTHORIZE is recorded as AUTHORIZED.
                builder.field(ManageTransactionAuthorizationConfirmationField.PAYMENT, params.getTransaction())
                        .field(ManageTransactionAuthorizationConfirmationField.ACTION, toAuthorizationAction(params.getAuthorizationAction()));
                break;
            case MANAGE_PAYMENT_REQUEST:
                // Payment requests are also identified through the transaction property, stored
                // under PAYMENT_REQUEST rather than PAYMENT.
                builder.field(ManagePaymentRequestConfirmationField.PAYMENT_REQUEST, params.getTransaction())
                        .field(ManagePaymentRequestConfirmationField.ACTION, toPaymentRequestAction(params.getPaymentRequestAction()));
                break;
            case MANAGE_SCHEDULED_PAYMENT:
                // Scheduled payment plus one of four mapped actions: cancel, block, settle or
                // unblock.
                builder.field(ManageScheduledPaymentConfirmationField.PAYMENT, params.getTransaction())
                        .field(ManageScheduledPaymentConfirmationField.ACTION, toScheduledPaymentAction(params.getScheduledPaymentAction()));
                break;
            case MANAGE_RECURRING_PAYMENT:
                // Recurring payment plus its action, where only CANCEL has a mapping.
                builder.field(ManageRecurringPaymentConfirmationField.PAYMENT, params.getTransaction())
                        .field(ManageRecurringPaymentConfirmationField.ACTION, toRecurringPaymentAction(params.getRecurringPaymentAction()));
                break;
            case MANAGE_SCHEDULED_PAYMENT_INSTALLMENT:
                // Unlike the payment cases above, installments are identified by the request's own
                // installment property, not by the transaction property.
                builder.field(ManageScheduledPaymentInstallmentConfirmationField.INSTALLMENT, params.getInstallment())
                        .field(ManageScheduledPaymentInstallmentConfirmationField.ACTION, toScheduledPaymentInstallmentAction(params.getInstallmentAction()));
                break;
            case MANAGE_RECURRING_PAYMENT_FAILED_OCCURRENCE:
                // Identified by the failed-occurrence property; only PROCESS maps to a model
                // action.
                builder.field(ManageRecurringPaymentFailedOccurrenceConfirmationField.OCCURRENCE, params.getFailedOccurrence())
                        .field(ManageRecurringPaymentFailedOccurrenceConfirmationField.ACTION, toRecurringPaymentFailedOccurrenceAction(params.getFailedOccurrenceAction()));
                break;
            case SHOPPING_CART_CHECKOUT:
                // Checkout records amount, payment type and seller, all three copied from the
                // request without conversion.
                builder.field(ShoppingCartCheckoutConfirmationField.AMOUNT, params.getAmount())
                        .field(ShoppingCartCheckoutConfirmationField.PAYMENT_TYPE, params.getPaymentType())
                        .field(ShoppingCartCheckoutConfirmationField.SELLER, params.getSeller());
                break;
            case ACCEPT_ORDER:
                // Only the order is recorded for accepting an order.
                builder.field(AcceptOrderConfirmationField.ORDER, params.getOrder());
                break;
            case RUN_CUSTOM_OPERATION:
                // Only the operation is recorded; nothing else from the request is kept.
                builder.field(RunCustomOperationConfirmationField.OPERATION, params.getOperation());
                break;
            case MANAGE_VOUCHER:
                // Voucher plus its action; REST CHANGE_EXPIRATION is recorded as
                // CHANGE_EXPIRATION_DATE.
                builder.field(ManageVoucherConfirmationField.VOUCHER, params.getVoucher())
                        .field(ManageVoucherConfirmationField.ACTION, toVoucherAction(params.getVoucherAction()));
                break;
            // Generating and buying vouchers share one case and the
            // GenerateVouchersConfirmationField keys, so both record amount, voucher count and
            // voucher type in exactly the same way.
            case GENERATE_VOUCHERS:
            case BUY_VOUCHERS:
                builder.field(GenerateVouchersConfirmationField.AMOUNT, params.getAmount())
                        .field(GenerateVouchersConfirmationField.COUNT, params.getNumberOfVouchers())
                        .field(GenerateVouchersConfirmationField.TYPE, params.getVoucherType());
                break;
            case CHARGEBACK:
                // Only the transfer to charge back is recorded.
                builder.field(ChargebackConfirmationField.TRANSFER, params.getTransfer());
                break;
            case CHANGE_ACCOUNT_LIMITS:
                // Only the account whose limits change is recorded.
                builder.field(ChangeAccountLimitsConfirmationField.ACCOUNT, params.getAccount());
                break;
            case GENERATE_NEW_PASSWORD:
                // Only the password type is recorded under TYPE.
                builder.field(GenerateNewPasswordConfirmationField.TYPE, params.getPasswordType());
                break;
            case IMPORT_USER_PAYMENTS:
                // The request's payment type is stored under this type's TYPE key. IMPORT_PAYMENTS
                // has no case here, so it gets no fields.
                builder.field(ImportUserPaymentsConfirmationField.TYPE, params.getPaymentType());
                break;
            case APPROVE_TICKET:
                // The ticket is taken from the transaction property, as in the payment-management
                // cases.
                builder.field(ApproveTicketConfirmationField.TICKET, params.getTransaction());
                break;
            // Types with no case, such as EDIT_PROFILE, SECONDARY_LOGIN, IMPORT_PAYMENTS and
            // PERSONALIZE_NFC_TAG, arrive here and are built with the type alone and no fields.
            default:
                break;
        }
        // Runs for every non-null request, including the default branch, so callers receive
        // parameters with no fields rather than null for types that carry no data.
        return builder.build();
    }

    /**
     * Copies only the allowGuest flag into a new REST object; any other data on the approval input
     * is not carried over, and null input gives null.
     */
    public DataForDeviceConfirmationApproval toDataForApproval(final DeviceConfirmationApprovalData approvalData) {
        if (approvalData == null) {
            return null;
        }
        final DataForDeviceConfirmationApproval result = new DataForDeviceConfirmationApproval();
        result.setAllowGuest(approvalData.isAllowGuest());
        return result;
    }

    /**
     * Builds barcode request parameters from a confirmation id and an image size. Both values go
     * straight to the apiHelper converters, and this method adds no null checks of its own.
     */
    public DeviceConfirmationBarcodeParams toDeviceConfirmationBarcodeParams(final String id, final ImageSizeEnum size) {
        final DeviceConfirmationBarcodeParams params = new DeviceConfirmationBarcodeParams();
        params.setConfirmationId(apiHelper.fromId(id));
        params.setSize(apiHelper.toImageSize(size));
        return params;
    }

    /**
     * Turns a nullable approved flag into one of three statuses: null becomes PENDING, true
     * becomes APPROVED and false becomes REJECTED.
     */
    public DeviceConfirmationStatusEnum toDeviceConfirmationStatusEnum(final Boolean approved) {
        if (approved == null) {
            return DeviceConfirmationStatusEnum.PENDING;
        }
        // Auto-unboxing of the Boolean happens here, and it is safe only because the null case has
        // already returned above.
        return approved ? DeviceConfirmationStatusEnum.APPROVED : DeviceConfirmationStatusEnum.REJECTED;
    }

    /**
     * Maps REST type names to model types. Several names differ: CLIENT_ACTION to
     * ACCESS_CLIENT_ACTION, RUN_OPERATION to RUN_CUSTOM_OPERATION, GENERATE_PASSWORD to
     * GENERATE_NEW_PASSWORD, PERSONALIZE_NFC to PERSONALIZE_NFC_TAG, MANAGE_DEVICE to
     * MANAGE_TRUSTED_DEVICE, plus the installment and failed-occurrence pairs. No REST value maps
     * to LOGIN.
     */
    public DeviceConfirmationType toDeviceConfirmationType(final DeviceConfirmationTypeEnum type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case EDIT_PROFILE:
                return DeviceConfirmationType.EDIT_PROFILE;
            case MANAGE_ADDRESS:
                return DeviceConfirmationType.MANAGE_ADDRESS;
            case CLIENT_ACTION:
                return DeviceConfirmationType.ACCESS_CLIENT_ACTION;
            case MANAGE_PHONE:
                return DeviceConfirmationType.MANAGE_PHONE;
            case MANAGE_CONTACT_INFO:
                return DeviceConfirmationType.MANAGE_CONTACT_INFO;
            case PERFORM_PAYMENT:
                return DeviceConfirmationType.PERFORM_PAYMENT;
            case PERFORM_EXTERNAL_PAYMENT:
                return DeviceConfirmationType.PERFORM_EXTERNAL_PAYMENT;
            case MANAGE_EXTERNAL_PAYMENT:
                return DeviceConfirmationType.MANAGE_EXTERNAL_PAYMENT;
            case MANAGE_PAYMENT_REQUEST:
                return DeviceConfirmationType.MANAGE_PAYMENT_REQUEST;
            case MANAGE_AUTHORIZATION:
                return DeviceConfirmationType.MANAGE_AUTHORIZATION;
            case MANAGE_SCHEDULED_PAYMENT:
                return DeviceConfirmationType.MANAGE_SCHEDULED_PAYMENT;
            case MANAGE_RECURRING_PAYMENT:
                return DeviceConfirmationType.MANAGE_RECURRING_PAYMENT;
            case MANAGE_INSTALLMENT:
                return DeviceConfirmationType.MANAGE_SCHEDULED_PAYMENT_INSTALLMENT;
            case MANAGE_FAILED_OCCURRENCE:
                return DeviceConfirmationType.MANAGE_RECURRING_PAYMENT_FAILED_OCCURRENCE;
            case SECONDARY_LOGIN:
                return DeviceConfirmationType.SECONDARY_LOGIN;
            case SHOPPING_CART_CHECKOUT:
                return DeviceConfirmationType.SHOPPING_CART_CHECKOUT;
            case ACCEPT_ORDER:
                return DeviceConfirmationType.ACCEPT_ORDER;
            case RUN_OPERATION:
                return DeviceConfirmationType.RUN_CUSTOM_OPERATION;
            case MANAGE_VOUCHER:
                return DeviceConfirmationType.MANAGE_VOUCHER;
            case GENERATE_VOUCHERS:
                return DeviceConfirmationType.GENERATE_VOUCHERS;
            case BUY_VOUCHERS:
                return DeviceConfirmationType.BUY_VOUCHERS;
            case CHARGEBACK:
                return DeviceConfirmationType.CHARGEBACK;
            case CHANGE_ACCOUNT_LIMITS:
                return DeviceConfirmationType.CHANGE_ACCOUNT_LIMITS;
            case GENERATE_PASSWORD:
                return DeviceConfirmationType.GENERATE_NEW_PASSWORD;
            case IMPORT_PAYMENTS:
                return DeviceConfirmationType.IMPORT_PAYMENTS;
            case IMPORT_USER_PAYMENTS:
                return DeviceConfirmationType.IMPORT_USER_PAYMENTS;
            case APPROVE_TICKET:
                return DeviceConfirmationType.APPROVE_TICKET;
            case PERSONALIZE_NFC:
                return DeviceConfirmationType.PERSONALIZE_NFC_TAG;
            case MANAGE_DEVICE:
                return DeviceConfirmationType.MANAGE_TRUSTED_DEVICE;
            // A REST constant with no case here becomes null, which
            // toCreateDeviceConfirmationParams would then switch on.
            default:
                return null;
        }
    }

    /**
     * The reverse of toDeviceConfirmationType, used when building views. A type added to one
     * switch but not the other comes back as null, so a round trip loses it; keep both switches in
     * step when adding a type.
     */
    public DeviceConfirmationTypeEnum toDeviceConfirmationTypeEnum(final DeviceConfirmationType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case SECONDARY_LOGIN:
                return DeviceConfirmationTypeEnum.SECONDARY_LOGIN;
            case EDIT_PROFILE:
                return DeviceConfirmationTypeEnum.EDIT_PROFILE;
            // LOGIN has no REST counterpart, so a view built for a LOGIN confirmation carries a
            // null type.
            case LOGIN:
                return null;
            case IMPORT_PAYMENTS:
                return DeviceConfirmationTypeEnum.IMPORT_PAYMENTS;
            case PERSONALIZE_NFC_TAG:
                return DeviceConfirmationTypeEnum.PERSONALIZE_NFC;
            case MANAGE_TRUSTED_DEVICE:
                return DeviceConfirmationTypeEnum.MANAGE_DEVICE;
            case ACCESS_CLIENT_ACTION:
                return DeviceConfirmationTypeEnum.CLIENT_ACTION;
            case MANAGE_ADDRESS:
                return DeviceConfirmationTypeEnum.MANAGE_ADDRESS;
            case MANAGE_PHONE:
                return DeviceConfirmationTypeEnum.MANAGE_PHONE;
            case MANAGE_CONTACT_INFO:
                return DeviceConfirmationTypeEnum.MANAGE_CONTACT_INFO;
            case PERFORM_PAYMENT:
                return DeviceConfirmationTypeEnum.PERFORM_PAYMENT;
            case PERFORM_EXTERNAL_PAYMENT:
                return DeviceConfirmationTypeEnum.PERFORM_EXTERNAL_PAYMENT;
            case MANAGE_EXTERNAL_PAYMENT:
                return DeviceConfirmationTypeEnum.MANAGE_EXTERNAL_PAYMENT;
            case MANAGE_AUTHORIZATION:
                return DeviceConfirmationTypeEnum.MANAGE_AUTHORIZATION;
            case MANAGE_PAYMENT_REQUEST:
                return DeviceConfirmationTypeEnum.MANAGE_PAYMENT_REQUEST;
            case MANAGE_SCHEDULED_PAYMENT:
                return DeviceConfirmationTypeEnum.MANAGE_SCHEDULED_PAYMENT;
            case MANAGE_RECURRING_PAYMENT:
                return DeviceConfirmationTypeEnum.MANAGE_RECURRING_PAYMENT;
            case MANAGE_SCHEDULED_PAYMENT_INSTALLMENT:
                return DeviceConfirmationTypeEnum.MANAGE_INSTALLMENT;
            case MANAGE_RECURRING_PAYMENT_FAILED_OCCURRENCE:
                return DeviceConfirmationTypeEnum.MANAGE_FAILED_OCCURRENCE;
            case SHOPPING_CART_CHECKOUT:
                return DeviceConfirmationTypeEnum.SHOPPING_CART_CHECKOUT;
            case ACCEPT_ORDER:
                return DeviceConfirmationTypeEnum.ACCEPT_ORDER;
            case RUN_CUSTOM_OPERATION:
                return DeviceConfirmationTypeEnum.RUN_OPERATION;
            case MANAGE_VOUCHER:
                return DeviceConfirmationTypeEnum.MANAGE_VOUCHER;
            case GENERATE_VOUCHERS:
                return DeviceConfirmationTypeEnum.GENERATE_VOUCHERS;
            case BUY_VOUCHERS:
                return DeviceConfirmationTypeEnum.BUY_VOUCHERS;
            case CHARGEBACK:
                return DeviceConfirmationTypeEnum.CHARGEBACK;
            case CHANGE_ACCOUNT_LIMITS:
                return DeviceConfirmationTypeEnum.CHANGE_ACCOUNT_LIMITS;
            case GENERATE_NEW_PASSWORD:
                return DeviceConfirmationTypeEnum.GENERATE_PASSWORD;
            case IMPORT_USER_PAYMENTS:
                return DeviceConfirmationTypeEnum.IMPORT_USER_PAYMENTS;
            case APPROVE_TICKET:
                return DeviceConfirmationTypeEnum.APPROVE_TICKET;
            default:
                return null;
        }
    }

    /**
     * Builds the REST view for a confirmation. apiHelper.newEntity creates the base view from the
     * VO, and then the QR content, the derived status and the mapped type are set explicitly. For
     * example, approved false with type MANAGE_VOUCHER gives status REJECTED and type
     * MANAGE_VOUCHER, while a LOGIN confirmation gets a null type. Null input gives null.
     */
    public DeviceConfirmationView toDeviceConfirmationView(final DeviceConfirmationVO vo) {
        if (vo == null) {
            return null;
        }
        final DeviceConfirmationView view = apiHelper.newEntity(DeviceConfirmationView.class, vo);
        view.setQrContent(vo.getQrContent());
        // Status is derived from the approved flag rather than copied, so an unset flag shows as
        // PENDING.
        view.setStatus(toDeviceConfirmationStatusEnum(vo.getApproved()));
        view.setType(toDeviceConfirmationTypeEnum(vo.getType()));
        return view;
    }

    /**
     * Only CANCEL has a model counterpart; any other value or null gives null.
     */
    public ExternalPaymentAction toExternalPaymentAction(final ExternalPaymentActionEnum action) {
        if (action != null) {
            switch (action) {
                case CANCEL:
                    return ExternalPaymentAction.CANCEL;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Maps the three model reasons for an invalid confirmation to the REST constants; null or any
     * other value gives null.
     */
    public InvalidDeviceConfirmationEnum toInvalidDeviceConfirmationEnum(final InvalidDeviceConfirmationResult result) {
        if (result != null) {
            switch (result) {
                case INVALID_CONFIRMATION:
                    return InvalidDeviceConfirmationEnum.INVALID_CONFIRMATION;
                case INVALID_DEVICE:
                    return InvalidDeviceConfirmationEnum.INVALID_DEVICE;
                case MAX_CHECK_ATTEMPTS_REACHED:
                    return InvalidDeviceConfirmationEnum.MAX_CHECK_ATEMPTS_REACHED;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Recurring payments support only CANCEL through this path.
     */
    public RecurringPaymentAction toRecurringPaymentAction(final RecurringPaymentActionEnum action) {
        if (action != null) {
            switch (action) {
                case CANCEL:
                    return RecurringPaymentAction.CANCEL;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Failed occurrences support only PROCESS; anything else gives null.
     */
    public RecurringPaymentFailedOccurrenceAction toRecurringPaymentFailedOccurrenceAction(final FailedOccurrenceActionEnum action) {
        if (action != null) {
            switch (action) {
                case PROCESS:
                    return RecurringPaymentFailedOccurrenceAction.PROCESS;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Maps four scheduled-payment actions by matching names; null or any other value gives null.
     */
    public ScheduledPaymentAction toScheduledPaymentAction(final ScheduledPaymentActionEnum action) {
        if (action != null) {
            switch (action) {
                case CANCEL:
                    return ScheduledPaymentAction.CANCEL;
                case BLOCK:
                    return ScheduledPaymentAction.BLOCK;
                case SETTLE:
                    return ScheduledPaymentAction.SETTLE;
                case UNBLOCK:
                    return ScheduledPaymentAction.UNBLOCK;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Installments support PROCESS and SETTLE; any other value gives null.
     */
    public ScheduledPaymentInstallmentAction toScheduledPaymentInstallmentAction(final InstallmentActionEnum action) {
        if (action != null) {
            switch (action) {
                case PROCESS:
                    return ScheduledPaymentInstallmentAction.PROCESS;
                case SETTLE:
                    return ScheduledPaymentInstallmentAction.SETTLE;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Private, and called only by the MANAGE_AUTHORIZATION case. It turns the REST verb into the
     * model's past-tense outcome: AUTHORIZE to AUTHORIZED, DENY to DENIED, CANCEL to CANCELED.
     */
    private AuthorizationAction toAuthorizationAction(final AuthorizationActionEnum action) {
        if (action != null) {
            switch (action) {
                case AUTHORIZE:
                    return AuthorizationAction.AUTHORIZED;
                case DENY:
                    return AuthorizationAction.DENIED;
                case CANCEL:
                    return AuthorizationAction.CANCELED;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Private, used for payment-request confirmations. Names match except CHANGE_EXPIRATION, which
     * becomes CHANGE_EXPIRATION_DATE; unmapped values give null.
     */
    private PaymentRequestAction toPaymentRequestAction(final PaymentRequestActionEnum action) {
        if (action != null) {
            switch (action) {
                case ACCEPT:
                    return PaymentRequestAction.ACCEPT;
                case DENY:
                    return PaymentRequestAction.DENY;
                case RESCHEDULE:
                    return PaymentRequestAction.RESCHEDULE;
                case CANCEL:
                    return PaymentRequestAction.CANCEL;
                case CHANGE_EXPIRATION:
                    return PaymentRequestAction.CHANGE_EXPIRATION_DATE;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Private, used for trusted-device confirmations; only ACTIVATE and REMOVE map, and anything
     * else gives null.
     */
    private TrustedDeviceAction toTrustedDeviceAction(final DeviceActionEnum action) {
        if (action != null) {
            switch (action) {
                case ACTIVATE:
                    return TrustedDeviceAction.ACTIVATE;
                case REMOVE:
                    return TrustedDeviceAction.REMOVE;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Private, used for voucher confirmations; CHANGE_EXPIRATION becomes CHANGE_EXPIRATION_DATE,
     * CANCEL keeps its name, and any other value gives null.
     */
    private VoucherAction toVoucherAction(final VoucherActionEnum action) {
        if (action != null) {
            switch (action) {
                case CANCEL:
                    return VoucherAction.CANCEL;
                case CHANGE_EXPIRATION:
                    return VoucherAction.CHANGE_EXPIRATION_DATE;
                default:
                    break;
            }
        }
        return null;
    }
}
