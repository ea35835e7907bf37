/*
 * Maps one category of possible values for a document custom field, tying it to its field and
 * listing the values filed under it; the generic base class is bound to the document-specific
 * field, category and value types.
 */
package org.alnovel.entities.contentmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.system.CustomFieldPossibleValueCategory;

@Entity
@Cacheable(true)
@Table(name = "document_custom_field_value_cats")
public class DocumentCustomFieldPossibleValueCategory extends CustomFieldPossibleValueCategory<DocumentCustomField, DocumentCustomFieldPossibleValueCategory, DocumentCustomFieldPossibleValue> {

    static final long serialVersionUID = 4799431095681714715L;

    /**
     * Required link to the owning field, stored in the non-null field_id column.
     */
    @OwnerEntity
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    private DocumentCustomField field;

    /**
     * Inverse side of each value's category link, so the values' own rows hold the key; values
     * load sorted by their order property.
     */
    @OneToMany(mappedBy = "category")
    @OrderBy("order")
    private List<DocumentCustomFieldPossibleValue> possibleValues = new ArrayList<DocumentCustomFieldPossibleValue>();

    public DocumentCustomField getField() {
        return field;
    }

    @Override
    public List<DocumentCustomFieldPossibleValue> getPossibleValues() {
        return possibleValues;
    }

    public void setField(final DocumentCustomField field) {
        this.field = field;
    }

}
