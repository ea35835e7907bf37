/*
 * Holds a translation category as four named values in the inherited Bean store: a display name, a
 * module, an optional submodule and a parent category of the same type, so categories can form a
 * tree. Every getter and setter passes one of the static property descriptors to the inherited get
 * or set, so each descriptor is what names and types its value.
 */
package org.alnovel.model.contentmanagement.translations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.utils.Module;
import org.alnovel.utils.Submodule;

/**
 * A module, or a submodule within its module, whose translation keys are browsed.
 */
public class TranslationCategoryVO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, TranslationCategoryVO> NAME =
            new BasicProperty<String, TranslationCategoryVO>("name", String.class, TranslationCategoryVO.class);
    public static final BasicProperty<Module, TranslationCategoryVO> MODULE =
            new BasicProperty<Module, TranslationCategoryVO>("module", Module.class, TranslationCategoryVO.class);
    public static final BasicProperty<Submodule, TranslationCategoryVO> SUBMODULE =
            new BasicProperty<Submodule, TranslationCategoryVO>("submodule", Submodule.class, TranslationCategoryVO.class);
    /**
     * PARENT is typed by this class itself, so a category can point to another category, and
     * getParent follows one step up that chain; nothing here stops a category from naming itself
     * as parent.
     */
    public static final BasicProperty<TranslationCategoryVO, TranslationCategoryVO> PARENT =
            new BasicProperty<TranslationCategoryVO, TranslationCategoryVO>("parent", TranslationCategoryVO.class, TranslationCategoryVO.class);

    public Module getModule() {
        return get(MODULE);
    }

    public String getName() {
        return get(NAME);
    }

    public TranslationCategoryVO getParent() {
        return get(PARENT);
    }

    public Submodule getSubmodule() {
        return get(SUBMODULE);
    }

    public void setModule(final Module module) {
        set(MODULE, module);
    }

    public void setName(final String name) {
        set(NAME, name);
    }

    public void setParent(final TranslationCategoryVO parent) {
        set(PARENT, parent);
    }

    public void setSubmodule(final Submodule submodule) {
        set(SUBMODULE, submodule);
    }
}
