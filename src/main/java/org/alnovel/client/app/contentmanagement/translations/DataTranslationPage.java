/*
 * Shows and saves data translations for one language and one translation category, both read from
 * the page parameters "id" and "type". initializeComponents asks the RPC service for the data, and
 * only its success callback calls initialize, which builds either an empty-data table or the form
 * with a save button. save sends the translations of that same data object back for the same
 * language and clears the form's modified flag on success.
 */
package org.alnovel.client.app.contentmanagement.translations;

import java.util.Collections;

import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.translations.DataTranslationData;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.rpc.contentmanagement.DataTranslationRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

public class DataTranslationPage extends AbstractMutableFormPage {
	private DataTranslationRpcService dataTranslationService = DataTranslationRpcService.get();

	/**
	 * Set only in the getData success callback; initialize and save both read it, so neither may
	 * run before that callback.
	 */
	private DataTranslationData data;
	/**
	 * The save button and the form are created only when the category has translations. save
	 * relies on both, which holds because the save button exists only in that branch.
	 */
	private ActionButton save;
	private DataTranslationForm form;

	@Override
	public Submodule requiredTranslation() {
		return ContentManagementSubmodule.TRANSLATIONS;
	}

	@Override
	protected void initializeComponents() {
		DataTranslationType type = getType();
		setBreadCrumbDetails(message(type.getMessageKey()));
		// The page body is built asynchronously, so nothing but the breadcrumb exists until this
		// callback calls initialize.
		dataTranslationService.getData(new LanguageVO(getLanguageId()), type, new RpcCallback<DataTranslationData>() {
			@Override
			public void onSuccess(DataTranslationData result) {
				data = result;
				initialize();
			}
		});
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(ContentManagementKeys.Translations.DATA_HEADING));
	}

	private Long getLanguageId() {
		return parameters.getRequiredLong("id");
	}

	private DataTranslationType getType() {
		return parameters.getRequiredEnum("type", DataTranslationType.class);
	}

	private void initialize() {
		// An empty or missing translation list gets a table rendered with no rows, so its
		// no-results text tells the user the category is empty; no form or save button is created.
		if (CollectionHelper.isEmpty(data.getTranslations())) {
			DataTable<Void> table = new DataTable<Void>();
			table.setNoResultsText(Translation.message(ContentManagementKeys.Translations.ERROR_NO_DATA_IN_CATEGORY));
			table.render(Collections.<Void> emptyList());
			add(table);
		} else {
			form = new DataTranslationForm(data);
			save = new ActionButton(message(GeneralKeys.Ui.SAVE));
			save.addClickHandler(event -> {
				// Disabling before the call stops repeated clicks from sending overlapping
				// translate requests; both callback paths in save enable it again.
				save.setEnabled(false);
				save();
			});
			add(form);
			// Registers the form as the page's current form, whose modified flag the save success
			// callback later clears.
			setCurrentForm(form);
			ActionPanel actions = new ActionPanel();
			actions.addRight(save);
			add(actions);
		}
	}

	private void save() {
		// Sends the translations held in data, the same object given to the form's constructor,
		// for the language id read again from the parameters.
		dataTranslationService.translate(new LanguageVO(getLanguageId()), data.getTranslations(), new RpcCallback<Void>() {
			@Override
			public void onFailure(Throwable caught) {
				save.setEnabled(true);
				// After re-enabling the button, hands off to RpcCallback's default failure
				// handling.
				RpcCallback.super.onFailure(caught);
			}

			@Override
			public void onSuccess(Void result) {
				save.setEnabled(true);
				form.setModified(false);
				Notification.information(message(ContentManagementKeys.Translations.DATA_SAVED));
			}
		});
	}
}
