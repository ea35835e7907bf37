/*
 * Serves system custom images grouped into system image categories, on top of a generic
 * custom-image base class configured in the constructor. The category lists for viewing and for
 * managing come from the category service, which narrows them to what the logged user may access,
 * and are only converted to VOs here. The search data reuses both lists and preselects the first
 * viewable category as the initial query filter.
 */
package org.alnovel.impl.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.QSystemCustomImage;
import org.alnovel.entities.contentmanagement.SystemCustomImage;
import org.alnovel.entities.contentmanagement.SystemImageCategory;
import org.alnovel.impl.system.BaseCustomImageServiceImpl;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.system.images.AccessibleSystemImageCategoriesData;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.SystemCustomImageDTO;
import org.alnovel.model.system.images.SystemCustomImageQuery;
import org.alnovel.model.system.images.SystemCustomImageVO;
import org.alnovel.model.system.images.SystemCustomImagesSearchData;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation class for {@link SystemCustomImageServiceLocal}
 */
@Service
public class SystemCustomImageServiceImpl extends BaseCustomImageServiceImpl<SystemCustomImage, SystemCustomImageVO, SystemImageCategory, QSystemCustomImage> implements SystemCustomImageServiceLocal {

    @Autowired
    private SystemImageCategoryServiceLocal systemImageCategoryService;

    public SystemCustomImageServiceImpl() {
        // Hands the generic base the image nature, the entity, category and VO classes, the query
        // root and the path from an image to its category.
        super(ImageNature.SYSTEM_CUSTOM, SystemCustomImage.class, SystemImageCategory.class, SystemCustomImageVO.class, QSystemCustomImage.systemCustomImage,
                QSystemCustomImage.systemCustomImage.category());
    }

    @Override
    public AccessibleSystemImageCategoriesData getAccessibleImageCategories() throws FrameworkException {
        AccessibleSystemImageCategoriesData data = new AccessibleSystemImageCategoriesData();
        // Both lists are already restricted by the category service according to the logged user:
        // all categories for system or global admin sessions, otherwise those granted by the
        // user's admin product.
        data.setCategoriesView(conversionHandler.convertList(SystemImageCategoryVO.class, systemImageCategoryService.listVisible()));
        data.setCategoriesManage(conversionHandler.convertList(SystemImageCategoryVO.class, systemImageCategoryService.listManageable()));
        return data;
    }

    @Override
    public SystemCustomImagesSearchData getSearchData() throws FrameworkException {
        SystemCustomImagesSearchData data = new SystemCustomImagesSearchData();
        List<SystemImageCategoryVO> categoriesView = conversionHandler.convertList(SystemImageCategoryVO.class, systemImageCategoryService.listVisible());
        List<SystemImageCategoryVO> categoriesManage = conversionHandler.convertList(SystemImageCategoryVO.class, systemImageCategoryService.listManageable());
        data.setCategoriesView(categoriesView);
        data.setCategoriesManage(categoriesManage);
        SystemCustomImageQuery query = QueryHelper.newQuery(SystemCustomImageQuery.class);
        // When at least one viewable category exists, the first one returned becomes the default
        // filter; with no viewable category the query is left without a category.
        if (!StringHelper.isBlank(categoriesView)) {
            query.setCategory(CollectionHelper.first(categoriesView));
        }
        data.setQuery(query);
        return data;
    }

    @Override
    public void saveCategory(Long id, SystemImageCategoryVO systemImageCategoryVO) throws FrameworkException {
        // Loads the image by id, then replaces its category with the entity converted from the
        // given VO.
        SystemCustomImage image = find(id);
        SystemImageCategory category = conversionHandler.convert(SystemImageCategory.class, systemImageCategoryVO);
        image.setCategory(category);
    }

    @Override
    public Long saveDetails(SystemCustomImageDTO dto) throws FrameworkException {
        // Converts the DTO into an image entity and returns that entity's id.
        SystemCustomImage image = conversionHandler.convert(SystemCustomImage.class, dto);
        return image.getId();
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // Registers the path from an image through its category to a network.
        networkPathRegistry.register($.category().network(), true);
    }
}
