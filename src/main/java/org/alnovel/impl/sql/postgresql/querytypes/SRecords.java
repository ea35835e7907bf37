/*
 * Describes the records table for Querydsl SQL: Long paths for the record id and for its type,
 * user and creator ids, Date paths for creation and last modification, and an enum path for the
 * subclass column. The static instance serves single-alias queries, and the constructors build
 * further aliases.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

import java.util.Date;

import org.alnovel.model.users.recordtypes.RecordTypeNature;

public class SRecords extends RelationalPathBase<SRecords> {
    private static final long serialVersionUID = 1L;

    /**
     * Default alias records; use the String constructor for any additional alias in the same
     * query.
     */
    public static final SRecords records = new SRecords("records");

    public SRecords(Path<? extends SRecords> path) {
        this(path.getMetadata());
    }

    public SRecords(PathMetadata metaData) {
        super(SRecords.class, metaData, "", "records");
    }

    public SRecords(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

    /**
     * Values of the subclass column are read and compared as RecordTypeNature constants rather
     * than raw strings.
     */
    public final EnumPath<RecordTypeNature> subclass = createEnum("subclass", RecordTypeNature.class);
    public final NumberPath<Long> id = createNumber("id", Long.class);
    public final NumberPath<Long> typeId = createNumber("type_id", Long.class);
    public final NumberPath<Long> userId = createNumber("user_id", Long.class);
    public final NumberPath<Long> createdById = createNumber("created_by_id", Long.class);
    /**
     * Both timestamps map to java.util.Date through DateTimePath, so range checks and ordering on
     * them run in SQL.
     */
    public final DateTimePath<Date> creationDate = createDateTime("creation_date", Date.class);
    public final DateTimePath<Date> lastModifyDate = createDateTime("last_modify_date", Date.class);
}
