/*
 * Carries what an editor of an extension point needs besides the point itself. The
 * ExtensionPointDTO type parameter of EntityData ties it to the edited DTO, the nature tells which
 * kind of point it is, and the scripts list offers the CustomScriptVO choices for
 * ExtensionPointDTO.SCRIPT. Subclasses add further option lists, held as Lists, matching the Sets
 * their DTO counterparts store.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.List;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * Data for editing an extension point: its nature and the scripts it may run.
 */
public class ExtensionPointData extends EntityData<ExtensionPointDTO> {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ExtensionPointNature, ExtensionPointData> NATURE = new BasicProperty<ExtensionPointNature, ExtensionPointData>(
            "nature", ExtensionPointNature.class, ExtensionPointData.class);
    public static final ListProperty<CustomScriptVO, ExtensionPointData> SCRIPTS = new ListProperty<CustomScriptVO, ExtensionPointData>(
            "scripts", CustomScriptVO.class, ExtensionPointData.class);

    public ExtensionPointNature getNature() {
        return get(NATURE);
    }

    public List<CustomScriptVO> getScripts() {
        return get(SCRIPTS);
    }

    public void setNature(final ExtensionPointNature nature) {
        set(NATURE, nature);
    }

    public void setScripts(final List<CustomScriptVO> scripts) {
        set(SCRIPTS, scripts);
    }
}
