/*
 * Pairs a configuration with a list of StaticContentVO entries, each naming a nature and possibly
 * the id of its content. Both are stored by key on the plain bean base; the list goes through a
 * ListProperty rather than a BasicProperty.
 */
package org.alnovel.model.contentmanagement.staticcontents;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * Data for listing the static contents of a configuration.
 */
public class StaticContentListData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ConfigurationVO, StaticContentListData> CONFIGURATION =
            new BasicProperty<ConfigurationVO, StaticContentListData>("configuration", ConfigurationVO.class, StaticContentListData.class);
    /**
     * The list property takes the element class, StaticContentVO, rather than List itself.
     */
    public static final ListProperty<StaticContentVO, StaticContentListData> STATIC_CONTENTS =
            new ListProperty<StaticContentVO, StaticContentListData>("staticContents", StaticContentVO.class, StaticContentListData.class);

    public ConfigurationVO getConfiguration() {
        return get(CONFIGURATION);
    }

    public List<StaticContentVO> getStaticContents() {
        return get(STATIC_CONTENTS);
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        set(CONFIGURATION, configuration);
    }

    public void setStaticContents(final List<StaticContentVO> staticContents) {
        set(STATIC_CONTENTS, staticContents);
    }
}
