/*
 * Gives queries typed paths to the properties of AdminNotification. Every constructor ends in the
 * three-argument one. It builds a QNotification over the same type, metadata and inits, and then
 * copies that object's paths into the shared fields, so date here and _super.date are one and the
 * same path object. The type path comes from its field initializer. The two user paths are built
 * only when their accessors are first called.
 */
package org.alnovel.entities.messaging;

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

import org.alnovel.entities.users.QBasicUser;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.model.utils.Location;

/**
 * QAdminNotification is a Querydsl query type for AdminNotification
 */
public class QAdminNotification extends EntityPathBase<AdminNotification> {

    /**
     * DIRECT2 asks Querydsl to initialise direct properties and their direct properties. Root
     * variables such as the static instance use it.
     */
    private static final PathInits INITS = PathInits.DIRECT2;
    /**
     * A ready-made root instance whose query variable is named adminNotification.
     */
    public static final QAdminNotification adminNotification = new QAdminNotification("adminNotification");
    public final QNotification _super;
    public final NumberPath<Long> entityId;
    public final BooleanPath processed;
    public final StringPath mailSubject;
    public final StringPath htmlText;
    public final NumberPath<Long> id;
    public final BooleanPath read;
    public final StringPath sms;
    public final QDate date;
    public final EnumPath<AdminNotificationType> type = createEnum("type", AdminNotificationType.class);
    public final EnumPath<Location> location;
    protected QBasicUser relatedUser;
    protected QBasicUser user;
    private static final long serialVersionUID = 385825316L;

    public QAdminNotification(final String variable) {
        this(AdminNotification.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Keeps the runtime type and metadata of an existing path. PathInits.getFor derives the inits
     * from that metadata and applies INITS when the metadata is a root.
     */
    public QAdminNotification(final Path<? extends AdminNotification> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdminNotification(final PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdminNotification(final PathMetadata metadata, final PathInits inits) {
        this(AdminNotification.class, metadata, inits);
    }

    public QAdminNotification(final Class<? extends AdminNotification> type, final PathMetadata metadata, final PathInits inits) {
        super(type, metadata, inits);
        // The parent query type shares this path's metadata, so the paths it creates address the
        // same properties under the same variable.
        _super = new QNotification(type, metadata, inits);
        date = _super.date;
        entityId = _super.entityId;
        htmlText = _super.htmlText;
        id = _super.id;
        location = _super.location;
        mailSubject = _super.mailSubject;
        processed = _super.processed;
        read = _super.read;
        sms = _super.sms;
    }

    /**
     * The path is created on the first call and cached in the field, so later calls return the
     * same object. The constructor never assigns this field, which stays null until the accessor
     * runs.
     */
    public QBasicUser relatedUser() {
        if (relatedUser == null) {
            relatedUser = new QBasicUser(forProperty("relatedUser"));
        }
        return relatedUser;
    }

    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
