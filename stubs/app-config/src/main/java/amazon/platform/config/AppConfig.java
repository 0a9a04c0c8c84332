package amazon.platform.config;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Stand-in for the internal AppConfig library (amazon.platform.config), written from
 * NotificationFactory in 002_amazonaws. One process-wide settings tree, initialized once from the
 * arguments {@code --root=DIR --realm=REALM --domain=DOMAIN}: it reads the plain properties files
 * {@code DIR/<app>.properties}, then {@code DIR/<app>.<domain>.<realm>.properties} (later keys win);
 * a missing file adds nothing.
 */
public final class AppConfig {
    private static Properties tree;

    private AppConfig() {
    }

    public static synchronized boolean isInitialized() {
        return tree != null;
    }

    public static synchronized void initialize(String app, String group, String[] args) {
        if (tree != null) {
            throw new AppConfigException("AppConfigTree is already initialized");
        }
        String root = null, realm = null, domain = null;
        for (String arg : args) {
            if (arg.startsWith("--root=")) {
                root = arg.substring(7);
            } else if (arg.startsWith("--realm=")) {
                realm = arg.substring(8);
            } else if (arg.startsWith("--domain=")) {
                domain = arg.substring(9);
            }
        }
        if (root == null) {
            throw new AppConfigException("--root is required");
        }
        Properties p = new Properties();
        load(p, Paths.get(root, app + ".properties"));
        load(p, Paths.get(root, app + "." + domain + "." + realm + ".properties"));
        tree = p;
    }

    /** The value of a key, or null when it is not set. */
    public static synchronized String findString(String key) {
        if (tree == null) {
            throw new AppConfigException("AppConfig is not initialized");
        }
        return tree.getProperty(key);
    }

    private static void load(Properties p, Path file) {
        if (!Files.isRegularFile(file)) {
            return;
        }
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            p.load(r);
        } catch (IOException e) {
            throw new AppConfigException("Cannot read " + file, e);
        }
    }
}
