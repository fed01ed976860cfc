/*
 * Plain holder for one phrase: English name, translation in the russian field, pronunciation,
 * category name, audio name and favourite flag. Each constructor sets more fields than the last;
 * fields not passed stay null, or false for the flag. The adapters change only fav_status after
 * loading, through setFav_status.
 */
package org.telnerix.learnrussianapp;

public class DataModel {

    String name;
    String russian;
    String pron;
    String cat_name;
    /**
     * CategoryDetail fills this with the category name plus a 0-based index, such as "Food0".
     */
    String audioname;
    /**
     * Mirrors the favourites database at load time; the heart click flips it together with the
     * database row.
     */
    boolean fav_status;

    public boolean isFav_status() {
        return fav_status;
    }

    public void setFav_status(boolean fav_status) {
        this.fav_status = fav_status;
    }

    public String getPron() {
        return pron;
    }

    public void setPron(String pron) {
        this.pron = pron;
    }

    public String getAudioname() {
        return audioname;
    }

    public void setAudioname(String audioname) {
        this.audioname = audioname;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public DataModel() {
        //empty constructor
    }

    public DataModel(String name) {
        this.name = name;
    }

    public DataModel(String name, String russian) {
        this.name = name;
        this.russian = russian;
    }

    /**
     * Leaves fav_status false, so rows built this way start as not favourite.
     */
    public DataModel(String name, String russian, String pro, String cat_name, String audioname) {
        this.name = name;
        this.russian = russian;
        this.pron = pro;
        this.cat_name = cat_name;
        this.audioname = audioname;
    }

    public DataModel(String name, String russian, String pro, String cat_name, String audioname, boolean fav_status) {
        this.name = name;
        this.russian = russian;
        this.pron = pro;
        this.cat_name = cat_name;
        this.audioname = audioname;
        this.fav_status = fav_status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;

    }

    public String getRussian() {
        return russian;
    }

    public void setRussian(String russian) {
        this.russian = russian;
    }

}
