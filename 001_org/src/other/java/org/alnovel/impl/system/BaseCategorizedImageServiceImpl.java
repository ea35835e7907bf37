/*
 * Manages images that each belong to a category entity. Callers pass a category value object of
 * type NP, which is converted to the entity C. Subclasses decide whether a category may be changed
 * (isCategoryActive) and how many images it may hold (resolveMaxImages). Creating, saving and
 * removing an image check the category first. Listing, counting and bulk removal filter images by
 * the "id" field of categoryPath.
 */
package org.alnovel.impl.system;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.dsl.NumberPath;

import java.util.List;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.ICategorizedImage;
import org.alnovel.entities.system.Image;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IEntity;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.images.ImagesListData;
import org.alnovel.server.utils.FieldHelper;
import org.alnovel.server.utils.PropertyHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class BaseCategorizedImageServiceImpl<I extends Image & ICategorizedImage<C>, C extends BaseEntity, A extends EntityPath<I>, NP extends IEntity>
        extends BaseImageServiceImpl<I, A, NP> implements BaseCategorizedImageServiceLocal<I, C, NP> {

    @Autowired
    protected BeanHandler beanHandler;
    /**
     * Target class used both to convert value objects into categories and to load a category by
     * id.
     */
    protected final Class<C> categoryType;
    /**
     * Query path to the category on the image entity; its "id" field filters images, and its
     * property name reads the category back from an image in remove.
     */
    protected final EntityPath<C> categoryPath;

    public BaseCategorizedImageServiceImpl(final ImageNature nature, final Class<I> imageType,
            final Class<C> categoryType, final A alias,
            final EntityPath<C> categoryPath) {
        super(nature, imageType, alias);
        this.categoryType = categoryType;
        this.categoryPath = categoryPath;
    }

    @Override
    public ImagesListData getListData(final NP categoryVO) throws FrameworkException {
        final C category = toCategory(categoryVO);
        final ImagesListData data = new ImagesListData();
        final int maxImages = resolveMaxImages(category);
        final List<ImageVO> images = list(categoryVO);
        data.setMaxImages(maxImages);
        data.setCanManage(isCategoryActive(category));
        // A negative limit means unlimited. With maxImages 3 and 3 images, canCreate is false;
        // with 2 images, or a limit of -1, it follows canManage.
        data.setCanCreate(data.isCanManage() && (maxImages < 0 || maxImages > images.size()));
        data.setImages(images);
        return data;
    }

    @Override
    public List<ImageVO> list(final NP categoryVO) throws FrameworkException {
        final C category = toCategory(categoryVO);
        final List<I> images = listByCategory(category);
        return conversionHandler.convertList(ImageVO.class, images);
    }

    @Override
    public List<I> listByCategory(final C category) {
        // The id path is fetched by field name, and the unchecked cast relies on the category id
        // being a Long.
        final NumberPath<Long> categoryIdPath = (NumberPath<Long>) FieldHelper.get(categoryPath, "id");
        final DBQuery<?> query = from($).where(categoryIdPath.eq(category.getId()));
        // Runs after the category filter is applied and before the query executes, so subclasses
        // can add conditions to the same query.
        customizeListByCategoryQuery(query, category);
        return query.list($);
    }

    @Override
    public I newImage(final NP categoryVO) {
        final C category = toCategory(categoryVO);
        if (!isCategoryActive(category)) {
            throw new IllegalActionException();
        }
        // The new image gets its category set here and is then returned to the caller.
        final I image = beanHandler.instantiate(this.imageType);
        ((ICategorizedImage<C>) image).setCategory(category);
        return image;
    }

    @Override
    public int removeAll(final C category) {
        final NumberPath<Long> idPath = (NumberPath<Long>) FieldHelper.get($, "id");
        final NumberPath<Long> categoryIdPath = (NumberPath<Long>) FieldHelper.get(categoryPath, "id");
        // Only image ids are selected and streamed rather than whole entities. Each id is handed
        // to processBatch with this::remove, and the long result is narrowed to int.
        final CloseableIterator<Long> ids = from($)
                .where(categoryIdPath.eq(category.getId()))
                .iterate(idPath);
        return (int) processBatch(ids, this::remove);
    }

    @Override
    public ImageVO save(final NP categoryVO, final String name, final SerializableInputStream content,
            final String contentType)
            throws FrameworkException {
        final C category = toCategory(categoryVO);
        // Checked before delegating, so a save for an inactive category never reaches the base
        // implementation.
        if (!isCategoryActive(category)) {
            throw new IllegalActionException();
        }
        return super.save(categoryVO, name, content, contentType);
    }

    protected int count(final C category) throws FrameworkException {
        final NumberPath<Long> categoryIdPath = (NumberPath<Long>) FieldHelper.get(categoryPath, "id");
        return from($).where(categoryIdPath.eq(category.getId())).count();
    }

    /**
     * Optionally customize the query used on {@link #listByCategory(BaseEntity)}
     */
    protected void customizeListByCategoryQuery(final DBQuery<?> query, final C category) {
        // To be implemented by sub-classes
    }

    protected C findCategory(final Long id) {
        return find(this.categoryType, id);
    }

    protected abstract boolean isCategoryActive(C category);

    @Override
    protected void remove(final IEntity entity) {
        // Only instances of the image type get the category check; any other entity goes straight
        // to the base removal.
        if (this.imageType.isInstance(entity)) {
            final String categoryProperty = PropertyHelper.getPropertyName(this.categoryPath);
            // The category is read generically through the property name derived from
            // categoryPath, not through a typed getter.
            final C category = (C) InvocationContext.wrap(entity).getPropertyValue(categoryProperty);
            if (!isCategoryActive(category)) {
                throw new IllegalActionException();
            }
        }
        super.remove(entity);
    }

    protected abstract int resolveMaxImages(C category);

    protected C toCategory(final NP vo) {
        return this.conversionHandler.convert(this.categoryType, vo);
    }

    protected void validateMaxImages(final C category) throws MaxItemsException {
        final int maxImages = resolveMaxImages(category);
        // A negative limit skips counting altogether. With a limit of 5, a count of 5 throws and a
        // count of 4 passes.
        if (maxImages >= 0) {
            // Ensure we've not reached image limit
            final int currentImages = count(category);
            if (currentImages >= maxImages) {
                throw new MaxItemsException(message(GeneralKeys.Errors.MAX_NUMBER_OF_IMAGES, maxImages), maxImages);
            }
        }
    }

    @Override
    protected void validateMaxImages(final NP categoryVO) throws MaxItemsException {
        // Bridges the base class hook, which receives a value object, to the entity-based check
        // above.
        validateMaxImages(toCategory(categoryVO));
    }
}
