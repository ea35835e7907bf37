/*
 * Querydsl numeric path over BigDecimal values that adds a range predicate built by
 * DecimalQueryExtensions from a DecimalRange. Constructors accept a variable name, an existing
 * path or path metadata, and the static instance uses the variable name "bigDecimal".
 */
package ext.java.math;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.NumberPath;

import java.math.BigDecimal;

import org.alnovel.entities.utils.DecimalRange;
import org.alnovel.entities.utils.queryextensions.DecimalQueryExtensions;

public class QBigDecimal extends NumberPath<BigDecimal> {

    private static final long serialVersionUID = -1405464277L;

    public static final QBigDecimal bigDecimal = new QBigDecimal("bigDecimal");

    public QBigDecimal(String var) {
        super(BigDecimal.class, PathMetadataFactory.forVariable(var));
    }

    @SuppressWarnings("all")
    public QBigDecimal(Path<? extends BigDecimal> path) {
        // Accepts paths of any BigDecimal subtype and keeps that path's own type and metadata.
        super((Class) path.getType(), path.getMetadata());
    }

    public QBigDecimal(PathMetadata metadata) {
        super(BigDecimal.class, metadata);
    }

    public Predicate range(DecimalRange range) {
        return DecimalQueryExtensions.range(this, range);
    }
}
