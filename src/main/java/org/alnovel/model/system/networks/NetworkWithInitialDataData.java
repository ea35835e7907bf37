/*
 * Gathers the inputs for creating a network together with its initial data: the basic initial
 * data, the network itself, localization settings and a list of languages. Each part is a separate
 * property stored in the inherited bean. Each part is read or replaced as a whole through its
 * getter or setter. This class neither validates the parts nor links them to one another.
 */
package org.alnovel.model.system.networks;

import java.util.List;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.utils.LocalizationData;

/**
 * Data for creating a network with initial data.
 */
public class NetworkWithInitialDataData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * There is one descriptor per part. LANGUAGES is a ListProperty and holds several LanguageVO
     * values, while the other three hold one object each.
     */
    public static final BasicProperty<BasicNetworkInitialDataDTO, NetworkWithInitialDataData> BASIC_DATA = new BasicProperty<BasicNetworkInitialDataDTO, NetworkWithInitialDataData>(
            "basicData", BasicNetworkInitialDataDTO.class, NetworkWithInitialDataData.class);
    public static final BasicProperty<NetworkData, NetworkWithInitialDataData> NETWORK_DATA = new BasicProperty<NetworkData, NetworkWithInitialDataData>(
            "networkData", NetworkData.class, NetworkWithInitialDataData.class);
    public static final BasicProperty<LocalizationData, NetworkWithInitialDataData> LOCALIZATION_DATA = new BasicProperty<LocalizationData, NetworkWithInitialDataData>(
            "localizationData", LocalizationData.class, NetworkWithInitialDataData.class);
    public static final ListProperty<LanguageVO, NetworkWithInitialDataData> LANGUAGES = new ListProperty<LanguageVO, NetworkWithInitialDataData>(
            "languages", LanguageVO.class, NetworkWithInitialDataData.class);

    public BasicNetworkInitialDataDTO getBasicData() {
        return get(BASIC_DATA);
    }

    public List<LanguageVO> getLanguages() {
        return get(LANGUAGES);
    }

    public LocalizationData getLocalizationData() {
        return get(LOCALIZATION_DATA);
    }

    public NetworkData getNetworkData() {
        return get(NETWORK_DATA);
    }

    public void setBasicData(final BasicNetworkInitialDataDTO basicData) {
        set(BASIC_DATA, basicData);
    }

    /**
     * Stores the given list as the value of LANGUAGES; there is no method here to add a single
     * language.
     */
    public void setLanguages(final List<LanguageVO> languages) {
        set(LANGUAGES, languages);
    }

    public void setLocalizationData(final LocalizationData localizationData) {
        set(LOCALIZATION_DATA, localizationData);
    }

    public void setNetworkData(final NetworkData networkData) {
        set(NETWORK_DATA, networkData);
    }
}
