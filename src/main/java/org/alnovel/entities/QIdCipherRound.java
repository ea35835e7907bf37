/*
 * Querydsl query type for IdCipherRound, with a Long number path for mask, paths for order and
 * rotateBits built from forProperty, and the id inherited through a QSimpleEntity over this path.
 * The static idCipherRound instance is the default variable.
 */
package org.alnovel.entities;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;

/**
 * QIdCipherRound is a Querydsl query type for IdCipherRound
 */
@SuppressWarnings("serial")
public class QIdCipherRound extends EntityPathBase<IdCipherRound> {

    private static final long serialVersionUID = 615268828L;

    public static final QIdCipherRound idCipherRound = new QIdCipherRound("idCipherRound");

    public final QSimpleEntity _super = new QSimpleEntity(this);

    //inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id = _super.id;

    /**
     * The boxed Long matches the entity's long mask, so numeric comparisons in queries take Long
     * values.
     */
    public final com.querydsl.core.types.dsl.NumberPath<Long> mask = createNumber("mask", Long.class);

    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(forProperty("order"));

    public final ext.java.lang.QInteger rotateBits = new ext.java.lang.QInteger(forProperty("rotateBits"));

    /**
     * Roots the paths at a variable of the given name.
     */
    public QIdCipherRound(String variable) {
        super(IdCipherRound.class, PathMetadataFactory.forVariable(variable));
    }

    public QIdCipherRound(Path<? extends IdCipherRound> path) {
        super(path.getType(), path.getMetadata());
    }

    public QIdCipherRound(PathMetadata metadata) {
        super(IdCipherRound.class, metadata);
    }

}
