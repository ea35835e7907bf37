/*
 * Shows one translation key for one language, identified by the "id" and "key" page parameters,
 * and lets the user edit, save or restore it when the server marks it editable.
 * initializeComponents fetches the key data, and its success callback builds the form in
 * initialize. The form edits dto, a TranslationKeyDTO seeded from the parameters and the current
 * translation. save sends dto, while restore sends a fresh key-and-language DTO and then puts the
 * original text back into dto.
 */
package org.alnovel.client.app.contentmanagement.translations;

import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.contentmanagement.translations.BasicTranslationKeyDTO;
import org.alnovel.model.contentmanagement.translations.TranslationKeyDTO;
import org.alnovel.model.contentmanagement.translations.TranslationKeyData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.rpc.contentmanagement.TranslationMessageRpcService;
import org.alnovel.utils.Submodule;

public class TranslationKeyDetailsPage extends Page {
	private TranslationKeyForm form;
	/**
	 * Holds the server's key data, set in the fetch callback; restore reads the original
	 * translation from it after success.
	 */
	private TranslationKeyData data;
	private TranslationKeyDTO dto;

	private ActionButton restore;

	private TranslationMessageRpcService translationService = TranslationMessageRpcService.get();

	@Override
	public Submodule requiredTranslation() {
		return ContentManagementSubmodule.TRANSLATIONS;
	}

	@Override
	public IsForm resolveCurrentForm() {
		return form;
	}

	@Override
	protected void initializeComponents() {
		// This local DTO only identifies the key for the fetch; the dto field is filled later in
		// initialize.
		BasicTranslationKeyDTO dto = basicDTO();
		translationService.getTranslationKeyData(dto, new RpcCallback<TranslationKeyData>() {
			@Override
			public void onSuccess(TranslationKeyData result) {
				data = result;
				initialize();
			}
		});
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(ContentManagementKeys.Translations.TRANSLATION_KEY));
	}

	/**
	 * Builds a new key-and-language DTO from the page parameters on every call.
	 */
	private BasicTranslationKeyDTO basicDTO() {
		BasicTranslationKeyDTO dto = new BasicTranslationKeyDTO();
		dto.setLanguage(new LanguageVO(parameters.getRequiredLong("id")));
		dto.setKey(parameters.getRequiredString("key"));
		return dto;
	}

	private void initialize() {
		dto = new TranslationKeyDTO();
		// Copies the language and key into the editable DTO before the value is set, so saveKey
		// receives all three.
		basicDTO().copyPropertiesTo(dto);
		dto.setValue(data.getTranslationKeyVO().getCurrentTranslation());
		form = new TranslationKeyForm(data, dto);
		// Restore and save actions exist only for editable keys, and restore is shown only when
		// the current translation is customized. Non-editable keys get a read-only form and no
		// actions, so save and restore can use the restore field only after it has been created.
		if (data.isEditable()) {
			restore = form.addAction(message(ContentManagementKeys.Translations.RESTORE_ORIGINAL), e -> restore(), ActionPanel.Position.LEFT);
			form.addAction(message(GeneralKeys.Ui.SAVE), e -> save(), ActionPanel.Position.RIGHT);
			restore.setVisible(data.getTranslationKeyVO().isCustomized());
		} else {
			form.setReadOnly(true);
		}
		add(form);
	}

	private void restore() {
		translationService.restoreOriginalTranslation(basicDTO(), new RpcCallback<Void>() {
			@Override
			public void onSuccess(Void result) {
				// Resets the bound value to the original text kept from the initial fetch. The
				// restore button hides because the key is no longer customized.
				dto.setValue(data.getTranslationKeyVO().getOriginalTranslation());
				restore.setVisible(false);
				form.clearValidationResult();
				Notification.information(message(ContentManagementKeys.Translations.TRANSLATION_RESTORED));
			}
		});
	}

	private void save() {
		translationService.saveKey(dto, new RpcCallback<Void>() {
			@Override
			public void onSuccess(Void result) {
				// A saved value counts as customized, so the restore action becomes visible again.
				restore.setVisible(true);
				reset();
				Notification.information(message(ContentManagementKeys.Translations.TRANSLATION_SAVED));
			}
		});
	}
}
