/*
 * call() only sets the config's minimum fetch interval.
 */
package g.c.d.z;

import java.util.concurrent.Callable;

/**
 * Stand-in for the shrunk callable that applies Remote Config settings to a config instance.
 */
public class a implements Callable<Void> {
    private final j_2 config;
    private final o settings;

    public a(j_2 config, o settings) { this.config = config; this.settings = settings; }

    @Override public Void call() { config.applySettings(settings); return null; }
}
