package org.alnovel.model.users.groups;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;

/**
 * A group in which new users can be registered, shown with its registration name and description.
 */
public class InitialGroupVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * This class extends ConfigurationEntityVO directly, not BasicGroupVO, so it cannot go into
     * BasicGroupVO lists or be compared with them.
     */
    public static final BasicProperty<String, InitialGroupVO> DESCRIPTION = new BasicProperty<String, InitialGroupVO>("description", String.class, InitialGroupVO.class);

    public InitialGroupVO() {
    }

    public InitialGroupVO(final Long id) {
        super(id);
    }

    public String getDescription() {
        return get(DESCRIPTION);
    }

    public void setDescription(final String description) {
        set(DESCRIPTION, description);
    }
}
