package org.alnovel.model.system.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.IInternalNamedEntity;

/**
 * An entity linked by a custom field value, with its display name. Each linked entity type has its own subclass holding the full entity.
 */
public class LinkedEntityVO extends EntityVO implements IInternalNamedEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Display name of the linked entity. Subclasses such as LinkedAdVO hold the full entity.
     */
    public static final BasicProperty<String, LinkedEntityVO> NAME = new BasicProperty<String, LinkedEntityVO>(
            "name", String.class, LinkedEntityVO.class);
    /**
     * Backs getInternalName and is kept apart from NAME.
     */
    public static final BasicProperty<String, LinkedEntityVO> INTERNAL_NAME = new BasicProperty<String, LinkedEntityVO>(
            "internalName", String.class, LinkedEntityVO.class);

    public LinkedEntityVO() {
    }

    /**
     * Builds a reference carrying only the id. This constructor does not set NAME or
     * INTERNAL_NAME.
     */
    public LinkedEntityVO(final Long id) {
        super(id);
    }

    public String getInternalName() {
        return get(INTERNAL_NAME);
    }

    public String getName() {
        return get(NAME);
    }

    public void setInternalName(final String internalName) {
        set(INTERNAL_NAME, internalName);
    }

    public void setName(final String name) {
        set(NAME, name);
    }
}
