/*
 * Holds one XmlPullParser per instance, created from the default factory, plus helpers the license
 * parsers share. They are used to read an element that holds only text and to pass over unwanted
 * subtrees. Both helpers expect the parser to be on a START_TAG when called.
 */
package com.pririrex.guardian.ui.activities.about;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParserBase {
    protected final XmlPullParser parser;

    public XmlParserBase() throws XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        parser = factory.newPullParser();
    }

    private String readText() throws IOException, XmlPullParserException {
        String result = "";

        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }

        return result;
    }

    protected String readTextElement(String tagName) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, tagName);
        String txt = readText();
        // Throws if the element held anything after its text, such as a child element.
        parser.require(XmlPullParser.END_TAG, null, tagName);
        return txt;
    }

    // Skips the current element together with all of its nested elements
    protected void skipElement() throws IOException, XmlPullParserException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // Example: on <a><b/></a>, b's start raises depth to 2, b's end lowers it to 1, and a's
        // end reaches 0, leaving the parser on a's end tag.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }
}
