/*
 * Per-field access inside a product's record type: create, edit and view flags for one record
 * custom field. Each row belongs to a ProductRecordType, whose list holds these rows and cascades
 * to them. The network is found through that parent and then its product.
 */
package org.alnovel.entities.users;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;

/**
 * The access a product gives to a field of a record type
 */
@Entity
@Table(name = "products_record_fields")
public class ProductRecordField extends BaseEntity {

    private static final long serialVersionUID = -1835823709381714784L;

    /**
     * The field is named create but stored in create_new, the same column name ProductRecordType
     * uses for its own create flag.
     */
    @Basic
    @Column(name = "create_new", nullable = false)
    private boolean create;

    /**
     * The custom field these three flags apply to. It is not used by getNetwork.
     */
    @ManyToOne
    @JoinColumn(name = "custom_field_id")
    private RecordCustomField customField;

    @Basic
    @Column(name = "edit", nullable = false)
    private boolean edit;

    /**
     * Owning side of the parent's productRecordCustomFields list. This reference, not the parent's
     * list, fills product_record_type_id, so it must be set when a row is added to that list.
     */
    @ManyToOne
    @JoinColumn(name = "product_record_type_id")
    private ProductRecordType productRecordType;

    @Basic
    @Column(name = "view", nullable = false)
    private boolean view;

    public boolean isCreate() {
        return create;
    }

    public RecordCustomField getCustomField() {
        return customField;
    }

    public boolean isEdit() {
        return edit;
    }

    public ProductRecordType getProductRecordType() {
        return productRecordType;
    }

    public boolean isView() {
        return view;
    }

    public void setCreate(final boolean create) {
        this.create = create;
    }

    public void setCustomField(final RecordCustomField customField) {
        this.customField = customField;
    }

    public void setEdit(final boolean edit) {
        this.edit = edit;
    }

    public void setProductRecordType(final ProductRecordType productRecordType) {
        this.productRecordType = productRecordType;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

    @Override
    public Network getNetwork() {
        // Two hops: parent record type, then its product. A null parent, or a parent without a
        // product, throws a NullPointerException.
        return getProductRecordType().getNetwork();
    }
}
