/*
 * Results table listing each product's name and nature. Selecting a row navigates to the DETAILS
 * page for that product.
 */
package org.alnovel.client.app.users.products;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductVO;

public class ProductsResults extends DataTableWithRemove<ProductVO> {

	private PropertyColumn<ProductVO> name;
	private PropertyColumn<ProductVO> nature;

	public ProductsResults() {
		// The history token carries the product id under the key "id", for the details page to
		// read.
		setRecordSelectedListener(
				new NavigateOnRecordSelected<ProductVO>() {
					@Override
					protected String resolveHistoryToken(ProductVO product) {
						return Pages.token(ProductsPageAnchor.DETAILS, "id", product.getId());
					}
				}
		);
		name = new PropertyColumn<ProductVO>(GeneralKeys.Ui.NAME, ProductVO.NAME);
		nature = new PropertyColumn<ProductVO>(UsersKeys.Products.NATURE, ProductVO.NATURE);

		// Columns are added in this order: name, then nature.
		addColumn(name);
		addColumn(nature);
	}
}
