/*
 * Serves a theme image, resized to a requested size, as a cacheable inline response backed by
 * files in the temp directory. The constructor validates the request and fixes the target size and
 * file. writeOriginal copies the original bytes into a cache file; it reads them from the image
 * service by image id, or by theme, type and name. writeContent then scales that copy into the
 * target file. Both files share a base name, and the sized one adds a width-by-height suffix.
 */
package org.alnovel.server.http;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.EntityVO;
import org.alnovel.model.contentmanagement.themes.ThemeImageVO;
import org.alnovel.server.content.InlineCacheableContentResolver;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServerImageHelper;
import org.alnovel.server.utils.ServerImageHelper.ImageType;
import org.alnovel.services.system.InternalImageService;
import org.alnovel.utils.ContentType;

/**
 * Gives the theme image to the HTTP client, possibly resized
 */
public class ThemeImageContentResolver extends InlineCacheableContentResolver {

	/**
	 * Quality passed when writing the resized copy.
	 */
	private static final int THUMBNAIL_JPEG_QUALITY = 95;

	private AlnovelProperties alnovelProperties;
	private InternalImageService imageService;
	private ThemeImageVO image;
	private String extension;
	private int width;
	private int height;
	private File file;

	public ThemeImageContentResolver(AlnovelProperties alnovelProperties, InternalImageService imageService, ThemeImageVO image, Integer requestedWidth, Integer requestedHeight) {
		this.alnovelProperties = alnovelProperties;
		this.imageService = imageService;

		ImageType imageType;
		try {
			// A content type that cannot be resolved is treated like a missing one, so the
			// constructor rejects it.
			imageType = ImageType.getByContentType(image.getContentType());
		} catch (Exception e) {
			imageType = null;
		}

		this.extension = imageType == null ? null : imageType.getExtension();
		// A missing type, or a requested width or height of zero or below, is reported as not
		// found.
		if (imageType == null || ((requestedWidth != null) && requestedWidth <= 0) || ((requestedHeight != null) && requestedHeight <= 0)) {
			throw new EntityNotFoundException();
		}

		this.image = image;
		// Get the actual size to use
		Dimension actualSize = ServerImageHelper.getActualSize(new Dimension(image.getWidth(), image.getHeight()), requestedWidth, requestedHeight);
		// The ints are boxed as non-null, so the target file name always carries the size suffix.
		this.width = (int) actualSize.getWidth();
		this.height = (int) actualSize.getHeight();

		this.file = file(width, height);
	}

	/**
	 * Resolves the content type from the image extension
	 */
	@Override
	protected ContentType resolveContentType() throws IOException {
		return ContentType.getByExtension(extension);
	}

	@Override
	protected File resolveFile() throws IOException {
		return file;
	}

	/**
	 * We don't gzip images
	 */
	@Override
	protected File resolveGZipFile(File file) {
		return null;
	}

	/**
	 * The last modification time is the original file's
	 */
	@Override
	protected Long resolveLastModification() {
		// Fetching the original here, if it is not yet cached, makes the reported time the
		// original's; a failed read yields null.
		try {
			return writeOriginal().lastModified();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Write the content to the given file
	 */
	@Override
	protected void writeContent(File file) throws IOException {
		File originalFile = writeOriginal();
		if (!originalFile.equals(file)) {
			// Must resize the original image
			BufferedImage image = ImageIO.read(originalFile);
			image = ServerImageHelper.resize(image, this.width, this.height);
			ServerImageHelper.write(image, ImageType.getByFileName(file.getName()), file, THUMBNAIL_JPEG_QUALITY);
			// Copies the original's time so the resized file reports the same modification as its
			// source.
			file.setLastModified(originalFile.lastModified());
		}
	}

	/**
	 * The name is the image id, or themeId_TYPE_customized_name for an image without id; with id
	 * 42, size 100x50 and extension png this gives 42_100x50.png, and without a size it gives
	 * 42.png.
	 */
	private File file(Integer width, Integer height) {
		String fileName;
		Long id = EntityVO.getId(image);
		if (id != null) {
			fileName = id.toString();
		} else {
			Long themeId = EntityVO.getId(image.getTheme());
			fileName = themeId + "_" + image.getType().name() + "_" + image.isCustomized() + "_" + image.getName();
		}

		if (width != null && height != null) {
			fileName += "_" + width + "x" + height;
		}

		fileName += "." + extension;
		return new File(imageDir(), fileName);
	}

	/**
	 * Directory where theme images are cached
	 */
	private File imageDir() {
		File dir = new File(alnovelProperties.getTempDir(), "images/THEME");
		dir.mkdirs();
		return dir;
	}

	/**
	 * Loads the original image and stores if necessary
	 */
	private File writeOriginal() throws IOException {
		final File originalFile = file(null, null);
		// An empty file counts as missing and is fetched again.
		if (!originalFile.exists() || originalFile.length() == 0) {
			originalFile.getParentFile().mkdirs();
			SerializableInputStream content;
			if (image.getId() != null) {
				content = imageService.readContent(image.getId());
			} else {
				Long themeId = EntityVO.getId(image.getTheme());
				content = imageService.readThemeImage(themeId, image.getType(), image.getName());
			}
			IOHelper.copyAndClose(content, originalFile);
		}
		return originalFile;
	}

}
