/*
 * Local extension of the translation service that adds saving translations for an entity and a
 * language object directly.
 */
package org.alnovel.impl.contentmanagement;

import java.util.Map;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Language;
import org.alnovel.services.contentmanagement.DataTranslationService;

public interface DataTranslationServiceLocal extends DataTranslationService {
	void save(Language language, BaseEntity entity, Map<String, String> values);
}
