/*
 * Is the light listing form of an extension point: the id passed to NamedEntityVO plus its nature
 * and enabled flag, without the script, parameters or restrictions held by ExtensionPointDTO. The
 * nature's getMessageKey gives a display key for each listed point.
 */
package org.alnovel.model.system.extensionpoints;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;

/**
 * An extension point as listed.
 */
public class ExtensionPointVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ExtensionPointNature, ExtensionPointVO> NATURE = new BasicProperty<ExtensionPointNature, ExtensionPointVO>(
            "nature", ExtensionPointNature.class, ExtensionPointVO.class);
    public static final BasicProperty<Boolean, ExtensionPointVO> ENABLED = new BasicProperty<Boolean, ExtensionPointVO>(
            "enabled", Boolean.class, ExtensionPointVO.class, false);

    public ExtensionPointVO() {
    }

    public ExtensionPointVO(final Long id) {
        super(id);
    }

    public ExtensionPointNature getNature() {
        return get(NATURE);
    }

    /**
     * Unboxes the Boolean from get into a primitive, as ExtensionPointDTO.isEnabled does; ENABLED
     * here is also built with the extra false argument.
     */
    public boolean isEnabled() {
        return get(ENABLED);
    }

    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public void setNature(final ExtensionPointNature nature) {
        set(NATURE, nature);
    }
}
