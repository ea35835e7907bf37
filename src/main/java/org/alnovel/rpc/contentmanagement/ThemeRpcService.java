/*
 * Gives browser code one shared client for the remote theme service, with CRUD calls typed by
 * ThemeDTO, ThemeData and ThemeDataParams. It adds a call that applies themes from an
 * ApplyThemesDTO and two reads keyed by a configuration: list data and a list of ThemeVO. Each
 * forwards to invoke with the remote method name, the result class, an element class or null, the
 * callback and its argument.
 */
package org.alnovel.rpc.contentmanagement;

import java.util.List;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.themes.ApplyThemesDTO;
import org.alnovel.model.contentmanagement.themes.ThemeDTO;
import org.alnovel.model.contentmanagement.themes.ThemeData;
import org.alnovel.model.contentmanagement.themes.ThemeDataParams;
import org.alnovel.model.contentmanagement.themes.ThemeVO;
import org.alnovel.model.contentmanagement.themes.ThemesListData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * Calls the theme service from the browser client
 */
public class ThemeRpcService extends CRUDRpcService<ThemeDTO, ThemeData, ThemeDataParams> {

    private static ThemeRpcService instance;

    /**
     * Returns the shared instance
     */
    public static ThemeRpcService get() {
        if (instance == null) {
            instance = new ThemeRpcService("themeService");
        }
        return instance;
    }

    protected ThemeRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Applies the themes
     */
    public AlnovelRequest applyThemes(final ApplyThemesDTO dto, final RpcCallback<? super Void> callback) {
        // The whole DTO is the single remote argument and the result class is Void.
        return invoke("applyThemes", Void.class, null, callback, dto);
    }

    /**
     * Returns the list data
     */
    public AlnovelRequest getListData(final ConfigurationVO config, final RpcCallback<? super ThemesListData> callback) {
        return invoke("getListData", ThemesListData.class, null, callback, config);
    }

    /**
     * Lists the theme for the given config
     */
    public AlnovelRequest list(final ConfigurationVO config, final RpcCallback<? super List<ThemeVO>> callback) {
        // ThemeVO.class travels as the element class because List.class alone loses it to erasure.
        return invoke("list", List.class, ThemeVO.class, callback, config);
    }
}
