package com.dorvobex.purplesdk.sdkdatabase.dao_builder;


import java.util.ArrayList;
import kotlin.text.StringsKt;

public abstract class StringListHelper {

    public StringListHelper() {
    }

    /**
     * Appends exactly one string per call, the toString of StringsKt.trim(entry); a null listToAdd throws
     * NullPointerException.
     */
    public static void appendToList(String entry, ArrayList listToAdd) {
        listToAdd.add(StringsKt.trim(entry).toString());
    }

}
