/*
 * Holds one shared instance of each myanmartools transliterator for the life of the process. The
 * chat converts typed text through these before sending, according to the output setting.
 */
package com.zalvivan.couplechat.resources;

import com.google.myanmartools.TransliterateU2Z;
import com.google.myanmartools.TransliterateZ2U;

/**
 * Converts outgoing text between the Zawgyi and Unicode encodings of Myanmar.
 */
public class MessageCodec {

    private static final TransliterateZ2U zawgyiToUnicode = new TransliterateZ2U("Zawgyi to Unicode");
    private static final TransliterateU2Z unicodeToZawgyi = new TransliterateU2Z("Unicode to Zawgyi");

    public static String toUnicode(String text) {
        return zawgyiToUnicode.convert(text);
    }

    public static String toZawgyi(String text) {
        return unicodeToZawgyi.convert(text);
    }
}
