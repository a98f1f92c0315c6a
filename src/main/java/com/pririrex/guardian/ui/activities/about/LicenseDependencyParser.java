/*
 * Reads dependencies/license-dependency.xml from the app's assets into a map from each license URL
 * to the names of the dependencies under it. loadLicensesByUrl walks the root licenses element.
 * For each license child, readText takes the url attribute and readDependencyNames collects the
 * text of its dependency children in order. Licenses sharing a URL are merged into one list. On an
 * I/O or parse error the trace is printed and the partly filled map is returned.
 */
package com.pririrex.guardian.ui.activities.about;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LicenseDependencyParser extends XmlParserBase {

    private final Map<String, List<String>> dependenciesByUrl = new HashMap<>();

    public LicenseDependencyParser() throws XmlPullParserException {
    }

    private void readText() throws IOException, XmlPullParserException {
        // The attribute must be read while the parser is still on the license start tag, before
        // readDependencyNames advances it.
        String licenseUrl = parser.getAttributeValue(null, "url");

        if (licenseUrl == null) {
            // Every license without a url shares the "none" key, so their dependencies end up in
            // one list.
            licenseUrl = "none";
        }

        // Example: two license elements with the same url, listing a,b and then c, give that url
        // the list [a, b, c].
        if (!dependenciesByUrl.containsKey(licenseUrl)) {

            List<String> dependencyNames = readDependencyNames();
            dependenciesByUrl.put(licenseUrl, dependencyNames);

        } else {

            List<String> existingDepNames = dependenciesByUrl.get(licenseUrl);

            List<String> dependencyNames = readDependencyNames();
            existingDepNames.addAll(dependencyNames);

            dependenciesByUrl.put(licenseUrl, existingDepNames);
        }
    }

    private String readDependencyName() throws IOException, XmlPullParserException {
        return readTextElement("dependency");
    }

    /**
     * Returns an empty list if the license has no dependency children; other children are skipped
     * with their subtrees.
     */
    private List<String> readDependencyNames() throws IOException, XmlPullParserException {
        List<String> dependencyNames = new ArrayList<>();

        parser.require(XmlPullParser.START_TAG, null, "license");

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            if ("dependency".equals(parser.getName())) {
                dependencyNames.add(readDependencyName());
            } else {
                skipElement();
            }
        }

        return dependencyNames;
    }

    public Map<String, List<String>> loadLicensesByUrl(Context context) {
        // The stream is closed by try-with-resources, including when parsing fails partway.
        try (InputStream inputStream = context.getAssets().open("dependencies/license-dependency.xml")) {
            parser.setInput(inputStream, null);

            parser.nextTag();

            parser.require(XmlPullParser.START_TAG, null, "licenses");
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                if ("license".equals(parser.getName())) {
                    readText();
                } else {
                    skipElement();
                }
            }

        } catch (IOException | XmlPullParserException e) {
            e.printStackTrace();
        }

        return dependenciesByUrl;
    }
}
