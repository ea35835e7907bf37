/*
 * Exposes ContactInfo as Querydsl paths: string and boolean columns such as email, the phone
 * numbers and hidden, two element sets, and the address and user links. The id, name and version
 * paths come from a QNamedEntity that shares this path's metadata, so they address the same
 * properties. The two links are created either in the constructor, when inits name them, or on
 * first access.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;
import org.alnovel.entities.QNamedEntity;

/**
 * QContactInfo is a Querydsl query type for ContactInfo
 */
@SuppressWarnings("serial")
public class QContactInfo extends EntityPathBase<ContactInfo> {

    private static final long serialVersionUID = 8003997828614555171L;

    /**
     * DIRECT2 lets a root instance such as contactInfo create its direct links and their own links
     * eagerly, two levels deep.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QContactInfo contactInfo = new QContactInfo("contactInfo");

    public final QNamedEntity _super;

    protected QUserAddress address;

    public final SetPath<ContactInfoFieldValue, QContactInfoFieldValue> customValues = this.<ContactInfoFieldValue, QContactInfoFieldValue>createSet("customValues", ContactInfoFieldValue.class, QContactInfoFieldValue.class, PathInits.DIRECT2);

    public final StringPath email = createString("email");

    public final BooleanPath hidden = createBoolean("hidden");

    //inherited
    public final NumberPath<Long> id;

    /**
     * A set of image rows, declared like customValues, whose element paths also start with
     * DIRECT2.
     */
    public final SetPath<ContactInfoImage, QContactInfoImage> images = this.<ContactInfoImage, QContactInfoImage>createSet("images", ContactInfoImage.class, QContactInfoImage.class, PathInits.DIRECT2);

    public final StringPath landLineExtension = createString("landLineExtension");

    public final StringPath landLinePhone = createString("landLinePhone");

    public final StringPath mobilePhone = createString("mobilePhone");

    //inherited
    public final StringPath name;

    protected QUser user;

    //inherited
    public final ext.java.lang.QInteger version;

    public QContactInfo(String variable) {
        this(ContactInfo.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContactInfo(Path<? extends ContactInfo> path) {
        // PathInits.getFor returns INITS only when the given metadata is a root variable, so a
        // path nested under another entity is initialized less deeply.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QContactInfo(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QContactInfo(PathMetadata metadata, PathInits inits) {
        this(ContactInfo.class, metadata, inits);
    }

    public QContactInfo(Class<? extends ContactInfo> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The inherited columns are read from this helper rather than declared again, so it must
        // be assigned before the three copies below.
        this._super = new QNamedEntity(type, metadata, inits);
        this.id = _super.id;
        this.name = _super.name;
        this.version = _super.version;
        // Each link checks its own property name, so an inits object that lists only "user" builds
        // the user link eagerly and leaves address null.
        this.address = inits.isInitialized("address") ? new QUserAddress(forProperty("address"), inits.get("address")) : null;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Returns the instance built in the constructor if there is one. Otherwise it creates a
     * QUserAddress from the property metadata alone on the first call and caches it in the field.
     */
    public QUserAddress address() {
        if (address == null) {
            address = new QUserAddress(forProperty("address"));
        }
        return address;
    }

    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
