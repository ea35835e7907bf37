/*
 * Converts transaction entities into detailed view objects, choosing the view object subclass for
 * each entity type through the mappings registered in the constructor. fill lets the parent copy
 * ordinary properties while excluding the performer, receiving operator, access client and custom
 * values, and then sets those itself after checking them against the session. Custom values are
 * limited to the fields visible to either side's owner and come out in sorted field order.
 * Scheduled payments, external payments and tickets then get extra derived values: the due amount,
 * a normalized phone principal, or the payer principal.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections15.CollectionUtils;
import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.Chargeback;
import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.Payment;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.RecurringPayment;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.Ticket;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomFieldValue;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.AccessClientServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.utils.PhoneNumberHelper;
import org.alnovel.model.access.clients.AccessClientDetailedVO;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.BasePaymentVO;
import org.alnovel.model.banking.transactions.ChargebackVO;
import org.alnovel.model.banking.transactions.ExternalPaymentVO;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.banking.transactions.PaymentVO;
import org.alnovel.model.banking.transactions.RecurringPaymentVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentStatus;
import org.alnovel.model.banking.transactions.ScheduledPaymentVO;
import org.alnovel.model.banking.transactions.TicketStatus;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.banking.transactions.TransactionDetailedVO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TransactionDetailedVOConverter<VO extends TransactionDetailedVO> extends TransactionVOConverter<VO> {

    @Autowired
    private ScheduledPaymentServiceLocal scheduledPaymentService;
    @Autowired
    private TransactionCustomFieldServiceLocal transactionCustomFieldService;
    @Autowired
    private AccessClientServiceLocal accessClientService;

    public TransactionDetailedVOConverter() {
        // The raw double cast lets the no-argument bean default to TransactionDetailedVO as its
        // view object class; the cast is unchecked.
        this((Class<VO>) (Class) TransactionDetailedVO.class);
    }

    public TransactionDetailedVOConverter(final Class<VO> voClass) {
        super(voClass);
        // Each entity class maps to its own view object subclass, so converting a Ticket yields a
        // TicketVO. The casts to ScheduledPaymentVO, ExternalPaymentVO, TicketVO and BasePaymentVO
        // in fill depend on these mappings.
        registerMapping(Payment.class, PaymentVO.class);
        registerMapping(RecurringPayment.class, RecurringPaymentVO.class);
        registerMapping(ScheduledPayment.class, ScheduledPaymentVO.class);
        registerMapping(PaymentRequest.class, PaymentRequestVO.class);
        registerMapping(Chargeback.class, ChargebackVO.class);
        registerMapping(ExternalPayment.class, ExternalPaymentVO.class);
        registerMapping(Ticket.class, TicketVO.class);
    }

    @Override
    protected void fill(final Object source, final VO vo, final Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        // The caller's exclusions are copied into a new list so that the passed array is left
        // untouched and more names can be appended.
        List<Object> excluding = new ArrayList<Object>();
        if (excludingProperties != null) {
            CollectionUtils.addAll(excluding, excludingProperties);
        }
        // These properties are kept out of the generic copy because each one is filled below only
        // after a visibility check against the session.
        excluding.add(TransactionDetailedVO.CUSTOM_VALUES);
        excluding.add(TransactionDetailedVO.BY);
        excluding.add(BasePaymentVO.RECEIVED_BY);
        excluding.add(TransactionDetailedVO.ACCESS_CLIENT);
        super.fill(source, vo, excluding.toArray(), context);

        final SessionData sessionData = getSessionData();
        if (source instanceof Transaction) {
            final Transaction transaction = (Transaction) source;
            final BasicUser by = transaction.getBy();
            // Because && binds tighter than ||, a null performer gives null, an admin performer is
            // always shown, and any other performer is shown only when the session relates to
            // them.
            vo.setBy((by == null || !by.isAdmin() && !sessionData.relatesTo(by)) ? null : conversionHandler.convert(BasicUserVO.class, by));
            // getAccessClient returns null when the transaction has no client or the client is not
            // visible to the session.
            vo.setAccessClient(conversionHandler.convert(AccessClientDetailedVO.class, this.getAccessClient(transaction)));

            // A set merges the two owners' fields, so a field visible to both sides appears once
            // before sorting. For example, {A, B} from the payer and {B, C} from the payee give
            // {A, B, C}.
            Set<TransactionCustomField> allVisibleFields = new HashSet<TransactionCustomField>();
            allVisibleFields.addAll(transactionCustomFieldService.listVisible(transaction.getFromOwner()));
            allVisibleFields.addAll(transactionCustomFieldService.listVisible(transaction.getToOwner()));
            List<TransactionCustomField> visibleFields = CollectionHelper.sort(allVisibleFields);
            List<CustomFieldValueVO> fieldValueVOs = new ArrayList<CustomFieldValueVO>();
            Set<TransactionCustomFieldValue> customValues = transaction.getCustomValues();
            // When either no fields are visible or the transaction has no values, the view object
            // still receives an empty list rather than null.
            if (CollectionHelper.isNotEmpty(visibleFields) && CollectionHelper.isNotEmpty(customValues)) {
                for (TransactionCustomField field : visibleFields) {
                    // Visible fields that have no stored value on this transaction are skipped.
                    final TransactionCustomFieldValue fieldValue = CustomFieldHelper.findValue(field, transaction.getCustomValues());
                    if (fieldValue != null) {
                        CustomFieldValueVO fieldValueVO = conversionHandler.convert(CustomFieldValueVO.class, fieldValue);
                        fieldValueVOs.add(fieldValueVO);
                    }
                }
            }
            vo.setCustomValues(fieldValueVOs);
        }
        if (source instanceof BasePayment) {
            // The receiving operator is shown only when the session relates to it; otherwise it is
            // set to null.
            final Operator receivedByOp = ((BasePayment) source).getReceivedBy();
            ((BasePaymentVO) vo).setReceivedBy(sessionData.relatesTo(receivedByOp) ? conversionHandler.convert(OperatorVO.class, receivedByOp) : null);
        }
        if (source instanceof ScheduledPayment) {
            final ScheduledPayment scheduledPayment = (ScheduledPayment) source;
            // Canceled scheduled payments get no due amount.
            if (scheduledPayment.getStatus() != ScheduledPaymentStatus.CANCELED) {
                final ScheduledPaymentVO scheduledPaymentVO = (ScheduledPaymentVO) vo;
                final BigDecimal dueAmount = scheduledPaymentService.calculateDueAmount(scheduledPayment);
                final CurrencyVO currencyVO = conversionHandler.convert(CurrencyVO.class, scheduledPayment.getCurrency());
                // The due amount is paired with the payment's currency.
                scheduledPaymentVO.setDueAmount(ModelHelper.currencyAmount(currencyVO, dueAmount));
            }
        } else if (source instanceof ExternalPayment) {
            final ExternalPayment externalPayment = (ExternalPayment) source;
            final PrincipalType toPrincipalType = externalPayment.getToPrincipalType();
            // Only a mobile phone principal is rewritten, and the match is made on internal names.
            // Other principal types keep the value copied by the parent.
            if (toPrincipalType.getInternalName().equals(ExistingBuiltInPrincipalType.MOBILE_PHONE.getInternalName())) {
                String toPrincipalValue = externalPayment.getToPrincipalValue();
                // The phone number is normalized using the default configuration accessor.
                toPrincipalValue = PhoneNumberHelper.formatNormalized(toPrincipalValue, configurationHandler.getDefaultAccessor());
                ExternalPaymentVO externalPaymentVO = (ExternalPaymentVO) vo;
                externalPaymentVO.setToPrincipalValue(toPrincipalValue);
            }
        } else if (source instanceof Ticket) {
            final Ticket ticket = (Ticket) source;
            // A payer principal is set only for open tickets that already have a target user, and
            // it is resolved through the session channel's configuration.
            if (ticket.getStatus() == TicketStatus.OPEN && ticket.getToUser() != null) {
                final TicketVO ticketVO = (TicketVO) vo;
                final String payerPrincipal = this.profileFieldHandler.getPrincipal(ticket.getToUser(), sessionData.getChannelConfiguration());
                ticketVO.setPayerPrincipal(payerPrincipal);
            }
        }
    }

    /**
     * Returns the access client for the given transaction. Only returns it if it exists and is visible to the logged user. Returns null otherwise.
     */
    private AccessClient getAccessClient(final Transaction transaction) {
        AccessClient accessClient = transaction.getAccessClient();
        if (accessClient != null && accessClientService.isVisible(accessClient)) {
            return accessClient;
        }
        return null;
    }
}
