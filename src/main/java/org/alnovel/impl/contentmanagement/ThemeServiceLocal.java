package org.alnovel.impl.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.contentmanagement.themes.ThemeDTO;
import org.alnovel.model.contentmanagement.themes.ThemeData;
import org.alnovel.model.contentmanagement.themes.ThemeDataParams;
import org.alnovel.services.contentmanagement.ThemeService;

/**
 * This is the local, entity-level theme service on top of the generic CRUD operations.
 */
public interface ThemeServiceLocal extends ThemeService, CRUDServiceLocal<Theme, ThemeDTO, ThemeData, ThemeDataParams> {

    /**
     * Returns the CSS of the theme
     */
    String getCSS(Theme theme);

    /**
     * Returns the definitions of the theme converted to String
     */
    String getDefinitionsAsString(Theme theme);

    /**
     * Imports the builtin themes. Returns the themes imported by this operation
     */
    List<Theme> importBuiltin();

    /**
     * Returns true if this is a builtin skin
     */
    boolean isBuiltin(Theme skin);

    /**
     * This returns every theme, with no filtering applied by this signature.
     */
    List<Theme> listAll();
}
