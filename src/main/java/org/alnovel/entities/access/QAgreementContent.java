/*
 * Provides typed Querydsl paths over AgreementContent: the content text, an agreementVersion
 * number, the id from the networked-entity _super path, and a reference to its Agreement. The
 * constructors all reach the three-argument one, which builds the agreement path only when the
 * PathInits request it; agreement() otherwise creates and caches it.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QAgreementContent is a Querydsl query type for AgreementContent
 */
public class QAgreementContent extends EntityPathBase<AgreementContent> {

    private static final long serialVersionUID = -675814067L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAgreementContent agreementContent = new QAgreementContent("agreementContent");

    public final org.alnovel.entities.QNetworkedEntity _super = new org.alnovel.entities.QNetworkedEntity(this);

    protected QAgreement agreement;

    /**
     * Wrapped in the project's QInteger type, unlike id, which is a plain NumberPath taken from
     * _super.
     */
    public final ext.java.lang.QInteger agreementVersion = new ext.java.lang.QInteger(forProperty("agreementVersion"));

    public final StringPath content = createString("content");

    public final NumberPath<Long> id = _super.id;

    public QAgreementContent(String variable) {
        this(AgreementContent.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QAgreementContent(Path<? extends AgreementContent> path) {
        this((Class)path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAgreementContent(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAgreementContent(PathMetadata metadata, PathInits inits) {
        this(AgreementContent.class, metadata, inits);
    }

    public QAgreementContent(Class<? extends AgreementContent> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The nested inits for agreement are handed to QAgreement, whose own constructor then
        // decides whether to build its network path.
        this.agreement = inits.isInitialized("agreement") ? new QAgreement(forProperty("agreement"), inits.get("agreement")) : null;
    }

    /**
     * Fallback for when the constructor left the field null; later calls return the same path
     * object.
     */
    public QAgreement agreement() {
        if (agreement == null) {
            agreement = new QAgreement(forProperty("agreement"));
        }
        return agreement;
    }

}
