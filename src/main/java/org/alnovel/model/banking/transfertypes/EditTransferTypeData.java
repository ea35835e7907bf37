/*
 * Adds to TransferTypeData the lists used when editing an existing transfer type: authorization
 * levels, custom fields, related custom fields and transfer fees. Each list is stored through the
 * inherited property store under its own ListProperty descriptor, and each getter returns whatever
 * was stored under that descriptor. NewTransferTypeData is the sibling used for new types and
 * carries a different list.
 */
package org.alnovel.model.banking.transfertypes;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelVO;
import org.alnovel.model.banking.transferfees.TransferFeeVO;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * Data for edit transfer type.
 */
public class EditTransferTypeData extends TransferTypeData {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<AuthorizationLevelVO, EditTransferTypeData> AUTHORIZATION_LEVELS = new ListProperty<AuthorizationLevelVO, EditTransferTypeData>("authorizationLevels", AuthorizationLevelVO.class, EditTransferTypeData.class);
    /**
     * CUSTOM_FIELDS and RELATED_CUSTOM_FIELDS share the CustomFieldVO element type but are stored
     * under different names, so setting one leaves the other unchanged.
     */
    public static final ListProperty<CustomFieldVO, EditTransferTypeData> CUSTOM_FIELDS = new ListProperty<CustomFieldVO, EditTransferTypeData>("customFields", CustomFieldVO.class, EditTransferTypeData.class);
    public static final ListProperty<CustomFieldVO, EditTransferTypeData> RELATED_CUSTOM_FIELDS = new ListProperty<CustomFieldVO, EditTransferTypeData>("relatedCustomFields", CustomFieldVO.class, EditTransferTypeData.class);
    /**
     * Transfer fees appear in this edit data but not in NewTransferTypeData, whose only addition
     * is the destination account types.
     */
    public static final ListProperty<TransferFeeVO, EditTransferTypeData> TRANSFER_FEES = new ListProperty<TransferFeeVO, EditTransferTypeData>("transferFees", TransferFeeVO.class, EditTransferTypeData.class);

    public List<AuthorizationLevelVO> getAuthorizationLevels() {
        return get(AUTHORIZATION_LEVELS);
    }

    public void setAuthorizationLevels(final List<AuthorizationLevelVO> authorizationLevels) {
        set(AUTHORIZATION_LEVELS, authorizationLevels);
    }

    public List<CustomFieldVO> getCustomFields() {
        return get(CUSTOM_FIELDS);
    }

    public void setCustomFields(final List<CustomFieldVO> customFields) {
        set(CUSTOM_FIELDS, customFields);
    }

    public List<CustomFieldVO> getRelatedCustomFields() {
        return get(RELATED_CUSTOM_FIELDS);
    }

    public void setRelatedCustomFields(final List<CustomFieldVO> relatedCustomFields) {
        set(RELATED_CUSTOM_FIELDS, relatedCustomFields);
    }

    public List<TransferFeeVO> getTransferFees() {
        return get(TRANSFER_FEES);
    }

    public void setTransferFees(final List<TransferFeeVO> transferFees) {
        set(TRANSFER_FEES, transferFees);
    }
}
