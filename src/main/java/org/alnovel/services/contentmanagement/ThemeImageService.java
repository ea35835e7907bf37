package org.alnovel.services.contentmanagement;

import java.util.List;
import java.util.Set;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.themes.NewThemeImageParams;
import org.alnovel.model.contentmanagement.themes.ThemeImageType;
import org.alnovel.model.contentmanagement.themes.ThemeImageVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.system.BaseImageService;

/**
 * Service for theme image operations
 */
public interface ThemeImageService extends BaseImageService<ThemeImageVO, NewThemeImageParams> {

    /**
     * Returns the image VO
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ThemeImageVO getImageVO(Long themeId, ThemeImageType type, String key) throws FrameworkException;

    /**
     * Lists the theme image for the given theme id
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<ThemeImageVO> list(Long themeId, Set<ThemeImageType> types) throws FrameworkException;
}
