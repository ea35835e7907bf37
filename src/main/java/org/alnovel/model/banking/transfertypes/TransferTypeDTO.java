/*
 * Holds the editable settings of a transfer type as named properties. Each property is a static
 * BasicProperty or SetProperty constant that pairs a name string with a value class and with this
 * class as owner. Every getter and setter is one call to the inherited get or set with its
 * constant, so that constant is the only link between an accessor and its stored value. The class
 * is abstract and is the type argument TransferTypeData gives to EntityData. Payer and payee
 * account types, direction and nature sit beside status, authorization, limit and description
 * settings.
 */
package org.alnovel.model.banking.transfertypes;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.rates.DRateCreationValueForTransferTypeDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.model.banking.transferstatus.TransferStatusVO;

/**
 * Data transfer object for transfer type.
 */
public abstract class TransferTypeDTO extends ConfigurationEntityDTO {

    /**
     * Explicit serialization version: changing it makes previously serialized instances of this
     * class fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Holds a nested DTO object rather than a VO reference, unlike FROM and TO.
     */
    public static final BasicProperty<DRateCreationValueForTransferTypeDTO, TransferTypeDTO> D_RATE_CREATION_VALUE = new BasicProperty<DRateCreationValueForTransferTypeDTO, TransferTypeDTO>("dRateCreationValue", DRateCreationValueForTransferTypeDTO.class, TransferTypeDTO.class);
    /**
     * A single TransferTypeDirection. TransferTypeDirection.getSystemDirections lists the
     * constants that have the system on one side; for example, from=true gives SYSTEM_TO_SYSTEM
     * and SYSTEM_TO_USER.
     */
    public static final BasicProperty<TransferTypeDirection, TransferTypeDTO> DIRECTION = new BasicProperty<TransferTypeDirection, TransferTypeDTO>("direction", TransferTypeDirection.class, TransferTypeDTO.class);
    public static final BasicProperty<String, TransferTypeDTO> DISPLAY_TEMPLATE = new BasicProperty<String, TransferTypeDTO>("displayTemplate", String.class, TransferTypeDTO.class);
    /**
     * Every Boolean property of this class uses this four-argument form with false. Their getters
     * return primitive boolean, so the stored Boolean is unboxed on each read.
     */
    public static final BasicProperty<Boolean, TransferTypeDTO> ENABLED = new BasicProperty<Boolean, TransferTypeDTO>("enabled", Boolean.class, TransferTypeDTO.class, false);
    /**
     * Payer and payee are account types (AccountTypeVO), not concrete accounts.
     * PaymentTransferTypeQuery filters by concrete AccountVO instead.
     */
    public static final BasicProperty<AccountTypeVO, TransferTypeDTO> FROM = new BasicProperty<AccountTypeVO, TransferTypeDTO>("from", AccountTypeVO.class, TransferTypeDTO.class);
    public static final BasicProperty<Boolean, TransferTypeDTO> IGNORE_ACCOUNT_LIMITS = new BasicProperty<Boolean, TransferTypeDTO>("ignoreAccountLimits", Boolean.class, TransferTypeDTO.class, false);
    /**
     * SetProperty makes getInitialStatuses and getStatusFlows return java.util.Set, whose elements
     * cannot repeat under their equals.
     */
    public static final SetProperty<TransferStatusVO, TransferTypeDTO> INITIAL_STATUSES = new SetProperty<TransferStatusVO, TransferTypeDTO>("initialStatuses", TransferStatusVO.class, TransferTypeDTO.class);
    /**
     * One of PAYMENT or GENERATED, the two TransferTypeNature constants.
     */
    public static final BasicProperty<TransferTypeNature, TransferTypeDTO> NATURE = new BasicProperty<TransferTypeNature, TransferTypeDTO>("nature", TransferTypeNature.class, TransferTypeDTO.class);
    public static final BasicProperty<Boolean, TransferTypeDTO> NOTIFY_PAYMENT_RECEIVED = new BasicProperty<Boolean, TransferTypeDTO>("notifyPaymentReceived", Boolean.class, TransferTypeDTO.class, false);
    public static final BasicProperty<Boolean, TransferTypeDTO> REQUIRES_AUTHORIZATION = new BasicProperty<Boolean, TransferTypeDTO>("requiresAuthorization", Boolean.class, TransferTypeDTO.class, false);
    public static final BasicProperty<Boolean, TransferTypeDTO> REQUIRES_DESCRIPTION = new BasicProperty<Boolean, TransferTypeDTO>("requiresDescription", Boolean.class, TransferTypeDTO.class, false);
    /**
     * Stores flows as TransferStatusFlowVO references in a set.
     * TransferTypeData.TRANSFER_STATUS_FLOWS instead lists TransferStatusFlowWithStatusesVO items.
     */
    public static final SetProperty<TransferStatusFlowVO, TransferTypeDTO> STATUS_FLOWS = new SetProperty<TransferStatusFlowVO, TransferTypeDTO>("statusFlows", TransferStatusFlowVO.class, TransferTypeDTO.class);
    public static final BasicProperty<AccountTypeVO, TransferTypeDTO> TO = new BasicProperty<AccountTypeVO, TransferTypeDTO>("to", AccountTypeVO.class, TransferTypeDTO.class);
    /**
     * A String property declared without the extra argument, like DISPLAY_TEMPLATE.
     */
    public static final BasicProperty<String, TransferTypeDTO> VALUE_FOR_EMPTY_DESCRIPTION = new BasicProperty<String, TransferTypeDTO>("valueForEmptyDescription", String.class, TransferTypeDTO.class);

