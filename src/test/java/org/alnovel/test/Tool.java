package org.alnovel.test;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Runs a command-line tool as its users do: {@code java -cp <classes and libraries> <main class>
 * <args>} in a JVM of its own, with the program's classes and libraries only (not the test
 * classes), the given system properties, and the given text typed in
 */
public final class Tool {

    /**
     * The exit code and what the tool printed (standard output and error)
     */
    public record Result(int exitCode, String output) {
    }

    /**
     * The settings that point a tool at the test database (its JDBC URL, user and password)
     */
    public static Map<String, String> testDatabase() {
        final TestServer server = TestServer.get();
        return Map.of("alnovel.datasource.jdbcUrl", server.jdbcUrl(), "alnovel.datasource.user", server.settings().getProperty("alnovel.datasource.user"),
                "alnovel.datasource.password", server.settings().getProperty("alnovel.datasource.password"));
    }

    public static Result run(final Class<?> mainClass, final Map<String, String> properties, final String input, final String... args) throws IOException, InterruptedException {
        // Drops the test class folders (such as target/test-classes) so the tool sees only the
        // program's classes and libraries.
        final String classPath = Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
                .filter(entry -> !entry.endsWith("test-classes")).collect(Collectors.joining(File.pathSeparator));
        // Uses the JVM that runs the tests.
        final List<String> command = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", classPath));
        // ProcessBuilder passes each argument without a shell, so values with spaces need no
        // quoting.
        properties.forEach((name, value) -> command.add("-D" + name + "=" + value));
        command.add(mainClass.getName());
        command.addAll(Arrays.asList(args));
        // Error merged into output: one read gets both, and the tool cannot block on a full error
        // pipe.
        final Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Closing the input marks its end, so a tool reading until then does not wait forever.
        try (OutputStream in = process.getOutputStream()) {
            in.write(input.getBytes(StandardCharsets.UTF_8));
        }
        // Read before waitFor: a tool printing more than the pipe holds would otherwise block and
        // never exit.
        final String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new Result(process.waitFor(), output);
    }

    private Tool() {
    }
}
