/*
 * Compiles LESS source to CSS by running a JavaScript LESS compiler inside a Nashorn script
 * engine. initialize runs once after injection through @PostConstruct. It evaluates the LESS
 * library and then the project's own script from the classpath into a single engine, and keeps
 * that engine as an Invocable. Each compile call then invokes the script function compileLess on
 * that shared engine, and any script failure is wrapped in an IllegalStateException.
 */
package org.alnovel.impl.contentmanagement;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.annotation.PostConstruct;
import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.springframework.stereotype.Component;

@Component
public class LessHandlerImpl implements LessHandler {

    /*
     * Control variables
     */
    private static final boolean COMPRESS = true;

    private static final String PREFIX = "/less/";
    private static final String LESS_VERSION = "1.7.5";
    /**
     * LESS library (rhino-compatible build)
     */
    private static final String LESS = PREFIX + "less-rhino-" + LESS_VERSION + ".js";

    /**
     * Alnovel-specific LESS script
     */

    private static final String ALNOVEL = PREFIX + "alnovel-less.js";

    /**
     * Assigned only at the end of initialize, so compile depends on the post-construct step having
     * already run.
     */
    private Invocable invocable;

    @Override
    public String compile(String inputLess) {
        try {
            // The compress flag is passed to compileLess as its second argument, and the result is
            // cast to String.
            return (String) invocable.invokeFunction("compileLess", inputLess, COMPRESS);
        } catch (final NoSuchMethodException | ScriptException e) {
            throw new IllegalStateException("Error compiling LESS", e);
        }
    }

    @PostConstruct
    public void initialize() throws IOException {
        final ScriptEngine engine = new ScriptEngineManager().getEngineByName("nashorn");
        // Order matters: the LESS library must be evaluated before the Alnovel script, which is
        // expected to build on it in the same engine scope.
        append(engine, LESS);
        append(engine, ALNOVEL);
        this.invocable = (Invocable) engine;
    }

    private void append(final ScriptEngine engine, final String location) throws IOException {
        try {
            // The path is absolute from the classpath root because PREFIX starts with a slash. The
            // stream is closed after eval has read it.
            try (InputStream in = getClass().getResourceAsStream(location)) {
                // getResourceAsStream signals a missing resource with null, not an exception, so
                // it is converted here into FileNotFoundException naming the path.
                if (in == null) {
                    throw new FileNotFoundException(location);
                }
                engine.eval(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (final ScriptException e) {
            throw new IllegalStateException("Error evaluating script " + location, e);
        }
    }
}
