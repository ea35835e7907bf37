/*
 * Gives browser code one shared client for the remote theme image service, built on
 * BaseImageRpcService with ThemeImageVO and NewThemeImageParams as type arguments, and adds a call
 * that lists theme images for a theme id and a set of image types.
 */
package org.alnovel.rpc.contentmanagement;

import java.util.List;
import java.util.Set;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.themes.NewThemeImageParams;
import org.alnovel.model.contentmanagement.themes.ThemeImageType;
import org.alnovel.model.contentmanagement.themes.ThemeImageVO;
import org.alnovel.rpc.system.BaseImageRpcService;

/**
 * Calls the theme image service from the browser client
 */
public class ThemeImageRpcService extends BaseImageRpcService<ThemeImageVO, NewThemeImageParams> {

    private static ThemeImageRpcService instance;

    /**
     * Returns the shared instance
     */
    public static ThemeImageRpcService get() {
        if (instance == null) {
            instance = new ThemeImageRpcService("themeImageService");
        }
        return instance;
    }

    protected ThemeImageRpcService(final String serviceName) {
        super(serviceName);
    }

    /**
     * Lists the theme image for the given theme id
     */
    public AlnovelRequest list(final Long themeId, final Set<ThemeImageType> types, final RpcCallback<? super List<ThemeImageVO>> callback) {
        // The theme id and the set of types are sent in that order; being a Set, the types hold no
        // duplicates.
        return invoke("list", List.class, ThemeImageVO.class, callback, themeId, types);
    }
}
