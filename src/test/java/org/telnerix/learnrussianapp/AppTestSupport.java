package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** What the tests share: favourites, a purchase, Glide's icons and the media players made. */
final class AppTestSupport {

    /**
     * Centre-pixel colours of the favourite icon: LIKE for a phrase that is not a favourite,
     * DISLIKE for one that is.
     */
    static final int LIKE = 0xFF757575;
    static final int DISLIKE = 0xFFFFFFFF;

    private AppTestSupport() {
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void addFavourites(Context context, String... names) {
        for (String name : names) {
            // A new handler for each name works, as each addFav opens and closes the database.
            new DatabaseHandler(context).addFav(new favs(name));
        }
    }

    /** Puts the ad-removal item in the billing library's own purchase cache. */
    static void buyAdRemoval(Context context) {
        // commit rather than apply, so the value is written before the activity under test starts.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getPackageName() + "_preferences.products.cache.v2_6",
                        "japanese_inapp_ads>>>>>{\"productId\":\"japanese_inapp_ads\"}>>>>>signature")
                .commit();
    }

    /** Taps a favourite button: the phrase is then a favourite or not, and its icon says so. */
    static void tapFavourite(ImageView button, String name, boolean becomesFavourite) throws InterruptedException {
        button.performClick();
        // A fresh handler reads the database, so this checks what the click stored.
        assertEquals(becomesFavourite, new DatabaseHandler(button.getContext()).checkFav(name));
        assertEquals(becomesFavourite ? DISLIKE : LIKE, icon(button));
    }

    /** The centre pixel of the icon that Glide puts in the view, once it is there. */
    static int icon(ImageView view) throws InterruptedException {
        // Up to 500 tries of 10 ms, about 5 s, because Glide loads off the main thread and posts
        // the result back.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getCurrent gives the drawable actually shown when the view holds a container
            // drawable.
            Drawable drawable = view.getDrawable() == null ? null : view.getDrawable().getCurrent();
            if (drawable instanceof com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable) {
                Bitmap bitmap = ((com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable) drawable).getBitmap();
                return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            }
            Thread.sleep(10);
        }
        throw new AssertionError("Glide put no icon in the view");
    }

    /** The media players made from now on; each data source plays for 300 ms. */
    static List<ShadowMediaPlayer> players() {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every source gets a length of 300 ms and no prepare delay.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Only players made after this call are counted.
        ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> players.add(shadow));
        return players;
    }
}
