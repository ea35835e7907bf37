/*
 * Abstract base for transaction previews, holding only the password input used to confirm the
 * transaction. Being abstract, it is used only through subclasses that add their own properties.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.access.passwords.PasswordInputDTO;

/**
 * Value object for transaction preview.
 */
public abstract class TransactionPreviewVO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The descriptor is bound to TransactionPreviewVO, so every subclass shares this one key
     * instead of declaring its own.
     */
    public static final BasicProperty<PasswordInputDTO, TransactionPreviewVO> CONFIRMATION_PASSWORD_INPUT = new BasicProperty<PasswordInputDTO, TransactionPreviewVO>("confirmationPasswordInput", PasswordInputDTO.class, TransactionPreviewVO.class);

    public PasswordInputDTO getConfirmationPasswordInput() {
        return get(CONFIRMATION_PASSWORD_INPUT);
    }

    public void setConfirmationPasswordInput(final PasswordInputDTO confirmationPasswordInput) {
        set(CONFIRMATION_PASSWORD_INPUT, confirmationPasswordInput);
    }
}
