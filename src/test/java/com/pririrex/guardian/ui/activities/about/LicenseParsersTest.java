package com.pririrex.guardian.ui.activities.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The parsers alone, in a plain Application: they read only the shipped assets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LicenseParsersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsTheShippedLicenceAssetsBothWays() throws Exception {
        Map<String, String> licenseByFile = new DependencyLicenseParser().loadDependencyLicenses(context);
        assertEquals("Apache License 2.0", licenseByFile.get("rxjava-1.3.8.jar"));

        Map<String, List<String>> filesByUrl = new LicenseDependencyParser().loadLicensesByUrl(context);
        assertTrue(filesByUrl.get("https://www.apache.org/licenses/LICENSE-2.0").contains("rxjava-1.3.8.jar"));
        assertEquals(licenseByFile.size(), filesByUrl.values().stream().mapToInt(List::size).sum());
    }
}
