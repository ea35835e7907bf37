package org.alnovel.impl.system;

import java.util.List;

import org.alnovel.entities.system.Language;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.system.languages.LanguageDTO;
import org.alnovel.model.system.languages.LanguageData;
import org.alnovel.services.system.LanguageService;

/**
 * Local interface for {@link LanguageService}
 */
public interface LanguageServiceLocal extends LanguageService, CRUDServiceLocal<Language, LanguageDTO, LanguageData, Void> {

    /**
     * Returns the given language and its ancestors, starting at the root (built-in) language and
     * ending at the given one
     */
    List<Language> getHierarchy(Language language);

    /**
     * Ensures there is a root language for each built-in language, creating the missing ones.
     * Returns the root languages of every built-in language.
     */
    List<Language> importBuiltin();

    /**
     * Returns whether the given language is a built-in one, that is, a root language without parent
     */
    boolean isBuiltin(Language language);

    /**
     * Lists all visible languages as entities, in hierarchy order
     */
    List<Language> listAll();

    /**
     * Marks the given language as modified now, after its translations have changed
     */
    void updateLastModified(Language language);
}
