/*
 * Serializable bean with the fields common to every mobile initialization: the current client time
 * and the initial translations. BaseMobileUserInitializationData extends it with user-specific
 * settings.
 */
package org.alnovel.model.access;

import java.io.Serializable;

import org.alnovel.model.contentmanagement.translations.TranslationsData;
import org.alnovel.utils.DateTime;

/**
 * Data shared by every mobile initialization.
 */
public class BaseMobileInitializationData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The accessors only assign and return, with no copying or checks, so callers share the
     * DateTime instance stored here.
     */
    private DateTime currentClientTime;
    private TranslationsData initialTranslations;

    public DateTime getCurrentClientTime() {
        return currentClientTime;
    }

    public TranslationsData getInitialTranslations() {
        return initialTranslations;
    }

    public void setCurrentClientTime(final DateTime currentClientTime) {
        this.currentClientTime = currentClientTime;
    }

    public void setInitialTranslations(final TranslationsData initialTranslations) {
        this.initialTranslations = initialTranslations;
    }
}
