/*
 * Querydsl numeric path over Integer values that adds a range predicate built by
 * IntegerQueryExtensions from an IntegerRange. The static instance is bound to a variable named
 * "integer". The constructors wrap a variable name, another path or existing metadata.
 */
package ext.java.lang;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.NumberPath;

import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.entities.utils.queryextensions.IntegerQueryExtensions;

public class QInteger extends NumberPath<Integer> {

    private static final long serialVersionUID = -2056817302L;

    public static final QInteger integer = new QInteger("integer");

    public QInteger(String var) {
        super(Integer.class, PathMetadataFactory.forVariable(var));
    }

    @SuppressWarnings("all")
    public QInteger(Path<Integer> path) {
        // Reuses the given path's type and metadata, so the new path refers to the same expression
        // as the wrapped one.
        super((Class) path.getType(), path.getMetadata());
    }

    public QInteger(PathMetadata metadata) {
        super(Integer.class, metadata);
    }

    public Predicate range(IntegerRange range) {
        return IntegerQueryExtensions.range(this, range);
    }
}
