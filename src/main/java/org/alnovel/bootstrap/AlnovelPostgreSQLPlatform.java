/*
 * EclipseLink PostgreSQL platform that changes schema generation. Identity columns are written as
 * BIGSERIAL, and BigDecimal fields are mapped to DECIMAL.
 */
package org.alnovel.bootstrap;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.util.Hashtable;

import org.eclipse.persistence.exceptions.ValidationException;
import org.eclipse.persistence.internal.databaseaccess.FieldTypeDefinition;
import org.eclipse.persistence.platform.database.PostgreSQLPlatform;

/**
 * Fixes for Eclipselink {@link PostgreSQLPlatform}
 */
public class AlnovelPostgreSQLPlatform extends PostgreSQLPlatform {
    private static final long serialVersionUID = 1L;

    @Override
    public void printFieldIdentityClause(final Writer writer) throws ValidationException {
        try {
            // Identity columns are bigint
            writer.write("BIGSERIAL");
        } catch (final IOException ioException) {
            // The overridden signature only permits ValidationException, so the checked
            // IOException from the writer is wrapped in EclipseLink's file error.
            throw ValidationException.fileError(ioException);
        }
    }

    @Override
    protected Hashtable<?, ?> buildFieldTypes() {
        // The parent's table is taken as is and then adjusted.
        final Hashtable<Class<?>, FieldTypeDefinition> fieldTypeMapping = (Hashtable<Class<?>, FieldTypeDefinition>) super
                .buildFieldTypes();
        // put replaces whatever BigDecimal entry the parent table held.
        fieldTypeMapping.put(BigDecimal.class, new FieldTypeDefinition("DECIMAL", true));
        return fieldTypeMapping;
    }
}
