/*
 * Maps ad_custom_field_values as Querydsl paths, where each row carries an owner_id and a field_id
 * beside several value columns of different types. Scalar columns come from the base class
 * factories. value_tsvector uses the project's TsVectorPath, registered through add so the table
 * lists it with its other columns. No static instance exists, so callers supply an alias through a
 * constructor.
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

import org.alnovel.impl.sql.postgresql.querydsl.TsVectorPath;

/**
 * SAdCustomFieldValues is a Querydsl query type for SAdCustomFieldValues
 */
public class SAdCustomFieldValues extends RelationalPathBase<SAdCustomFieldValues> {

    private static final long serialVersionUID = 1L;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> ownerId = createNumber("owner_id", Long.class);

    public final NumberPath<Long> fieldId = createNumber("field_id", Long.class);

    public final StringPath stringValue = createString("string_value");

    public final StringPath textValue = createString("text_value");

    public final StringPath richTextValue = createString("rich_text_value");

    /**
     * Typed Integer rather than Long, unlike the id columns, so numeric conditions on it take
     * int-sized values.
     */
    public final NumberPath<Integer> integerValue = createNumber("integer_value", Integer.class);

    /**
     * BigDecimal keeps decimal values exact when they are compared or selected.
     */
    public final NumberPath<java.math.BigDecimal> decimalValue = createNumber("decimal_value", java.math.BigDecimal.class);

    public final DateTimePath<java.util.Date> dateValue = createDateTime("date_value", java.util.Date.class);

    public final BooleanPath booleanValue = createBoolean("boolean_value");

    public final NumberPath<Long> linkedEntityId = createNumber("linked_entity_id", Long.class);

    public final TsVectorPath valueTsVector = add(new TsVectorPath(forProperty("value_tsvector")));

    public SAdCustomFieldValues(Path<? extends SAdCustomFieldValues> path) {
        this(path.getMetadata());
    }

    public SAdCustomFieldValues(PathMetadata metadata) {
        super(SAdCustomFieldValues.class, metadata, "", "ad_custom_field_values");
    }

    public SAdCustomFieldValues(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
