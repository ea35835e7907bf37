/*
 * Manages document categories as a CRUD service, adding a display order, links to admin products
 * and a validation rule to the generic base. Two lookups read, from the current session's
 * products, the categories the user may manage or view, while list returns every category by
 * order. On insert, onBeforeSave gives the new category the next order number, and onAfterSave,
 * for admins only, links it to the admin group's product for both view and manage. Removal first
 * drops every product link of both kinds and only then runs the base removal.
 */
package org.alnovel.impl.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.contentmanagement.QDocumentCategory;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryDTO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryData;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.products.AdminProductDTO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DocumentCategoryServiceImpl extends CRUDServiceImpl<DocumentCategory, QDocumentCategory, DocumentCategoryDTO, DocumentCategoryData, Void> implements DocumentCategoryServiceLocal {

    /**
     * Creates and removes the links between categories and admin products, for both the view and
     * the manage relationship.
     */
    @Autowired
    private ProductServiceLocal productService;

    public DocumentCategoryServiceImpl() {
        super(DocumentCategory.class, QDocumentCategory.documentCategory, DocumentCategoryDTO.class);
    }

    @Override
    public List<DocumentCategory> getDocumentCategoriesManage() {
        // Comes from the session's userManagement() products, while the view list below comes from
        // product(), so the two lists can differ.
        return getSessionData().getProducts().userManagement().getDocumentCategoryManage();
    }

    @Override
    public List<DocumentCategory> getDocumentCategoriesView() {
        return getSessionData().getProducts().product().getDocumentCategoryView();
    }

    @Override
    public List<DocumentCategoryVO> list() {
        // Returns every category, lowest order first, with no session-based filtering, unlike the
        // two lookups above.
        return from().orderBy($.order.asc()).list(DocumentCategoryVO.class, $);
    }

    @Override
    public DocumentCategory newEntity(Void param) {
        // The Void parameter means a new category needs no context to be created.
        return new DocumentCategory();
    }

    @Override
    protected void doRemove(DocumentCategory entity, boolean flush) {
        // delete the relationships of this document category with all the products
        productService.removeAllRelationships(AdminProductDTO.DOCUMENT_CATEGORY_VIEW, entity);
        // Both link kinds are removed before the base removal, so the base removal never runs
        // while a product still references the category.
        productService.removeAllRelationships(AdminProductDTO.DOCUMENT_CATEGORY_MANAGE, entity);

        super.doRemove(entity, flush);
    }

    @Override
    protected DocumentCategoryData getData(DocumentCategory entity) {
        // The data object carries only the DTO and nothing more.
        DocumentCategoryData data = new DocumentCategoryData();
        data.setDto(toDTO(entity));
        return data;
    }

    @Override
    protected void onAfterSave(DocumentCategory entity, DocumentCategory old, Object data) {
        // A null old entity marks an insert; updates and non-admin inserts create no links.
        if (old == null && isAdmin()) {
            // Document category being inserted, relate it to the current admin's product
            AdminGroup adminGroup = (AdminGroup) getSessionData().getGroup();
            AdminProduct adminProduct = adminGroup.getAdminProduct();

            // The same product gets both the view and the manage link, so its admin can see and
            // edit the category straight away.
            productService.createRelationship(adminProduct, AdminProductDTO.DOCUMENT_CATEGORY_VIEW, entity);
            productService.createRelationship(adminProduct, AdminProductDTO.DOCUMENT_CATEGORY_MANAGE, entity);
        }
    }

    @Override
    protected Object onBeforeSave(DocumentCategory entity, DocumentCategory old) {
        // Place the element after the last existing one
        if (old == null) {
            // Takes the maximum over all categories, so the order numbers are global rather than
            // per product.
            Integer maxOrder = from().singleResult($.order.max());
            // With no categories yet max is null and the order starts at 1; with orders 1..4 the new
            // one gets 5. This runs on insert only, updates keep their order.
            entity.setOrder(maxOrder != null ? maxOrder + 1 : 1);
        }
        return null;
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register($.network());
    }

    @Override
    protected Validator resolveValidator(DocumentCategoryDTO dto) {
        Validator v = new Validator();
        // Only the description is checked, with a limit of 1000 characters; the given DTO does not
        // change the rules.
        v.property(DocumentCategoryDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).maxLength(1000);
        return v;
    }
}
