/*
 * Reads translated values of entities: the names of named entities and their string properties,
 * either one at a time or as a map per entity, optionally limited to customized values.
 */
package org.alnovel.impl.contentmanagement;

import com.querydsl.core.types.dsl.StringPath;

import java.util.Map;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.system.Language;
import org.alnovel.model.FrameworkException;

public interface DataTranslationHandler {

    /**
     * Overloads that take a Language read for that language; the others leave the choice of
     * language to the implementation.
     */
    String getName(Language locale, NamedEntity entity) throws FrameworkException;

    String getName(NamedEntity entity) throws FrameworkException;

    String getValue(BaseEntity entity, StringPath path) throws FrameworkException;

    String getValue(Language locale, BaseEntity entity, StringPath path) throws FrameworkException;

    Map<String, String> getValues(BaseEntity entity, boolean onlyCustomized) throws FrameworkException;

    Map<String, String> getValues(Language locale, BaseEntity entity, boolean onlyCustomized) throws FrameworkException;

}
