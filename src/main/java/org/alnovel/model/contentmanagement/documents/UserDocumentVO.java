/*
 * Summary of a user document that adds a broker-manageable flag to the static document VO. Its
 * constructors mirror those of its parent.
 */
package org.alnovel.model.contentmanagement.documents;

import org.alnovel.model.BasicProperty;

/**
 * VO for the individual documents of a user.
 */
public class UserDocumentVO extends StaticDocumentVO {

    private static final long serialVersionUID = 1L;

    /**
     * Declared with an extra false argument. isBrokerManageable unboxes the value to a primitive
     * boolean.
     */
    public static final BasicProperty<Boolean, UserDocumentVO> BROKER_MANAGEABLE =
            new BasicProperty<Boolean, UserDocumentVO>("brokerManageable", Boolean.class, UserDocumentVO.class, false);

    public UserDocumentVO() {
    }

    public UserDocumentVO(final Long id) {
        super(id);
    }

    public boolean isBrokerManageable() {
        return get(BROKER_MANAGEABLE);
    }

    public void setBrokerManageable(final boolean brokerManageable) {
        set(BROKER_MANAGEABLE, brokerManageable);
    }
}
