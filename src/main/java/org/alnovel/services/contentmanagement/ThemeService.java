package org.alnovel.services.contentmanagement;

import java.util.List;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FileParsingException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.themes.ApplyThemesDTO;
import org.alnovel.model.contentmanagement.themes.ThemeDTO;
import org.alnovel.model.contentmanagement.themes.ThemeData;
import org.alnovel.model.contentmanagement.themes.ThemeDataParams;
import org.alnovel.model.contentmanagement.themes.ThemeType;
import org.alnovel.model.contentmanagement.themes.ThemeVO;
import org.alnovel.model.contentmanagement.themes.ThemesListData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.CRUDService;

/**
 * Service for theme operations
 */
public interface ThemeService extends CRUDService<ThemeDTO, ThemeData, ThemeDataParams> {

    /**
     * Applies the themes
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void applyThemes(ApplyThemesDTO dto) throws FrameworkException;

    /**
     * Exports the theme with the given id
     */
    @Transaction(TransactionLevel.READ_ONLY_BLOB)
    SerializableInputStream export(Long id);

    /**
     * Returns the CSS
     */
    @Transaction(TransactionLevel.READ_ONLY_BLOB)
    String getCSS(Long id);

    /**
     * Returns the list data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ThemesListData getListData(ConfigurationVO config) throws FrameworkException;

    /**
     * Returns the theme
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ThemeVO getTheme(ThemeType type) throws FrameworkException;

    /**
     * Returns the VO
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ThemeVO getVO(Long id) throws EntityNotFoundException;

    /**
     * Imports new
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long importNew(ConfigurationVO config, String fileName, SerializableInputStream in) throws FileParsingException;

    /**
     * Lists the theme for the given config
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<ThemeVO> list(ConfigurationVO config) throws FrameworkException;
}
