/*
 * Provides query paths over ContactInfoImage entities: image metadata such as key, name, content
 * type, dimensions, length and ordering, plus the link back to the owning contact info. Scalar
 * paths come from a QOwnedImage built from this path, and the integer and date paths are wrapped
 * in new instances. The contactInfo association is built in the constructor when the inits request
 * it, and otherwise on first call to contactInfo().
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.system.QOwnedImage;
import org.alnovel.model.utils.StoredFileNature;

public class QContactInfoImage extends EntityPathBase<ContactInfoImage> {

    private static final long serialVersionUID = 834006783;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QContactInfoImage contactInfoImage = new QContactInfoImage("contactInfoImage");

    /**
     * Created from this during field initialization, so all copied paths share this root alias.
     */
    public final QOwnedImage _super = new QOwnedImage(this);

    /**
     * Null after construction unless the inits mark contactInfo as initialized.
     */
    protected QContactInfo contactInfo;

    // inherited
    public final StringPath contentType;

    // inherited
    public final BooleanPath convertedToJpeg;

    // inherited
    public final ext.java.lang.QInteger height;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath key;

    // inherited
    public final QDate lastModified;

    // inherited
    public final ext.java.lang.QInteger length;

    // inherited
    public final StringPath metadata;

    // inherited
    public final StringPath name;

    // inherited
    public final EnumPath<StoredFileNature> nature;

    // inherited
    public final ext.java.lang.QInteger order;

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    public final ext.java.lang.QInteger width;

    public QContactInfoImage(String variable) {
        this(ContactInfoImage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContactInfoImage(Path<? extends ContactInfoImage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QContactInfoImage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QContactInfoImage(PathMetadata metadata, PathInits inits) {
        this(ContactInfoImage.class, metadata, inits);
    }

    public QContactInfoImage(Class<? extends ContactInfoImage> type, PathMetadata metadata,
            PathInits inits) {
        super(type, metadata, inits);
        this.contentType = _super.contentType;
        this.convertedToJpeg = _super.convertedToJpeg;
        // The height, length, order, version, width and lastModified paths are wrapped in new
        // instances over _super's paths, while the string, boolean and enum paths are shared
        // directly.
        this.height = new ext.java.lang.QInteger(_super.height);
        this.id = _super.id;
        this.key = _super.key;
        this.lastModified = new QDate(_super.lastModified);
        this.length = new ext.java.lang.QInteger(_super.length);
        this.metadata = _super.metadata;
        this.name = _super.name;
        this.nature = _super.nature;
        this.order = new ext.java.lang.QInteger(_super.order);
        this.version = new ext.java.lang.QInteger(_super.version);
        this.width = new ext.java.lang.QInteger(_super.width);
        // Built only when the inits flag contactInfo. With DIRECT2 from a root variable it is
        // created here, with its own inits one level deeper.
        this.contactInfo = inits.isInitialized("contactInfo") ? new QContactInfo(
                forProperty("contactInfo"), inits.get("contactInfo")) : null;
    }

    /**
     * Returns the cached contactInfo path, creating it without explicit inits on the first call if
     * the constructor did not.
     */
    public QContactInfo contactInfo() {
        if (contactInfo == null) {
            contactInfo = new QContactInfo(forProperty("contactInfo"));
        }
        return contactInfo;
    }

}
