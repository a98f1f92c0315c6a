/*
 * Builds the acknowledgement list once, when Impl is constructed. Two parsers load a map from
 * license URL to artifact keys and a map from artifact key to a colon-separated coordinate. One
 * extra Apache-licensed artifact is appended. Each URL is then matched against licenseTextIds for
 * its text resource, and each artifact against libraryAuthors for its author. This gives one
 * License per artifact whose name is not in ignoredArtifacts. A URL or author missing from the
 * static tables throws AcknowledgementsException out of the constructor, so a dependency with a
 * new license or group needs an entry here. getLicenses returns the same prebuilt list on every
 * call.
 */
package com.pririrex.guardian.ui.activities.about.acknowledgement;

import android.content.Context;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.activities.about.DependencyLicenseParser;
import com.pririrex.guardian.ui.activities.about.LicenseDependencyParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public interface LicenseDataSource
{

    /**
     * Called from the activity's onCreate; Impl returns the list built in its constructor, not a
     * fresh one.
     */
    List<License> getLicenses();

    /**
     * The only implementation shown. It reads dependency data through the two parsers and resolves
     * it with the static tables below.
     */
    class Impl implements LicenseDataSource
    {

        /**
         * Unchecked, so it leaves the constructor without a throws clause; its message names the
         * URL or artifact that has no table entry.
         */
        public static class AcknowledgementsException extends RuntimeException
        {

            public AcknowledgementsException(String message)
            {
                super(message);
            }
        }

        /**
         * License URL to string resource id. Keys must equal the parsed URLs exactly, scheme and
         * trailing slash included, since lookup uses HashMap equality.
         */
        private static final Map<String, Integer> licenseTextIds = new HashMap<>();

        static
        {
            // Map license URLs to the string resources holding their text
            licenseTextIds.put("https://www.zetetic.net/sqlcipher/license/", R.string.zetetic);
            licenseTextIds.put("http://www.apache.org/licenses/LICENSE-2.0.txt", R.string.apache);
            // The http and https spellings are separate keys that point to the same text, so
            // either form in the dependency data resolves.
            licenseTextIds.put("https://www.apache.org/licenses/LICENSE-2.0.txt", R.string.apache);
            licenseTextIds.put("http://www.gnu.org/licenses/lgpl.html", R.string.gnu);
            licenseTextIds.put("http://www.bouncycastle.org/licence.html", R.string.bouncycastle);
            licenseTextIds.put("http://kxml.cvs.sourceforge.net/viewvc/kxml/kxml2/license.txt?view=markup", R.string.sourceforge);
            licenseTextIds.put("https://github.com/artem-zinnatullin/RxJavaProGuardRules/blob/master/LICENSE", R.string.apache);
            licenseTextIds.put("http://projectlombok.org/LICENSE", R.string.lombok);
            licenseTextIds.put("http://creativecommons.org/licenses/publicdomain", R.string.creativecommons_public_domain);
            // Not every key is a URL; these entries match literal values that appear where a URL
            // is expected.
            licenseTextIds.put("none", R.string.none);
            licenseTextIds.put("LICENSE.txt", R.string.apache);
            licenseTextIds.put("http://asm.objectweb.org/license.html", R.string.objectweb);
            licenseTextIds.put("http://source.icu-project.org/repos/icu/icu/trunk/license.html", R.string.icu);
            licenseTextIds.put("https://developer.android.com/studio/terms.html", R.string.androidDeveloper);

        }

        // the key is group name and artifact name for the library
        private static final Map<String, String> libraryAuthors = new HashMap<>();

        static
        {
            // Lookup drops the version, so any version of a listed artifact finds its author; many
            // keys share one author value.
            libraryAuthors.put("androidx.annotation:annotation", "Google");
            libraryAuthors.put("androidx.appcompat:appcompat", "Google");
            libraryAuthors.put("androidx.arch.core:core-common", "Google");
            libraryAuthors.put("androidx.arch.core:core-runtime", "Google");
            libraryAuthors.put("androidx.asynclayoutinflater:asynclayoutinflater", "Google");
            libraryAuthors.put("androidx.cardview:cardview", "Google");
            libraryAuthors.put("androidx.collection:collection", "Google");
            libraryAuthors.put("androidx.coordinatorlayout:coordinatorlayout", "Google");
            libraryAuthors.put("androidx.core:core", "Google");
            libraryAuthors.put("androidx.cursoradapter:cursoradapter", "Google");
            libraryAuthors.put("androidx.customview:customview", "Google");
            libraryAuthors.put("androidx.documentfile:documentfile", "Google");
            libraryAuthors.put("androidx.drawerlayout:drawerlayout", "Google");
            libraryAuthors.put("androidx.fragment:fragment", "Google");
            libraryAuthors.put("androidx.interpolator:interpolator", "Google");
            libraryAuthors.put("androidx.legacy:legacy-support-core-ui", "Google");
            libraryAuthors.put("androidx.legacy:legacy-support-core-utils", "Google");
            libraryAuthors.put("androidx.legacy:legacy-support-v4", "Google");
            libraryAuthors.put("androidx.lifecycle:lifecycle-common", "Google");
            libraryAuthors.put("androidx.lifecycle:lifecycle-livedata-core", "Google");
            libraryAuthors.put("androidx.lifecycle:lifecycle-livedata", "Google");
            libraryAuthors.put("androidx.lifecycle:lifecycle-runtime", "Google");
            libraryAuthors.put("androidx.lifecycle:lifecycle-viewmodel", "Google");
            libraryAuthors.put("androidx.loader:loader", "Google");
            libraryAuthors.put("androidx.localbroadcastmanager:localbroadcastmanager", "Google");
            libraryAuthors.put("androidx.media:media", "Google");
            libraryAuthors.put("androidx.print:print", "Google");
            libraryAuthors.put("androidx.recyclerview:recyclerview", "Google");
            libraryAuthors.put("androidx.slidingpanelayout:slidingpanelayout", "Google");
            libraryAuthors.put("androidx.swiperefreshlayout:swiperefreshlayout", "Google");
            libraryAuthors.put("androidx.transition:transition", "Google");
            libraryAuthors.put("androidx.vectordrawable:vectordrawable-animated", "Google");
            libraryAuthors.put("androidx.vectordrawable:vectordrawable", "Google");
            libraryAuthors.put("androidx.versionedparcelable:versionedparcelable", "Google");
            libraryAuthors.put("androidx.viewpager:viewpager", "Google");

            libraryAuthors.put("com.google.android.datatransport:transport-api", "Google");
            libraryAuthors.put("com.google.android.datatransport:transport-backend-cct", "Google");
            libraryAuthors.put("com.google.android.datatransport:transport-runtime", "Google");
            libraryAuthors.put("com.google.android.gms:play-services-ads-identifier", "Google");
            libraryAuthors.put("com.google.android.gms:play-services-base", "Google");
            libraryAuthors.put("com.google.android.gms:play-services-basement", "Google");
            libraryAuthors.put("com.google.android.gms:play-services-measurement-api", "Google");
            libraryAuthors.put("com.google.android.gms:play-services-measurement-base", "Google");
            libraryAuthors.put("com.google.android.gms:play-services-measurement-impl", "Google");
            libraryAuthors.put("com.google.android.gms:play-services-measurement-sdk-api", "Google");
            libraryAuthors.put("com.google.android.gms:play-services-measurement-sdk", "Google");
            libraryAuthors.put("com.google.android.gms:play-services-measurement", "Google");
            libraryAuthors.put("com.google.android.gms:play-services-stats", "Google");
            libraryAuthors.put("com.google.android.gms:play-services-tasks", "Google");
            libraryAuthors.put("com.google.android.material:material", "Google");
            libraryAuthors.put("com.google.code.findbugs:annotations", "Google");
            libraryAuthors.put("com.google.dagger:dagger", "Google");
            libraryAuthors.put("com.google.firebase:firebase-analytics", "Google");
            libraryAuthors.put("com.google.firebase:firebase-common", "Google");
            libraryAuthors.put("com.google.firebase:firebase-components", "Google");
            libraryAuthors.put("com.google.firebase:firebase-crashlytics", "Google");
            libraryAuthors.put("com.google.firebase:firebase-datatransport", "Google");
            libraryAuthors.put("com.google.firebase:firebase-encoders-json", "Google");
            libraryAuthors.put("com.google.firebase:firebase-iid-interop", "Google");
            libraryAuthors.put("com.google.firebase:firebase-iid", "Google");
            libraryAuthors.put("com.google.firebase:firebase-installations-interop", "Google");
            libraryAuthors.put("com.google.firebase:firebase-installations", "Google");
            libraryAuthors.put("com.google.firebase:firebase-measurement-connector", "Google");
            libraryAuthors.put("com.google.firebase:firebase-messaging", "Google");
            libraryAuthors.put("com.google.firebase:firebase-encoders", "Google");
            libraryAuthors.put("com.google.firebase:firebase-annotations", "Google");

            libraryAuthors.put("com.intellij:annotations", "IntelliJ");

            libraryAuthors.put("com.neovisionaries:nv-bluetooth", "Kenta Morimoto");

            libraryAuthors.put("io.reactivex:rxandroid", "ReactiveX");
            libraryAuthors.put("com.android.tools:repository", "The Android Open Source Project");
            libraryAuthors.put("com.android.tools.lint:lint-api", "The Android Open Source Project");
            libraryAuthors.put("javax.inject:javax.inject", "JSR-330 Expert Group");
            libraryAuthors.put("com.android.tools.external.com-intellij:uast", "The Android Open Source Project");
            libraryAuthors.put("com.android.tools.build:builder-test-api", "The Android Open Source Project");
            libraryAuthors.put("commons-logging:commons-logging", "Apache Commons");
            libraryAuthors.put("com.android.tools:dvlib", "The Android Open Source Project");
            libraryAuthors.put("com.jakewharton:butterknife", "Owen Fairley");
            libraryAuthors.put("com.jakewharton:butterknife-annotations", "Owen Fairley");
            libraryAuthors.put("commons-codec:commons-codec", "Apache Commons");
            libraryAuthors.put("com.android.tools.lint:lint-checks", "The Android Open Source Project");
            libraryAuthors.put("com.android.tools:annotations", "The Android Open Source Project");
            libraryAuthors.put("com.polidea.rxandroidble:rxandroidble", "Polidea");
            libraryAuthors.put("com.android.tools:sdklib", "The Android Open Source Project");
            libraryAuthors.put("com.fasterxml.jackson.core:jackson-core", "The Android Open Source Project");
            libraryAuthors.put("com.android.tools:common", "The Android Open Source Project");
            libraryAuthors.put("org.apache.commons:commons-compress", "Apache Commons");
            libraryAuthors.put("io.reactivex:rxjava", "ReactiveX");
            libraryAuthors.put("com.fasterxml.jackson.core:jackson-annotations", "The Android Open Source Project");
            libraryAuthors.put("com.android.tools.ddms:ddmlib", "The Android Open Source Project");
            libraryAuthors.put("com.android.tools:sdk-common", "The Android Open Source Project");
            libraryAuthors.put("com.fasterxml.jackson.datatype:jackson-datatype-joda", "The Android Open Source Project");
            libraryAuthors.put("com.fasterxml.jackson.core:jackson-databind", "The Android Open Source Project");
            libraryAuthors.put("com.android.tools.build:builder-model", "The Android Open Source Project");
            libraryAuthors.put("com.android.tools.layoutlib:layoutlib-api", "The Android Open Source Project");

            libraryAuthors.put("joda-time:joda-time", "JodaOrg");
            libraryAuthors.put("com.squareup.okio:okio", "Square");
            libraryAuthors.put("com.squareup.okhttp3:okhttp", "Square");
            libraryAuthors.put("com.github.maarek:android-wheel", "Tarvell");
            libraryAuthors.put("net.zetetic:android-database-sqlcipher", "Zetetic");
            libraryAuthors.put("org.bouncycastle:bcpkix-jdk15on", "Legion of the Bouncy Castle");
            libraryAuthors.put("org.bouncycastle:bcprov-jdk15on", "Legion of the Bouncy Castle");
            libraryAuthors.put("net.sf.kxml:kxml2", "Lukas Brenner");
            libraryAuthors.put("com.artemzin.rxjava:proguard-rules", "Pavel Orlov");
            libraryAuthors.put("com.android.tools.external.lombok:lombok-ast", "mvoskamp");
            libraryAuthors.put("org.apache.httpcomponents:httpmime", "Apache Commons");
            libraryAuthors.put("org.apache.httpcomponents:httpclient", "Apache Commons");
            libraryAuthors.put("org.apache.httpcomponents:httpcore", "Apache Commons");
            libraryAuthors.put("org.ow2.asm:asm", "OW2 Consortium");
            libraryAuthors.put("org.ow2.asm:asm-analysis", "OW2 Consortium");
            libraryAuthors.put("org.ow2.asm:asm-tree", "OW2 Consortium");
            libraryAuthors.put("com.ibm.icu:icu4j", "ICU Project");
        }

        /**
         * Compared with the second colon-separated part of a coordinate, the artifact name alone,
         * not the group or version.
         */
        private static final ArrayList<String> ignoredArtifacts = new ArrayList<>();

        static
        {
            ignoredArtifacts.add("customlint");
            ignoredArtifacts.add("graph");
        }

        /**
         * Used only during construction, to run the parsers and to read the license text
         * resources.
         */
        private final Context context;

        /**
         * License URL to the artifact keys released under it; filled by loadLibraries and
         * addBundledArtifact, read by buildLicenses.
         */
        private final Map<String, List<String>> libraryUrls = new HashMap<>();
        /**
         * Artifact key to its colon-separated coordinate, from which the displayed name and the
         * author key are cut.
         */
        private final Map<String, String> artifactNames = new HashMap<>();

        private final List<License> licenses;

        /**
         * Runs both parsers and builds every License before returning, so an unknown URL or author
         * surfaces as an AcknowledgementsException from here.
         */
        public Impl(Context context)
        {
            this.context = context;

            // Must run after context is set, since the parsers use it, and before buildLicenses,
            // which reads both maps.
            loadLibraries();

            // The result follows HashMap iteration over URLs: rows are grouped by license, but the
            // order of the groups is unspecified.
            this.licenses = buildLicenses();
        }

        /**
         * Maps a coordinate to a display author using only its group and name.
         */
        private String findAuthor(String artifact)
        {
            // For group:name:version the split gives three parts, and the key becomes group:name.
            // A string with no colon has no second part, so indexing it throws
            // ArrayIndexOutOfBoundsException.
            String[] artifactSplit = artifact.split(":");

            String key = artifactSplit[0] + ":" + artifactSplit[1];

            String author = libraryAuthors.get(key);

            // An unknown group:name pair stops construction here instead of producing a row
            // without an author.
            if (author == null)
            {
                throw new AcknowledgementsException("Could not find author for library: " + artifact + "\n" +
                        " You probably need to add it to LicenseDataSource.java");
            }

            return author;
        }

        /**
         * Appends one License for each artifact under key that is not ignored. buildLicenses has
         * already checked key against licenseTextIds, and the list passed in is the one it
         * returns.
         */
        private void addLicenses(List<License> licenses, String key, String licenseText)
        {
            // Each artifact key in the URL's list is resolved through artifactNames to the
            // coordinate that names and credits it.
            List<String> urlArtifacts = libraryUrls.get(key);
            for (String artifact : urlArtifacts)
            {
                String artifactName = artifactNames.get(artifact);
                // Checked before findAuthor, so ignored artifacts need no libraryAuthors entry.
                if (isIgnored(artifactName)) continue;
                // The same licenseText string is passed for every artifact of this URL, and each
                // License converts it from HTML on its own.
                licenses.add(new License(artifactName(artifactName), findAuthor(artifactName), licenseText));
            }
        }

        /**
         * Takes the second colon-separated part, so group:name:version gives name; isIgnored
         * checks that same part.
         */
        private String artifactName(String artifact)
        {
            String[] artifactSplit = artifact.split(":");

            return artifactSplit[1];
        }

        /**
         * Adds an artifact which is distributed with the app, but is not in the parsed list of
         * dependencies. Its author must be known to {@link #findAuthor(String)} and its license
         * URL must be present in {@link #licenseTextIds}.
         */
        private void addBundledArtifact()
        {
            // The list from libraryUrls is changed in place, so the entry for this URL gains the
            // extra artifact key, which addLicenses resolves through artifactNames like any other.
            List<String> apacheLicensedArtifacts = libraryUrls.get("http://www.apache.org/licenses/LICENSE-2.0.txt");

            // add the extra artifacts
            apacheLicensedArtifacts.add("android-wheel-62947af1591e545afb7543df728c5a8c2ea249ae.aar");

            libraryUrls.put("http://www.apache.org/licenses/LICENSE-2.0.txt", apacheLicensedArtifacts);
        }

        /**
         * Turns libraryUrls into License rows. A URL missing from licenseTextIds throws before any
         * of its artifacts are processed. Rows added for URLs visited earlier are then lost with
         * the local list.
         */
        private List<License> buildLicenses()
        {
            List<License> licenses = new ArrayList<>();

            // One pass per license URL; all artifacts in an entry share the text loaded for that
            // URL.
            for (Map.Entry<String, List<String>> entry : libraryUrls.entrySet())
            {
                final String key = entry.getKey();

                // if the licence text id does not exist, it means this is a new license that needs to be added
                if (!licenseTextIds.containsKey(key))
                {
                    throw new AcknowledgementsException("Could not find embedded form for library url: " + key + "\n" +
                            " You probably need to add it to LicenseDataSource.java");
                }

                // getString loads the resource once per URL, not once per artifact.
                addLicenses(licenses, key,
                        context.getString(licenseTextIds.get(key))
                );
            }

            return licenses;
        }

        /**
         * Needs at least one colon in artifact, for the same indexing reason as findAuthor.
         */
        private boolean isIgnored(String artifact)
        {
            // Example: group:graph:version gives graph, which is in ignoredArtifacts, so that
            // artifact gets no row; the whole coordinate is never compared.
            return ignoredArtifacts.contains(artifact.split(":")[1]);
        }

        private void loadLibraries()
        {
            try
            {
                // Both parsers receive the context, and their results are merged into the instance
                // maps.
                libraryUrls.putAll(
                    new LicenseDependencyParser().loadLicensesByUrl(context)
                );

                // If the first parser throws, this call is skipped and artifactNames stays empty,
                // since both calls share one try block.
                artifactNames.putAll(
                    new DependencyLicenseParser().loadDependencyLicenses(context)
                );
            }
            catch (XmlPullParserException e)
            {
                // A parse failure is only printed, and construction goes on with whatever the maps
                // hold.
                e.printStackTrace();
            }

            // Runs outside the try, so the extra artifact is added whether or not parsing
            // succeeded.
            addBundledArtifact();
        }

        /**
         * Returns the list built in the constructor; callers share it and the License objects in
         * it.
         */
        @Override
        public List<License> getLicenses()
        {
            return licenses;
        }
    }
}
