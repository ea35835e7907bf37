/*
 * Binds the generic possible-value security from BaseCustomFieldPossibleValueServiceSecurity to
 * document custom fields. No checks are added here. The subclass only supplies the possible value
 * entity class, the document custom field security and the local possible value service through
 * its overridden getters.
 */
package org.alnovel.security.contentmanagement;

import org.alnovel.entities.contentmanagement.DocumentCustomField;
import org.alnovel.entities.contentmanagement.DocumentCustomFieldPossibleValue;
import org.alnovel.entities.contentmanagement.DocumentCustomFieldPossibleValueCategory;
import org.alnovel.impl.contentmanagement.DocumentCustomFieldPossibleValueServiceLocal;
import org.alnovel.security.Security;
import org.alnovel.security.system.BaseCustomFieldPossibleValueServiceSecurity;
import org.alnovel.services.contentmanagement.DocumentCustomFieldPossibleValueService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class DocumentCustomFieldPossibleValueServiceSecurity extends BaseCustomFieldPossibleValueServiceSecurity<DocumentCustomField, DocumentCustomFieldPossibleValueCategory, DocumentCustomFieldPossibleValue> implements
        DocumentCustomFieldPossibleValueService {

    @Autowired
    private DocumentCustomFieldServiceSecurity documentCustomFieldServiceSecurity;
    @Autowired
    private DocumentCustomFieldPossibleValueServiceLocal documentCustomFieldPossibleValueService;


    public DocumentCustomFieldPossibleValueServiceSecurity() {
        // The entity class lets the base class resolve DocumentCustomFieldPossibleValue records.
        super(DocumentCustomFieldPossibleValue.class);
    }

    @Override
    protected DocumentCustomFieldServiceSecurity getCustomFieldServiceSecurity() {
        return documentCustomFieldServiceSecurity;
    }

    @Override
    protected DocumentCustomFieldPossibleValueServiceLocal getImplementation() {
        return documentCustomFieldPossibleValueService;
    }
}
