/*
 * Document version of the generic service for custom field possible values. It supplies the field
 * and value entity classes and the Querydsl root to the base. It overrides only the network
 * mapping.
 */
package org.alnovel.impl.contentmanagement;

import org.alnovel.entities.contentmanagement.DocumentCustomField;
import org.alnovel.entities.contentmanagement.DocumentCustomFieldPossibleValue;
import org.alnovel.entities.contentmanagement.DocumentCustomFieldPossibleValueCategory;
import org.alnovel.entities.contentmanagement.QDocumentCustomFieldPossibleValue;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.springframework.stereotype.Service;

@Service
public class DocumentCustomFieldPossibleValueServiceImpl extends
		BaseCustomFieldPossibleValueServiceImpl<DocumentCustomField, DocumentCustomFieldPossibleValueCategory, DocumentCustomFieldPossibleValue, QDocumentCustomFieldPossibleValue> implements
		DocumentCustomFieldPossibleValueServiceLocal {

	public DocumentCustomFieldPossibleValueServiceImpl() {
		super(DocumentCustomField.class, DocumentCustomFieldPossibleValue.class, QDocumentCustomFieldPossibleValue.documentCustomFieldPossibleValue);
	}

	@Override
	protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
		// Registers the same path as the category service: from the value to its field, then to
		// the document, then to its network.
		networkPathRegistry.register($.field().document().network());
	}

}
