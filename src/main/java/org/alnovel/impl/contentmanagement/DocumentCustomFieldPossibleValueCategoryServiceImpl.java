/*
 * Document version of the generic service for categories of custom field possible values. The
 * constructor binds the base to document custom fields and the Querydsl root. Beyond that, it only
 * tells the base how a category reaches its network.
 */
package org.alnovel.impl.contentmanagement;

import org.alnovel.entities.contentmanagement.DocumentCustomField;
import org.alnovel.entities.contentmanagement.DocumentCustomFieldPossibleValue;
import org.alnovel.entities.contentmanagement.DocumentCustomFieldPossibleValueCategory;
import org.alnovel.entities.contentmanagement.QDocumentCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.springframework.stereotype.Service;

@Service
public class DocumentCustomFieldPossibleValueCategoryServiceImpl extends
		BaseCustomFieldPossibleValueCategoryServiceImpl<DocumentCustomField, DocumentCustomFieldPossibleValueCategory, DocumentCustomFieldPossibleValue, QDocumentCustomFieldPossibleValueCategory> implements
		DocumentCustomFieldPossibleValueCategoryServiceLocal {

	public DocumentCustomFieldPossibleValueCategoryServiceImpl() {
		super(DocumentCustomField.class, DocumentCustomFieldPossibleValueCategory.class,
				QDocumentCustomFieldPossibleValueCategory.documentCustomFieldPossibleValueCategory);
	}

	@Override
	protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
		// Registers the network path of each category, reached from its field to the field's
		// document and then to that document's network.
		networkPathRegistry.register($.field().document().network());
	}
}
