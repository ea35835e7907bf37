/*
 * Maps the groups table for Querydsl SQL, including two enum-typed columns whose paths accept
 * BasicGroupNature and AdminGroupType constants. A shared instance aliased groups serves queries
 * that need one reference, and other aliases come from the constructors.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.BasicGroupNature;

/**
 * QueryType for groups
 */
public class SGroups extends RelationalPathBase<SGroups> {
    private static final long serialVersionUID = 1L;

    public static final SGroups groups = new SGroups("groups");

    public final NumberPath<Long> id = createNumber("id", Long.class);
    public final NumberPath<Long> groupSetId = createNumber("group_set_id", Long.class);
    /**
     * The subclass column is typed by BasicGroupNature, so filters compare against that enum's
     * constants rather than raw column values.
     */
    public final EnumPath<BasicGroupNature> subclass = createEnum("subclass", BasicGroupNature.class);
    public final EnumPath<AdminGroupType> adminGroupType = createEnum("admin_group_type", AdminGroupType.class);
    public final StringPath name = createString("name");
    public final NumberPath<Long> networkId = createNumber("network_id", Long.class);

    public SGroups(Path<? extends SGroups> path) {
        this(path.getMetadata());
    }

    /**
     * Passes the class, the alias metadata, a schema and the table name to RelationalPathBase,
     * which then renders the groups table under that alias.
     */
    public SGroups(PathMetadata metadata) {
        super(SGroups.class, metadata, "", "groups");
    }

    public SGroups(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }
}
