/*
 * Details page for a theme that builds creation parameters from page parameters and edits the
 * theme through ThemeForm. For saved themes whose type supports images, it also adds custom and
 * theme image tabs. getService hands the base page the ThemeRpcService as its CRUD service, and
 * translations come from the themes submodule.
 */
package org.alnovel.client.app.contentmanagement.themes;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.themes.ThemeDTO;
import org.alnovel.model.contentmanagement.themes.ThemeData;
import org.alnovel.model.contentmanagement.themes.ThemeDataParams;
import org.alnovel.model.contentmanagement.themes.ThemeType;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.contentmanagement.ThemeRpcService;
import org.alnovel.utils.Submodule;

public class ThemeDetailsPage extends
	DetailsPage<ThemeDTO, ThemeData, ThemeDataParams> {

    private ThemeRpcService themeService = ThemeRpcService.get();

    @Override
    public Submodule requiredTranslation() {
	return ContentManagementSubmodule.THEMES;
    }

    @Override
    protected ThemeDataParams getDataParamsForNew() {
	// configurationId and type are read with the required getters, while basedOnId uses the plain
	// getter and so is optional for a new theme.
	ThemeDataParams params = new ThemeDataParams();
	params.setConfiguration(new ConfigurationVO(getParameters()
		.getRequiredLong("configurationId")));
	params.setType(getParameters().getRequiredEnum("type",
		ThemeType.class));
	params.setBasedOnId(getParameters().getLong("basedOnId"));
	return params;
    }

    @Override
    protected CRUDRpcService<ThemeDTO, ThemeData, ThemeDataParams> getService() {
	// The raw cast bridges ThemeRpcService to the generic CRUD type the base page expects, at the
	// cost of an unchecked conversion.
	return (CRUDRpcService) themeService;
    }

    @Override
    protected void initialize() {
	ThemeForm form = new ThemeForm(data);
	initForm(form);

	// Both tabs appear only when the type supports images and the DTO is persistent, so a new
	// theme shows only the form until it has been saved.
	if (data.getDto().getType().supportImages() && data.getDto().isPersistent()) {
	    addTab(message(ContentManagementKeys.Themes.CUSTOM_IMAGES), new CustomImagesTab(data));
	    addTab(message(ContentManagementKeys.Themes.THEME_IMAGES), new ThemeImagesTab(data));
	}
    }

    @Override
    protected String resolveHeadingForDetails() {
	return message(ContentManagementKeys.Themes.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
	return message(ContentManagementKeys.Themes.HEADING_NEW);
    }

}
