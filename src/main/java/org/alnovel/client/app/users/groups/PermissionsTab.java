/*
 * Shows and edits a group's admin product in a details tab keyed "permissions", loading it through
 * the product service by the id of the given product. The form is built from the group's admin
 * type and the tab's loaded data, which must be an AdminProductData.
 */
package org.alnovel.client.app.users.groups;

import org.alnovel.client.app.users.products.AdminProductForm;
import org.alnovel.client.ui.DetailsPageTab;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.products.AdminProductData;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductData;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.ProductRpcService;

public class PermissionsTab extends DetailsPageTab<ProductDTO, ProductData, ProductNature> {

    private ProductRpcService productService = ProductRpcService.get();
    private AdminGroupType adminGroupType;
    private ProductVO productVO;

    public PermissionsTab(final AdminGroupType adminGroupType, final ProductVO productVO) {
        super("permissions");
        this.adminGroupType = adminGroupType;
        this.productVO = productVO;
    }

    @Override
    protected void doInitialize() {
        // The cast assumes the data loaded for this tab is admin product data. Components are
        // initialized before the form is registered.
        AdminProductForm form = new AdminProductForm(adminGroupType, (AdminProductData) data);
        form.initializeComponents();
        initForm(form);
    }

    @Override
    protected ProductNature getDataParamsForNew() {
        // New records are created with the ADMIN nature.
        return ProductNature.ADMIN;
    }

    @Override
    protected CRUDRpcService<ProductDTO, ProductData, ProductNature> getService() {
        return (CRUDRpcService) productService;
    }

    @Override
    protected Long resolveId() {
        return productVO.getId();
    }

}
