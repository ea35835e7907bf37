/*
 * Provides the Querydsl query type for AdInterest, turning each mapped attribute into a typed path
 * for building where clauses and joins. id and name alias the paths of a QNamedEntity over the
 * same path, and version rewraps that supertype's path. adType and the five keyword columns are
 * declared directly. The four sub-paths, category, owner, priceRange and user, follow one pattern:
 * the constructor builds them when the given PathInits marks them initialised, passing their
 * nested inits down. Otherwise the matching accessor creates and caches them on first use.
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.QNamedEntity;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.utils.QCurrencyAmountRange;
import org.alnovel.model.marketplace.advertisements.AdType;

/**
 * QAdInterest is a Querydsl query type for AdInterest
 */
@SuppressWarnings("serial")
public class QAdInterest extends EntityPathBase<AdInterest> {

    private static final long serialVersionUID = -928466244L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdInterest adInterest = new QAdInterest("adInterest");

    public final QNamedEntity _super = new QNamedEntity(this);

    public final com.querydsl.core.types.dsl.EnumPath<AdType> adType = createEnum("adType", AdType.class);

    protected QAdCategory category;

    //inherited
    public final com.querydsl.core.types.dsl.NumberPath<Long> id = _super.id;

    /**
     * The keywords are five separate string paths rather than a collection. A search over all of
     * them therefore needs one predicate per path, for example keyword0.eq(k).or(keyword1.eq(k))
     * and so on through keyword4.
     */
    public final com.querydsl.core.types.dsl.StringPath keyword0 = createString("keyword0");

    public final com.querydsl.core.types.dsl.StringPath keyword1 = createString("keyword1");

    public final com.querydsl.core.types.dsl.StringPath keyword2 = createString("keyword2");

    public final com.querydsl.core.types.dsl.StringPath keyword3 = createString("keyword3");

    public final com.querydsl.core.types.dsl.StringPath keyword4 = createString("keyword4");

    //inherited
    public final com.querydsl.core.types.dsl.StringPath name = _super.name;

    /**
     * owner and user both point at users but through different properties, so each gets its own
     * QUser and, in a query, its own join.
     */
    protected QUser owner;

    protected QCurrencyAmountRange priceRange;

    protected QUser user;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QAdInterest(String variable) {
        this(AdInterest.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdInterest(Path<? extends AdInterest> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdInterest(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdInterest(PathMetadata metadata, PathInits inits) {
        this(AdInterest.class, metadata, inits);
    }

    public QAdInterest(Class<? extends AdInterest> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.category = inits.isInitialized("category") ? new QAdCategory(forProperty("category"), inits.get("category")) : null;
        this.owner = inits.isInitialized("owner") ? new QUser(forProperty("owner"), inits.get("owner")) : null;
        // This embedded range receives its nested inits, unlike the date period built without them
        // in QAdHistoryLog.
        this.priceRange = inits.isInitialized("priceRange") ? new QCurrencyAmountRange(forProperty("priceRange"), inits.get("priceRange")) : null;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    public QAdCategory category() {
        if (category == null) {
            category = new QAdCategory(forProperty("category"));
        }
        return category;
    }

    public QUser owner() {
        if (owner == null) {
            owner = new QUser(forProperty("owner"));
        }
        return owner;
    }

    public QCurrencyAmountRange priceRange() {
        if (priceRange == null) {
            priceRange = new QCurrencyAmountRange(forProperty("priceRange"));
        }
        return priceRange;
    }

    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
