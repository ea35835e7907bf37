/*
 * Builds typed Querydsl path expressions for VirtualKeyboardInput entities: a buttons string, a
 * date, the id shared with simple entities and a nested password type path. The field initialisers
 * run after the superclass constructor and before the constructor body, so _super can already be
 * built from this. The passwordType path is made in the constructor only when the init settings
 * include it, and is otherwise created lazily by passwordType().
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.QSimpleEntity;

/**
 * QVirtualKeyboardInput is a Querydsl query type for VirtualKeyboardInput
 */
public class QVirtualKeyboardInput extends EntityPathBase<VirtualKeyboardInput> {

    private static final long serialVersionUID = -1792802282L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QVirtualKeyboardInput virtualKeyboardInput = new QVirtualKeyboardInput("virtualKeyboardInput");

    /**
     * Wraps this path so that id below is the same path the simple entity type exposes.
     */
    public final QSimpleEntity _super = new QSimpleEntity(this);

    public final StringPath buttons = createString("buttons");

    public final QDate date = new QDate(forProperty("date"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QPasswordType passwordType;

    public QVirtualKeyboardInput(String variable) {
        this(VirtualKeyboardInput.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QVirtualKeyboardInput(Path<? extends VirtualKeyboardInput> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QVirtualKeyboardInput(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QVirtualKeyboardInput(PathMetadata metadata, PathInits inits) {
        this(VirtualKeyboardInput.class, metadata, inits);
    }

    public QVirtualKeyboardInput(Class<? extends VirtualKeyboardInput> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Left null when not requested, so nested paths are not built for queries that never use
        // them; passwordType() fills it in on demand.
        this.passwordType = inits.isInitialized("passwordType") ? new QPasswordType(forProperty("passwordType"), inits.get("passwordType")) : null;
    }

    public QPasswordType passwordType() {
        if (passwordType == null) {
            passwordType = new QPasswordType(forProperty("passwordType"));
        }
        return passwordType;
    }

}
