/*
 * Describes LandLinePhone as a QueryDSL entity path: the extension column is its own, while
 * number, nature, name, hidden and version come from a QPhone view built on the same type,
 * metadata and inits. The owning user path is created only on the first call of user().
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

public class QLandLinePhone extends EntityPathBase<LandLinePhone> {

    private static final long serialVersionUID = 977458045;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QLandLinePhone landLinePhone = new QLandLinePhone("landLinePhone");

    public final QPhone _super;

    public final StringPath extension = createString("extension");

    //inherited
    public final BooleanPath hidden;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final StringPath name;

    //inherited
    public final EnumPath<org.alnovel.model.users.phones.PhoneNature> nature;

    //inherited
    public final StringPath normalizedNumber;

    /**
     * Ignored by the constructor, so it stays null until user() builds it, regardless of the
     * inits.
     */
    protected QBasicUser user;

    //inherited
    public final StringPath rawNumber;

    //inherited
    public final ext.java.lang.QInteger version;

    public QLandLinePhone(String variable) {
        this(LandLinePhone.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QLandLinePhone(Path<? extends LandLinePhone> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QLandLinePhone(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QLandLinePhone(PathMetadata metadata, PathInits inits) {
        this(LandLinePhone.class, metadata, inits);
    }

    /**
     * Every other constructor delegates here; the inherited final fields are assigned once from
     * _super, so both views share the same paths.
     */
    public QLandLinePhone(Class<? extends LandLinePhone> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QPhone(type, metadata, inits);
        this.hidden = _super.hidden;
        this.id = _super.id;
        this.name = _super.name;
        this.nature = _super.nature;
        this.normalizedNumber = _super.normalizedNumber;
        this.rawNumber = _super.rawNumber;
        this.version = _super.version;
    }

    /**
     * Creates the user path from the property metadata on first use and caches it in the field.
     */
    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
