/*
 * Holds one version of an agreement's text: an Integer version number and the content String. Each
 * is kept under its own property constant and read or written through the inherited get and set,
 * alongside the name inherited from NamedEntityVO.
 */
package org.alnovel.model.access.agreements;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;

/**
 * Value object for an agreement content.
 */
public class AgreementContentVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * Typed Integer rather than int, so callers of getAgreementVersion receive a boxed value and
     * must allow for null before unboxing.
     */
    public static final BasicProperty<Integer, AgreementContentVO> AGREEMENT_VERSION = new BasicProperty<Integer, AgreementContentVO>("agreementVersion",
            Integer.class, AgreementContentVO.class);
    public static final BasicProperty<String, AgreementContentVO> CONTENT = new BasicProperty<String, AgreementContentVO>("content", String.class,
            AgreementContentVO.class);

    public Integer getAgreementVersion() {
        return get(AGREEMENT_VERSION);
    }

    public String getContent() {
        return get(CONTENT);
    }

    public void setAgreementVersion(final Integer agreementVersion) {
        set(AGREEMENT_VERSION, agreementVersion);
    }

    public void setContent(final String content) {
        set(CONTENT, content);
    }
}
