/*
 * Maps a link between ad_id and address_id as two Long Querydsl paths.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

/**
 * SAdsAddresses is a Querydsl query type for SAdsAddresses
 */
public class SAdsAddresses extends RelationalPathBase<SAdsAddresses> {

    private static final long serialVersionUID = 1L;

    /**
     * Both the alias and the table name are ads_all_addresses rather than a name taken from the
     * class, so SQL refers to ads_all_addresses.
     */
    public static final SAdsAddresses adsAddresses = new SAdsAddresses("ads_all_addresses");

    public final NumberPath<Long> adId = createNumber("ad_id", Long.class);

    public final NumberPath<Long> addressId = createNumber("address_id", Long.class);

    public SAdsAddresses(Path<? extends SAdsAddresses> path) {
        this(path.getMetadata());
    }

    public SAdsAddresses(PathMetadata metadata) {
        // Every constructor ends here, so any alias still reads from ads_all_addresses.
        super(SAdsAddresses.class, metadata, "", "ads_all_addresses");
    }

    public SAdsAddresses(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
