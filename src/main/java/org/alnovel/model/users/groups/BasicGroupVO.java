/*
 * Value object for any group or group set, adding the nature to the inherited configuration entity
 * and ordering instances through compareTo.
 */
package org.alnovel.model.users.groups;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;

/**
 * Value object for a group or group set.
 */
public class BasicGroupVO extends ConfigurationEntityVO implements Comparable<BasicGroupVO> {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<BasicGroupNature, BasicGroupVO> NATURE = new BasicProperty<BasicGroupNature, BasicGroupVO>("nature", BasicGroupNature.class,
            BasicGroupVO.class);

    public BasicGroupVO() {
    }

    public BasicGroupVO(final Long id) {
        super(id);
    }

    /**
     * Delegates to the inherited compareNames, so subclasses such as GroupVO, UserGroupVO and
     * GroupSetVO share this ordering and sort together in one list.
     */
    @Override
    public int compareTo(final BasicGroupVO o) {
        return compareNames(o);
    }

    public BasicGroupNature getNature() {
        return get(NATURE);
    }

    public void setNature(final BasicGroupNature nature) {
        set(NATURE, nature);
    }
}
