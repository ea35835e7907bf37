/*
 * Edit form for document categories that adds no fields or behaviour of its own and relies
 * entirely on the configuration entity form it extends.
 */
package org.alnovel.client.app.contentmanagement.documentcategories;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.model.EntityData;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryDTO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryData;

public class DocumentCategoryForm extends ConfigurationEntityDTOForm<DocumentCategoryDTO, DocumentCategoryData> {

	public DocumentCategoryForm(DocumentCategoryData data) {
		super(data);
	}

}
