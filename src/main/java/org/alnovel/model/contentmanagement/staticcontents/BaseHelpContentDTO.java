/*
 * Adds a definition type to the base static content DTO. AdminHelpContentDTO extends it without
 * adding fields.
 */
package org.alnovel.model.contentmanagement.staticcontents;

import org.alnovel.model.BasicProperty;

/**
 * Base DTO for help contents.
 */
public class BaseHelpContentDTO extends BaseStaticContentDTO {

    private static final long serialVersionUID = 1L;

    /**
     * DEFINITION_TYPE takes a HelpContentDefinitionType value and is read and written only through
     * getDefinitionType and setDefinitionType.
     */
    public static final BasicProperty<HelpContentDefinitionType, BaseHelpContentDTO> DEFINITION_TYPE =
            new BasicProperty<HelpContentDefinitionType, BaseHelpContentDTO>("definitionType", HelpContentDefinitionType.class, BaseHelpContentDTO.class);

    public HelpContentDefinitionType getDefinitionType() {
        return get(DEFINITION_TYPE);
    }

    public void setDefinitionType(final HelpContentDefinitionType definitionType) {
        set(DEFINITION_TYPE, definitionType);
    }
}
