/*
 * Bundles what the setup form needs: the SetupDTO to fill in, the languages to choose from and the
 * localization options, each held in its own property. The DTO is a bean nested as a single
 * property, so setDto swaps the whole form at once.
 */
package org.alnovel.model.system.setup;

import java.util.List;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.utils.LocalizationData;

/**
 * Data for the initial setup: the languages and the localization options.
 */
public class SetupData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<SetupDTO, SetupData> DTO = new BasicProperty<SetupDTO, SetupData>("dto", SetupDTO.class, SetupData.class);
    /**
     * Typed by LanguageVO, which matches the type of the LANGUAGE property on SetupDTO.
     */
    public static final ListProperty<LanguageVO, SetupData> LANGUAGES = new ListProperty<LanguageVO, SetupData>(
            "languages", LanguageVO.class, SetupData.class);
    /**
     * The localization options come as one LocalizationData object rather than as separate lists.
     */
    public static final BasicProperty<LocalizationData, SetupData> LOCALIZATION_DATA = new BasicProperty<LocalizationData, SetupData>(
            "localizationData", LocalizationData.class, SetupData.class);

    public SetupDTO getDto() {
        return get(DTO);
    }

    public List<LanguageVO> getLanguages() {
        return get(LANGUAGES);
    }

    public LocalizationData getLocalizationData() {
        return get(LOCALIZATION_DATA);
    }

    public void setDto(final SetupDTO dto) {
        set(DTO, dto);
    }

    public void setLanguages(final List<LanguageVO> languages) {
        set(LANGUAGES, languages);
    }

    public void setLocalizationData(final LocalizationData localizationData) {
        set(LOCALIZATION_DATA, localizationData);
    }
}
