package com.dorvobex.purplesdk.sdkdatabase.dao_builder;

import io.vod.neun.qhb;

import java.util.ArrayList;

public abstract class StringListHelper {

    public StringListHelper() {
    }

    /**
     * Appends exactly one string per call, the toString of qhb.C5(entry); a null listToAdd throws
     * NullPointerException.
     */
    public static void appendToList(String entry, ArrayList listToAdd) {
        listToAdd.add(qhb.C5(entry).toString());
    }

}
