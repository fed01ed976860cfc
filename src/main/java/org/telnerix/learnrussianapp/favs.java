package org.telnerix.learnrussianapp;

/**
 * A favourite phrase, kept in the database by its English text.
 */
public class favs {

    /**
     * The English text, which is also what checkFav and deleteFav match on.
     */
    String name;

    public favs(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
