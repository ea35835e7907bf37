/*
 * A reorderable table of document categories, with row removal, showing name and description
 * columns. Selecting a row navigates to that category's details page by id.
 */
package org.alnovel.client.app.contentmanagement.documentcategories;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.ReOrderableDataTableWithRemove;
import org.alnovel.client.ui.widgets.TruncatingLabelResolver;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.general.GeneralKeys;

public class DocumentCategoryResults extends ReOrderableDataTableWithRemove<DocumentCategoryVO> {

	// ---------------------------------------------------------------------------------------------------------------
	// Constants
	// ---------------------------------------------------------------------------------------------------------------

	private static final int MAX_DESCRIPTION_SIZE = 100;

	public DocumentCategoryResults() {
		setRecordSelectedListener(new NavigateOnRecordSelected<DocumentCategoryVO>() {

			@Override
			protected String resolveHistoryToken(DocumentCategoryVO record) {
				Parameters parameters = new Parameters();
				// The record's id becomes the id parameter of the DETAILS history token that the
				// details page opens with.
				parameters.add("id", record.getId());
				return Pages.token(DocumentCategoriesPageAnchor.DETAILS, parameters);
			}
		});
		addColumn(new PropertyColumn<DocumentCategoryVO>(ContentManagementKeys.DocumentCategories.NAME, DocumentCategoryVO.NAME));
		// Description text goes through TruncatingLabelResolver with MAX_DESCRIPTION_SIZE, a limit
		// of 100, while the name column gets no such resolver.
		addColumn(new PropertyColumn<DocumentCategoryVO>(GeneralKeys.Ui.DESCRIPTION, DocumentCategoryVO.DESCRIPTION, new TruncatingLabelResolver(MAX_DESCRIPTION_SIZE)));
	}
}
