/*
 * Maps custom field definitions in the user_custom_fields table to Querydsl SQL paths for id,
 * display name, internal name, control, type and linked entity type. Three of these are enum
 * paths, so their values are handled as the matching model enum constants.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.LinkedEntityType;

public class SUserCustomFields extends RelationalPathBase<SUserCustomFields> {
    private static final long serialVersionUID = 1L;

    /**
     * Default alias userCustomFields; other aliases come from the String constructor, for example
     * to join the table twice.
     */
    public static final SUserCustomFields userCustomFields = new SUserCustomFields("userCustomFields");

    public SUserCustomFields(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

    public SUserCustomFields(PathMetadata metaData) {
        super(SUserCustomFields.class, metaData, "", "user_custom_fields");
    }

    public SUserCustomFields(Path<? extends SUserCustomFields> path) {
        this(path.getMetadata());
    }

    public final NumberPath<Long> id = createNumber("id", Long.class);
    public final StringPath name = createString("name");
    public final StringPath internalName = createString("internal_name");
    public final EnumPath<CustomFieldControl> control = createEnum("control", CustomFieldControl.class);
    public final EnumPath<CustomFieldType> type = createEnum("type", CustomFieldType.class);
    /**
     * Read as LinkedEntityType constants, alongside the type column read as CustomFieldType.
     */
    public final EnumPath<LinkedEntityType> linkedEntityType = createEnum("linked_entity_type", LinkedEntityType.class);
}
