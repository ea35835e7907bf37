/*
 * Gives Querydsl SQL a typed view of the record_custom_field_values table. Each row has its key,
 * owner and field ids, then one column per kind of value: string, text, rich text, integer,
 * decimal, date, boolean and linked entity. There is also a value_tsvector column typed by
 * TsVectorPath. No shared instance is declared, so callers build one with an alias.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

import java.math.BigDecimal;
import java.util.Date;

import org.alnovel.impl.sql.postgresql.querydsl.TsVectorPath;

/**
 * QueryType for record_custom_field_values
 */
public class SRecordCustomFieldValues extends RelationalPathBase<SRecordCustomFieldValues> {
    private static final long serialVersionUID = 1L;

    public final NumberPath<Long> id = createNumber("id", Long.class);
    public final NumberPath<Long> ownerId = createNumber("owner_id", Long.class);
    public final NumberPath<Long> fieldId = createNumber("field_id", Long.class);

    public final StringPath stringValue = createString("string_value");
    public final StringPath textValue = createString("text_value");
    public final StringPath richTextValue = createString("rich_text_value");
    public final NumberPath<Integer> integerValue = createNumber("integer_value", Integer.class);
    /**
     * BigDecimal keeps decimal values without the rounding of a floating-point type.
     */
    public final NumberPath<BigDecimal> decimalValue = createNumber("decimal_value", BigDecimal.class);
    public final DateTimePath<Date> dateValue = createDateTime("date_value", Date.class);
    public final BooleanPath booleanValue = createBoolean("boolean_value");
    /**
     * forProperty gives the path metadata naming the column under this table's alias. add
     * registers the path among this table's columns and returns it, so it behaves like the columns
     * made by the create methods.
     */
    public final TsVectorPath valueTsVector = add(new TsVectorPath(forProperty("value_tsvector")));

    public final NumberPath<Long> linkedEntityId = createNumber("linked_entity_id", Long.class);

    public SRecordCustomFieldValues(Path<? extends SRecordCustomFieldValues> path) {
        this(path.getMetadata());
    }

    public SRecordCustomFieldValues(final PathMetadata metadata) {
        super(SRecordCustomFieldValues.class, metadata, "", "record_custom_field_values");
    }

    public SRecordCustomFieldValues(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
