/*
 * Passes when the given query finds no row. The object, property and value are not used, so the
 * query must already hold the conditions.
 */
package org.alnovel.impl.utils.validation.validations;

import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.jpa.impl.AbstractJPAQuery;

public class UniqueValidation extends BasePropertyValidation {

    private AbstractJPAQuery<?, ?> query;

    UniqueValidation(AbstractJPAQuery<?, ?> query) {
        super(ValidationErrors.unique());
        this.query = query;
    }

    @Override
    protected boolean isValid(Object object, Object property, Object value) {
        if (query.select(Expressions.ONE).fetchFirst() == null) {
            return true;
        }
        return false;
    }

}
