/*
 * The page fetches the list data for the configurationId parameter and builds its components only
 * once that data arrives. The components are the apply-theme form, a section heading and the
 * themes table. Editable pages also get an apply button, a "new" menu, an import upload and row
 * removal. Each of these ends in update() or reset() so the page reloads. The "new" menu offers an
 * empty theme per ThemeType plus one entry based on each listed theme, and it is rebuilt after
 * each search.
 */
package org.alnovel.client.app.contentmanagement.themes;

import java.util.EnumSet;

import org.alnovel.client.Parameters;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.ui.widgets.Upload;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Submodules;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.themes.ApplyThemesDTO;
import org.alnovel.model.contentmanagement.themes.ThemeType;
import org.alnovel.model.contentmanagement.themes.ThemeVO;
import org.alnovel.model.contentmanagement.themes.ThemesListData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.rpc.contentmanagement.ThemeRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page used to list / apply / create themes
 */
public class ThemesListPage extends ListPage<ThemeVO> {

	private ThemeRpcService themeService = ThemeRpcService.get();
	/**
	 * Read from the page parameters; every service call and navigation on this page is scoped to
	 * it.
	 */
	private Long configurationId;
	/**
	 * Null until getListData returns; initialize and updateNewButton read it, so they must not run
	 * before then.
	 */
	private ThemesListData data;
	/**
	 * Only created on editable pages, so it is null otherwise and onAfterSearch checks for that.
	 */
	private MultiActionButton newButton;

	@Override
	public void onActivate() {
		// Resets each time the page becomes active, so returning from the details page shows fresh
		// data.
		reset();
	}

	@Override
	public Submodule requiredTranslation() {
		return Submodules.aggregate(SystemSubmodule.CONFIGURATIONS, ContentManagementSubmodule.THEMES);
	}

	@Override
	protected void initializeComponents() {
		// Fails if the parameter is absent, since nothing on this page works without a
		// configuration.
		configurationId = parameters.getRequiredLong("configurationId");
		// Components are built inside the callback because initialize needs the loaded
		// ThemesListData.
		themeService.getListData(new ConfigurationVO(configurationId), result -> {
			data = result;
			initialize();
		});
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(ContentManagementKeys.Themes.HEADING_LIST));
	}

	/**
	 * The new-theme menu, when present, is rebuilt after each search, so it tracks the current theme list.
	 */
	@Override
	protected void onAfterSearch(final Iterable<ThemeVO> results) {
		if (newButton != null) {
			updateNewButton();
		}
	}

	@Override
	protected void onSearch(final RpcCallback<Iterable<ThemeVO>> callback) {
		themeService.list(new ConfigurationVO(configurationId), asListCallback(callback));
	}

	/**
	 * Adds a "new empty" entry for one theme type; it opens the details page with only the
	 * configuration and the type, and no basedOnId.
	 */
	private void addNewAction(final ThemeType type) {
		newButton.addAction(message(ContentManagementKeys.Themes.NEW_EMPTY, message(type.getMessageKey())), () -> {
			final Parameters params = new Parameters();
			params.add("configurationId", configurationId);
			params.add("type", type);
			Navigation.push(ThemesPageAnchor.DETAILS, params);
		});
	}

	/**
	 * Initializes the components
	 */
	private void initialize() {
		ApplyThemeForm applyForm = new ApplyThemeForm(data);
		final boolean editable = data.isEditable();
		applyForm.setEditable(editable);

		final FormContainer formContainer = new FormContainer(applyForm, FormContainer.FormContainerStyle.REGULAR);
		add(formContainer);

		final FieldsPanel section = new FieldsPanel();
		section.startSection(message(ContentManagementKeys.Themes.MANAGE_HEADING));
		add(section);

		ThemesResults results = new ThemesResults(configurationId, editable);
		results.render(data.getThemes());
		initResults(results);

		// Every control in this block changes themes, so a read-only page gets only the form and
		// the table.
		if (editable) {
			final ActionButton applyButton = new ActionButton(message(SystemKeys.Configurations.APPLY_THEMES));
			applyButton.addClickHandler(event -> {
				// The DTO holds the four theme choices (users, guests, mobile, pay) currently
				// selected in the form.
				final ApplyThemesDTO dto = new ApplyThemesDTO();
				dto.setConfiguration(new ConfigurationVO(configurationId));
				dto.setUsersTheme(applyForm.getAppliedUsersTheme());
				dto.setGuestsTheme(applyForm.getAppliedGuestsTheme());
				dto.setMobileTheme(applyForm.getAppliedMobileTheme());
				dto.setPayTheme(applyForm.getAppliedPayTheme());
				themeService.applyThemes(dto, new RpcCallback<Void>() {
					@Override
					public void onSuccess(final Void result) {
						Notification.information(message(SystemKeys.Configurations.THEMES_APPLIED));
						// update() refreshes the list after the server confirms the themes were
						// applied.
						update();
					}
				});
			});
			applyForm.addAction(applyButton, ActionPanel.Position.RIGHT);

			newButton = new MultiActionButton(message(ContentManagementKeys.Themes.NEW));
			// The menu must be filled before it is added, because onAfterSearch only rebuilds it
			// later.
			updateNewButton();
			applyForm.addAction(newButton, ActionPanel.Position.LEFT);

			// Auto upload sends the file as soon as it is chosen, and reset() then reloads the
			// page with the imported theme.
			Upload importNew = Upload.getButtonInstance("themes");
			importNew.setParameter("configurationId", configurationId);
			importNew.setText(Translation.message(GeneralKeys.Ui.IMPORT));
			importNew.setAutoUpload(true);
			importNew.addUploadCompleteHandler(result -> {
				reset();
			});
			applyForm.addAction(importNew, ActionPanel.Position.LEFT);

			// Removing a row deletes the theme on the server, then resets the page so that both
			// the table and the new-theme menu are rebuilt.
			results.setRemoveListener(record -> {
				themeService.remove(record.getId(), new RpcCallback<Void>() {
					@Override
					public void onSuccess(final Void result) {
						reset();
					}
				});
			});
		}
	}

	/**
	 * Clearing first keeps repeated calls from adding duplicate entries. Entries are added in this
	 * order: one empty-theme entry per ThemeType, then one "based on" entry per theme in
	 * data.getThemes().
	 */
	private void updateNewButton() {
		newButton.clearActions();
		EnumSet.allOf(ThemeType.class).stream().forEach(this::addNewAction);
		for (final ThemeVO theme : data.getThemes()) {
			// Each lambda keeps its own theme, so the entry passes that theme's id as basedOnId
			// and its type to the details page.
			newButton.addAction(message(ContentManagementKeys.Themes.NEW_BASED, message(theme.getType().getMessageKey()), theme.toString()), () -> {
				final Parameters params = new Parameters();
				params.setLong("configurationId", configurationId);
				params.setLong("basedOnId", theme.getId());
				params.setEnum("type", theme.getType());
				Navigation.push(ThemesPageAnchor.DETAILS, params);
			});
		}

	}

}
