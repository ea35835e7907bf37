/*
 * Carries the choices offered alongside a transfer type's settings. These are lists of channels,
 * groups, principal types and status flows, a currency, and three flags:
 * allowDRateCreationValueCustomization, dRateEnabled and fromUnlimitedAccount. Because it extends
 * EntityData with TransferTypeDTO as type argument, it is bound to that DTO type. Its own values
 * are declared here with this class as owner and are read and written only through the inherited
 * get and set. The class is abstract.
 */
package org.alnovel.model.banking.transfertypes;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowWithStatusesVO;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * Data for transfer type.
 */
public abstract class TransferTypeData extends EntityData<TransferTypeDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * This and D_RATE_ENABLED and FROM_UNLIMITED_ACCOUNT are the only Boolean properties here, all
     * declared with the extra false argument. Their is-getters unbox to primitive boolean, and
     * their setters autobox, so no setter stores null.
     */
    public static final BasicProperty<Boolean, TransferTypeData> ALLOW_D_RATE_CREATION_VALUE_CUSTOMIZATION = new BasicProperty<Boolean, TransferTypeData>("allowDRateCreationValueCustomization", Boolean.class, TransferTypeData.class, false);
    /**
     * Channels, groups, principal types and status flows use ListProperty, so their getters return
     * java.util.List. A List is ordered and may hold duplicates, unlike the SetProperty values of
     * TransferTypeDTO.
     */
    public static final ListProperty<ChannelVO, TransferTypeData> CHANNELS = new ListProperty<ChannelVO, TransferTypeData>("channels", ChannelVO.class, TransferTypeData.class);
    /**
     * A single CurrencyVO, the same type TransferTypeQuery.CURRENCY filters by.
     */
    public static final BasicProperty<CurrencyVO, TransferTypeData> CURRENCY = new BasicProperty<CurrencyVO, TransferTypeData>("currency", CurrencyVO.class, TransferTypeData.class);
    public static final BasicProperty<Boolean, TransferTypeData> D_RATE_ENABLED = new BasicProperty<Boolean, TransferTypeData>("dRateEnabled", Boolean.class, TransferTypeData.class, false);
    public static final BasicProperty<Boolean, TransferTypeData> FROM_UNLIMITED_ACCOUNT = new BasicProperty<Boolean, TransferTypeData>("fromUnlimitedAccount", Boolean.class, TransferTypeData.class, false);
    public static final ListProperty<BasicGroupVO, TransferTypeData> GROUPS = new ListProperty<BasicGroupVO, TransferTypeData>("groups", BasicGroupVO.class, TransferTypeData.class);
    /**
     * A list here, while TransferTypeQuery.PRINCIPAL_TYPE holds a single PrincipalTypeVO.
     */
    public static final ListProperty<PrincipalTypeVO, TransferTypeData> PRINCIPAL_TYPES = new ListProperty<PrincipalTypeVO, TransferTypeData>("principalTypes", PrincipalTypeVO.class, TransferTypeData.class);
    /**
     * Items are TransferStatusFlowWithStatusesVO, a different type from the TransferStatusFlowVO
     * references in TransferTypeDTO.STATUS_FLOWS.
     */
    public static final ListProperty<TransferStatusFlowWithStatusesVO, TransferTypeData> TRANSFER_STATUS_FLOWS = new ListProperty<TransferStatusFlowWithStatusesVO, TransferTypeData>("transferStatusFlows", TransferStatusFlowWithStatusesVO.class, TransferTypeData.class);

    public boolean isAllowDRateCreationValueCustomization() {
        return get(ALLOW_D_RATE_CREATION_VALUE_CUSTOMIZATION);
    }

    public void setAllowDRateCreationValueCustomization(final boolean allowDRateCreationValueCustomization) {
        set(ALLOW_D_RATE_CREATION_VALUE_CUSTOMIZATION, allowDRateCreationValueCustomization);
    }

    public List<ChannelVO> getChannels() {
        return get(CHANNELS);
    }

    public void setChannels(final List<ChannelVO> channels) {
        set(CHANNELS, channels);
    }

    public CurrencyVO getCurrency() {
        return get(CURRENCY);
    }

    public void setCurrency(final CurrencyVO currency) {
        set(CURRENCY, currency);
    }

    public boolean isDRateEnabled() {
        return get(D_RATE_ENABLED);
    }

    public void setDRateEnabled(final boolean dRateEnabled) {
        set(D_RATE_ENABLED, dRateEnabled);
    }

    public boolean isFromUnlimitedAccount() {
        return get(FROM_UNLIMITED_ACCOUNT);
    }

    public void setFromUnlimitedAccount(final boolean fromUnlimitedAccount) {
        set(FROM_UNLIMITED_ACCOUNT, fromUnlimitedAccount);
    }

    public List<BasicGroupVO> getGroups() {
        return get(GROUPS);
    }

    public void setGroups(final List<BasicGroupVO> groups) {
        set(GROUPS, groups);
    }

    public List<PrincipalTypeVO> getPrincipalTypes() {
        return get(PRINCIPAL_TYPES);
    }

    public void setPrincipalTypes(final List<PrincipalTypeVO> principalTypes) {
        set(PRINCIPAL_TYPES, principalTypes);
    }

    public List<TransferStatusFlowWithStatusesVO> getTransferStatusFlows() {
        return get(TRANSFER_STATUS_FLOWS);
    }

    public void setTransferStatusFlows(final List<TransferStatusFlowWithStatusesVO> transferStatusFlows) {
        set(TRANSFER_STATUS_FLOWS, transferStatusFlows);
    }
}
