/*
 * Describes the Contact entity as Querydsl expressions, so queries can filter and join on its id,
 * version, custom values and its two User links. Every constructor ends in the five-argument one.
 * That constructor takes id and version from a QBaseEntity over the same metadata, and it either
 * builds both links at once or leaves them for the accessors.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import org.alnovel.entities.QBaseEntity;

/**
 * QContact is a Querydsl query type for Contact
 */
@SuppressWarnings("serial")
public class QContact extends EntityPathBase<Contact> {

    private static final long serialVersionUID = 724558725278113749L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Named contact1 because Java does not allow a static field to share its name with the
     * instance field contact.
     */
    public static final QContact contact1 = new QContact("contact1");

    public final QBaseEntity _super;

    protected QUser contact;

    /**
     * Element paths reached through this set, for example by any(), are created with DIRECT2
     * initialization.
     */
    public final SetPath<ContactCustomFieldValue, QContactCustomFieldValue> customValues = this.<ContactCustomFieldValue, QContactCustomFieldValue>createSet("customValues", ContactCustomFieldValue.class, QContactCustomFieldValue.class, PathInits.DIRECT2);

    //inherited
    public final NumberPath<Long> id;

    protected QUser owner;

    //inherited
    public final ext.java.lang.QInteger version;

    public QContact(String variable) {
        this(Contact.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContact(Path<? extends Contact> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QContact(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QContact(PathMetadata metadata, PathInits inits) {
        this(Contact.class, metadata, inits);
    }

    public QContact(Class<? extends Contact> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBaseEntity(type, metadata, inits);
        this.id = _super.id;
        this.version = _super.version;
        // With the default DIRECT2 inits this branch runs, and the nested QUser receives
        // inits.get("contact"), which is one level shallower. Otherwise the field stays null until
        // contact() is called.
        this.contact = inits.isInitialized("contact") ? new QUser(forProperty("contact"), inits.get("contact")) : null;
        this.owner = inits.isInitialized("owner") ? new QUser(forProperty("owner"), inits.get("owner")) : null;
    }

    /**
     * Read the link through this accessor rather than the protected field, which is null when
     * inits skipped it. The path is built on the first call and reused afterwards.
     */
    public QUser contact() {
        if (contact == null) {
            contact = new QUser(forProperty("contact"));
        }
        return contact;
    }

    public QUser owner() {
        if (owner == null) {
            owner = new QUser(forProperty("owner"));
        }
        return owner;
    }

}
