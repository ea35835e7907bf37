/*
 * Maps the properties of SmtpConfiguration to Querydsl paths. It extends BeanPath rather than an
 * entity path, takes no PathInits and has no association accessors, so every property path exists
 * once the field initializers have run.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.model.system.configurations.SmtpSecurity;

/**
 * QSmtpConfiguration is a Querydsl query type for SmtpConfiguration
 */
public class QSmtpConfiguration extends BeanPath<SmtpConfiguration> {

    private static final long serialVersionUID = -1184772147L;

    public static final QSmtpConfiguration smtpConfiguration = new QSmtpConfiguration("smtpConfiguration");

    public final StringPath fromAddress = createString("fromAddress");

    public final StringPath host = createString("host");

    public final StringPath password = createString("password");

    /**
     * The port path uses QInteger over its own property path instead of a NumberPath, like the
     * version paths in the entity types.
     */
    public final ext.java.lang.QInteger port = new ext.java.lang.QInteger(forProperty("port"));

    /**
     * The security path is typed by the SmtpSecurity enum, so comparisons on it take that enum's
     * constants.
     */
    public final EnumPath<SmtpSecurity> security = createEnum("security", SmtpSecurity.class);

    public final StringPath user = createString("user");

    public QSmtpConfiguration(String variable) {
        super(SmtpConfiguration.class, PathMetadataFactory.forVariable(variable));
    }

    public QSmtpConfiguration(Path<? extends SmtpConfiguration> path) {
        super(path.getType(), path.getMetadata());
    }

    public QSmtpConfiguration(PathMetadata metadata) {
        super(SmtpConfiguration.class, metadata);
    }

}
