/*
 * Stores and serves images of one nature. Incoming content is decoded, possibly downscaled and
 * re-encoded into a temporary file, saved through storedFileHandler and described on the image
 * entity. Saving runs validateMaxImages, newImage, setImageName, setDataAndPersist and then
 * onAfterSave. Removal runs onBeforeRemove, deletes the stored file and then runs onAfterRemove.
 * Subclasses supply newImage and may override the no-op hooks and the limit check. Images are
 * fetched by id or by their 64-character key, and reads return the stored content stream.
 */
package org.alnovel.impl.system;

import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.dsl.StringPath;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.system.Image;
import org.alnovel.entities.utils.Dimensions;
import org.alnovel.entities.utils.FileSize;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.model.AlnovelException;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.FieldHelper;
import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServerImageHelper;
import org.alnovel.server.utils.ServerImageHelper.ImageType;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base implementation for image services
 * 
 */
public abstract class BaseImageServiceImpl<I extends Image, VO extends ImageVO, A extends EntityPath<I>, NP>
		extends BaseServiceImpl implements BaseImageServiceLocal<I, VO, NP> {

	/**
	 * Nature, entity class, VO class and query alias are fixed at construction, and the alias $ is
	 * the root of every query here.
	 */
	protected final ImageNature nature;
	protected final Class<I> imageType;
	protected final Class<VO> imageVOType;
	protected final A $;

	@Autowired
	protected ImageHandler imageHandler;
	@Autowired
	protected StoredFileHandler storedFileHandler;

	public BaseImageServiceImpl(final ImageNature nature, final Class<I> imageType, final Class<VO> imageVOType, final A alias) {
		this.nature = nature;
		this.imageType = imageType;
		this.imageVOType = imageVOType;
		this.$ = alias;
	}

	@Override
	public I find(final Long id) {
		return find(imageType, id);
	}

	public I findByKey(String key) {
		// Keys shorter than 64 characters are reported as not found. Longer ones are cut to their
		// first 64, so a 70-character string matches the image whose key equals its first 64
		// characters.
		if (key == null || key.length() < 64) {
			throw new EntityNotFoundException();
		}
		// The key column is looked up on the alias by field name, so the entity path must expose a
		// string field called key.
		final StringPath keyPath = (StringPath) FieldHelper.get($, "key");
		key = StringUtils.left(key, 64);
		return from($).where(keyPath.eq(key)).requiredUniqueResult($);
	}

	@Override
	public ImageNature getImageNature() {
		return nature;
	}

	@Override
	public VO load(final Long id) {
		return conversionHandler.convert(imageVOType, find(id));
	}

	public VO loadByKey(final String key) {
		return conversionHandler.convert(imageVOType, findByKey(key));
	}

	public abstract I newImage(NP parent);

	@Override
	public SerializableInputStream readContent(final Long id) {
		final I image = find(id);
		return storedFileHandler.getContent(image);
	}

	@Override
	public SerializableInputStream readContentByKey(final String key) {
		final I image = findByKey(key);
		return storedFileHandler.getContent(image);
	}

	@Override
	public final void remove(final Long id) {
		final I image = find(id);
		// The before hook runs while the image and its stored file still exist, and the after hook
		// runs only once the file is removed. The method is final, so subclasses can change
		// removal only through these hooks.
		onBeforeRemove(image);
		storedFileHandler.remove(image.getId());
		onAfterRemove(image);
	}

	public VO save(final NP parent, final String name, final SerializableInputStream content, final String contentType) throws FrameworkException {
		// The limit is checked before any entity is created, so a parent already at its maximum
		// gets no half-built image. Content is always decoded and possibly resized here, since
		// keepOriginalContent is false.
		validateMaxImages(parent);
		final I image = newImage(parent);
		setImageName(name, image);
		setDataAndPersist(image, content, contentType, false);
		onAfterSave(image);
		return conversionHandler.convert(imageVOType, image);
	}

	public void saveName(final Long id, final String name) throws FrameworkException {
		final I image = find(id);
		setImageName(name, image);
	}

	protected boolean isUseImageLimits() {
		return true;
	}

	protected void onAfterRemove(final I image) {
	}

	protected void onAfterSave(final I image) {
	}

	protected void onBeforeRemove(final I image) {
	}

	/**
	 * A AlnovelException from reading passes through unchanged; any other failure becomes a generic
	 * invalid-image validation error. Only transient images are persisted, while existing ones are
	 * just flushed and refreshed.
	 */
	protected void setDataAndPersist(final I image, final InputStream in, final String contentType, final boolean keepOriginalContent) {
		// data stays null until readImage succeeds. readImage deletes its own temp file on
		// failure, so cleanup below is scheduled only once data exists.
		ReadImageData data = null;
		try {
			try {
				final ImageType imageType = ImageType.getByContentType(contentType);
				data = readImage(in, imageType, keepOriginalContent);
				setData(image, data, imageType);
			} catch (final AlnovelException e) {
				throw e;
			} catch (final Exception e) {
				throw new ValidationException(message(GeneralKeys.Errors.INVALID_IMAGE));
			}

			// Existing images are only changed in memory by setData and need no persist; flush
			// writes the pending changes and refresh reloads the entity.
			if (image.isTransient()) {
				persist(image);
			}
			flush();
			refresh(image);
		} finally {
			if (data != null) {
				// The stored content may read the file until the transaction ends (S3 uploads it on commit)
				final File file = data.file;
				InvocationContext.ensure().addTransactionEndListener(false, file::delete);
			}
		}
	}

	protected void setImageName(final String name, final I image) {
		// Names are cut to 100 characters, and a null name becomes an empty string.
		image.setName(StringHelper.emptyIfNull(StringHelper.truncate(name, 100)));
	}

	/**
	 * No limit by default; subclasses throw MaxItemsException to refuse another image for the
	 * parent.
	 */
	protected void validateMaxImages(final NP parent) throws MaxItemsException {
	}

	/**
	 * Reads the image as BufferedImage, resizes it (if it has over the maximum size) and stores the output to file
	 */
	private ReadImageData readImage(final InputStream in, ImageType imageType, final boolean keepOriginalContent) throws IOException {
		if (in == null) {
			throw new ValidationException(message(GeneralKeys.Errors.INVALID_IMAGE));
		}
		final ConfigurationAccessor configuration = getConfiguration();
		final Dimensions maxDimensions = configuration.getMaxImageDimensions();
		// On success the temp file is returned inside the result; otherwise the finally block
		// deletes it, tracked by the read flag.
		final File file = File.createTempFile("alnovel-image", null);
		boolean read = false;
		try {
			if (keepOriginalContent) {
				// Must copy it here cause we will read it
				try (OutputStream out = new FileOutputStream(file)) {
					IOUtils.copy(in, out);
				}
			}
			BufferedImage bufImage;
			try {
				if (keepOriginalContent) {
					// When we don't want to resize the image, we don't need the InputStream. Use the file instead
					bufImage = ImageIO.read(file);
				} else {
					try {
						bufImage = ImageIO.read(in);
					} finally {
						IOHelper.close(in);
					}
				}
				// ImageIO returns null when no registered reader understands the data, and that
				// case is turned into the generic failure handled below.
				if (bufImage == null) {
					throw new Exception();
				}
			} catch (final ValidationException e) {
				throw e;
			} catch (final Exception e) {
				// Decoding failures get the JPEG-specific message only when the declared type is
				// JPEG.
				if (imageType == ImageType.JPEG) {
					throw new ValidationException(message(GeneralKeys.Errors.INVALID_JPEG));
				} else {
					throw new ValidationException(message(GeneralKeys.Errors.INVALID_IMAGE));
				}
			}
			if (!keepOriginalContent) {
				// Resize if necessary. Notice that we don't want to resize when trying to keep the same format/content
				bufImage = resizeImage(bufImage, maxDimensions);
				ServerImageHelper.write(bufImage, imageType, file, configuration.getJpegQuality());

				// Determine if we better store the file as JPEG instead of PNG
				if (imageType == ImageType.PNG) {
					final FileSize maxPngSize = configuration.getMaxPngSize();
					if (maxPngSize != null && maxPngSize.isValid()) {
						// The limit in bytes is size times the unit's bytes. For example, size 2
						// with a 1024-byte unit gives 2048, so a 3000-byte PNG is re-encoded as
						// JPEG into the same file.
						final long maxLength = maxPngSize.getSize().intValue() * maxPngSize.getUnit().getBytes();
						if (file.length() > maxLength) {
							// The resulting PNG exceeds the maximum size. Try as JPEG
							imageType = ImageType.JPEG;
							ServerImageHelper.write(bufImage, imageType, file, configuration.getJpegQuality());
						}
					}
				}
			}
			// With keepOriginalContent, the file holds the original bytes and imageType stays the
			// declared one.
			final ReadImageData data = new ReadImageData(bufImage, file, imageType);
			read = true;
			return data;
		} finally {
			if (!read) {
				file.delete();
			}
		}
	}

	/**
	 * If the given image exceeds the maximum size, resize it to not exceed it anymore
	 */
	private BufferedImage resizeImage(final BufferedImage originalImage, final Dimensions maxSize) throws IOException {
		final int maxWidth = maxSize.getWidth();
		final int maxHeight = maxSize.getHeight();
		final int originalHeight = originalImage.getHeight();
		final int originalWidth = originalImage.getWidth();
		// Only images over the maximum in at least one dimension are resized. With an 800x600
		// maximum, a 1024x500 image goes to the resize helper with the full 800x600 box, while a
		// 640x480 image is returned as is.
		if (originalHeight <= maxHeight && originalWidth <= maxWidth) {
			return originalImage;
		}
		return ServerImageHelper.resize(originalImage, new Dimension(maxSize.getWidth(), maxSize.getHeight()));
	}

	/**
	 * Updates the object fields with the given data
	 */
	private void setData(final I image, final ReadImageData data, final ImageType originalType) throws IOException {
		// Each call replaces the key, so after the content changes, the previous key no longer
		// finds this image.
		image.setKey(imageHandler.newKey());
		image.setLastModified(DateHelper.now());
		image.setWidth(data.bufImage.getWidth());
		image.setHeight(data.bufImage.getHeight());
		// Length is the size of the encoded temp file, not of the uploaded stream, and is cast to
		// int.
		image.setLength((int) data.file.length());
		image.setContentType(data.imageType.getContentType());
		// The flag is true only when the PNG fallback switched the type: a PNG saved as JPEG gives
		// true, and a JPEG kept as JPEG gives false.
		image.setConvertedToJpeg(data.imageType == ImageType.JPEG && !data.imageType.equals(originalType));
		storedFileHandler.save(image, new SerializableInputStream(data.file));
	}

	/**
	 * Carries the decoded image, the temp file holding the bytes to store, and the final type,
	 * which may differ from the declared one.
	 */
	private static class ReadImageData {
		private BufferedImage bufImage;
		private File file;
		private ImageType imageType;

		public ReadImageData(final BufferedImage bufImage, final File file, final ImageType imageType) {
			this.bufImage = bufImage;
			this.file = file;
			this.imageType = imageType;
		}
	}

}
