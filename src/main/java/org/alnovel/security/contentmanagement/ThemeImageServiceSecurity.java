/*
 * Secures theme images by tying every write to the theme the image belongs to. Removing, renaming
 * and saving need the theme security's manage check for that theme, while reading an image, a list
 * or an image by key goes straight to the local service. For remove and saveName the stored image
 * is loaded to find its theme; for a new image the theme comes from the params' theme id.
 * hasManageAccess turns the throwing theme check into a boolean for the image-security interface.
 */
package org.alnovel.security.contentmanagement;

import java.util.List;
import java.util.Set;

import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.contentmanagement.ThemeImage;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.contentmanagement.ThemeImageServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.contentmanagement.themes.NewThemeImageParams;
import org.alnovel.model.contentmanagement.themes.ThemeImageType;
import org.alnovel.model.contentmanagement.themes.ThemeImageVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.security.system.ImageServiceSecurity;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.contentmanagement.ThemeImageService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link ThemeImageService}
 */
@Security
public class ThemeImageServiceSecurity extends BaseServiceSecurity implements ThemeImageService, ImageServiceSecurity<ThemeImage, ThemeImageVO, NewThemeImageParams> {

    @Autowired
    private ThemeImageServiceLocal themeImageService;
    @Autowired
    private ThemeServiceSecurity themeServiceSecurity;

    @Override
    public ThemeImageVO getImageVO(final Long themeId, final ThemeImageType type, final String key) throws FrameworkException {
        // Delegate - anyone can view the image
        return themeImageService.getImageVO(themeId, type, key);
    }

    @Override
    public ThemeImageServiceLocal getServiceImpl() {
        return themeImageService;
    }

    @Override
    public boolean hasManageAccess(final ThemeImage entity) {
        try {
            // The theme check reports denial by throwing PermissionDeniedException; catching only
            // that type turns it into false, while any other exception still propagates.
            themeServiceSecurity.checkManageAccess(entity.getTheme());
            return true;
        } catch (final PermissionDeniedException e) {
            return false;
        }
    }

    @Override
    public List<ThemeImageVO> list(final Long themeId, final Set<ThemeImageType> types) throws FrameworkException {
        // Anyone can view the theme images
        return themeImageService.list(themeId, types);
    }

    @Override
    public ThemeImageVO load(final Long id) throws FrameworkException {
        // Anyone can view the theme images
        return themeImageService.load(id);
    }

    @Override
    public ThemeImageVO loadByKey(final String key) throws FrameworkException {
        return themeImageService.loadByKey(key);
    }

    @Override
    public void remove(final Long id) throws FrameworkException {
        // The check runs before removal, so a denied caller leaves the image in place.
        checkManage(id);
        themeImageService.remove(id);
    }

    @Override
    public ThemeImageVO save(final NewThemeImageParams params, final String name, final SerializableInputStream contents, final String contentType) throws FrameworkException {
        // A new image has no stored entity yet, so its theme is loaded from the id in the params
        // and checked for manage access.
        Theme theme = find(Theme.class, params.getThemeId());
        themeServiceSecurity.checkManageAccess(theme);
        return themeImageService.save(params, name, contents, contentType);
    }

    @Override
    public void saveName(final Long id, final String name) throws FrameworkException {
        checkManage(id);
        themeImageService.saveName(id, name);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return null;
    }

    private void checkManage(final Long id) {
        // Loads the image to reach its owning theme; shared by remove and saveName.
        ThemeImage themeImage = find(ThemeImage.class, id);
        themeServiceSecurity.checkManageAccess(themeImage.getTheme());
    }

}
