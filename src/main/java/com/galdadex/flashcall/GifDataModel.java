package com.galdadex.flashcall;

/**
 * One theme as stored in the database under "Colorcall": a record {"gif": "..."} whose fields the
 * database client maps onto a new instance by name.
 */
public class GifDataModel {
    String gif;

    public GifDataModel() {
    }

    public String getGif() {
        return gif;
    }
}
