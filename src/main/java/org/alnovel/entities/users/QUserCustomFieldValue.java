/*
 * Describes a stored value of a user custom field as Querydsl paths. The typed value columns,
 * namely booleanValue, dateValue, decimalValue, integerValue, the text variants and
 * linkedEntityId, come from a QCustomFieldValue that wraps this path. The user-specific parts are
 * declared here: the field, the owner, hidden, and the enumerated, file and image collections. The
 * field and owner references are filled in by the constructor when the PathInits ask, and
 * otherwise by their accessors.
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
 * QUserCustomFieldValue is a Querydsl query type for UserCustomFieldValue
 */
public class QUserCustomFieldValue extends EntityPathBase<UserCustomFieldValue> {

    private static final long serialVersionUID = 16533957L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserCustomFieldValue userCustomFieldValue = new QUserCustomFieldValue("userCustomFieldValue");

    /**
     * Built from this during field initialisation. It must stay declared before the fields below
     * that read from it, because a later declaration would leave it null when they run.
     */
    public final QCustomFieldValue _super = new QCustomFieldValue(this);

    // inherited
    public final BooleanPath booleanValue = _super.booleanValue;

    // inherited
    public final QDate dateValue = new QDate(_super.dateValue);

    // inherited
    public final QBigDecimal decimalValue = new QBigDecimal(_super.decimalValue);

    /**
     * Set of chosen possible values. To test membership, use contains with a value entity, or
     * any() with a condition on its paths.
     */
    public final SetPath<UserCustomFieldPossibleValue, QUserCustomFieldPossibleValue> enumeratedValues = this.<UserCustomFieldPossibleValue, QUserCustomFieldPossibleValue>createSet("enumeratedValues", UserCustomFieldPossibleValue.class, QUserCustomFieldPossibleValue.class, PathInits.DIRECT2);

    protected QUserCustomField field;

    public final ListPath<CustomFieldValueFile, QCustomFieldValueFile> fileValues = this.<CustomFieldValueFile, QCustomFieldValueFile>createList("fileValues", CustomFieldValueFile.class, QCustomFieldValueFile.class, PathInits.DIRECT2);

    /**
     * Declared on the user-specific value, so it is created directly rather than taken from
     * _super.
     */
    public final BooleanPath hidden = createBoolean("hidden");

    // inherited
    public final NumberPath<Long> id = _super.id;

    public final ListPath<CustomFieldValueImage, QCustomFieldValueImage> imageValues = this.<CustomFieldValueImage, QCustomFieldValueImage>createList("imageValues", CustomFieldValueImage.class, QCustomFieldValueImage.class, PathInits.DIRECT2);

    // inherited
    public final ext.java.lang.QInteger integerValue = new ext.java.lang.QInteger(_super.integerValue);

    // inherited
    public final NumberPath<Long> linkedEntityId = _super.linkedEntityId;

    protected QBasicUser owner;

    // inherited
    public final StringPath richTextValue = _super.richTextValue;

    // inherited
    public final StringPath stringValue = _super.stringValue;

    // inherited
    public final StringPath textValue = _super.textValue;

    // inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QUserCustomFieldValue(String variable) {
        this(UserCustomFieldValue.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserCustomFieldValue(Path<? extends UserCustomFieldValue> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserCustomFieldValue(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserCustomFieldValue(PathMetadata metadata, PathInits inits) {
        this(UserCustomFieldValue.class, metadata, inits);
    }

    /**
     * Both references are built only when these inits name them. The nested inits from inits.get
     * limit how far the chain through field and owner is built up front; otherwise the fields stay
     * null for the accessors.
     */
    public QUserCustomFieldValue(Class<? extends UserCustomFieldValue> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.field = inits.isInitialized("field") ? new QUserCustomField(forProperty("field"), inits.get("field")) : null;
        this.owner = inits.isInitialized("owner") ? new QBasicUser(forProperty("owner"), inits.get("owner")) : null;
    }

    /**
     * Returns the field path, creating and caching it on the first call if the constructor skipped
     * it.
     */
    public QUserCustomField field() {
        if (field == null) {
            field = new QUserCustomField(forProperty("field"));
        }
        return field;
    }

    /**
     * Returns the owner path, creating it on the first call if the constructor did not.
     */
    public QBasicUser owner() {
        if (owner == null) {
            owner = new QBasicUser(forProperty("owner"));
        }
        return owner;
    }

}
