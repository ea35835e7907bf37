/*
 * Abstract base holding the input common to performing a transaction: amount, currency,
 * description, payer, transfer type, confirmation password and custom field values. Being
 * abstract, it is only ever created as a subclass. Each accessor passes one BasicProperty or
 * ListProperty constant to get or set inherited from Bean. It declares ModelWithCustomValues with
 * CustomFieldValueDTO as its type argument, which is the same element type as its CUSTOM_VALUES
 * list.
 */
package org.alnovel.model.banking.transactions;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.ModelWithCustomValues;

/**
 * Data transfer object for perform transaction.
 */
public abstract class PerformTransactionDTO extends Bean implements ModelWithCustomValues<CustomFieldValueDTO> {

    /**
     * Serialization version; changing it breaks reading objects written with the previous value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A bare BigDecimal; the currency it is in is held separately in CURRENCY, so the two must be
     * read together.
     */
    public static final BasicProperty<BigDecimal, PerformTransactionDTO> AMOUNT = new BasicProperty<BigDecimal, PerformTransactionDTO>("amount", BigDecimal.class, PerformTransactionDTO.class);
    /**
     * Held as a plain String property like the description; the class stores and returns it
     * exactly as given.
     */
    public static final BasicProperty<String, PerformTransactionDTO> CONFIRMATION_PASSWORD = new BasicProperty<String, PerformTransactionDTO>("confirmationPassword", String.class, PerformTransactionDTO.class);
    public static final BasicProperty<CurrencyVO, PerformTransactionDTO> CURRENCY = new BasicProperty<CurrencyVO, PerformTransactionDTO>("currency", CurrencyVO.class, PerformTransactionDTO.class);
    /**
     * Keyed by the element class CustomFieldValueDTO, which matches the type argument of the
     * implemented interface.
     */
    public static final ListProperty<CustomFieldValueDTO, PerformTransactionDTO> CUSTOM_VALUES = new ListProperty<CustomFieldValueDTO, PerformTransactionDTO>("customValues", CustomFieldValueDTO.class, PerformTransactionDTO.class);
    public static final BasicProperty<String, PerformTransactionDTO> DESCRIPTION = new BasicProperty<String, PerformTransactionDTO>("description", String.class, PerformTransactionDTO.class);
    /**
     * The paying side, typed as InternalAccountOwner.
     */
    public static final BasicProperty<InternalAccountOwner, PerformTransactionDTO> FROM = new BasicProperty<InternalAccountOwner, PerformTransactionDTO>("from", InternalAccountOwner.class, PerformTransactionDTO.class);
    /**
     * The transfer type, as a TransferTypeVO.
     */
    public static final BasicProperty<TransferTypeVO, PerformTransactionDTO> TYPE = new BasicProperty<TransferTypeVO, PerformTransactionDTO>("type", TransferTypeVO.class, PerformTransactionDTO.class);

    public BigDecimal getAmount() {
        return get(AMOUNT);
    }

    public void setAmount(final BigDecimal amount) {
        set(AMOUNT, amount);
    }

    public String getConfirmationPassword() {
        return get(CONFIRMATION_PASSWORD);
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        set(CONFIRMATION_PASSWORD, confirmationPassword);
    }

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    /**
     * Returns the list held under CUSTOM_VALUES; the class adds no default, so it may be null if
     * it was never set.
     */
    public List<CustomFieldValueDTO> getCustomValues() {
        return get(CUSTOM_VALUES);
    }

    public void setCustomValues(final List<CustomFieldValueDTO> customValues) {
        set(CUSTOM_VALUES, customValues);
    }

    public String getDescription() {
        return get(DESCRIPTION);
    }

    public void setDescription(final String description) {
        set(DESCRIPTION, description);
    }

    public InternalAccountOwner getFrom() {
        return get(FROM);
    }

    public void setFrom(final InternalAccountOwner from) {
        set(FROM, from);
    }

    public TransferTypeVO getType() {
        return get(TYPE);
    }

    public void setType(final TransferTypeVO type) {
        set(TYPE, type);
    }
}
