/*
 * Fronts the internal image service. Loading images, reading content, configuration and theme
 * images, and making QR codes are delegated with no check in this class. Removal is checked per
 * image: the image is loaded, the security bean registered for its nature is picked, and deletion
 * goes ahead only if that bean grants manage access. The nature-to-bean map is built in
 * doInitialize from the ImageServiceSecurity beans in the application context, so remove relies on
 * that initialization having run first.
 */
package org.alnovel.security.system;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.entities.system.Image;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.system.InternalImageServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.contentmanagement.themes.ThemeImageType;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.system.InternalImageService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security for {@link InternalImageService}
 */
@Security
public class InternalImageServiceSecurity extends BaseServiceSecurity implements InternalImageService {

	@Autowired
	private InternalImageServiceLocal internalImageService;

	/**
	 * Keyed by the nature that each bean's service implementation reports, and filled once in
	 * doInitialize.
	 */
	private Map<ImageNature, ImageServiceSecurity<?, ?, ?>> securitiesByNature;

	@Override
	public ImageVO load(final Long id) throws FrameworkException {
		return this.internalImageService.load(id);
	}

	@Override
	public SerializableInputStream qrCode(final String value, final ImageSize size) throws FrameworkException {
		return this.internalImageService.qrCode(value, size);
	}

	@Override
	public SerializableInputStream readConfigurationImage(final Long configurationId, final ConfigurationImageType type)
			throws FrameworkException {
		return this.internalImageService.readConfigurationImage(configurationId, type);
	}

	@Override
	public SerializableInputStream readContent(final ImageNature nature, final Long id) throws FrameworkException {
		return this.internalImageService.readContent(nature, id);
	}

	@Override
	public SerializableInputStream readContentByKey(final ImageNature nature, final String key) throws FrameworkException {
		return this.internalImageService.readContentByKey(nature, key);
	}

	@Override
	public SerializableInputStream readThemeImage(final Long themeId, final ThemeImageType type, final String name, final List<String> colors)
			throws FrameworkException {
		return this.internalImageService.readThemeImage(themeId, type, name, colors);
	}

	@Override
	public void remove(final Long id) throws FrameworkException {
		// The generic Image type is loaded so any nature can be handled, while the concrete rules
		// come from the nature's own security bean.
		final Image image = find(Image.class, id);
		// A raw type is used because the bean's type parameters are unknown here, which lets the
		// loaded Image be passed to hasManageAccess.
		final ImageServiceSecurity security = this.securitiesByNature.get(image.getNature());
		final boolean canManage = security.hasManageAccess(image);
		if (!canManage) {
			throw new PermissionDeniedException();
		}
		this.internalImageService.remove(id);
	}

	@Override
	protected void doInitialize() {
		this.securitiesByNature = new HashMap<ImageNature, ImageServiceSecurity<?, ?, ?>>();
		// getBeansOfType returns the beans keyed by bean name, and only the values are used.
		final Map<String, ImageServiceSecurity> securities = getApplicationContext().getBeansOfType(ImageServiceSecurity.class);
		for (final ImageServiceSecurity<?, ?, ?> security : securities.values()) {
			final ImageNature nature = security.getServiceImpl().getImageNature();
			// If two beans report the same nature, the one put later replaces the earlier,
			// following the map's iteration order.
			this.securitiesByNature.put(nature, security);
		}
	}

	@Override
	protected EntityCheck<?> resolveEntityCheck() {
		return null;
	}

}
