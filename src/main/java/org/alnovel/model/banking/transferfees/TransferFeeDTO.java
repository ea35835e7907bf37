/*
 * A transfer fee configuration: how the fee is charged and how much, which script and parameters
 * apply in custom mode, who pays and who receives it, which groups it covers on each side, which
 * amount range it applies to, and which transfer type triggers it and which one it generates. Each
 * value is held under a static property constant and reached through the inherited get and set.
 * The class does not check that the values fit together, for example that a script is present only
 * in CUSTOM mode or that a payer user is present only for FIXED_MEMBER, so callers have to keep
 * them consistent. Both group collections use SetProperty, so each group appears at most once per
 * side.
 */
package org.alnovel.model.banking.transferfees;

import java.math.BigDecimal;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Data transfer object for transfer fee.
 */
public class TransferFeeDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * A bare BigDecimal with no currency attached, unlike the CurrencyAmountDTO amounts in the
     * transaction classes.
     */
    public static final BasicProperty<BigDecimal, TransferFeeDTO> AMOUNT = new BasicProperty<BigDecimal, TransferFeeDTO>("amount", BigDecimal.class, TransferFeeDTO.class);
    /**
     * Takes one of FIXED, PERCENTAGE or CUSTOM from TransferFeeChargeMode.
     */
    public static final BasicProperty<TransferFeeChargeMode, TransferFeeDTO> CHARGE_MODE = new BasicProperty<TransferFeeChargeMode, TransferFeeDTO>("chargeMode", TransferFeeChargeMode.class, TransferFeeDTO.class);
    /**
     * The script and its parameter string are separate properties; the parameters are kept as one
     * unparsed String.
     */
    public static final BasicProperty<CustomScriptVO, TransferFeeDTO> CUSTOM_SCRIPT = new BasicProperty<CustomScriptVO, TransferFeeDTO>("customScript", CustomScriptVO.class, TransferFeeDTO.class);
    public static final BasicProperty<String, TransferFeeDTO> CUSTOM_SCRIPT_PARAMETERS = new BasicProperty<String, TransferFeeDTO>("customScriptParameters", String.class, TransferFeeDTO.class);
    /**
     * Only the Boolean properties pass the extra false argument to the constructor. Their getters
     * unbox the result into a primitive boolean, so they rely on get not returning null for these
     * properties.
     */
    public static final BasicProperty<Boolean, TransferFeeDTO> DEDUCT_AMOUNT = new BasicProperty<Boolean, TransferFeeDTO>("deductAmount", Boolean.class, TransferFeeDTO.class, false);
    public static final BasicProperty<Boolean, TransferFeeDTO> ENABLED = new BasicProperty<Boolean, TransferFeeDTO>("enabled", Boolean.class, TransferFeeDTO.class, false);
    /**
     * A SetProperty, so a group appears at most once among the source groups, and likewise for the
     * destination groups below.
     */
    public static final SetProperty<BasicGroupVO, TransferFeeDTO> FROM_GROUPS = new SetProperty<BasicGroupVO, TransferFeeDTO>("fromGroups", BasicGroupVO.class, TransferFeeDTO.class);
    /**
     * The generated type is declared as TransferTypeWithCurrencyVO, while the original type is a
     * plain TransferTypeVO, so only the generated side carries its currency in this object.
     */
    public static final BasicProperty<TransferTypeWithCurrencyVO, TransferFeeDTO> GENERATED_TRANSFER_TYPE = new BasicProperty<TransferTypeWithCurrencyVO, TransferFeeDTO>("generatedTransferType", TransferTypeWithCurrencyVO.class, TransferFeeDTO.class);
    /**
     * The upper and lower amount bounds are separate BigDecimal properties; nothing here checks
     * how they relate to each other or whether either is set.
     */
    public static final BasicProperty<BigDecimal, TransferFeeDTO> HIGHER_THAN_AMOUNT_VALUE = new BasicProperty<BigDecimal, TransferFeeDTO>("higherThanAmountValue", BigDecimal.class, TransferFeeDTO.class);
    public static final BasicProperty<BigDecimal, TransferFeeDTO> LOWER_THAN_AMOUNT_VALUE = new BasicProperty<BigDecimal, TransferFeeDTO>("lowerThanAmountValue", BigDecimal.class, TransferFeeDTO.class);
    public static final BasicProperty<TransferTypeVO, TransferFeeDTO> ORIGINAL_TRANSFER_TYPE = new BasicProperty<TransferTypeVO, TransferFeeDTO>("originalTransferType", TransferTypeVO.class, TransferFeeDTO.class);
    public static final BasicProperty<Boolean, TransferFeeDTO> OTHER_CURRENCY = new BasicProperty<Boolean, TransferFeeDTO>("otherCurrency", Boolean.class, TransferFeeDTO.class, false);
    /**
     * Payer and receiver each take a TransferFeeSubject value. Each is paired with a UserVO
     * property, payerUser and receiverUser, that holds a particular user alongside it.
     */
    public static final BasicProperty<TransferFeeSubject, TransferFeeDTO> PAYER = new BasicProperty<TransferFeeSubject, TransferFeeDTO>("payer", TransferFeeSubject.class, TransferFeeDTO.class);
    public static final BasicProperty<UserVO, TransferFeeDTO> PAYER_USER = new BasicProperty<UserVO, TransferFeeDTO>("payerUser", UserVO.class, TransferFeeDTO.class);
    public static final BasicProperty<TransferFeeSubject, TransferFeeDTO> RECEIVER = new BasicProperty<TransferFeeSubject, TransferFeeDTO>("receiver", TransferFeeSubject.class, TransferFeeDTO.class);
    public static final BasicProperty<UserVO, TransferFeeDTO> RECEIVER_USER = new BasicProperty<UserVO, TransferFeeDTO>("receiverUser", UserVO.class, TransferFeeDTO.class);
    public static final SetProperty<BasicGroupVO, TransferFeeDTO> TO_GROUPS = new SetProperty<BasicGroupVO, TransferFeeDTO>("toGroups", BasicGroupVO.class, TransferFeeDTO.class);

    public BigDecimal getAmount() {
        return get(AMOUNT);
    }

    public void setAmount(final BigDecimal amount) {
        set(AMOUNT, amount);
    }

    public TransferFeeChargeMode getChargeMode() {
        return get(CHARGE_MODE);
    }

    public void setChargeMode(final TransferFeeChargeMode chargeMode) {
        set(CHARGE_MODE, chargeMode);
    }

    public CustomScriptVO getCustomScript() {
        return get(CUSTOM_SCRIPT);
    }

    public void setCustomScript(final CustomScriptVO customScript) {
        set(CUSTOM_SCRIPT, customScript);
    }

    public String getCustomScriptParameters() {
        return get(CUSTOM_SCRIPT_PARAMETERS);
    }

    public void setCustomScriptParameters(final String customScriptParameters) {
        set(CUSTOM_SCRIPT_PARAMETERS, customScriptParameters);
    }

    /**
     * Unboxes the stored Boolean; the same holds for isEnabled and isOtherCurrency.
     */
    public boolean isDeductAmount() {
        return get(DEDUCT_AMOUNT);
    }

    public void setDeductAmount(final boolean deductAmount) {
        set(DEDUCT_AMOUNT, deductAmount);
    }

    public boolean isEnabled() {
        return get(ENABLED);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public Set<BasicGroupVO> getFromGroups() {
        return get(FROM_GROUPS);
    }

    public void setFromGroups(final Set<BasicGroupVO> fromGroups) {
        set(FROM_GROUPS, fromGroups);
    }

    public TransferTypeWithCurrencyVO getGeneratedTransferType() {
        return get(GENERATED_TRANSFER_TYPE);
    }

    public void setGeneratedTransferType(final TransferTypeWithCurrencyVO generatedTransferType) {
        set(GENERATED_TRANSFER_TYPE, generatedTransferType);
    }

    public BigDecimal getHigherThanAmountValue() {
        return get(HIGHER_THAN_AMOUNT_VALUE);
    }

    public void setHigherThanAmountValue(final BigDecimal higherThanAmountValue) {
        set(HIGHER_THAN_AMOUNT_VALUE, higherThanAmountValue);
    }

    public BigDecimal getLowerThanAmountValue() {
        return get(LOWER_THAN_AMOUNT_VALUE);
    }

    public void setLowerThanAmountValue(final BigDecimal lowerThanAmountValue) {
        set(LOWER_THAN_AMOUNT_VALUE, lowerThanAmountValue);
    }

    public TransferTypeVO getOriginalTransferType() {
        return get(ORIGINAL_TRANSFER_TYPE);
    }

    public void setOriginalTransferType(final TransferTypeVO originalTransferType) {
        set(ORIGINAL_TRANSFER_TYPE, originalTransferType);
    }

    public boolean isOtherCurrency() {
        return get(OTHER_CURRENCY);
    }

    public void setOtherCurrency(final boolean otherCurrency) {
        set(OTHER_CURRENCY, otherCurrency);
    }

    public TransferFeeSubject getPayer() {
        return get(PAYER);
    }

    public void setPayer(final TransferFeeSubject payer) {
        set(PAYER, payer);
    }

    public UserVO getPayerUser() {
        return get(PAYER_USER);
    }

    public void setPayerUser(final UserVO payerUser) {
        set(PAYER_USER, payerUser);
    }

    public TransferFeeSubject getReceiver() {
        return get(RECEIVER);
    }

    public void setReceiver(final TransferFeeSubject receiver) {
        set(RECEIVER, receiver);
    }

    public UserVO getReceiverUser() {
        return get(RECEIVER_USER);
    }

    public void setReceiverUser(final UserVO receiverUser) {
        set(RECEIVER_USER, receiverUser);
    }

    public Set<BasicGroupVO> getToGroups() {
        return get(TO_GROUPS);
    }

    public void setToGroups(final Set<BasicGroupVO> toGroups) {
        set(TO_GROUPS, toGroups);
    }
}
