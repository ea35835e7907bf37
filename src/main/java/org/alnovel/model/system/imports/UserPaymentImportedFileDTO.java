/*
 * Adds to the generic imported file the user the payments belong to and the transfer type to use
 * for them. Each is stored as a named property on the inherited store.
 */
package org.alnovel.model.system.imports;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.users.UserVO;

/**
 * An imported file of payments made by a user.
 */
public class UserPaymentImportedFileDTO extends ImportedFileDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<UserVO, UserPaymentImportedFileDTO> USER = new BasicProperty<UserVO, UserPaymentImportedFileDTO>(
            "user", UserVO.class, UserPaymentImportedFileDTO.class);
    /**
     * Typed as the plain TransferTypeVO, while UserPaymentImportedFileData offers the choices as
     * TransferTypeWithCurrencyVO.
     */
    public static final BasicProperty<TransferTypeVO, UserPaymentImportedFileDTO> PAYMENT_TYPE = new BasicProperty<TransferTypeVO, UserPaymentImportedFileDTO>(
            "paymentType", TransferTypeVO.class, UserPaymentImportedFileDTO.class);

    public TransferTypeVO getPaymentType() {
        return get(PAYMENT_TYPE);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public void setPaymentType(final TransferTypeVO paymentType) {
        set(PAYMENT_TYPE, paymentType);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
