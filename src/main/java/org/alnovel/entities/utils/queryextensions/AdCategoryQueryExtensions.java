/*
 * Provides an orderHierarchy string expression for AdCategory queries, built as an ORDER_HIERARCHY
 * operation on the entity's id followed by the literals ad_categories, order_index and parent_id.
 */
package org.alnovel.entities.utils.queryextensions;

import com.querydsl.core.annotations.QueryDelegate;
import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringExpression;

import org.alnovel.entities.marketplace.AdCategory;
import org.alnovel.model.EntityModel;
import org.alnovel.server.utils.FieldHelper;

public class AdCategoryQueryExtensions {
    @QueryDelegate(AdCategory.class)
    public static StringExpression orderHierarchy(EntityPath<AdCategory> adCategory) {
        NumberPath<Long> id = FieldHelper.get(adCategory, EntityModel.ID.getName());
        // Operands are positional: id first, then the three constants in this order, as in the
        // menu entry extension.
        return Expressions.stringOperation(CustomOperator.ORDER_HIERARCHY, id, Expressions.constant("ad_categories"), Expressions.constant("order_index"), Expressions.constant("parent_id"));
    }

}
