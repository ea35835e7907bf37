/*
 * A light named reference to an advertisement interest, which can be built empty or from its id.
 */
package org.alnovel.model.marketplace.interests;

import org.alnovel.model.NamedEntityVO;

/**
 * VO for advertisement interests.
 */
public class AdInterestVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    public AdInterestVO() {
    }

    public AdInterestVO(final Long id) {
        super(id);
    }
}
