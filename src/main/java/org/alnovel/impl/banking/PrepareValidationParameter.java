/*
 * Bundles the inputs that payment validation needs: the transaction DTO, the located sender and
 * receiver owners, optional receiver session data and the payment operation, plus flags that
 * choose which checks run. Instances come only from the nested Builder. Its constructor creates
 * the object, its fluent setters write flags straight into that object, and build() runs
 * initialize() to derive the internal-transfer state and names from the DTO's runtime type.
 * Amount, currency, custom values and type are not copied; they are read from the DTO on each
 * call.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.Collection;

import org.alnovel.entities.access.Channel;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.PaymentServiceImpl.PaymentOperation;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.PerformBasePaymentDTO;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;

public class PrepareValidationParameter {

    /**
     * The builder owns one instance from construction onward. Every setter mutates it and returns
     * this, and build() returns that same instance, so calling a setter after build() still
     * changes the object already handed out.
     */
    public static class Builder {
        private PrepareValidationParameter parameter;

        public Builder(final PerformTransactionDTO dto, final LocateAccountOwnerResult from,
                final LocateAccountOwnerResult to, final PaymentOperation paymentOperation) {
            // Delegates with a null receiver session, so getReceiverSessionData() later returns
            // null.
            this(dto, from, to, null, paymentOperation);
        }

        public Builder(final PerformTransactionDTO dto, final LocateAccountOwnerResult from,
                final LocateAccountOwnerResult to, final SessionData receiverSessionData, final PaymentOperation paymentOperation) {
            parameter = new PrepareValidationParameter(dto, from, to, receiverSessionData, paymentOperation);
        }

        public Builder allowSearchingTTWhenNoneIsGiven(final boolean allowSearchingTTWhenNoneIsGiven) {
            parameter.allowSearchingTTWhenNoneIsGiven = allowSearchingTTWhenNoneIsGiven;
            return this;
        }

        public PrepareValidationParameter build() {
            // Only build() derives isInternal, fromName and toName. An instance that skipped it
            // would keep false and nulls for them.
            return parameter.initialize();
        }

        public Builder channel(final Channel channel) {
            parameter.channel = channel;
            return this;
        }

        public Builder excludeHideInForm(final boolean excludeHideInForm) {
            parameter.excludeHideInForm = excludeHideInForm;
            return this;
        }

        public Builder fromRequired(final boolean fromRequired) {
            parameter.fromRequired = fromRequired;
            return this;
        }

        public Builder ignoreChannelForPaymentType(final boolean ignoreChannelForPaymentType) {
            parameter.ignoreChannelForPaymentType = ignoreChannelForPaymentType;
            return this;
        }

        public Builder validateAmount(final boolean validateAmount) {
            parameter.validateAmount = validateAmount;
            return this;
        }

        public Builder validateConfirmationPassword(final boolean validateConfirmationPassword) {
            parameter.validateConfirmationPassword = validateConfirmationPassword;
            return this;
        }

        public Builder validateCustomFields(final boolean validateCustomFields) {
            parameter.validateCustomFields = validateCustomFields;
            return this;
        }

        public Builder validateNFCChallenge(final boolean validateNFCChallenge) {
            parameter.validateNFCChallenge = validateNFCChallenge;
            return this;
        }

    }

    // MUST initialize in constructor
    private PerformTransactionDTO performTransactionDTO;

    // MUST initialize in constructor
    private LocateAccountOwnerResult from;
    // MUST initialize in constructor
    private LocateAccountOwnerResult to;
    // Session data of the receiver, when given
    private SessionData receiverSessionData;
    // MUST initialize in constructor
    private PaymentOperation paymentOperation;

    // --------------------------------
    private Channel channel;
    /**
     * Derived in initialize(), never set by the builder.
     */
    private boolean isInternal;

    /**
     * Both names stay null unless the DTO is an internal transaction.
     */
    private String fromName;
    private String toName;

    private boolean validateCustomFields;
    private boolean ignoreChannelForPaymentType;

    private boolean allowSearchingTTWhenNoneIsGiven;
    private boolean validateConfirmationPassword;
    private boolean excludeHideInForm;
    private boolean validateNFCChallenge;

    private boolean validateAmount;

    // --------------------------------
    private boolean fromRequired = true;

    private PrepareValidationParameter(final PerformTransactionDTO performTransactionDTO, final LocateAccountOwnerResult from,
            final LocateAccountOwnerResult to, final SessionData receiverSessionData, final PaymentOperation paymentOperation) {
        this.performTransactionDTO = performTransactionDTO;
        this.from = from;
        this.to = to;
        this.receiverSessionData = receiverSessionData;
        this.paymentOperation = paymentOperation;
    }

    /**
     * Reads the DTO on each call, so any later change to the DTO shows up here.
     */
    public BigDecimal getAmount() {
        return performTransactionDTO.getAmount();
    }

    public Channel getChannel() {
        return channel;
    }

    public CurrencyVO getCurrency() {
        return performTransactionDTO.getCurrency();
    }

    public Collection<CustomFieldValueDTO> getCustomValues() {
        return performTransactionDTO.getCustomValues();
    }

    public LocateAccountOwnerResult getFrom() {
        return from;
    }

    public String getFromName() {
        return fromName;
    }

    /**
     * Only PerformBasePaymentDTO carries a challenge. Any other DTO type yields null, whatever
     * validateNFCChallenge says.
     */
    public String getNfcChallenge() {
        if (performTransactionDTO instanceof PerformBasePaymentDTO) {
            return ((PerformBasePaymentDTO) performTransactionDTO).getNfcChallenge();
        }
        return null;
    }

    public PaymentOperation getPaymentOperation() {
        return paymentOperation;
    }

    public SessionData getReceiverSessionData() {
        return receiverSessionData;
    }

    public LocateAccountOwnerResult getTo() {
        return to;
    }

    public String getToName() {
        return toName;
    }

    public TransferTypeVO getType() {
        return performTransactionDTO.getType();
    }

    public boolean isAllowSearchingTTWhenNoneIsGiven() {
        return allowSearchingTTWhenNoneIsGiven;
    }

    public boolean isExcludeHideInForm() {
        return excludeHideInForm;
    }

    public boolean isFromRequired() {
        return fromRequired;
    }

    public boolean isIgnoreChannelForPaymentType() {
        return ignoreChannelForPaymentType;
    }

    public boolean isInternal() {
        return isInternal;
    }

    /**
     * Not stored here: it asks the payment operation on each call, so a non-null paymentOperation
     * is required.
     */
    public boolean isInverse() {
        return paymentOperation.isInverse();
    }

    public boolean isValidateAmount() {
        return validateAmount;
    }

    public boolean isValidateConfirmationPassword() {
        return validateConfirmationPassword;
    }

    public boolean isValidateCustomFields() {
        return validateCustomFields;
    }

    public boolean isValidateNFCChallenge() {
        return validateNFCChallenge;
    }

    /**
     * Writes into the DTO given to the builder. getType() then returns this value, and so does
     * anyone else holding the same DTO.
     */
    public void setTypeToDTO(final TransferTypeVO transferTypeVO) {
        performTransactionDTO.setType(transferTypeVO);
    }

    private PrepareValidationParameter initialize() {
        // The DTO's runtime type picks the case. For example, a PerformInternalTransactionDTO
        // gives isInternal true and copies its from and to names. Any other PerformTransactionDTO
        // gives false and leaves both names null. The casts below are reached only when the
        // instanceof check succeeded.
        isInternal = performTransactionDTO instanceof PerformInternalTransactionDTO;
        fromName = isInternal ? ((PerformInternalTransactionDTO) performTransactionDTO).getFromName() : null;
        toName = isInternal ? ((PerformInternalTransactionDTO) performTransactionDTO).getToName() : null;
        // Returns this so build() can hand back the same initialized instance.
        return this;
    }

}
