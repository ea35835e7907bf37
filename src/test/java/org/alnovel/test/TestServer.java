package org.alnovel.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.alnovel.server.ServerInitializer;
import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The program as its users run it, once per test JVM: a fresh database cloned from the PostGIS
 * template that {@code .ci/run} makes, the licence server's stand-in of {@code stubs/}, and an
 * embedded Jetty 9.4 that serves {@code src/main/webapp} with the compiled classes and
 * finds {@link ServerInitializer} through the ServletContainerInitializer path, like
 * {@code mvn jetty:run}. The program's first start creates and fills the database. Everything
 * stops, and the database is dropped, when the JVM ends.
 * <p>
 * System properties: {@code alnovel.test.database} (default {@code alnovel_test_<pid>}) and
 * {@code alnovel.test.template} (default {@code alnovel_template}).
 */
public final class TestServer {

    private static TestServer instance;

    /**
     * Starts the server on first use and returns it
     */
    public static synchronized TestServer get() {
        if (instance == null) {
            final TestServer server = new TestServer();
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
            try {
                server.start();
            } catch (final Exception e) {
                server.stop();
                throw new IllegalStateException("The test server did not start", e);
            }
            instance = server;
        }
        return instance;
    }

    private final File projectDir = new File(System.getProperty("basedir", ".")).getAbsoluteFile();
    private final String database = System.getProperty("alnovel.test.database", "alnovel_test_" + ProcessHandle.current().pid());
    private final String template = System.getProperty("alnovel.test.template", "alnovel_template");
    private final Properties settings = new Properties();
    private final List<String> licenseServerLog = Collections.synchronizedList(new ArrayList<>());
    private Process licenseServer;
    private Server jetty;
    private WebAppContext webApp;
    private String url;
    private JdbcTemplate jdbc;

    private TestServer() {
    }

    /**
     * Returns a bean of the program's root context, for checks and fixtures that need one
     */
    public <T> T bean(final Class<T> type) {
        return context().getBean(type);
    }

    /**
     * The program's root Spring context
     */
    public WebApplicationContext context() {
        return WebApplicationContextUtils.getRequiredWebApplicationContext(webApp.getServletContext());
    }

    /**
     * Name of the test database
     */
    public String database() {
        return database;
    }

    /**
     * The JDBC URL of the test database
     */
    public String jdbcUrl() {
        return baseJdbcUrl() + database;
    }

    /**
     * Plain SQL on the test database, for checks of what a job left
     */
    public JdbcTemplate jdbc() {
        return jdbc;
    }

    /**
     * The lines that the licence server's stand-in printed so far
     */
    public List<String> licenseServerLog() {
        synchronized (licenseServerLog) {
            return new ArrayList<>(licenseServerLog);
        }
    }

    /**
     * The project's folder (the working folder of the build)
     */
    public File projectDir() {
        return projectDir;
    }

    /**
     * The settings that the program reads (alnovel.properties), as the test server overrides them
     */
    public Properties settings() {
        return settings;
    }

    /**
     * The root URL, e.g. http://localhost:41234
     */
    public String url() {
        return url;
    }

    /**
     * The JDBC URL of the test database
     */
    private String baseJdbcUrl() {
        final String jdbcUrl = settings.getProperty("alnovel.datasource.jdbcUrl");
        return jdbcUrl.substring(0, jdbcUrl.lastIndexOf('/') + 1);
    }

    private Connection connect(final String databaseName) throws SQLException {
        return DriverManager.getConnection(baseJdbcUrl() + databaseName, settings.getProperty("alnovel.datasource.user"),
                settings.getProperty("alnovel.datasource.password"));
    }

    private void createDatabase() throws SQLException {
        try (Connection c = connect("postgres"); Statement st = c.createStatement()) {
            st.execute("DROP DATABASE IF EXISTS " + database + " WITH (FORCE)");
            st.execute("CREATE DATABASE " + database + " TEMPLATE " + template);
        }
    }

