package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;

/**
 * Value object for a product, with the user account type it is bound to, if any.
 */
public class ProductWithUserAccountVO extends ProductVO {

    private static final long serialVersionUID = 1L;

    /**
     * Per the class contract, a product bound to no account type leaves this unset. Callers of
     * getUserAccount must handle that case.
     */
    public static final BasicProperty<AccountTypeVO, ProductWithUserAccountVO> USER_ACCOUNT = new BasicProperty<AccountTypeVO, ProductWithUserAccountVO>("userAccount",
            AccountTypeVO.class, ProductWithUserAccountVO.class);

    public AccountTypeVO getUserAccount() {
        return get(USER_ACCOUNT);
    }

    public void setUserAccount(final AccountTypeVO userAccount) {
        set(USER_ACCOUNT, userAccount);
    }
}
