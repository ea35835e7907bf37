/*
 * Records how the operators of one group may reach one account type. It pairs an AccountTypeVO
 * with an OperatorGroupAccountAccess value. Both are held in typed property constants and read or
 * written through the get and set inherited from EntityDTO. OperatorGroupDTO keeps these entries
 * in its accountTypes list.
 */
package org.alnovel.model.users.operatorgroups;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;

/**
 * The access of the operators of a group to the payments of an account type.
 */
public class OperatorGroupAccountTypeDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<AccountTypeVO, OperatorGroupAccountTypeDTO> ACCOUNT_TYPE = new BasicProperty<AccountTypeVO, OperatorGroupAccountTypeDTO>("accountType",
            AccountTypeVO.class, OperatorGroupAccountTypeDTO.class);
    /**
     * ACCESS, like ACCOUNT_TYPE, is declared with no fourth argument. getAccess returns the object
     * type, so nothing is unboxed when no value was set.
     */
    public static final BasicProperty<OperatorGroupAccountAccess, OperatorGroupAccountTypeDTO> ACCESS =
            new BasicProperty<OperatorGroupAccountAccess, OperatorGroupAccountTypeDTO>("access", OperatorGroupAccountAccess.class, OperatorGroupAccountTypeDTO.class);

    public OperatorGroupAccountAccess getAccess() {
        return get(ACCESS);
    }

    public AccountTypeVO getAccountType() {
        return get(ACCOUNT_TYPE);
    }

    public void setAccess(final OperatorGroupAccountAccess access) {
        set(ACCESS, access);
    }

    public void setAccountType(final AccountTypeVO accountType) {
        set(ACCOUNT_TYPE, accountType);
    }
}
