/*
 * Supplies an editor for a custom operation with surrounding information: the operation's form
 * parameters and actions. It also lists candidate channels, record types, transfer types, scripts
 * and internal operations. It extends EntityData parameterised by CustomOperationDTO. Each list is
 * a ListProperty read and written as a whole through its getter and setter.
 */
package org.alnovel.model.system.operations;

import java.util.List;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * Data for editing a custom operation: its form parameters, actions and the options to choose from.
 */
public class CustomOperationData extends EntityData<CustomOperationDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * Form parameters are CustomFieldVO references, the same type
     * CustomOperationActionParemeterDTO uses for its owner and action fields.
     */
    public static final ListProperty<CustomFieldVO, CustomOperationData> FORM_PARAMETERS = new ListProperty<CustomFieldVO, CustomOperationData>(
            "formParameters", CustomFieldVO.class, CustomOperationData.class);
    /**
     * Actions appear as CustomOperationActionVO, which carries only the action operation, so the
     * parameter mappings of each action are not part of this data.
     */
    public static final ListProperty<CustomOperationActionVO, CustomOperationData> ACTIONS = new ListProperty<CustomOperationActionVO, CustomOperationData>(
            "actions", CustomOperationActionVO.class, CustomOperationData.class);
    /**
     * A list of CustomOperationVO, the same type the ROW_OPERATION property of CustomOperationDTO
     * holds.
     */
    public static final ListProperty<CustomOperationVO, CustomOperationData> INTERNAL_OPERATIONS = new ListProperty<CustomOperationVO, CustomOperationData>(
            "internalOperations", CustomOperationVO.class, CustomOperationData.class);
    /**
     * CHANNELS, RECORD_TYPES and TRANSFER_TYPES reuse the property names of CustomOperationDTO,
     * but here they are ordered lists of candidates; the DTO holds the chosen values as sets.
     */
    public static final ListProperty<ChannelVO, CustomOperationData> CHANNELS = new ListProperty<ChannelVO, CustomOperationData>(
            "channels", ChannelVO.class, CustomOperationData.class);
    public static final ListProperty<RecordTypeVO, CustomOperationData> RECORD_TYPES = new ListProperty<RecordTypeVO, CustomOperationData>(
            "recordTypes", RecordTypeVO.class, CustomOperationData.class);
    public static final ListProperty<TransferTypeVO, CustomOperationData> TRANSFER_TYPES = new ListProperty<TransferTypeVO, CustomOperationData>(
            "transferTypes", TransferTypeVO.class, CustomOperationData.class);
    /**
     * Candidate scripts for the DTO's single SCRIPT property.
     */
    public static final ListProperty<CustomScriptVO, CustomOperationData> SCRIPTS = new ListProperty<CustomScriptVO, CustomOperationData>(
            "scripts", CustomScriptVO.class, CustomOperationData.class);

    public List<CustomOperationActionVO> getActions() {
        return get(ACTIONS);
    }

    public List<ChannelVO> getChannels() {
        return get(CHANNELS);
    }

    public List<CustomFieldVO> getFormParameters() {
        return get(FORM_PARAMETERS);
    }

    public List<CustomOperationVO> getInternalOperations() {
        return get(INTERNAL_OPERATIONS);
    }

    public List<RecordTypeVO> getRecordTypes() {
        return get(RECORD_TYPES);
    }

    public List<CustomScriptVO> getScripts() {
        return get(SCRIPTS);
    }

    public List<TransferTypeVO> getTransferTypes() {
        return get(TRANSFER_TYPES);
    }

    /**
     * Each setter stores the whole list under its descriptor; there are no methods to add or
     * remove a single item.
     */
    public void setActions(final List<CustomOperationActionVO> actions) {
        set(ACTIONS, actions);
    }

    public void setChannels(final List<ChannelVO> channels) {
        set(CHANNELS, channels);
    }

    public void setFormParameters(final List<CustomFieldVO> formParameters) {
        set(FORM_PARAMETERS, formParameters);
    }

    public void setInternalOperations(final List<CustomOperationVO> internalOperations) {
        set(INTERNAL_OPERATIONS, internalOperations);
    }

    public void setRecordTypes(final List<RecordTypeVO> recordTypes) {
        set(RECORD_TYPES, recordTypes);
    }

    public void setScripts(final List<CustomScriptVO> scripts) {
        set(SCRIPTS, scripts);
    }

    public void setTransferTypes(final List<TransferTypeVO> transferTypes) {
        set(TRANSFER_TYPES, transferTypes);
    }
}
