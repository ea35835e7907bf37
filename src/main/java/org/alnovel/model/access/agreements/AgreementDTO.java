/*
 * Carries an agreement's fields, its content text and current version number, as property
 * constants that are read and written through the get and set inherited from
 * ConfigurationEntityDTO.
 */
package org.alnovel.model.access.agreements;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;

/**
 * Holds the fields of an agreement.
 */
public class AgreementDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, AgreementDTO> CONTENT = new BasicProperty<String, AgreementDTO>("content", String.class, AgreementDTO.class);
    /**
     * A constant of its own, separate from AgreementVO.CURRENT_VERSION; the owner class argument
     * ties it to AgreementDTO.
     */
    public static final BasicProperty<Integer, AgreementDTO> CURRENT_VERSION = new BasicProperty<Integer, AgreementDTO>("currentVersion", Integer.class,
            AgreementDTO.class);

    public String getContent() {
        return get(CONTENT);
    }

    public Integer getCurrentVersion() {
        return get(CURRENT_VERSION);
    }

    public void setContent(final String content) {
        set(CONTENT, content);
    }

    public void setCurrentVersion(final Integer currentVersion) {
        set(CURRENT_VERSION, currentVersion);
    }
}
