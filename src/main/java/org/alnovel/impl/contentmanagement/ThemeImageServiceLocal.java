/*
 * Declares the local operations on theme images beyond the public theme image service and the
 * generic image base: reading an image's bytes by theme id, image type, extension and a permission
 * list, removing images in bulk by id, and saving a new image from a stream with its MD5.
 */
package org.alnovel.impl.contentmanagement;

import java.io.InputStream;
import java.util.Collection;
import java.util.List;

import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.contentmanagement.ThemeImage;
import org.alnovel.impl.system.BaseImageServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.themes.NewThemeImageParams;
import org.alnovel.model.contentmanagement.themes.ThemeImageType;
import org.alnovel.model.contentmanagement.themes.ThemeImageVO;
import org.alnovel.services.contentmanagement.ThemeImageService;

public interface ThemeImageServiceLocal extends ThemeImageService, BaseImageServiceLocal<ThemeImage, ThemeImageVO, NewThemeImageParams> {

    byte[] readImageContent(Long themeId, ThemeImageType type, String extension, List<String> permissions);

    /**
     * Only this method declares FrameworkException, so callers must handle it.
     */
    void removeAll(Collection<Long> ids) throws FrameworkException;

    ThemeImage saveImage(Theme theme, ThemeImageType type, String extension, InputStream content, String md5);

}
