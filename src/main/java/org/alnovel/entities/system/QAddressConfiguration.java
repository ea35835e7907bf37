/*
 * Querydsl path model for AddressConfiguration, extending BeanPath rather than EntityPathBase, so
 * it takes no inits and builds no relation paths. Its two set paths over AddressFields let queries
 * test which address fields appear in the enabled or required sets, for example with contains.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;

import org.alnovel.model.users.addresses.AddressFields;

/**
 * QAddressConfiguration is a Querydsl query type for AddressConfiguration
 */
public class QAddressConfiguration extends BeanPath<AddressConfiguration> {

    private static final long serialVersionUID = -2013171531L;

    public static final QAddressConfiguration addressConfiguration = new QAddressConfiguration("addressConfiguration");

    /**
     * Element paths are EnumPath instances, so membership tests compare AddressFields constants.
     */
    public final SetPath<AddressFields, EnumPath<AddressFields>> enabledAddressFields = this.<AddressFields, EnumPath<AddressFields>>createSet("enabledAddressFields", AddressFields.class, EnumPath.class, PathInits.DIRECT2);

    public final SetPath<AddressFields, EnumPath<AddressFields>> requiredAddressFields = this.<AddressFields, EnumPath<AddressFields>>createSet("requiredAddressFields", AddressFields.class, EnumPath.class, PathInits.DIRECT2);

    /**
     * The three constructors differ only in where the type and metadata come from; none takes
     * inits.
     */
    public QAddressConfiguration(String variable) {
        super(AddressConfiguration.class, PathMetadataFactory.forVariable(variable));
    }

    public QAddressConfiguration(Path<? extends AddressConfiguration> path) {
        super(path.getType(), path.getMetadata());
    }

    public QAddressConfiguration(PathMetadata metadata) {
        super(AddressConfiguration.class, metadata);
    }

}
