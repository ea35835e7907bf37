package org.alnovel.test;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import org.alnovel.model.access.channels.BuiltInChannel;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The data that job tests start from, made the way the program makes it.
 * <p>
 * Behind the licence check: the test double of the licence handler grants the setup's activation
 * in memory, so the program's own setup runs to its end.
 */
public final class Fixtures {

    public static final String INITIALIZATION_DATA = "/web-rpc/initializationService/initializationData";
    public static final String APPLICATION_NAME = "Alnovel tests";
    public static final String ADMIN = "admin";
    public static final String ADMIN_PASSWORD = "Admin-1234";
    public static final String ADMIN_EMAIL = "admin@example.com";

    /** The administrator that {@link #network(String)} gives each network (login name and password) */
    public static final String NETWORK_ADMIN = "netadmin";
    /** The password of every user that the fixtures make */
    public static final String PASSWORD = "Test-1234";

    /**
     * A member of a network, made by {@link #member(String, String)}
     */
    public record Member(String network, String username, String password) {

        /**
         * The member, logged in on the main channel of his network
         */
        public Client client() {
            return Client.guest(BuiltInChannel.MAIN.getInternalName()).network(network).login(username, password);
        }
    }

    private static boolean setupDone;
    private static final Set<String> networks = new HashSet<>();

    /**
     * The global administrator of the finished setup, logged in on the main channel of /global (the
     * root path is the default network's once a network exists)
     */
    public static Client admin() {
        finishedSetup();
        // At /global: once a network exists, the root path is the default network's
        return Client.guest(BuiltInChannel.MAIN.getInternalName()).network("global").login(ADMIN, ADMIN_PASSWORD);
    }

    /**
     * Runs the setup once per test JVM, as the setup wizard does: the form that comes with the
     * guest's initialization data, filled and sent to setupService/setup on the main channel. The
     * licence handler's test double activates the licence in memory.
     */
    public static synchronized void finishedSetup() {
        if (setupDone) {
            return;
        }
        final Client guest = Client.guest(BuiltInChannel.MAIN.getInternalName());
        final ObjectNode dto = (ObjectNode) guest.get(INITIALIZATION_DATA).result().path("setupData").path("dto");
        dto.put("applicationName", APPLICATION_NAME).put("timeZoneId", "America/New_York").put("adminName", "Test administrator")
                .put("adminUsername", ADMIN).put("adminEmail", ADMIN_EMAIL).put("adminPassword", ADMIN_PASSWORD)
                .put("adminConfirmPassword", ADMIN_PASSWORD).put("licenseUsername", "tests").put("licensePassword", "tests");
        guest.rpc("setupService", "setup", dto).result();
        setupDone = true;
    }

    /**
     * A member of the given network, registered by the network's administrator over REST in the
     * "members" group with his login password, active and with the accounts of his group
     */
    public static Member member(final String network, final String username) {
        final ObjectNode user = Client.JSON.createObjectNode();
        user.put("group", "members");
        user.put("name", "Member " + username);
        user.put("username", username);
        user.put("email", username + "@example.com");
        user.put("skipActivationEmail", true);
        final ObjectNode password = user.putArray("passwords").addObject();
        password.put("type", "login");
        password.put("value", PASSWORD);
        password.put("checkConfirmation", false);
        password.put("forceChange", false);
        final Client.Response response = networkAdmin(network).post("/api/users", user);
        if (response.status() != 201 && response.status() != 200) {
            throw new AssertionError("Registering " + username + ": " + response);
        }
        return new Member(network, username, PASSWORD);
    }

    /**
     * Makes a network with the given internal name once per test JVM, as the network wizard of the
     * global administrator does (web-rpc networkService: dataForNewWithData, getInitialData,
     * createWithData): its default configuration, groups ("members", "brokers"), currency
     * ("unit"), account types ("user" and the system accounts) and its administrator
     * {@link #NETWORK_ADMIN}. Returns the internal name.
     */
    public static synchronized String network(final String internalName) {
        if (networks.contains(internalName)) {
            return internalName;
        }
        final Client admin = admin();
        final JsonNode data = admin.get("/web-rpc/networkService/dataForNewWithData").result();
        final ObjectNode network = (ObjectNode) data.path("networkData").path("dto");
        network.put("name", "Network " + internalName);
        network.put("internalName", internalName);
        final ObjectNode initialData = (ObjectNode) admin.rpc("networkService", "getInitialData", data.path("basicData")).result();
        initialData.put("currencyName", "Unit");
        initialData.put("currencySymbol", "U");
        initialData.put("adminName", "Network administrator");
        initialData.put("adminUsername", NETWORK_ADMIN);
        initialData.put("adminEmail", NETWORK_ADMIN + "." + internalName + "@example.com");
        initialData.put("adminPassword", PASSWORD);
        initialData.put("adminConfirmPassword", PASSWORD);
        initialData.put("setupBrokers", true);
        admin.rpc("networkService", "createWithData", network, initialData).result();
        networks.add(internalName);
        return internalName;
    }

    /**
     * The administrator of the given network (made by {@link #network(String)}), logged in on
     * the main channel of that network
     */
    public static Client networkAdmin(final String network) {
        return Client.guest(BuiltInChannel.MAIN.getInternalName()).network(network(network)).login(NETWORK_ADMIN, PASSWORD);
    }

    /**
     * Changes a product of the given network as the products page does (web-rpc productService:
     * search, load, save): the one with the given name, or, for a null name, the product of the
     * group of the network's administrator. Returns the administrator, logged in again so that
     * his session has the changed permissions.
     */
    public static Client changeProduct(final String network, final String name, final Consumer<ObjectNode> change) {
        final String product = name != null ? name
                : TestServer.get().jdbc().queryForObject("select p.name from users u join groups g on g.id = u.user_group_id join products p"
                        + " on p.id = g.admin_product_id join networks n on n.id = u.network_id where u.username = ? and n.internal_name = ?",
                        String.class, NETWORK_ADMIN, network);
        final Client admin = networkAdmin(network);
        for (final JsonNode found : admin.rpc("productService", "search", Client.JSON.createObjectNode()).result().path("pageItems")) {
            if (product.equals(found.path("name").asText())) {
                final ObjectNode dto = (ObjectNode) admin.rpc("productService", "load", found.path("id")).result();
                change.accept(dto);
                admin.rpc("productService", "save", dto).result();
            }
        }
        return networkAdmin(network);
    }

    private Fixtures() {
    }

    /**
     * The user data of the initialization data of a logged user (his user, permissions, types...)
     */
    public static JsonNode userData(final Client user) {
        return user.get(INITIALIZATION_DATA).result().path("userData");
    }

    /**
     * The id of the logged user, as the program sends it
     */
    public static long userId(final Client user) {
        return userData(user).path("user").path("user").path("id").asLong();
    }
}
