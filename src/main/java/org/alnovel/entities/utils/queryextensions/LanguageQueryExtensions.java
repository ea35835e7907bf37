/*
 * Provides a nameHierarchy string expression for Language queries as a NAME_HIERARCHY operation
 * over the id and the literals languages, name and parent_id.
 */
package org.alnovel.entities.utils.queryextensions;

import com.querydsl.core.annotations.QueryDelegate;
import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringExpression;

import org.alnovel.entities.system.Language;
import org.alnovel.model.EntityModel;
import org.alnovel.server.utils.FieldHelper;

public class LanguageQueryExtensions {
    @QueryDelegate(Language.class)
    public static StringExpression nameHierarchy(EntityPath<Language> language) {
        NumberPath<Long> id = FieldHelper.get(language, EntityModel.ID.getName());
        // Operand order matches the other NAME_HIERARCHY extensions: id first, then the three
        // constants.
        return Expressions.stringOperation(CustomOperator.NAME_HIERARCHY, id, Expressions.constant("languages"), Expressions.constant("name"), Expressions.constant("parent_id"));
    }
}
