/*
 * Maps contact_custom_field_values as typed Querydsl paths with the same column set as the ad
 * custom field values table: owner_id and field_id, plus string, text, rich text, integer,
 * decimal, date, boolean and linked entity value columns. value_tsvector is a project TsVectorPath
 * registered through add. No static instance exists, so each query creates one with its own alias,
 * for example new SContactCustomFieldValues("cfv").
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
 * SContactCustomFieldValues is a Querydsl query type for SContactCustomFieldValues
 */
public class SContactCustomFieldValues extends RelationalPathBase<SContactCustomFieldValues> {

    private static final long serialVersionUID = 1L;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> ownerId = createNumber("owner_id", Long.class);

    public final NumberPath<Long> fieldId = createNumber("field_id", Long.class);

    public final StringPath stringValue = createString("string_value");

    public final StringPath textValue = createString("text_value");

    public final StringPath richTextValue = createString("rich_text_value");

    public final NumberPath<Integer> integerValue = createNumber("integer_value", Integer.class);

    public final NumberPath<java.math.BigDecimal> decimalValue = createNumber("decimal_value", java.math.BigDecimal.class);

    public final DateTimePath<java.util.Date> dateValue = createDateTime("date_value", java.util.Date.class);

    public final BooleanPath booleanValue = createBoolean("boolean_value");

    /**
     * linked_entity_id is a Long like the other id columns, while integer_value is an Integer.
     */
    public final NumberPath<Long> linkedEntityId = createNumber("linked_entity_id", Long.class);

    public final TsVectorPath valueTsVector = add(new TsVectorPath(forProperty("value_tsvector")));

    public SContactCustomFieldValues(Path<? extends SContactCustomFieldValues> path) {
        this(path.getMetadata());
    }

    /**
     * Every constructor reaches this one, so the table name contact_custom_field_values is fixed
     * whatever alias is used.
     */
    public SContactCustomFieldValues(PathMetadata metadata) {
        super(SContactCustomFieldValues.class, metadata, "", "contact_custom_field_values");
    }

    public SContactCustomFieldValues(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
