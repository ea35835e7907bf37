/*
 * Holds an editable static content as a set of typed properties: the configuration it belongs to,
 * its nature and its text. Each getter and setter reads or writes through the inherited get and
 * set with one of the static keys below, so the keys, not Java fields, carry the state.
 */
package org.alnovel.model.contentmanagement.staticcontents;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.TextMode;
import org.alnovel.model.TrimMode;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * Base DTO for static contents.
 */
public class BaseStaticContentDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Each key pairs a property name with its value type and the owning class; the getters and
     * setters below look values up by these keys.
     */
    public static final BasicProperty<ConfigurationVO, BaseStaticContentDTO> CONFIGURATION =
            new BasicProperty<ConfigurationVO, BaseStaticContentDTO>("configuration", ConfigurationVO.class, BaseStaticContentDTO.class);
    public static final BasicProperty<StaticContentNature, BaseStaticContentDTO> NATURE =
            new BasicProperty<StaticContentNature, BaseStaticContentDTO>("nature", StaticContentNature.class, BaseStaticContentDTO.class);
    public static final BasicProperty<String, BaseStaticContentDTO> CONTENT =
            new BasicProperty<String, BaseStaticContentDTO>("content", String.class, BaseStaticContentDTO.class, TrimMode.BOTH, TextMode.RICH);

    public ConfigurationVO getConfiguration() {
        return get(CONFIGURATION);
    }

    public String getContent() {
        return get(CONTENT);
    }

    public StaticContentNature getNature() {
        return get(NATURE);
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        set(CONFIGURATION, configuration);
    }

    public void setContent(final String content) {
        set(CONTENT, content);
    }

    public void setNature(final StaticContentNature nature) {
        set(NATURE, nature);
    }
}
