/*
 * Lightweight view of an access client: the id and name come from NamedEntityVO and only the
 * status is added here. The id constructor lets callers build a reference to an existing client by
 * id alone.
 */
package org.alnovel.model.access.clients;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;

/**
 * Value object for an access client.
 */
public class AccessClientVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<AccessClientStatus, AccessClientVO> STATUS = new BasicProperty<AccessClientStatus, AccessClientVO>("status",
            AccessClientStatus.class, AccessClientVO.class);

    public AccessClientVO() {
    }

    public AccessClientVO(final Long id) {
        super(id);
    }

    public AccessClientStatus getStatus() {
        return get(STATUS);
    }

    public void setStatus(final AccessClientStatus status) {
        set(STATUS, status);
    }
}
