/*
 * Querydsl query type for Application, giving typed paths for each persistent property so queries
 * can name them without strings. The static instance uses the variable name application. The
 * constructors build paths from a variable name, an existing path or raw metadata, and the
 * inherited id is taken from a QSimpleEntity built on this same path.
 */
package org.alnovel.entities;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.ArrayPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QApplication is a Querydsl query type for Application
 */
@SuppressWarnings("serial")
public class QApplication extends EntityPathBase<Application> {

    private static final long serialVersionUID = -146616828L;

    public static final QApplication application = new QApplication("application");

    /**
     * Declared before id, because field initializers run in order and id reads _super.id.
     */
    public final QSimpleEntity _super = new QSimpleEntity(this);

    public final StringPath applicationVersion = createString("applicationVersion");

    public final ext.java.lang.QInteger databaseVersion = new ext.java.lang.QInteger(forProperty("databaseVersion"));

    //inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id = _super.id;

    public final ArrayPath<byte[], Byte> licenseData = createArray("licenseData", byte[].class);

    public final ArrayPath<byte[], Byte> licenseKey = createArray("licenseKey", byte[].class);

    public final ArrayPath<byte[], Byte> localLicenseData = createArray("localLicenseData", byte[].class);

    public QApplication(String variable) {
        super(Application.class, PathMetadataFactory.forVariable(variable));
    }

    public QApplication(Path<? extends Application> path) {
        super(path.getType(), path.getMetadata());
    }

    public QApplication(PathMetadata metadata) {
        super(Application.class, metadata);
    }

}
