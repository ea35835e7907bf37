/*
 * Manages the custom fields that belong to a document, on top of the generic custom field base. It
 * lists a document's fields in order and creates a new field attached to the dynamic document
 * whose id is given. It requires the document on validation, numbers the field order per document
 * and allows no binary field types. It hands the base the two document possible-value services
 * that handle each field's values and value categories.
 */
package org.alnovel.impl.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.Document;
import org.alnovel.entities.contentmanagement.DocumentCustomField;
import org.alnovel.entities.contentmanagement.DocumentCustomFieldPossibleValue;
import org.alnovel.entities.contentmanagement.DocumentCustomFieldPossibleValueCategory;
import org.alnovel.entities.contentmanagement.DynamicDocument;
import org.alnovel.entities.contentmanagement.QDocumentCustomField;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceLocal;
import org.alnovel.impl.system.BaseCustomFieldServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldDTO;
import org.alnovel.model.contentmanagement.documentfields.DocumentCustomFieldData;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DocumentCustomFieldServiceImpl extends BaseCustomFieldServiceImpl<DocumentCustomField, DocumentCustomFieldPossibleValueCategory, DocumentCustomFieldPossibleValue, QDocumentCustomField, DocumentCustomFieldDTO, DocumentCustomFieldData, Long>
        implements DocumentCustomFieldServiceLocal {

    /**
     * Returned by getPossibleValueService so the base can work on each field's possible values.
     */
    @Autowired
    private DocumentCustomFieldPossibleValueServiceLocal documentCustomFieldPossibleValueService;

    /**
     * Returned by getPossibleValueCategoryService for the categories that group possible values.
     */
    @Autowired
    private DocumentCustomFieldPossibleValueCategoryServiceLocal documentCustomFieldPossibleValueCategoryService;

    public DocumentCustomFieldServiceImpl() {
        super(DocumentCustomField.class, QDocumentCustomField.documentCustomField, DocumentCustomFieldDTO.class, DocumentCustomFieldData.class);
    }

    @Override
    public List<CustomFieldVO> list(DocumentVO ref) {
        // Converts the reference into an entity only to get its id, then returns that document's
        // fields, lowest order first.
        Document document = conversionHandler.convert(Document.class, ref);
        return from($).where($.document().id.eq(document.getId())).orderBy($.order.asc()).list(CustomFieldVO.class, $);
    }

    @Override
    public DocumentCustomField newEntity(Long documentId) {
        DocumentCustomField customField = new DocumentCustomField();
        DynamicDocument document = find(DynamicDocument.class, documentId);
        customField.setDocument(document);
        return customField;
    }

    @Override
    protected void addCustomValidations(Validator v, DocumentCustomFieldDTO dto) {
        // Requires the document in addition to any rules the base applies.
        v.property(DocumentCustomFieldDTO.DOCUMENT, SystemKeys.Fields.DOCUMENT).required();
    }

    @Override
    protected Integer getMaxOrder(DocumentCustomField field) {
        // Looks only at fields of the same document, so each document has its own order sequence;
        // the result is null when the document has no fields yet.
        return from($).where($.document().eq(field.getDocument())).singleResult($.order.max());
    }

    @Override
    protected boolean isBinaryTypesAllowed() {
        // Returning false keeps binary field types out of document custom fields.
        return false;
    }

    @Override
    protected BaseCustomFieldPossibleValueCategoryServiceLocal<DocumentCustomField, DocumentCustomFieldPossibleValueCategory, DocumentCustomFieldPossibleValue> getPossibleValueCategoryService() {
        return documentCustomFieldPossibleValueCategoryService;
    }

    @Override
    protected DocumentCustomFieldPossibleValueServiceLocal getPossibleValueService() {
        return documentCustomFieldPossibleValueService;
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // A field reaches its network through its document.
        networkPathRegistry.register($.document().network());
    }
}
