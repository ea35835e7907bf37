/*
 * Provides an orderHierarchy string expression for MenuEntry queries as an ORDER_HIERARCHY
 * operation over the id and the literals menu_entries, order_index and group_id.
 */
package org.alnovel.entities.utils.queryextensions;

import com.querydsl.core.annotations.QueryDelegate;
import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringExpression;

import org.alnovel.entities.contentmanagement.MenuEntry;
import org.alnovel.model.EntityModel;
import org.alnovel.server.utils.FieldHelper;

public class MenuEntryQueryExtensions {
    @QueryDelegate(MenuEntry.class)
    public static StringExpression orderHierarchy(EntityPath<MenuEntry> menuEntry) {
        NumberPath<Long> id = FieldHelper.get(menuEntry, EntityModel.ID.getName());
        // Where ad categories pass parent_id as the last operand, menu entries pass group_id.
        return Expressions.stringOperation(CustomOperator.ORDER_HIERARCHY, id, Expressions.constant("menu_entries"), Expressions.constant("order_index"), Expressions.constant("group_id"));
    }
}
