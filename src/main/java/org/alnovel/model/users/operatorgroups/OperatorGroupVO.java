/*
 * Identifies an operator group. The id constructor passes the id to NamedEntityVO, and the
 * no-argument constructor leaves everything to that class's defaults.
 */
package org.alnovel.model.users.operatorgroups;

import org.alnovel.model.NamedEntityVO;

/**
 * Value object for an operator group.
 */
public class OperatorGroupVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    public OperatorGroupVO() {
    }

    public OperatorGroupVO(final Long id) {
        super(id);
    }
}
