/*
 * Builds maps from smiley text codes to image names. One way pulls item elements from an XML
 * asset, pairing each code item with the url item after it. The other way zips two string array
 * resources by index. The single-argument obtainSmileFromXML delegates to the array form, so it
 * reads no XML despite its declared exceptions.
 */
package com.albenia.newspaper.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.Xml;

import com.albenia.newspaper.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XMLUtil {
    public static Map<String, String> obtainSmileFromXML(Context context, String filename) throws XmlPullParserException, IOException {
        String textCode = "";
        Map<String, String> xmlMap = new HashMap<String, String>();
        // The asset is opened outside the try, so an open failure throws before the finally
        // exists; once open, the stream is always closed.
        InputStream is = context.getAssets().open(filename);
        try {
        XmlPullParser mXMLPP = Xml.newPullParser();
        mXMLPP.setInput(is, "UTF-8");
        int event = mXMLPP.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String name = mXMLPP.getName();
                    if ("item".equals(name)) {
                        // Reads the value of the first attribute, not its name, and uses it to
                        // decide whether the item's text is a code or an image name.
                        String attrName = mXMLPP.getAttributeValue(0);
                        if (attrName.equals("code")) {
                            // The code is remembered until the next url item, so each code item
                            // must come before its url item; a url item with no code before it is
                            // keyed by an empty string, and repeated codes overwrite earlier
                            // entries.
                            textCode = mXMLPP.nextText();
                        } else if (attrName.equals("url")) {
                            String resName = mXMLPP.nextText();
                            xmlMap.put(textCode, resName);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            // nextText leaves the parser on the item's END_TAG, so this advance moves on to the
            // next event without skipping a sibling.
            event = mXMLPP.next();
        }
        } finally {
            is.close();
        }
        return xmlMap;
    }

    public static Map<String, String> obtainSmileFromXML(Context context) throws XmlPullParserException, IOException {
        return obtainSmileFromArraysXML(context);
    }

    public static Map<String, String> obtainSmileFromArraysXML(Context context) throws XmlPullParserException, IOException {
        Resources res = context.getResources();
        String[] defaultNumChars = res
                .getStringArray(R.array.default_smiley_texts);
        String[] defaultImgs = res
                .getStringArray(R.array.default_smiley_imgs);
        // The loop length comes from the text array, so the image array must be at least as long
        // or the lookup throws ArrayIndexOutOfBoundsException.
        int defaultSize = defaultNumChars.length;
        // LinkedHashMap keeps the resource order, so callers iterating the map see the smileys in
        // array order.
        Map<String, String> foreDefaultSmileys = new LinkedHashMap<String, String>();
        for (int i = 0; i < defaultSize; i++) {
            // Adds the file extension, so an image entry a maps to a.png.
            foreDefaultSmileys.put(defaultNumChars[i], defaultImgs[i] + ".png");
        }
        return foreDefaultSmileys;
    }
}
