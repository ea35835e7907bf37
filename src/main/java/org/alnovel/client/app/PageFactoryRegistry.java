package org.alnovel.client.app;

import java.util.HashMap;
import java.util.Map;

import org.alnovel.client.app.access.AccessPageFactory;
import org.alnovel.client.app.banking.BankingPageFactory;
import org.alnovel.client.app.contentmanagement.ContentManagementPageFactory;
import org.alnovel.client.app.marketplace.MarketplacePageFactory;
import org.alnovel.client.app.messaging.MessagingPageFactory;
import org.alnovel.client.app.system.SystemPageFactory;
import org.alnovel.client.app.users.UsersPageFactory;
import org.alnovel.client.utils.Notification;
import org.alnovel.utils.Module;

/**
 * Registry of page factories according to modules
 */
public class PageFactoryRegistry {

    /**
     * One shared factory instance per module for the whole application.
     */
    private static final Map<Module, PageFactory<?>> FACTORIES = new HashMap<Module, PageFactory<?>>();

    static {
        // Register factories
        FACTORIES.put(Module.USERS, new UsersPageFactory());
        FACTORIES.put(Module.MESSAGING, new MessagingPageFactory());
        FACTORIES.put(Module.ACCESS, new AccessPageFactory());
        FACTORIES.put(Module.BANKING, new BankingPageFactory());
        FACTORIES.put(Module.MARKETPLACE, new MarketplacePageFactory());
        FACTORIES.put(Module.CONTENT_MANAGEMENT, new ContentManagementPageFactory());
        FACTORIES.put(Module.SYSTEM, new SystemPageFactory());
    }

    /**
     * Returns the correspondent page factory (or null) for the given module
     */
    public static PageFactory<?> resolveFactory(Module module) {
        // Returns null for a module with no registered factory.
        return FACTORIES.get(module);
    }

    /**
     * Returns the page factory for the given module token, alerting and returning null if none is found
     */
    public static PageFactory<?> resolveFactory(String token) {
        try {
            // Upper-casing maps tokens like "banking" to Module.BANKING.
            Module module = Module.valueOf(token.toUpperCase());
            return resolveFactory(module);
        } catch (Exception e) {
            Notification.alert("Unable to find a page factory for module " + token);
            return null;
        }
    }

}
