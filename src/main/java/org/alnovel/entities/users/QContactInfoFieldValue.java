/*
 * Provides query paths over ContactInfoFieldValue entities, each of which holds one stored value
 * of a contact-info field for an owner. The stored value sits in typed columns: boolean, date,
 * decimal, integer, the string variants and a linked entity id. There are also sets and lists for
 * enumerated choices, files and images. Scalar paths come from a QCustomFieldValue built from this
 * path, with date, decimal and integer-typed paths rewrapped. The field and owner associations are
 * built eagerly per the inits, or lazily by their accessors.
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

public class QContactInfoFieldValue extends EntityPathBase<ContactInfoFieldValue> {

    private static final long serialVersionUID = -381866637;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QContactInfoFieldValue contactInfoFieldValue = new QContactInfoFieldValue(
            "contactInfoFieldValue");

    /**
     * Built from this during field initialization, so it shares this path's root and metadata
     * before the constructor body copies its paths.
     */
    public final QCustomFieldValue _super = new QCustomFieldValue(this);

    // inherited
    public final BooleanPath booleanValue;

    // inherited
    public final QDate dateValue;

    // inherited
    public final QBigDecimal decimalValue;

    /**
     * A set of possible-value entities, queried with any() or joins. Each element path gets
     * DIRECT2 inits.
     */
    public final SetPath<ContactInfoFieldPossibleValue, QContactInfoFieldPossibleValue> enumeratedValues = this
            .<ContactInfoFieldPossibleValue, QContactInfoFieldPossibleValue> createSet(
                    "enumeratedValues", ContactInfoFieldPossibleValue.class,
                    QContactInfoFieldPossibleValue.class, PathInits.DIRECT2);

    /**
     * Stays null after construction unless the inits mark field as initialized.
     */
    protected QContactInfoField field;

    /**
     * The fileValues and imageValues list paths use the shared system file and image query types
     * rather than types specific to contact info.
     */
    public final ListPath<CustomFieldValueFile, QCustomFieldValueFile> fileValues = this
            .<CustomFieldValueFile, QCustomFieldValueFile> createList(
                    "fileValues", CustomFieldValueFile.class,
                    QCustomFieldValueFile.class, PathInits.DIRECT2);

    // inherited
    public final NumberPath<Long> id;

    public final ListPath<CustomFieldValueImage, QCustomFieldValueImage> imageValues = this
            .<CustomFieldValueImage, QCustomFieldValueImage> createList(
                    "imageValues", CustomFieldValueImage.class,
                    QCustomFieldValueImage.class, PathInits.DIRECT2);

    // inherited
    public final ext.java.lang.QInteger integerValue;

    // inherited
    public final NumberPath<Long> linkedEntityId;

    /**
     * Eagerly built only when the inits mark owner as initialized; otherwise owner() creates it.
     */
    protected QContactInfo owner;

    // inherited
    public final StringPath richTextValue;

    // inherited
    public final StringPath stringValue;

    // inherited
    public final StringPath textValue;

    // inherited
    public final ext.java.lang.QInteger version;

    public QContactInfoFieldValue(String variable) {
        this(ContactInfoFieldValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContactInfoFieldValue(Path<? extends ContactInfoFieldValue> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QContactInfoFieldValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QContactInfoFieldValue(PathMetadata metadata, PathInits inits) {
        this(ContactInfoFieldValue.class, metadata, inits);
    }

    public QContactInfoFieldValue(Class<? extends ContactInfoFieldValue> type,
            PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.booleanValue = _super.booleanValue;
        // The date, decimal, integer and version paths are wrapped in new instances over _super's
        // paths. The other scalar paths are shared as they are.
        this.dateValue = new QDate(_super.dateValue);
        this.decimalValue = new QBigDecimal(_super.decimalValue);
        this.id = _super.id;
        this.integerValue = new ext.java.lang.QInteger(_super.integerValue);
        this.linkedEntityId = _super.linkedEntityId;
        this.richTextValue = _super.richTextValue;
        this.stringValue = _super.stringValue;
        this.textValue = _super.textValue;
        this.version = new ext.java.lang.QInteger(_super.version);
        // Both associations depend on the inits. With DIRECT2 at the root, both are built here and
        // receive the nested inits from inits.get, which keeps the field-to-value recursion
        // bounded.
        this.field = inits.isInitialized("field") ? new QContactInfoField(
                forProperty("field"), inits.get("field")) : null;
        this.owner = inits.isInitialized("owner") ? new QContactInfo(forProperty("owner"),
                inits.get("owner")) : null;
    }

    /**
     * Reuses any path built eagerly in the constructor; otherwise it creates one under the field
     * property and caches it.
     */
    public QContactInfoField field() {
        if (field == null) {
            field = new QContactInfoField(forProperty("field"));
        }
        return field;
    }

    /**
     * Creates the owner path on first call without explicit inits, so the owner's own associations
     * fall back to their lazy accessors.
     */
    public QContactInfo owner() {
        if (owner == null) {
            owner = new QContactInfo(forProperty("owner"));
        }
        return owner;
    }

}
