/*
 * Bundles the DTO being viewed or edited with what a screen needs about it: whether it can be
 * edited, whether its history log can be viewed, a confirmation password input, the log type and
 * two maps about translated properties. Each value is a typed property constant, and the getters
 * and setters read and write it through the inherited bean get and set. The DTO is stored under
 * the raw EntityDTO type and cast back to the type parameter when read.
 */
package org.alnovel.model;

import java.util.Map;

import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.contentmanagement.translations.DataTranslationPropertyType;
import org.alnovel.model.system.entitylogs.EntityLogType;

/**
 * The data for viewing or editing an entity: its DTO, and what can be done with it.
 *
 * @param <DTO> The DTO type
 */
public class EntityData<DTO extends EntityDTO> extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The constants use the raw EntityData type because a static field cannot name the class's
     * type parameter, hence the rawtypes suppression on each one.
     */
    @SuppressWarnings("rawtypes")
    public static final BasicProperty<EntityDTO, EntityData> DTO = new BasicProperty<EntityDTO, EntityData>("dto", EntityDTO.class, EntityData.class);
    @SuppressWarnings("rawtypes")
    public static final BasicProperty<Boolean, EntityData> EDITABLE = new BasicProperty<Boolean, EntityData>("editable", Boolean.class, EntityData.class, false);
    @SuppressWarnings("rawtypes")
    public static final BasicProperty<Boolean, EntityData> CAN_VIEW_HISTORY_LOG = new BasicProperty<Boolean, EntityData>("canViewHistoryLog", Boolean.class,
            EntityData.class, false);
    @SuppressWarnings("rawtypes")
    public static final BasicProperty<PasswordInputDTO, EntityData> CONFIRMATION_PASSWORD_INPUT = new BasicProperty<PasswordInputDTO, EntityData>(
            "confirmationPasswordInput", PasswordInputDTO.class, EntityData.class);
    @SuppressWarnings("rawtypes")
    public static final BasicProperty<EntityLogType, EntityData> LOG_TYPE = new BasicProperty<EntityLogType, EntityData>("logType", EntityLogType.class,
            EntityData.class);
    /**
     * MapProperty records both the key class and the value class; both maps here use String keys,
     * which the getters' comments describe as property names.
     */
    @SuppressWarnings("rawtypes")
    public static final MapProperty<String, String, EntityData> TRANSLATED_VALUES = new MapProperty<String, String, EntityData>("translatedValues", String.class,
            String.class, EntityData.class);
    @SuppressWarnings("rawtypes")
    public static final MapProperty<String, DataTranslationPropertyType, EntityData> TRANSLATED_PROPERTY_TYPES = new MapProperty<String, DataTranslationPropertyType, EntityData>(
            "translatedPropertyTypes", String.class, DataTranslationPropertyType.class, EntityData.class);

    public PasswordInputDTO getConfirmationPasswordInput() {
        return get(CONFIRMATION_PASSWORD_INPUT);
    }

    /**
     * Because of erasure the cast is not checked here; a DTO of another subclass would only fail
     * with a ClassCastException where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    public DTO getDto() {
        return (DTO) get(DTO);
    }

    public EntityLogType getLogType() {
        return get(LOG_TYPE);
    }

    /**
     * The type of each translated property, by property name
     */
    public Map<String, DataTranslationPropertyType> getTranslatedPropertyTypes() {
        return get(TRANSLATED_PROPERTY_TYPES);
    }

    /**
     * The values translated to the current language, by property name
     */
    public Map<String, String> getTranslatedValues() {
        return get(TRANSLATED_VALUES);
    }

    /**
     * Returns a primitive, so the stored Boolean is unboxed here, while the setters box the
     * primitive when storing it.
     */
    public boolean isCanViewHistoryLog() {
        return get(CAN_VIEW_HISTORY_LOG);
    }

    public boolean isEditable() {
        return get(EDITABLE);
    }

    public void setCanViewHistoryLog(final boolean canViewHistoryLog) {
        set(CAN_VIEW_HISTORY_LOG, canViewHistoryLog);
    }

    public void setConfirmationPasswordInput(final PasswordInputDTO confirmationPasswordInput) {
        set(CONFIRMATION_PASSWORD_INPUT, confirmationPasswordInput);
    }

    /**
     * Accepting only the type parameter keeps the values stored through this method in line with
     * the cast in getDto.
     */
    public void setDto(final DTO dto) {
        set(DTO, dto);
    }

    public void setEditable(final boolean editable) {
        set(EDITABLE, editable);
    }

    public void setLogType(final EntityLogType logType) {
        set(LOG_TYPE, logType);
    }

    public void setTranslatedPropertyTypes(final Map<String, DataTranslationPropertyType> translatedPropertyTypes) {
        set(TRANSLATED_PROPERTY_TYPES, translatedPropertyTypes);
    }

    public void setTranslatedValues(final Map<String, String> translatedValues) {
        set(TRANSLATED_VALUES, translatedValues);
    }
}
