/*
 * Declares the five initial custom fields of the help desk log record type. Each constant fixes
 * whether the field shows in lists and in searches, its data type, its input control and its
 * display size. For single-selection fields, the trailing varargs carry the possible values as
 * constants of the nested Options enum. Field labels come from the switch in getMessageKey, while
 * each option supplies its own label key.
 */
package org.alnovel.impl.system;

import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.networks.InitialCustomField;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The initial custom fields for the help desk log record type
 */
public enum HelpDeskLogField implements InitialCustomField {

    /**
     * Neither listed nor searchable. Selection fields pass a null size, and the five Options
     * constants become its choices in the order given.
     */
    CONTACT_VIA(false, false, CustomFieldType.SINGLE_SELECTION,
            CustomFieldControl.SINGLE_SELECTION, null,
            Options.CONTACT_VIA_OFFICE, Options.CONTACT_VIA_PHONE,
            Options.CONTACT_VIA_CHAT, Options.CONTACT_VIA_EMAIL,
            Options.CONTACT_VIA_OTHER),

    /**
     * Searchable but not shown in lists; its choices run from critical down to low.
     */
    SEVERITY(false, true, CustomFieldType.SINGLE_SELECTION,
            CustomFieldControl.SINGLE_SELECTION, null,
            Options.SEVERITY_CRITICAL, Options.SEVERITY_HIGH,
            Options.SEVERITY_NORMAL, Options.SEVERITY_LOW),

    /**
     * Free text edited in a textarea at full size. With no trailing arguments, the varargs array
     * is empty, so getEnumeratedValues returns a zero-length array rather than null.
     */
    DESCRIPTION(false, false, CustomFieldType.TEXT,
            CustomFieldControl.TEXTAREA, CustomFieldSize.FULL),

    /**
     * The only field with showInList set to true; it is also searchable, with four status choices.
     */
    STATUS(true, true, CustomFieldType.SINGLE_SELECTION,
            CustomFieldControl.SINGLE_SELECTION, null, Options.STATUS_OPEN,
            Options.STATUS_RESOLVED, Options.STATUS_FEEDBACK_REQUESTED,
            Options.STATUS_CANCELED),

    /**
     * A date value entered through a plain text control at medium size, searchable but not listed.
     */
    RESOLUTION_DATE(false, true, CustomFieldType.DATE,
            CustomFieldControl.TEXT, CustomFieldSize.MEDIUM);

    /**
     * Holds the choices of all three selection fields in one enum, grouped by name prefix. Each
     * constant carries the message key used as its label.
     */
    private static enum Options implements HasMessageKey {
        CONTACT_VIA_OFFICE(
                GeneralKeys.InitialData.RECORD_TYPE_HELP_DESK_LOG_CONTACT_VIA_OFFICE),
        CONTACT_VIA_PHONE(
                GeneralKeys.InitialData.RECORD_TYPE_HELP_DESK_LOG_CONTACT_VIA_PHONE),
        CONTACT_VIA_CHAT(
                GeneralKeys.InitialData.RECORD_TYPE_HELP_DESK_LOG_CONTACT_VIA_CHAT),
        CONTACT_VIA_EMAIL(
                GeneralKeys.InitialData.RECORD_TYPE_HELP_DESK_LOG_CONTACT_VIA_EMAIL),
        CONTACT_VIA_OTHER(
                GeneralKeys.InitialData.RECORD_TYPE_HELP_DESK_LOG_CONTACT_VIA_OTHER),

        SEVERITY_CRITICAL(
                GeneralKeys.InitialData.RECORD_TYPE_HELP_DESK_LOG_SEVERITY_CRITICAL),
        SEVERITY_HIGH(
                GeneralKeys.InitialData.RECORD_TYPE_HELP_DESK_LOG_SEVERITY_HIGH),
        SEVERITY_NORMAL(
                GeneralKeys.InitialData.RECORD_TYPE_HELP_DESK_LOG_SEVERITY_NORMAL),
        SEVERITY_LOW(
                GeneralKeys.InitialData.RECORD_TYPE_HELP_DESK_LOG_SEVERITY_LOW),

        STATUS_OPEN(
                GeneralKeys.InitialData.RECORD_TYPE_HELP_DESK_LOG_STATUS_OPEN),
        STATUS_RESOLVED(
                GeneralKeys.InitialData.RECORD_TYPE_HELP_DESK_LOG_STATUS_RESOLVED),
        STATUS_FEEDBACK_REQUESTED(
                GeneralKeys.InitialData.RECORD_TYPE_HELP_DESK_LOG_STATUS_FEEDBACK_REQUESTED),
        STATUS_CANCELED(
                GeneralKeys.InitialData.RECORD_TYPE_HELP_DESK_LOG_STATUS_CANCELED);

        private MessageKey key;

        private Options(final MessageKey key) {
            this.key = key;
        }

        @Override
        public MessageKey getMessageKey() {
            return key;
        }
    }

    private final boolean showInList;
    private final boolean showInSearch;
    private final CustomFieldType type;
    private final CustomFieldControl control;
    private final CustomFieldSize size;
    /**
     * Keeps the very array built for the constructor's varargs; getEnumeratedValues hands back
     * this same instance, so every caller shares it.
     */
    private final Enum<?>[] enumeratedValues;

    private HelpDeskLogField(final boolean showInList,
            final boolean showInSearch, final CustomFieldType type,
            final CustomFieldControl control, final CustomFieldSize size,
            final Enum<?>... enumeratedValues) {
        this.showInList = showInList;
        this.showInSearch = showInSearch;
        this.type = type;
        this.control = control;
        this.size = size;
        this.enumeratedValues = enumeratedValues;
    }

    @Override
    public CustomFieldControl getControl() {
        return control;
    }

    @Override
    public Enum<?>[] getEnumeratedValues() {
        return enumeratedValues;
    }

    @Override
    public MessageKey getMessageKey() {
        // Maps each field to its label key. A constant added without its own case falls through to
        // the null return below.
        switch (this) {
            case CONTACT_VIA:
                return GeneralKeys.InitialData.RECORD_TYPE_HELP_DESK_LOG_CONTACT_VIA;
            case SEVERITY:
                return GeneralKeys.InitialData.RECORD_TYPE_HELP_DESK_LOG_SEVERITY;
            case DESCRIPTION:
                return GeneralKeys.InitialData.RECORD_TYPE_HELP_DESK_LOG_DESCRIPTION;
            case STATUS:
                return GeneralKeys.InitialData.RECORD_TYPE_HELP_DESK_LOG_STATUS;
            case RESOLUTION_DATE:
                return GeneralKeys.InitialData.RECORD_TYPE_HELP_DESK_LOG_RESOLUTION_DATE;
        }
        return null;
    }

    @Override
    public CustomFieldSize getSize() {
        return size;
    }

    @Override
    public CustomFieldType getType() {
        return type;
    }

    public boolean isShowInList() {
        return showInList;
    }

    public boolean isShowInSearch() {
        return showInSearch;
    }
}
