/*
 * Keeps an ordered list of images for each owner entity and keeps the owner's first image in step
 * with it. Images are counted and listed through the owner id path, and new ones get an order
 * after the existing ones. The inherited save and remove hooks update the owner's image list and
 * first image. setFirstImage sets the first image while holding a lock per owner and nature,
 * rechecking its guard after a refresh. Subclasses set the per-owner limit through
 * resolveMaxImages.
 */
package org.alnovel.impl.system;

import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.ImageOwner;
import org.alnovel.entities.system.OwnedImage;
import org.alnovel.entities.system.QTempImage;
import org.alnovel.entities.system.TempImage;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.locks.LockType;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.OwnedImageVO;
import org.alnovel.server.utils.FieldHelper;
import org.alnovel.server.utils.SortHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base implementation for services that handle images that belong to other entities
 * 
 */
public abstract class BaseOwnedImageServiceImpl<O extends BaseEntity & ImageOwner<O, I>, I extends OwnedImage<O>, VO extends OwnedImageVO, A extends EntityPath<I>> extends BaseImageServiceImpl<I, VO, A, Long> implements BaseOwnedImageServiceLocal<O, I, VO> {

	@Autowired
	protected BeanHandler beanHandler;
	@Autowired
	protected TempImageServiceLocal tempImageService;

	protected final Class<O> ownerType;
	protected final EntityPathBase<O> ownerPath;
	@Autowired
	private LockHandler lockHandler;

	public BaseOwnedImageServiceImpl(final ImageNature nature, final Class<O> ownerType, final Class<I> imageType, final Class<VO> imageVOType,
			final A $, final EntityPathBase<O> ownerPath) {
		super(nature, imageType, imageVOType, $);
		this.ownerType = ownerType;
		this.ownerPath = ownerPath;
	}

	public List<VO> list(final Long ownerId) throws FrameworkException {
		// Owner id and order are looked up by field name, so the owner path needs an id field and
		// the image alias an order field.
		final NumberPath<Long> ownerIdPath = (NumberPath<Long>) FieldHelper.get(ownerPath, "id");
		final NumberPath<Integer> orderPath = (NumberPath<Integer>) FieldHelper.get($, "order");
		return from($).where(ownerIdPath.eq(ownerId)).orderBy(orderPath.asc()).list(imageVOType, $);
	}

	@Override
	public I newImage(final Long ownerId) {
		final I image = beanHandler.instantiate(imageType);
		image.setOwner(find(ownerType, ownerId));
		// Order is the current count, so an owner's first image gets 0 and the next one gets 1.
		image.setOrder(count(ownerId));
		return image;
	}

	@Override
	public void removeAll(final O owner) {
		final List<I> images = owner.getImages();
		// The first-image reference is cleared and flushed before the stored files are removed.
		setFirstImage(null, owner, () -> true);
		flush();
		SimpleEntity.getUniqueIds(images).forEach(storedFileHandler::remove);
	}

	public void saveOrder(final Long ownerId, final List<Long> imageIds) throws FrameworkException {
		// Each id's position becomes its order: for ids [7, 3], image 7 gets 0, image 3 gets 1,
		// and image 7 becomes the first image. An id belonging to another owner stops the loop
		// with IllegalActionException.
		for (int i = 0; i < imageIds.size(); i++) {
			final I image = find(imageIds.get(i));
			if (!ownerId.equals(image.getOwner().getId())) {
				// The image doesn't belong to the given owner
				throw new IllegalActionException();
			}
			image.setOrder(i);
		}
		final List<I> images = imageIds.stream().map(this::find).collect(Collectors.toList());
		final O owner = findOwner(ownerId);
		owner.setImages(images);
		setFirstImage(CollectionHelper.first(images), owner, () -> true);
	}

	protected int count(final Long ownerId) throws FrameworkException {
		final NumberPath<Long> ownerIdPath = (NumberPath<Long>) FieldHelper.get(ownerPath, "id");
		return from($).where(ownerIdPath.eq(ownerId)).count();
	}

