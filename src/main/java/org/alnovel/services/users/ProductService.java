package org.alnovel.services.users;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductData;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ProductQuery;
import org.alnovel.model.users.products.ProductSearchData;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service for product operations
 */
public interface ProductService extends CRUDService<ProductDTO, ProductData, ProductNature> {

    /**
     * Returns the search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ProductSearchData getSearchData();

    /**
     * Searches the product for the given params
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<ProductVO> search(ProductQuery params) throws FrameworkException;
}