    public DRateCreationValueForTransferTypeDTO getDRateCreationValue() {
        return get(D_RATE_CREATION_VALUE);
    }

    public void setDRateCreationValue(final DRateCreationValueForTransferTypeDTO dRateCreationValue) {
        set(D_RATE_CREATION_VALUE, dRateCreationValue);
    }

    public TransferTypeDirection getDirection() {
        return get(DIRECTION);
    }

    public void setDirection(final TransferTypeDirection direction) {
        set(DIRECTION, direction);
    }

    public String getDisplayTemplate() {
        return get(DISPLAY_TEMPLATE);
    }

    public void setDisplayTemplate(final String displayTemplate) {
        set(DISPLAY_TEMPLATE, displayTemplate);
    }

    public boolean isEnabled() {
        return get(ENABLED);
    }

    /**
     * The primitive argument is autoboxed to Boolean before set stores it, so this setter and the
     * other boolean setters here can never store null.
     */
    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public AccountTypeVO getFrom() {
        return get(FROM);
    }

    public void setFrom(final AccountTypeVO from) {
        set(FROM, from);
    }

    public boolean isIgnoreAccountLimits() {
        return get(IGNORE_ACCOUNT_LIMITS);
    }

    public void setIgnoreAccountLimits(final boolean ignoreAccountLimits) {
        set(IGNORE_ACCOUNT_LIMITS, ignoreAccountLimits);
    }

    public Set<TransferStatusVO> getInitialStatuses() {
        return get(INITIAL_STATUSES);
    }

    public void setInitialStatuses(final Set<TransferStatusVO> initialStatuses) {
        set(INITIAL_STATUSES, initialStatuses);
    }

    public TransferTypeNature getNature() {
        return get(NATURE);
    }

    public void setNature(final TransferTypeNature nature) {
        set(NATURE, nature);
    }

    public boolean isNotifyPaymentReceived() {
        return get(NOTIFY_PAYMENT_RECEIVED);
    }

    public void setNotifyPaymentReceived(final boolean notifyPaymentReceived) {
        set(NOTIFY_PAYMENT_RECEIVED, notifyPaymentReceived);
    }

    public boolean isRequiresAuthorization() {
        return get(REQUIRES_AUTHORIZATION);
    }

    public void setRequiresAuthorization(final boolean requiresAuthorization) {
        set(REQUIRES_AUTHORIZATION, requiresAuthorization);
    }

    public boolean isRequiresDescription() {
        return get(REQUIRES_DESCRIPTION);
    }

    public void setRequiresDescription(final boolean requiresDescription) {
        set(REQUIRES_DESCRIPTION, requiresDescription);
    }

    public Set<TransferStatusFlowVO> getStatusFlows() {
        return get(STATUS_FLOWS);
    }

    public void setStatusFlows(final Set<TransferStatusFlowVO> statusFlows) {
        set(STATUS_FLOWS, statusFlows);
    }

    /**
     * Same AccountTypeVO type as getFrom, so payer and payee are both described by account type.
     */
    public AccountTypeVO getTo() {
        return get(TO);
    }

    public void setTo(final AccountTypeVO to) {
        set(TO, to);
    }

    public String getValueForEmptyDescription() {
        return get(VALUE_FOR_EMPTY_DESCRIPTION);
    }

    public void setValueForEmptyDescription(final String valueForEmptyDescription) {
        set(VALUE_FOR_EMPTY_DESCRIPTION, valueForEmptyDescription);
    }
}
