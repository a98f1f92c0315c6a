/*
 * Checks the phone against a whitelist in one of two ways: checkLocally parses the kept file, and
 * checkRemotely downloads from each configured host in turn. Both use evaluate, which parses the
 * JSON with Jackson, lets the resolver pick the section for this app version and runs the chain on
 * the current DeviceInfo. Both then use store, which writes the result to ApplicationStorage.
 * Downloaded bytes are saved only after they evaluate, so this class never keeps a file that
 * failed. The check* probes only search the kept file's text.
 */
package com.pririrex.guardian.whitelist;

import android.content.Context;
import android.content.pm.PackageManager;

import app.connectivity.AndroidConnectivityChecker;
import app.data.ApplicationStorage;
import app.net.NetworkConfig;
import app.signin.task.WhitelistDownloader;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pririrex.guardian.application.AppLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Runs the whitelist file through the checker chain for this phone and stores the result. The
 * file is downloaded from the configured hosts and kept in the app's files folder, so a later
 * local check needs no network.
 */
public class WhitelistChecker2 {

    private static final String WHITELIST_PATH = "/whitelist.json";
    private static final String WHITELIST_FILE = "whitelist.json";

    private final Context context;
    private final ApplicationStorage applicationStorage;
    private final WhitelistVersionResolver versionResolver;
    private final ChainedWhitelistChecker checker;

    public WhitelistChecker2(Context context,
                             ApplicationStorage applicationStorage,
                             WhitelistVersionResolver versionResolver,
                             ChainedWhitelistChecker checker) {
        this.context = context;
        this.applicationStorage = applicationStorage;
        this.versionResolver = versionResolver;
        this.checker = checker;
    }

    /**
     * A new connectivity checker is created on every call.
     */
    public boolean isConnected() {
        return new AndroidConnectivityChecker(context).isConnected();
    }

    /**
     * Checks against the whitelist file kept from the last download; NONE when there is none yet.
     */
    public WhitelistResult checkLocally() {
        File file = getWhitelistFile();
        // A missing file returns NONE and leaves the stored result unchanged.
        if (!file.exists()) {
            return WhitelistResult.NONE;
        }
        try (InputStream in = new FileInputStream(file)) {
            return store(evaluate(in));
        } catch (IOException | RuntimeException e) {
            AppLog.logErrorWithStack("WHITELIST", "Local whitelist check failed", e);
            return WhitelistResult.NONE;
        }
    }

    /**
     * Downloads the whitelist from the first host that serves it, keeps it and checks against it.
     */
    public WhitelistResult checkRemotely(WhitelistDownloader downloader) {
        // Without a connection, no host is tried and the stored result stays unchanged.
        if (!isConnected()) {
            return WhitelistResult.NETWORK_ERROR;
        }
        for (String host : NetworkConfig.hosts) {
            // Declared outside the try so the bytes outlive the stream, which try-with-resources
            // closes before evaluation.
            byte[] content;
            try (InputStream in = downloader.download(new URL(host + WHITELIST_PATH))) {
                // A null stream moves the loop to the next host; try-with-resources skips closing
                // a null resource.
                if (in == null) {
                    continue;
                }
                content = readAll(in);
            } catch (IOException e) {
                AppLog.logErrorWithStack("WHITELIST", "Whitelist download failed from " + host, e);
                continue;
            }
            WhitelistResult result;
            try {
                result = evaluate(new ByteArrayInputStream(content));
            } catch (IOException | RuntimeException e) {
                AppLog.logErrorWithStack("WHITELIST", "Whitelist not usable for this app version", e);
                return WhitelistResult.REQUIRES_UPDATE;
            }
            // The file is saved before the result is stored. A failed save is only logged; the
            // result is still stored and returned.
            saveWhitelistFile(content);
            return store(result);
        }
        // Reached when every host failed or the host list is empty.
        return WhitelistResult.NETWORK_ERROR;
    }

    /**
     * The splash screen's probes: each tells whether the kept whitelist file holds the given text
     * (false without a file or a text).
     */
    public boolean checkValue(String text) {
        return keptWhitelistContains(text);
    }

    public boolean checkText(String text) {
        return keptWhitelistContains(text);
    }

    public boolean checkEntry(String text) {
        return keptWhitelistContains(text);
    }

    public boolean checkFlag(String text) {
        return keptWhitelistContains(text);
    }

    /**
     * Reads the whole file on every call and does a case-sensitive substring search on its UTF-8
     * text; a read error gives false.
     */
    private boolean keptWhitelistContains(String text) {
        File file = getWhitelistFile();
        if (text == null || text.isEmpty() || !file.exists()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            return new String(readAll(in), "UTF-8").contains(text);
        } catch (IOException e) {
            return false;
        }
    }

    private WhitelistResult evaluate(InputStream in) throws IOException {
        // A new ObjectMapper is created for every evaluation.
        WhitelistVersions versions = new ObjectMapper().readValue(in, WhitelistVersions.class);
        // The app version is null when package info is missing, and it is passed to the resolver
        // as is.
        WhitelistVersion version = versionResolver.getWhitelistVersion(versions, getAppVersion());
        return checker.check(version, DeviceInfo.current());
    }

    private WhitelistResult store(WhitelistResult result) {
        // Every result that reaches here is stored, including NONE from the chain.
        applicationStorage.setWhitelistResult(result);
        return result;
    }

    private String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private File getWhitelistFile() {
        return new File(context.getFilesDir(), WHITELIST_FILE);
    }

    private void saveWhitelistFile(byte[] content) {
        try (OutputStream out = new FileOutputStream(getWhitelistFile())) {
            out.write(content);
        } catch (IOException e) {
            AppLog.logErrorWithStack("WHITELIST", "Could not keep the whitelist file", e);
        }
    }

    /**
     * Copies in chunks of up to 8192 bytes until read returns -1. For a 20,000-byte body that
     * takes at least three reads, since a read may return fewer bytes.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
