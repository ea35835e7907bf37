/*
 * Exposes the stored_files table to Querydsl SQL with paths for the owning user and ad ids, a
 * nature enum, name, ordering index, JPEG-conversion flag, content type, image width and height,
 * length, a URL key and a modification time. The lo_id column, exposed as oid, gets explicit
 * BIGINT column metadata in the constructor; the other columns get no explicit metadata here.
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
import com.querydsl.sql.ColumnMetadata;
import com.querydsl.sql.RelationalPathBase;

import java.sql.Types;
import java.util.Date;

import org.alnovel.model.utils.StoredFileNature;

public class SStoredFiles extends RelationalPathBase<SStoredFiles> {
    private static final long serialVersionUID = 1L;

    public static final SStoredFiles storedFiles = new SStoredFiles("storedFiles");

    public SStoredFiles(Path<? extends SStoredFiles> path) {
        this(path.getMetadata());
    }

    public SStoredFiles(PathMetadata metaData) {
        super(SStoredFiles.class, metaData, "", "stored_files");
        // Runs after super returns, when the field initializers have already created oid, so oid
        // is non-null at this point; registering it with Types.BIGINT sets the JDBC type Querydsl
        // uses for lo_id.
        addMetadata(oid, ColumnMetadata.named(oid.getMetadata().getName()).ofType(Types.BIGINT));
    }

    public SStoredFiles(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

    /**
     * The Java name oid differs from the column name lo_id; only the column name appears in
     * generated SQL.
     */
    public final NumberPath<Long> oid = createNumber("lo_id", Long.class);
    public final NumberPath<Long> userId = createNumber("user_id", Long.class);
    public final NumberPath<Long> adId = createNumber("ad_id", Long.class);
    public final NumberPath<Long> id = createNumber("id", Long.class);
    /**
     * The Java name nature maps to the subclass column.
     */
    public final EnumPath<StoredFileNature> nature = createEnum("subclass", StoredFileNature.class);
    public final StringPath name = createString("name");
    public final NumberPath<Integer> orderIndex = createNumber("order_index", Integer.class);
    public final BooleanPath convertedToJpeg = createBoolean("converted_to_jpeg");
    public final StringPath contentType = createString("content_type");
    public final NumberPath<Integer> width = createNumber("width", Integer.class);
    public final NumberPath<Integer> height = createNumber("height", Integer.class);
    public final NumberPath<Integer> length = createNumber("length", Integer.class);
    public final StringPath urlKey = createString("url_key");
    public final DateTimePath<Date> lastModified = createDateTime("last_modified", Date.class);

}
