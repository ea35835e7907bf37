/*
 * Form data for editing a transfer fee, built on EntityData with TransferFeeDTO as its type
 * argument. Alongside the DTO it carries the currency and the lists of choices an editor can pick
 * from: custom scripts, possible generated transfer types and possible groups. Each value is
 * stored under a static property constant through the inherited get and set, and nothing here
 * checks that the DTO's chosen values are among these lists.
 */
package org.alnovel.model.banking.transferfees;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * Data for transfer fee.
 */
public class TransferFeeData extends EntityData<TransferFeeDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * A single CurrencyVO kept next to the DTO, which itself stores only a bare BigDecimal amount.
     */
    public static final BasicProperty<CurrencyVO, TransferFeeData> CURRENCY = new BasicProperty<CurrencyVO, TransferFeeData>("currency", CurrencyVO.class, TransferFeeData.class);
    /**
     * The list properties are ListProperty constants, so the getters return the lists and keep
     * their order.
     */
    public static final ListProperty<CustomScriptVO, TransferFeeData> CUSTOM_SCRIPTS = new ListProperty<CustomScriptVO, TransferFeeData>("customScripts", CustomScriptVO.class, TransferFeeData.class);
    /**
     * Elements are TransferTypeWithCurrencyVO, the same type as the DTO's GENERATED_TRANSFER_TYPE,
     * so a choice from this list can be set there directly.
     */
    public static final ListProperty<TransferTypeWithCurrencyVO, TransferFeeData> POSSIBLE_GENERATED_TRANSFER_TYPES = new ListProperty<TransferTypeWithCurrencyVO, TransferFeeData>("possibleGeneratedTransferTypes", TransferTypeWithCurrencyVO.class, TransferFeeData.class);
    /**
     * BasicGroupVO elements, the same type the DTO keeps in its fromGroups and toGroups sets.
     */
    public static final ListProperty<BasicGroupVO, TransferFeeData> POSSIBLE_GROUPS = new ListProperty<BasicGroupVO, TransferFeeData>("possibleGroups", BasicGroupVO.class, TransferFeeData.class);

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

    public List<TransferTypeWithCurrencyVO> getPossibleGeneratedTransferTypes() {
        return get(POSSIBLE_GENERATED_TRANSFER_TYPES);
    }

    public void setPossibleGeneratedTransferTypes(final List<TransferTypeWithCurrencyVO> possibleGeneratedTransferTypes) {
        set(POSSIBLE_GENERATED_TRANSFER_TYPES, possibleGeneratedTransferTypes);
    }

    public List<BasicGroupVO> getPossibleGroups() {
        return get(POSSIBLE_GROUPS);
    }

    public void setPossibleGroups(final List<BasicGroupVO> possibleGroups) {
        set(POSSIBLE_GROUPS, possibleGroups);
    }
}
