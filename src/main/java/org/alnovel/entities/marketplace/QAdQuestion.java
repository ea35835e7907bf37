/*
 * Maps AdQuestion's question-and-answer attributes to Querydsl paths for building queries over
 * them. The question and answer texts and their dates are plain paths created at field
 * initialisation. id and version come from the QBaseEntity view of the same path. The ad and owner
 * references are built in the constructor when the PathInits requests them, or lazily by ad() and
 * owner().
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.PathInits;

import ext.java.util.QDate;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.users.QUser;

/**
 * QAdQuestion is a Querydsl query type for AdQuestion
 */
@SuppressWarnings("serial")
public class QAdQuestion extends EntityPathBase<AdQuestion> {

    private static final long serialVersionUID = 1630228344L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdQuestion adQuestion = new QAdQuestion("adQuestion");

    /**
     * Built with this as parent, so the inherited paths resolve under the same alias as the rest
     * of the fields.
     */
    public final QBaseEntity _super = new QBaseEntity(this);

    protected QBasicAd ad;

    public final com.querydsl.core.types.dsl.StringPath answer = createString("answer");

    public final QDate answerDate = new QDate(forProperty("answerDate"));

    //inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id = _super.id;

    protected QUser owner;

    public final com.querydsl.core.types.dsl.StringPath question = createString("question");

    public final QDate questionDate = new QDate(forProperty("questionDate"));

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QAdQuestion(String variable) {
        this(AdQuestion.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdQuestion(Path<? extends AdQuestion> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdQuestion(PathMetadata metadata) {
        // This path-metadata form derives the inits from where the metadata sits, and uses INITS
        // for a root variable.
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdQuestion(PathMetadata metadata, PathInits inits) {
        this(AdQuestion.class, metadata, inits);
    }

    public QAdQuestion(Class<? extends AdQuestion> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.ad = inits.isInitialized("ad") ? new QBasicAd(forProperty("ad"), inits.get("ad")) : null;
        this.owner = inits.isInitialized("owner") ? new QUser(forProperty("owner"), inits.get("owner")) : null;
    }

    /**
     * Returns the cached path if the constructor or an earlier call built it; a first call here
     * builds it without nested inits.
     */
    public QBasicAd ad() {
        if (ad == null) {
            ad = new QBasicAd(forProperty("ad"));
        }
        return ad;
    }

    public QUser owner() {
        if (owner == null) {
            owner = new QUser(forProperty("owner"));
        }
        return owner;
    }

}
