/*
 * Bundles an account, a confirmation-password input and a GenerateVouchersDTO that holds the type,
 * count, amount and password for generating vouchers. Its keys sit alongside the properties
 * inherited from BasicVoucherData and are read and written through paired getters and setters.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;

/**
 * Data for generate vouchers.
 */
public class GenerateVouchersData extends BasicVoucherData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<AccountWithStatusVO, GenerateVouchersData> ACCOUNT = new BasicProperty<AccountWithStatusVO, GenerateVouchersData>("account", AccountWithStatusVO.class, GenerateVouchersData.class);
    /**
     * The password input object here and the confirmationPassword string inside the dto are
     * separate properties on separate beans, so setting one leaves the other as it was.
     */
    public static final BasicProperty<PasswordInputDTO, GenerateVouchersData> CONFIRMATION_PASSWORD_INPUT = new BasicProperty<PasswordInputDTO, GenerateVouchersData>("confirmationPasswordInput", PasswordInputDTO.class, GenerateVouchersData.class);
    /**
     * Typed as GenerateVouchersDTO, so setDto does not accept a plain CreateVouchersDTO at compile
     * time, even though the two carry the same properties.
     */
    public static final BasicProperty<GenerateVouchersDTO, GenerateVouchersData> DTO = new BasicProperty<GenerateVouchersDTO, GenerateVouchersData>("dto", GenerateVouchersDTO.class, GenerateVouchersData.class);

    public AccountWithStatusVO getAccount() {
        return get(ACCOUNT);
    }

    public void setAccount(final AccountWithStatusVO account) {
        set(ACCOUNT, account);
    }

    public PasswordInputDTO getConfirmationPasswordInput() {
        return get(CONFIRMATION_PASSWORD_INPUT);
    }

    public void setConfirmationPasswordInput(final PasswordInputDTO confirmationPasswordInput) {
        set(CONFIRMATION_PASSWORD_INPUT, confirmationPasswordInput);
    }

    public GenerateVouchersDTO getDto() {
        return get(DTO);
    }

    public void setDto(final GenerateVouchersDTO dto) {
        set(DTO, dto);
    }
}
