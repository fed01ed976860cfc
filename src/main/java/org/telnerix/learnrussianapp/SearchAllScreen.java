package org.telnerix.learnrussianapp;

import java.util.ArrayList;

/**
 * Holds the phrases that AdapterWithSeparator.filter picks.
 */
public class SearchAllScreen {

    /**
     * Static, so it is shared by every screen and kept after the adapter is gone.
     */
    public static ArrayList<DataModel> dataModels = new ArrayList<>();
}
