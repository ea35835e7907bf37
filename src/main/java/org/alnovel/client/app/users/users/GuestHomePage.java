/*
 * Home page filled with the home content fetched from the initialization service.
 * initializeHeading is left empty, so the heading comes only from the content title, when there is
 * one. With no home content the page stays blank. Help is hidden, no translation submodule is
 * requested and the menu token points at the home anchor.
 */
package org.alnovel.client.app.users.users;

import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ContentHTML;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.staticcontents.HomeContentVO;
import org.alnovel.model.users.users.HomeData;
import org.alnovel.rpc.access.InitializationRpcService;
import org.alnovel.utils.Submodule;

public class GuestHomePage extends org.alnovel.client.ui.Page {

    private InitializationRpcService initializationService = InitializationRpcService.get();

    @Override
    public boolean isHelpVisible() {
        return false;
    }

    @Override
    public Submodule requiredTranslation() {
        return null;
    }

    @Override
    public org.alnovel.client.ui.panels.IsForm resolveCurrentForm() {
        return null;
    }

    @Override
    protected void initializeComponents() {
        initializationService.getHomeData(new RpcCallback<HomeData>() {
            @Override
            public void onSuccess(HomeData result) {
                final HomeContentVO homePage = result.getHomeContent();
                // Without home content nothing is added, so the page shows neither a heading nor a
                // body.
                if (homePage != null) {
                    final String title = homePage.getTitle();
                    // A null title leaves the heading unset rather than showing an empty one.
                    if (title != null) {
                        setHeading(title);
                    }
                    add(new org.alnovel.client.ui.widgets.ContentHTML(homePage.getContent()));
                }
            }
        });
    }

    @Override
    protected void initializeHeading() {

    }

    @Override
    protected void initializeMenuToken() {
        setMenuTokenFromAnchor(UsersPageAnchor.HOME);
    }

}
