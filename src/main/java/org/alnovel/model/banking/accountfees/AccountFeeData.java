/*
 * Holds the values that go with an account fee entity: a currency, a list of custom scripts, and
 * two lists of transfer types, one for payments to the system and one for payments to a user. It
 * extends EntityData parameterized by AccountFeeDTO and declares no instance fields. Each getter
 * and setter passes one of the static property descriptors to the inherited get or set, so the
 * descriptors act as the keys under which the values are held.
 */
package org.alnovel.model.banking.accountfees;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * Data for account fee.
 */
public class AccountFeeData extends EntityData<AccountFeeDTO> {

    /**
     * Used by Java serialization to match stream and class, so changing it makes previously
     * serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each descriptor pairs a name string with the value class and this owner class. The name
     * spelling matches the accessor, so keep the two in step when renaming.
     */
    public static final BasicProperty<CurrencyVO, AccountFeeData> CURRENCY = new BasicProperty<CurrencyVO, AccountFeeData>("currency", CurrencyVO.class, AccountFeeData.class);
    public static final ListProperty<CustomScriptVO, AccountFeeData> CUSTOM_SCRIPTS = new ListProperty<CustomScriptVO, AccountFeeData>("customScripts", CustomScriptVO.class, AccountFeeData.class);
    /**
     * Both transfer type lists share the element type TransferTypeVO and are told apart only by
     * their descriptors, which carry different names.
     */
    public static final ListProperty<TransferTypeVO, AccountFeeData> TO_SYSTEM_TRANSFER_TYPES = new ListProperty<TransferTypeVO, AccountFeeData>("toSystemTransferTypes", TransferTypeVO.class, AccountFeeData.class);
    public static final ListProperty<TransferTypeVO, AccountFeeData> TO_USER_TRANSFER_TYPES = new ListProperty<TransferTypeVO, AccountFeeData>("toUserTransferTypes", TransferTypeVO.class, AccountFeeData.class);

    /**
     * Reads through the CURRENCY descriptor; the matching setter writes through the same one.
     */
    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    public List<CustomScriptVO> getCustomScripts() {
        return get(CUSTOM_SCRIPTS);
    }

    public void setCustomScripts(final List<CustomScriptVO> customScripts) {
        set(CUSTOM_SCRIPTS, customScripts);
    }

    public List<TransferTypeVO> getToSystemTransferTypes() {
        return get(TO_SYSTEM_TRANSFER_TYPES);
    }

    public void setToSystemTransferTypes(final List<TransferTypeVO> toSystemTransferTypes) {
        set(TO_SYSTEM_TRANSFER_TYPES, toSystemTransferTypes);
    }

    public List<TransferTypeVO> getToUserTransferTypes() {
        return get(TO_USER_TRANSFER_TYPES);
    }

    public void setToUserTransferTypes(final List<TransferTypeVO> toUserTransferTypes) {
        set(TO_USER_TRANSFER_TYPES, toUserTransferTypes);
    }
}
