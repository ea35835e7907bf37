/*
 * Querydsl paths for a contact's value of one custom field. They cover scalar values, selected
 * enumerated values, file and image lists, and links to the field and to the owning contact.
 * _super is built at declaration from this object. Most inherited paths are shared with it, while
 * dateValue, decimalValue, integerValue and version are wrapped in new typed paths built from it.
 * field and owner are created in the constructor when the inits name them, and otherwise by their
 * accessors on first use.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.math.QBigDecimal;
import ext.java.util.QDate;

import org.alnovel.entities.system.CustomFieldValueFile;
import org.alnovel.entities.system.CustomFieldValueImage;
import org.alnovel.entities.system.QCustomFieldValue;
import org.alnovel.entities.system.QCustomFieldValueFile;
import org.alnovel.entities.system.QCustomFieldValueImage;

/**
 * QContactCustomFieldValue is a Querydsl query type for ContactCustomFieldValue
 */
@SuppressWarnings("unused")
public class QContactCustomFieldValue extends EntityPathBase<ContactCustomFieldValue> {

    private static final long serialVersionUID = 267178230L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QContactCustomFieldValue contactCustomFieldValue = new QContactCustomFieldValue("contactCustomFieldValue");

    /**
     * Must stay above every field that reads _super, because field initialisers run in textual
     * order.
     */
    public final QCustomFieldValue _super = new QCustomFieldValue(this);

    //inherited
    public final BooleanPath booleanValue = _super.booleanValue;

    //inherited
    public final QDate dateValue = new QDate(_super.dateValue);

    //inherited
    public final QBigDecimal decimalValue = new QBigDecimal(_super.decimalValue);

    /**
     * Set of the selected ContactCustomFieldPossibleValue entries; element paths receive DIRECT2
     * inits.
     */
    public final SetPath<org.alnovel.entities.users.ContactCustomFieldPossibleValue, org.alnovel.entities.users.QContactCustomFieldPossibleValue> enumeratedValues = this.<org.alnovel.entities.users.ContactCustomFieldPossibleValue, org.alnovel.entities.users.QContactCustomFieldPossibleValue>createSet("enumeratedValues", org.alnovel.entities.users.ContactCustomFieldPossibleValue.class, org.alnovel.entities.users.QContactCustomFieldPossibleValue.class, PathInits.DIRECT2);

    protected org.alnovel.entities.users.QContactCustomField field;

    /**
     * A list path, so entries can be addressed by index. Elements use QCustomFieldValueFile.
     */
    public final ListPath<CustomFieldValueFile, QCustomFieldValueFile> fileValues = this.<CustomFieldValueFile, QCustomFieldValueFile>createList("fileValues", CustomFieldValueFile.class, QCustomFieldValueFile.class, PathInits.DIRECT2);

    //inherited
    public final NumberPath<Long> id = _super.id;

    /**
     * Built the same way as fileValues, but with image elements typed by QCustomFieldValueImage.
     */
    public final ListPath<CustomFieldValueImage, QCustomFieldValueImage> imageValues = this.<CustomFieldValueImage, QCustomFieldValueImage>createList("imageValues", CustomFieldValueImage.class, QCustomFieldValueImage.class, PathInits.DIRECT2);

    //inherited
    public final ext.java.lang.QInteger integerValue = new ext.java.lang.QInteger(_super.integerValue);

    //inherited
    public final NumberPath<Long> linkedEntityId = _super.linkedEntityId;

    protected org.alnovel.entities.users.QContact owner;

    //inherited
    public final StringPath richTextValue = _super.richTextValue;

    //inherited
    public final StringPath stringValue = _super.stringValue;

    //inherited
    public final StringPath textValue = _super.textValue;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QContactCustomFieldValue(String variable) {
        this(ContactCustomFieldValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QContactCustomFieldValue(Path<? extends ContactCustomFieldValue> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    @SuppressWarnings("all")
    public QContactCustomFieldValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QContactCustomFieldValue(PathMetadata metadata, PathInits inits) {
        this(ContactCustomFieldValue.class, metadata, inits);
    }

    @SuppressWarnings("all")
    public QContactCustomFieldValue(Class<? extends ContactCustomFieldValue> type, PathMetadata metadata, PathInits inits) {
        super((Class) type, metadata, inits);
        // The nested inits passed to QContactCustomField keep its own eager creation of network
        // within the remaining depth.
        this.field = inits.isInitialized("field") ? new org.alnovel.entities.users.QContactCustomField(forProperty("field"), inits.get("field")) : null;
        // Built under the property name owner with the nested inits for that name, or left null
        // for owner() to create.
        this.owner = inits.isInitialized("owner") ? new org.alnovel.entities.users.QContact(forProperty("owner"), inits.get("owner")) : null;
    }

    /** Get the querydsl path for the property applied {@code field} */
    public org.alnovel.entities.users.QContactCustomField field() {
        // Built with default inits on the first call when the constructor left it null, then
        // cached.
        if(this.field == null) {
            this.field = new org.alnovel.entities.users.QContactCustomField(forProperty("field"));
        }
        return this.field;
    }

    /** Get the querydsl path for the property applied {@code owner} */
    public org.alnovel.entities.users.QContact owner() {
        // Same caching as field(): one QContact path per instance, created on first need.
        if(this.owner == null) {
            this.owner = new org.alnovel.entities.users.QContact(forProperty("owner"));
        }
        return this.owner;
    }

}
