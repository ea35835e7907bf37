/*
 * Details page for one static content entry. New entries are requested with the configuration and
 * nature taken from the page parameters. Once data arrives, initialize picks the form subclass
 * matching the content's nature and hands it to the page. After a save the page re-navigates to
 * itself with the saved id and nature and shows the saved notification.
 */
package org.alnovel.client.app.contentmanagement.staticcontents;

import org.alnovel.client.Parameters;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.staticcontents.BaseStaticContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.HelpStaticContentData;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentData;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentDataParams;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.rpc.contentmanagement.StaticContentRpcService;
import org.alnovel.utils.Submodule;

public class StaticContentDetailsPage extends DetailsPage<BaseStaticContentDTO, StaticContentData, StaticContentDataParams> {

    private StaticContentRpcService staticContentService = StaticContentRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return ContentManagementSubmodule.STATIC_CONTENTS;
    }

    @Override
    protected StaticContentDataParams getDataParamsForNew() {
        StaticContentDataParams params = new StaticContentDataParams();
        params.setConfiguration(new ConfigurationVO(parameters.getRequiredLong("configurationId")));
        params.setNature(parameters.getRequiredEnum("nature", StaticContentNature.class));
        return params;
    }

    @Override
    protected StaticContentRpcService getService() {
        return staticContentService;
    }

    @Override
    protected void initialize() {
        StaticContentForm form = null;
        // Headers, login and pay sections share the plain section form, while footer and home
        // pages add their own field. Help natures need HelpStaticContentData, and a plain
        // StaticContentData there fails the cast with a ClassCastException. Any other nature
        // throws IllegalArgumentException.
        switch (data.getDto().getNature()) {
            case HEADER:
            case LOGIN_HEADER:
            case LOGIN_FOOTER:
            case PAY_HEADER:
            case PAY_FOOTER:
                form = new SectionStaticContentForm(data);
                break;
            case FOOTER:
                form = new FooterStaticContentForm(data);
                break;
            case LOGGED_USER_HOME:
            case GUEST_HOME:
                form = new HomeStaticContentForm(data);
                break;
            case ADMIN_HELP:
            case USER_HELP:
                form = new HelpStaticContentForm((HelpStaticContentData) data);
                break;
            case MOBILE_HELP:
            case MOBILE_POS_HELP:
                form = new MobileHelpStaticContentForm((HelpStaticContentData) data);
                break;
            default:
                throw new IllegalArgumentException("Unknown static content: " + data.getDto().getNature());

        }
        initForm(form);
    }

    @Override
    protected void onAfterSave(final Long id) {
        // Called before Navigation.replace so that switching to the saved entry's address skips
        // the form modification check.
        Navigation.skipFormModificationCheck();
        Parameters params = new Parameters();
        params.add("id", id);
        params.add("nature", getModel().getNature());
        Navigation.replace(getPageAnchor(), params);
        showSavedNotification();
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(ContentManagementKeys.StaticContents.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        // A new entry's heading names its nature through the nature's message key, while existing
        // entries use one shared heading.
        StaticContentNature nature = parameters.getRequiredEnum("nature", StaticContentNature.class);
        return message(nature.getMessageKey());
    }

}
