/*
 * Opens DetailActivity with the extras that CategoryDetail sends and checks that it shows them. It
 * also checks that the favourite button toggles both the database entry and the icon, and that the
 * play button starts a media player only when the audio asset exists.
 */
package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

/** The phrase detail screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailActivityTest {

    /**
     * The Russian text, pronunciation and favStatus are fixed, and only the English name and the
     * audio path vary.
     */
    private DetailActivity open(String english, String audio) {
        Intent intent = new Intent().putExtra("english", english).putExtra("russian", "猫")
                .putExtra("pro", "Neko").putExtra("favStatus", true).putExtra("audio", audio);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePhraseAndTogglesItsFavourite() throws Exception {
        // The phrase is stored before opening, so the icon starts as DISLIKE, the favourite state.
        AppTestSupport.addFavourites(RuntimeEnvironment.getApplication(), "Cat");
        DetailActivity activity = open("Cat", "animals/animals2.mp3");
        ImageView fav = activity.findViewById(R.id.favBtn);

        assertEquals("Cat", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("猫", ((TextView) activity.findViewById(R.id.russian)).getText().toString());
        assertEquals("Neko", ((TextView) activity.findViewById(R.id.pron)).getText().toString());
        assertEquals(AppTestSupport.DISLIKE, AppTestSupport.icon(fav));

        // Starting as a favourite, the first tap removes it and the second stores it again.
        AppTestSupport.tapFavourite(fav, "Cat", false);
        AppTestSupport.tapFavourite(fav, "Cat", true);
    }

    @Test
    public void playsAnExistingAssetAndNothingForAMissingOne() {
        // The listener is registered before any player is made, so it records each one.
        List<ShadowMediaPlayer> players = AppTestSupport.players();
        open("Dog", "Animals/Animals1.mp3").findViewById(R.id.play).performClick();
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        open("Dog", "animals/animals9.mp3").findViewById(R.id.play).performClick();
        // No new player is made for the missing asset, so the count stays at 1.
        assertEquals(1, players.size());
    }
}
