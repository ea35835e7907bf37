/*
 * Value object for an agreement with its text and current version. Both are stored under property
 * constants and accessed through the inherited get and set, alongside the name from NamedEntityVO.
 */
package org.alnovel.model.access.agreements;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;

/**
 * Value object for an agreement.
 */
public class AgreementVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, AgreementVO> CONTENT = new BasicProperty<String, AgreementVO>("content", String.class, AgreementVO.class);
    /**
     * This constant and AgreementDTO.CURRENT_VERSION share a name string but are distinct
     * constants bound to different classes.
     */
    public static final BasicProperty<Integer, AgreementVO> CURRENT_VERSION = new BasicProperty<Integer, AgreementVO>("currentVersion", Integer.class, AgreementVO.class);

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
