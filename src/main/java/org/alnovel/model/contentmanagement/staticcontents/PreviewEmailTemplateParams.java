/*
 * Bundles what a preview of the e-mail template needs: the configuration, the template text and a
 * user. It is a plain bean without an id, and each value is set and read through a property key on
 * the inherited base.
 */
package org.alnovel.model.contentmanagement.staticcontents;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.TextMode;
import org.alnovel.model.TrimMode;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Parameters for previewing the e-mail template, for a user or for an anonymous recipient.
 */
public class PreviewEmailTemplateParams extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ConfigurationVO, PreviewEmailTemplateParams> CONFIGURATION =
            new BasicProperty<ConfigurationVO, PreviewEmailTemplateParams>("configuration", ConfigurationVO.class, PreviewEmailTemplateParams.class);
    /**
     * Unlike the content keys of the static content classes, which pass TrimMode.BOTH and
     * TextMode.RICH, the template key passes TrimMode.NONE and TextMode.PLAIN.
     */
    public static final BasicProperty<String, PreviewEmailTemplateParams> TEMPLATE =
            new BasicProperty<String, PreviewEmailTemplateParams>("template", String.class, PreviewEmailTemplateParams.class, TrimMode.NONE, TextMode.PLAIN);
    /**
     * The user is a separate key from the configuration; nothing in this class ties the two
     * together or requires either to be set.
     */
    public static final BasicProperty<UserVO, PreviewEmailTemplateParams> USER =
            new BasicProperty<UserVO, PreviewEmailTemplateParams>("user", UserVO.class, PreviewEmailTemplateParams.class);

    public ConfigurationVO getConfiguration() {
        return get(CONFIGURATION);
    }

    public String getTemplate() {
        return get(TEMPLATE);
    }

    public UserVO getUser() {
        return get(USER);
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        set(CONFIGURATION, configuration);
    }

    public void setTemplate(final String template) {
        set(TEMPLATE, template);
    }

    public void setUser(final UserVO user) {
        set(USER, user);
    }
}
