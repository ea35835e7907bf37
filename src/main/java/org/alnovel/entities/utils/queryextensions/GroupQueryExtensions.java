/*
 * Provides a nameHierarchy string expression for BasicGroup queries as a NAME_HIERARCHY operation
 * on the group's id plus the literals groups, name and group_set_id.
 */
package org.alnovel.entities.utils.queryextensions;

import com.querydsl.core.annotations.QueryDelegate;
import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringExpression;

import org.alnovel.entities.users.BasicGroup;
import org.alnovel.model.EntityModel;
import org.alnovel.server.utils.FieldHelper;

public class GroupQueryExtensions {
    @QueryDelegate(BasicGroup.class)
    public static StringExpression nameHierarchy(EntityPath<BasicGroup> configuration) {
        NumberPath<Long> id = FieldHelper.get(configuration, EntityModel.ID.getName());
        // The last operand is group_set_id, where configurations and languages pass parent_id.
        return Expressions.stringOperation(CustomOperator.NAME_HIERARCHY, id, Expressions.constant("groups"), Expressions.constant("name"), Expressions.constant("group_set_id"));
    }
}