    private void dropDatabase() {
        try (Connection c = connect("postgres"); Statement st = c.createStatement()) {
            st.execute("DROP DATABASE IF EXISTS " + database + " WITH (FORCE)");
        } catch (final SQLException e) {
            System.err.println("Could not drop the test database " + database + ": " + e);
        }
    }

    private static File canonical(final File file) {
        try {
            return file.getCanonicalFile();
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private void readSettings() throws IOException {
        try (InputStream in = TestServer.class.getResourceAsStream("/alnovel.properties")) {
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        settings.putAll(System.getProperties());
    }

    private void start() throws Exception {
        readSettings();
        createDatabase();
        startLicenseServer();

        // The program's settings: the test database, the stand-in and an own temporary folder
        System.setProperty("alnovel.datasource.jdbcUrl", jdbcUrl());
        System.setProperty("alnovel.tempDir", new File(projectDir, "target/test-temp/" + database).getPath());
        System.setProperty("java.awt.headless", "true");
        settings.putAll(System.getProperties());

        jetty = new Server(new InetSocketAddress("localhost", 0));
        // The ServletContainerInitializers (Spring's finds ServerInitializer) and the JSP pages
        Configuration.ClassList.setServerDefault(jetty).addBefore(JettyWebXmlConfiguration.class.getName(),
                AnnotationConfiguration.class.getName());
        webApp = new WebAppContext();
        webApp.setContextPath("/");
        // A real folder (Jetty gives no real path through a symbolic link), and beside it, as in
        // jetty:run, what the build generates: the compiled client and its libraries
        final String webFiles = canonical(new File(projectDir, "src/main/webapp")).getPath();
        final File generated = new File(projectDir, "target/generated-webapp");
        webApp.setBaseResource(generated.isDirectory() ? new ResourceCollection(new String[] {webFiles, canonical(generated).getPath()}) : Resource.newResource(webFiles));
        // The compiled classes as WEB-INF/classes, loaded by the test's own class loader, so the
        // fixtures share the program's classes and beans
        final File classes = new File(ServerInitializer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        webApp.setExtraClasspath(classes.getPath());
        webApp.setParentLoaderPriority(true);
        webApp.setThrowUnavailableOnStartupException(true);
        jetty.setHandler(webApp);
        jetty.setStopAtShutdown(false);
        final long start = System.currentTimeMillis();
        jetty.start();
        url = "http://localhost:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();
        jdbc = new JdbcTemplate(bean(javax.sql.DataSource.class));
        System.out.printf("Test server on %s, database %s, started in %d s%n", url, database, (System.currentTimeMillis() - start) / 1000);
    }

    /**
     * Runs stubs/license-server from its source, as the README says, on a free port
     */
    private void startLicenseServer() throws Exception {
        final int port = freePort();
        final String java = new File(System.getProperty("java.home"), "bin/java").getPath();
        licenseServer = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "stubs/license-server/LicenseServerStub.java", String.valueOf(port))
                        .directory(projectDir).redirectErrorStream(true).start();
        final CompletableFuture<Void> listening = new CompletableFuture<>();
        final Thread reader = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(licenseServer.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = r.readLine()) != null) {
                    licenseServerLog.add(line);
                    if (line.contains("listening")) {
                        listening.complete(null);
                    }
                }
            } catch (final IOException e) {
                // The process ended
            }
            listening.completeExceptionally(new IllegalStateException("The licence server stand-in ended: " + licenseServerLog));
        }, "license-server-stub");
        reader.setDaemon(true);
        reader.start();
        listening.get(60, TimeUnit.SECONDS);
        System.setProperty("alnovel.license.url", "http://localhost:" + port);
    }

    private synchronized void stop() {
        if (jetty != null) {
            try {
                jetty.stop();
            } catch (final Exception e) {
                System.err.println("Error stopping the test server: " + e);
            }
            jetty = null;
        }
        if (licenseServer != null) {
            licenseServer.destroy();
            licenseServer = null;
        }
        dropDatabase();
    }
}
