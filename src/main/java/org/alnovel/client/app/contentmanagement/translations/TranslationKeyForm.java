/*
 * Form that displays a translation key with its English, original and current translations. The
 * first three are read-only label fields filled from the TranslationKeyVO. Only the current
 * translation is an editable text area, bound to the DTO's VALUE property and marked required, so
 * the form edits the DTO passed in rather than the VO.
 */
package org.alnovel.client.app.contentmanagement.translations;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.translations.TranslationKeyDTO;
import org.alnovel.model.contentmanagement.translations.TranslationKeyData;
import org.alnovel.model.contentmanagement.translations.TranslationKeyVO;

public class TranslationKeyForm extends Form<TranslationKeyDTO> {
	private LabelField translationKey;
	private LabelField englishTranslation;
	private LabelField originalTranslation;
	private TextAreaField currentTranslation;

	public TranslationKeyForm(TranslationKeyData data, TranslationKeyDTO dto) {
		super(dto);
		final TranslationKeyVO vo = data.getTranslationKeyVO();
		translationKey = new LabelField(message(ContentManagementKeys.Translations.TRANSLATION_KEY), vo.getKey());
		add(translationKey);

		englishTranslation = new LabelField(message(ContentManagementKeys.Translations.ENGLISH_TRANSLATION), vo.getEnglishTranslation());
		add(englishTranslation);

		originalTranslation = new LabelField(message(ContentManagementKeys.Translations.ORIGINAL_TRANSLATION), vo
				.getOriginalTranslation());
		add(originalTranslation);

		// Binding ties the text area to the dto's value, which the details page sets before
		// building this form and changes again after a restore.
		currentTranslation = bind(TranslationKeyDTO.VALUE, new TextAreaField(message(ContentManagementKeys.Translations.CURRENT_TRANSLATION)));
		currentTranslation.setRequired(true);
		add(currentTranslation);
	}
}
