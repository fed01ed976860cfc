package org.telnerix.learnrussianapp;

/**
 * One entry of the favourites screen's category strip.
 */
public class Categories {

    /**
     * The text of one strip entry, which DataAdapter2 shows unchanged.
     */
    String category_name;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
