/*
 * Extends the public translation service with two lookups used inside the application: the
 * customized keys of a language and loading a single key.
 */
package org.alnovel.impl.contentmanagement;

import java.util.List;

import org.alnovel.model.contentmanagement.translations.TranslationKeyVO;
import org.alnovel.services.contentmanagement.TranslationMessageService;

public interface TranslationMessageServiceLocal extends TranslationMessageService {

	List<String> getCustomizedKeys(Long languageId);

	TranslationKeyVO loadKey(Long langId, String key);

}
