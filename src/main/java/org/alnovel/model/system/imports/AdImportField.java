/*
 * Lists the columns an advertisement import may contain, pairing each column's header name with
 * the message key for its label; getName and getMessageKey fulfil ImportField from those two fixed
 * values.
 */
package org.alnovel.model.system.imports;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.utils.MessageKey;

/**
 * The columns of the advertisements import.
 */
public enum AdImportField implements ImportField {

    /**
     * The first argument is the header name returned by getName, written in camel case; the second
     * is the message key returned by getMessageKey.
     */
    USER("user", SystemKeys.Imports.FIELD_AD_USER),
    TITLE("title", SystemKeys.Imports.FIELD_AD_TITLE),
    DESCRIPTION("description", SystemKeys.Imports.FIELD_AD_DESCRIPTION),
    CATEGORIES("categories", SystemKeys.Imports.FIELD_AD_CATEGORIES),
    PRICE("price", SystemKeys.Imports.FIELD_AD_PRICE),
    PROMOTIONAL_PRICE("promotionalPrice", SystemKeys.Imports.FIELD_AD_PROMOTIONAL_PRICE),
    PROMOTIONAL_PERIOD_BEGIN("promotionalPeriodBegin", SystemKeys.Imports.FIELD_AD_PROMOTIONAL_PERIOD_BEGIN),
    PROMOTIONAL_PERIOD_END("promotionalPeriodEnd", SystemKeys.Imports.FIELD_AD_PROMOTIONAL_PERIOD_END),
    PUBLICATION_BEGIN("publicationBegin", SystemKeys.Imports.FIELD_AD_PUBLICATION_BEGIN),
    PUBLICATION_END("publicationEnd", SystemKeys.Imports.FIELD_AD_PUBLICATION_END),
    STATUS("status", SystemKeys.Imports.FIELD_AD_STATUS),
    CREATION_DATE("creationDate", SystemKeys.Imports.FIELD_AD_CREATION_DATE),
    IMAGES("images", SystemKeys.Imports.FIELD_AD_IMAGES);

    /**
     * Both fields are final and set only by the constructor, so each constant's name and key never
     * change.
     */
    private final String name;
    private final MessageKey messageKey;

    private AdImportField(final String name, final MessageKey messageKey) {
        this.name = name;
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }

    @Override
    public String getName() {
        return name;
    }
}
