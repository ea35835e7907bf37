/*
 * Holds the filters for searching one account's history, added to BaseTransferQuery: the account,
 * a set of custom field search values, a transfer direction and a flag named usersWithImage. The
 * getters and setters only pass the matching static property constant to the inherited get and
 * set. No validation happens in this class, and only the flag's constant is given an extra false
 * argument.
 */
package org.alnovel.model.banking.accounts;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;

/**
 * Query parameters for searching account history.
 */
public class AccountHistoryQuery extends BaseTransferQuery {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<AccountVO, AccountHistoryQuery> ACCOUNT = new BasicProperty<AccountVO, AccountHistoryQuery>("account", AccountVO.class, AccountHistoryQuery.class);
    /**
     * A SetProperty, unlike the list properties elsewhere in the package, so the custom value
     * filters are held as a java.util.Set and expose no index order through this API.
     */
    public static final SetProperty<CustomFieldValueForSearchDTO, AccountHistoryQuery> CUSTOM_VALUES = new SetProperty<CustomFieldValueForSearchDTO, AccountHistoryQuery>("customValues", CustomFieldValueForSearchDTO.class, AccountHistoryQuery.class);
    public static final BasicProperty<TransferDirection, AccountHistoryQuery> DIRECTION = new BasicProperty<TransferDirection, AccountHistoryQuery>("direction", TransferDirection.class, AccountHistoryQuery.class);
    public static final BasicProperty<Boolean, AccountHistoryQuery> USERS_WITH_IMAGE = new BasicProperty<Boolean, AccountHistoryQuery>("usersWithImage", Boolean.class, AccountHistoryQuery.class, false);

    public AccountVO getAccount() {
        return get(ACCOUNT);
    }

    public void setAccount(final AccountVO account) {
        set(ACCOUNT, account);
    }

    public Set<CustomFieldValueForSearchDTO> getCustomValues() {
        return get(CUSTOM_VALUES);
    }

    public void setCustomValues(final Set<CustomFieldValueForSearchDTO> customValues) {
        set(CUSTOM_VALUES, customValues);
    }

    public TransferDirection getDirection() {
        return get(DIRECTION);
    }

    public void setDirection(final TransferDirection direction) {
        set(DIRECTION, direction);
    }

    public boolean isUsersWithImage() {
        // Unboxes to a primitive boolean; a null stored value would throw NullPointerException
        // here.
        return get(USERS_WITH_IMAGE);
    }

    public void setUsersWithImage(final boolean usersWithImage) {
        set(USERS_WITH_IMAGE, usersWithImage);
    }
}
