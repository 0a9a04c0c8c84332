package com.ixvovex.warl.pro.config;

/**
 * Where the WAR launcher finds its properties file (HTTP settings), the WAR files and the folder
 * the web apps unpack into.
 */
public class WebConfig {
    private final String warLauncherConfigFile;
    private final String appDir;
    private final String tempDir;

    public WebConfig(String warLauncherConfigFile, String appDir, String tempDir) {
        this.warLauncherConfigFile = warLauncherConfigFile;
        this.appDir = appDir;
        this.tempDir = tempDir;
    }

    public String getWarLauncherConfigFile() {
        return warLauncherConfigFile;
    }

    public String getAppDir() {
        return appDir;
    }

    public String getTempDir() {
        return tempDir;
    }
}
