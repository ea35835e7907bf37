/*
 * Maps the phones table for Querydsl SQL: key and user columns, a PhoneNature subclass, a name,
 * and the number in raw and normalized columns. It also maps a verification date and a hidden
 * flag. A shared instance aliased phones serves queries that need one reference, and the
 * constructors build others.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

import java.util.Date;

import org.alnovel.model.users.phones.PhoneNature;

/**
 * QueryType for phones
 */
public class SPhones extends RelationalPathBase<SPhones> {

    private static final long serialVersionUID = 1L;

    public static final SPhones phones = new SPhones("phones");

    public final NumberPath<Long> id = createNumber("id", Long.class);
    public final NumberPath<Long> userId = createNumber("user_id", Long.class);
    public final EnumPath<PhoneNature> subclass = createEnum("subclass", PhoneNature.class);
    public final StringPath name = createString("name");
    /**
     * The raw and normalized forms are separate columns, so a search must choose which one to
     * compare against.
     */
    public final StringPath rawNumber = createString("raw_number");
    public final StringPath normalizedNumber = createString("normalized_number");
    /**
     * A DateTimePath over java.util.Date, so checks such as isNull or isNotNull apply to this
     * column.
     */
    public final DateTimePath<Date> verificationDate = createDateTime("verification_date", Date.class);
    public final BooleanPath hidden = createBoolean("hidden");

    public SPhones(Path<? extends SPhones> path) {
        this(path.getMetadata());
    }

    public SPhones(PathMetadata metadata) {
        super(SPhones.class, metadata, "", "phones");
    }

    public SPhones(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
