/*
 * Describes the user_custom_field_values table for Querydsl SQL, whose rows pair an owner id and a
 * field id with a value. Separate typed columns hold string, text, rich text, integer, decimal,
 * date, boolean and linked entity values, alongside a hidden flag and a value_tsvector column for
 * full-text search. No shared static instance exists, so callers construct it with their own
 * alias.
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

public class SUserCustomFieldValues extends RelationalPathBase<SUserCustomFieldValues> {
    private static final long serialVersionUID = 1L;

    public SUserCustomFieldValues(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

    public SUserCustomFieldValues(PathMetadata metaData) {
        super(SUserCustomFieldValues.class, metaData, "", "user_custom_field_values");
    }

    public SUserCustomFieldValues(Path<? extends SUserCustomFieldValues> path) {
        this(path.getMetadata());
    }

    public final NumberPath<Long> id = createNumber("id", Long.class);
    public final NumberPath<Long> ownerId = createNumber("owner_id", Long.class);
    public final NumberPath<Long> fieldId = createNumber("field_id", Long.class);
    public final BooleanPath hidden = createBoolean("hidden");
    /**
     * Each kind of value has its own column; all are declared so a query can pick the one matching
     * the field's type.
     */
    public final StringPath stringValue = createString("string_value");
    public final StringPath textValue = createString("text_value");
    public final StringPath richTextValue = createString("rich_text_value");
    public final NumberPath<Integer> integerValue = createNumber("integer_value", Integer.class);
    public final NumberPath<BigDecimal> decimalValue = createNumber("decimal_value", BigDecimal.class);
    public final DateTimePath<Date> dateValue = createDateTime("date_value", Date.class);
    public final BooleanPath booleanValue = createBoolean("boolean_value");
    public final NumberPath<Long> linkedEntityId = createNumber("linked_entity_id", Long.class);
    /**
     * Registered through add because Querydsl has no built-in path factory for tsvector.
     */
    public final TsVectorPath valueTsVector = add(new TsVectorPath(forProperty("value_tsvector")));

}
