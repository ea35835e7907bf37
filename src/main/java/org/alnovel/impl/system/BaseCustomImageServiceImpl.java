/*
 * Stores and lists custom images grouped under a category entity, on top of the general image
 * service. Queries find the category id through the id field of categoryPath and filter images by
 * it. list returns VOs ordered by lastModified, newest first. newImage creates an image bound to
 * its category. validateMaxImages enforces the limit from resolveMaxImages, which defaults to -1
 * and so disables the check.
 */
package org.alnovel.impl.system;

import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.dsl.NumberPath;

import ext.java.util.QDate;

import java.util.List;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.CustomImage;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.images.CustomImageVO;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.server.utils.FieldHelper;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class BaseCustomImageServiceImpl<I extends CustomImage<C>, VO extends CustomImageVO, C extends BaseEntity, A extends EntityPath<I>> extends
		BaseImageServiceImpl<I, VO, A, Long> implements BaseCustomImageServiceLocal<I, C, VO> {

	@Autowired
	protected BeanHandler beanHandler;
	protected final Class<C> categoryType;
	protected final EntityPath<C> categoryPath;

	public BaseCustomImageServiceImpl(final ImageNature nature, final Class<I> imageType, final Class<C> categoryType, final Class<VO> imageVOType, final A path, final EntityPath<C> categoryPath) {
		super(nature, imageType, imageVOType, path);
		this.categoryType = categoryType;
		this.categoryPath = categoryPath;
	}

	public List<VO> list(final Long categoryId) throws FrameworkException {
		// Paths are looked up by field name at runtime, so the category and image query types must
		// have fields named id and lastModified.
		final NumberPath<Long> categoryIdPath = (NumberPath<Long>) FieldHelper.get(categoryPath, "id");
		final QDate datePath = (QDate) FieldHelper.get($, "lastModified");
		return ((DBQuery) (Object) ((DBQuery) (Object) from($).where(categoryIdPath.eq(categoryId))).orderBy(datePath.desc())).list(imageVOType, $);
	}

	@Override
	public I newImage(final Long categoryId) {
		final I image = beanHandler.instantiate(imageType);
		image.setCategory(find(categoryType, categoryId));
		return image;
	}

	protected int resolveMaxImages(final Long ownerId) {
		return -1;
	}

	@Override
	protected void validateMaxImages(final Long ownerId) throws MaxItemsException {
		final int maxImages = resolveMaxImages(ownerId);
		// A negative limit means unlimited; otherwise the current count must be below the limit
		// before adding, so a limit of 3 with 3 images already stored throws.
		if (maxImages < 0) {
			return;
		}
		// Max images should not be surpassed before.
		final int currentImages = count(ownerId);
		if (currentImages >= maxImages) {
			throw new MaxItemsException(message(GeneralKeys.Errors.MAX_NUMBER_OF_IMAGES, maxImages), maxImages);
		}
	}

	/**
	 * Counts images whose category id equals the given id; validateMaxImages passes its owner id
	 * as that category id.
	 */
	private int count(final Long categoryId) throws FrameworkException {
		final NumberPath<Long> categoryIdPath = (NumberPath<Long>) FieldHelper.get(categoryPath, "id");
		return ((DBQuery) (Object) from($).where(categoryIdPath.eq(categoryId))).count();
	}
}
