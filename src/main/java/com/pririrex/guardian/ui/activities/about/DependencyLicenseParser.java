/*
 * Reads dependencies/dependency-license.xml from the app's assets into a map from each
 * dependency's file name to its license name. loadDependencyLicenses walks the children of the
 * root dependencies element. For each dependency element, readText takes the name attribute and
 * then readDependencyFile reads the nested file text; any other element is skipped whole. On an
 * I/O or parse error the trace is printed and the map is returned as filled so far. The map is an
 * instance field, so repeat calls on one parser add to the same map.
 */
package com.pririrex.guardian.ui.activities.about;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DependencyLicenseParser extends XmlParserBase {

    private final Map<String, String> licenseMap = new HashMap<>();

    public DependencyLicenseParser() throws XmlPullParserException {
    }

    private void readText() throws IOException, XmlPullParserException {
        // Read before readDependencyFile moves the parser, since attributes are available only
        // while it sits on the start tag; a missing attribute gives null.
        String licenseName = parser.getAttributeValue(null, "name");

        String dependencyFileName = readDependencyFile();
        // A dependency with no file element is stored under an empty key, and a repeated file name
        // keeps the later license.
        licenseMap.put(dependencyFileName, licenseName);
    }

    private String readFileName() throws IOException, XmlPullParserException {
        return readTextElement("file");
    }

    private String readDependencyFile() throws IOException, XmlPullParserException {
        String fileName = "";

        parser.require(XmlPullParser.START_TAG, null, "dependency");

        // Stops at dependency's own end tag, because readFileName and skipElement each consume
        // their child element completely.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            if ("file".equals(parser.getName())) {
                fileName = readFileName();
            } else {
                skipElement();
            }
        }

        return fileName;
    }

    public Map<String, String> loadDependencyLicenses(Context context) {
        try (InputStream inputStream = context.getAssets().open("dependencies/dependency-license.xml")) {
            parser.setInput(inputStream, null);

            // Moves to the root's start tag; require then throws if the root is not dependencies.
            parser.nextTag();

            parser.require(XmlPullParser.START_TAG, null, "dependencies");
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                if ("dependency".equals(parser.getName())) {
                    readText();
                } else {
                    skipElement();
                }
            }

        } catch (IOException | XmlPullParserException e) {
            e.printStackTrace();
        }

        return licenseMap;
    }
}
