/*
 * A Querydsl path type for AccountNumberConfiguration. It extends BeanPath rather than
 * EntityPathBase, so it carries no entity identity of its own. Field initializers create the
 * enabled, mask and scriptParameters paths directly. The script association path is built in the
 * constructor when the inits mark it, and otherwise on first call to script(). All constructors
 * lead to the three-argument one.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QAccountNumberConfiguration is a Querydsl query type for AccountNumberConfiguration
 */
public class QAccountNumberConfiguration extends BeanPath<AccountNumberConfiguration> {

    private static final long serialVersionUID = 5907923L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared ready-made instance whose root variable is named accountNumberConfiguration.
     */
    public static final QAccountNumberConfiguration accountNumberConfiguration = new QAccountNumberConfiguration("accountNumberConfiguration");

    public final BooleanPath enabled = createBoolean("enabled");

    public final StringPath mask = createString("mask");

    protected QCustomScript script;

    public final StringPath scriptParameters = createString("scriptParameters");

    public QAccountNumberConfiguration(String variable) {
        this(AccountNumberConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAccountNumberConfiguration(Path<? extends AccountNumberConfiguration> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAccountNumberConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAccountNumberConfiguration(PathMetadata metadata, PathInits inits) {
        this(AccountNumberConfiguration.class, metadata, inits);
    }

    public QAccountNumberConfiguration(Class<? extends AccountNumberConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passes the nested inits for script along, so eager construction can continue below it.
        // When script is not marked, the field stays null for script() to fill.
        this.script = inits.isInitialized("script") ? new QCustomScript(forProperty("script"), inits.get("script")) : null;
    }

    /**
     * Fallback for a null field. It creates the path from the script property once and returns the
     * cached instance afterwards.
     */
    public QCustomScript script() {
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
