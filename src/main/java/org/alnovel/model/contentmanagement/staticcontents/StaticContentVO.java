/*
 * Lists one static content by its nature, with an entity id from the base class; the no-argument
 * constructor passes no id to the base, while the other passes the given one.
 */
package org.alnovel.model.contentmanagement.staticcontents;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;

/**
 * A static content nature, with the id of the content, if any.
 */
public class StaticContentVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * Same property name as the DTO's nature key, but owned by this class.
     */
    public static final BasicProperty<StaticContentNature, StaticContentVO> NATURE =
            new BasicProperty<StaticContentNature, StaticContentVO>("nature", StaticContentNature.class, StaticContentVO.class);

    public StaticContentVO() {
    }

    public StaticContentVO(final Long id) {
        super(id);
    }

    public StaticContentNature getNature() {
        return get(NATURE);
    }

    public void setNature(final StaticContentNature nature) {
        set(NATURE, nature);
    }
}
