/*
 * Maps the ads table for Querydsl SQL queries, covering ownership, status, publication and
 * promotion periods, pricing, stock rules and full-text columns. Three columns are EnumPath typed
 * by the model enums AdType, AdStatus and AdWebShopStockType, so conditions on them take enum
 * constants rather than raw strings. The tsvector columns use the project TsVectorPath registered
 * through add. The static instance ads serves queries that need only one alias.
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
import com.querydsl.sql.RelationalPathBase;

import org.alnovel.impl.sql.postgresql.querydsl.TsVectorPath;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.AdWebShopStockType;

/**
 * SAds is a Querydsl query type for SAds
 */
public class SAds extends RelationalPathBase<SAds> {

    private static final long serialVersionUID = 1L;

    public static final SAds ads = new SAds("ads");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> ownerId = createNumber("owner_id", Long.class);

    /**
     * The column named subclass holds an AdType value; the Java field keeps the column's name
     * rather than the enum's name.
     */
    public final EnumPath<AdType> subclass = createEnum("subclass", AdType.class);

    public final StringPath name = createString("name");

    public final StringPath description = createString("description");

    public final EnumPath<AdStatus> status = createEnum("status", AdStatus.class);

    public final TsVectorPath nameTsVector = add(new TsVectorPath(forProperty("name_tsvector")));

    public final TsVectorPath descriptionTsVector = add(new TsVectorPath(forProperty("description_tsvector")));

    /**
     * Every date column here is a DateTimePath over java.util.Date, so comparisons and ordering on
     * them take Date arguments.
     */
    public final DateTimePath<java.util.Date> creationDate = createDateTime("creation_date", java.util.Date.class);

    public final DateTimePath<java.util.Date> validationDate = createDateTime("validation_date", java.util.Date.class);

    public final DateTimePath<java.util.Date> deletedDate = createDateTime("deleted_date", java.util.Date.class);

    public final DateTimePath<java.util.Date> beginPublicationPeriod = createDateTime("begin_publication_period", java.util.Date.class);

    public final DateTimePath<java.util.Date> endPublicationPeriod = createDateTime("end_publication_period", java.util.Date.class);

    public final NumberPath<Long> currencyId = createNumber("currency_id", Long.class);

    public final DateTimePath<java.util.Date> beginPromotionalPricePeriod = createDateTime("begin_promotional_price_period", java.util.Date.class);

    public final DateTimePath<java.util.Date> endPromotionalPricePeriod = createDateTime("end_promotional_price_period", java.util.Date.class);

    /**
     * Amounts use BigDecimal so comparisons keep exact decimal values; stock_quantity and the cart
     * limits below are BigDecimal as well rather than integers.
     */
    public final NumberPath<java.math.BigDecimal> priceAmount = createNumber("price_amount", java.math.BigDecimal.class);

    public final NumberPath<java.math.BigDecimal> promotionalPrice = createNumber("promotional_price", java.math.BigDecimal.class);

    public final BooleanPath removedFromOwner = createBoolean("removed_from_owner");

    public final EnumPath<AdWebShopStockType> stockType = createEnum("stock_type", AdWebShopStockType.class);

    public final NumberPath<java.math.BigDecimal> stockQuantity = createNumber("stock_quantity", java.math.BigDecimal.class);

    public final BooleanPath allowDecimal = createBoolean("allow_decimal");

    public final StringPath productNumber = createString("product_number");

    /**
     * The Java names minAllowedInCart and maxAllowedInCart differ from their columns
     * min_allowed_cart_items and max_allowed_cart_items; queries use the column strings given
     * here.
     */
    public final NumberPath<java.math.BigDecimal> minAllowedInCart = createNumber("min_allowed_cart_items", java.math.BigDecimal.class);

    public final NumberPath<java.math.BigDecimal> maxAllowedInCart = createNumber("max_allowed_cart_items", java.math.BigDecimal.class);

    public final NumberPath<Long> imageId = createNumber("image_id", Long.class);

    public SAds(Path<? extends SAds> path) {
        this(path.getMetadata());
    }

    /**
     * All three constructors end in this one, which pins the table name ads; the variable
     * constructor only changes the alias, for example new SAds("a2") for a self-join.
     */
    public SAds(PathMetadata metadata) {
        super(SAds.class, metadata, "", "ads");
    }

    public SAds(String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
