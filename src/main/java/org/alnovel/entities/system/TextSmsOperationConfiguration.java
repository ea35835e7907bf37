/*
 * Persists an SMS operation configuration whose reply is the string held in text; rows whose
 * discriminator value is TEXT load as this class. Its nature and data translation type are fixed
 * constants rather than stored columns, so every instance reports TEXT and SMS_TEXTS whatever its
 * other values.
 */
package org.alnovel.entities.system;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * An SMS operation that replies a fixed text
 */
@Entity
@DiscriminatorValue("TEXT")
public class TextSmsOperationConfiguration extends CustomizableSmsOperationConfiguration {

    private static final long serialVersionUID = 8776974544705273141L;

    /**
     * Nullable column with no length or emptiness check here, so a null or empty reply is stored
     * exactly as it is given.
     */
    @Basic
    @Column(name = "text")
    private String text;

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
    }

    @Override
    public SmsOperationConfigurationNature getNature() {
        return SmsOperationConfigurationNature.TEXT;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.SMS_TEXTS;
    }
}