	protected void doAddImage(final O owner, final I image) {
		final int maxImages = resolveMaxImages(owner.getId());
		// With a single-image limit, the existing images are removed first, so adding replaces
		// them instead of failing the check below.
		if (maxImages == 1) {
			CollectionHelper.orEmpty(owner.getImages()).stream().map(i -> i.getId()).collect(Collectors.toList()).forEach(this::remove);
		}
		validateMaxImages(owner.getId());
		List<I> images = owner.getImages();
		if (images == null) {
			images = new ArrayList<I>();
			owner.setImages(images);
		}
		images.add(image);
		image.setOwner(owner);
		image.setKey(imageHandler.newKey());
		// Order is the list size after adding, so when the owner already had two images the new
		// one gets 3.
		image.setOrder(CollectionHelper.size(images));
		setFirstImage(image, owner, () -> owner.getImage() == null);
	}

	protected O findOwner(final Long id) {
		return find(ownerType, id);
	}

	protected void importTempImages(final O owner, final Collection<TempImage> tempImages) {
		if (CollectionHelper.isEmpty(tempImages)) {
			return;
		}
		// Temp images are taken oldest first by last modification. Orders continue after the
		// current count, so with 2 existing images they get 3, 4 and so on.
		final List<TempImage> sorted = SortHelper.sortBy(tempImages, QTempImage.tempImage.lastModified);
		int order = count(owner.getId());
		final List<I> images = new ArrayList<I>(sorted.size());
		for (final TempImage temp : sorted) {
			final I image = conversionHandler.convert(imageType, temp);
			image.setOwner(owner);
			order++;
			image.setOrder(order);
			tempImageService.move(temp, image);
			images.add(image);
		}
		flush();
		// The owner's list is replaced with the imported images, and the first of them becomes the
		// first image.
		owner.setImages(images);
		setFirstImage(CollectionHelper.first(images), owner, () -> true);
	}

	@Override
	protected void onAfterRemove(final I image) {
		final O owner = image.getOwner();
		// After removal, the first remaining image becomes the owner's first image.
		owner.getImages().remove(image);
		setFirstImage(CollectionHelper.first(owner.getImages()), owner, () -> true);
	}

	@Override
	protected void onAfterSave(final I image) {
		final O owner = image.getOwner();
		if (!owner.getImages().contains(image)) {
			owner.getImages().add(image);
		}
		setFirstImage(image, owner, () -> owner.getImage() == null);
	}

	@Override
	protected void onBeforeRemove(final I image) {
		final O owner = image.getOwner();
		// The first-image reference is cleared only when it points at the image being removed;
		// onAfterRemove then picks the new first image.
		setFirstImage(null, owner, () -> image.equals(owner.getImage()));
	}

	protected abstract int resolveMaxImages(Long ownerId);

	/**
	 * Sets the given image as the owner's first image where the guard returns true
	 */
	protected void setFirstImage(final I image, O owner, final Supplier<Boolean> mustSetGuard) {
		// The guard is checked before locking, so the lock is only taken when the image must
		// actually be set. After locking and refreshing the owner, the guard is checked again.
		if (mustSetGuard.get()) {
			// The lock name joins owner id and nature, so owner 42 gives 42_ followed by the
			// nature, and each nature of an owner locks separately.
			lockHandler.lock(LockType.IMAGE_OWNER, owner.getId().toString() + "_" + nature);
			owner = entityManagerHandler.refresh(owner);
			// Checked again after the refresh because the owner may have changed before the lock
			// was held.
			if (mustSetGuard.get()) {
				owner.setImage(image);
			}
		}
	}

	@Override
	protected void validateMaxImages(final Long id) throws MaxItemsException {
		final int maxImages = resolveMaxImages(id);
		// A negative limit means no limit. Otherwise a count at or above it refuses the image, so
		// a limit of 3 with 3 images throws, and a limit of 0 refuses every image.
		if (maxImages >= 0) {
			final int currentImages = count(id);
			if (currentImages >= maxImages) {
				throw new MaxItemsException(message(GeneralKeys.Errors.MAX_NUMBER_OF_IMAGES, maxImages), maxImages);
			}
		}
	}

}
