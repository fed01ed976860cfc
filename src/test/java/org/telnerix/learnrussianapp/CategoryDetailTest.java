/*
 * Drives CategoryDetail through Robolectric. The intent's cat_id picks the category, and the list
 * shows its phrases with favourite icons taken from the database. The banner and interstitial ads
 * appear unless ad removal has been bought, and back presses update a counter in shared
 * preferences. start builds and fully sets up the activity with or without the extra. Each test
 * seeds favourites or the purchase before calling start, so the screen is built with them already
 * in place.
 */
package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.telnerix.learnrussianapp.AppTestSupport.text;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Browse a category, toggle a favourite, open a phrase, go back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoryDetailTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private CategoryDetail start(Integer catId) {
        Intent intent = new Intent();
        // Without the extra the activity falls back to its own default, which the test below
        // expects to be the Common category.
        if (catId != null) {
            intent.putExtra("cat_id", catId);
        }
        return Robolectric.buildActivity(CategoryDetail.class, intent).setup().get();
    }

    @Test
    public void showsTheCategoryRowsWithTheirFavouritesAndTheBanner() throws Exception {
        // Row 1 is the only favourite here, so only its icon is expected to be DISLIKE, while row
        // 0 shows LIKE.
        AppTestSupport.addFavourites(app, "Good morning");
        CategoryDetail activity = start(0);
        ListView list = activity.findViewById(R.id.list);

        assertEquals("Greetings", text(activity.findViewById(android.R.id.content), R.id.cat_title));
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("Hello", text(row, R.id.name));
        assertEquals("こんにちは", text(row, R.id.russian));
        assertEquals("Konnichiwa", text(row, R.id.pron));
        assertEquals(AppTestSupport.LIKE, AppTestSupport.icon((ImageView) row.findViewById(R.id.favBtn)));
        assertEquals(AppTestSupport.DISLIKE,
                AppTestSupport.icon((ImageView) list.getChildAt(1).findViewById(R.id.favBtn)));

        View banner = activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertNotNull("the banner loaded an ad", banner.getBackground());
        // The banner must have loaded an ad and taken part of the screen without covering the
        // whole list.
        assertTrue(banner.getHeight() > 0 && banner.getHeight() < list.getHeight());
    }

    @Test
    public void showsCategoryOneWithoutAnExtra() {
        CategoryDetail activity = start(null);
        assertEquals("Common", text(activity.findViewById(android.R.id.content), R.id.cat_title));
        assertEquals("Thank you", text(((ListView) activity.findViewById(R.id.list)).getChildAt(0), R.id.name));
    }

    @Test
    public void hidesTheBannerAndTheInterstitialOnceAdRemovalIsBought() {
        AppTestSupport.buyAdRemoval(app);
        CategoryDetail activity = start(0);
        ListView list = activity.findViewById(R.id.list);

        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertTrue(((RelativeLayout.LayoutParams) list.getLayoutParams()).topMargin > 0);
        CustomAdapter adapter = (CustomAdapter) list.getAdapter();
        list.getChildAt(0).findViewById(R.id.arrow).performClick();
        // Showing an interstitial leaves it unloaded until the next load, so an ad that is still
        // loaded here means the tap showed none.
        assertTrue("no interstitial was shown", adapter.mInterstitialAd.isLoaded());
    }

    @Test
    public void aRowTogglesItsFavourite() throws Exception {
        CategoryDetail activity = start(5);
        ImageView fav = ((ListView) activity.findViewById(R.id.list)).getChildAt(1).findViewById(R.id.favBtn);
        // The first tap stores the phrase and shows DISLIKE; the second removes it and shows LIKE.
        AppTestSupport.tapFavourite(fav, "It is delicious", true);
        AppTestSupport.tapFavourite(fav, "It is delicious", false);
    }

    @Test
    public void theArrowOpensThePhraseAndShowsAnInterstitialEveryThirdOpen() {
        // From Android 9 on, an app targeting it may not start an activity from its application
        // context without a new task.
        app.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.P;
        CategoryDetail activity = start(0);
        ListView list = activity.findViewById(R.id.list);
        CustomAdapter adapter = (CustomAdapter) list.getAdapter();
        View arrow = list.getChildAt(0).findViewById(R.id.arrow);

        // Over clicks 0 to 3, count % 3 == 0 expects an interstitial on the first and fourth opens
        // and none on the second and third. A shown ad is seen as isLoaded turning false.
        for (int count = 0; count < 4; count++) {
            arrow.performClick();
            assertEquals("open at count " + count, count % 3 == 0, !adapter.mInterstitialAd.isLoaded());
            // Idling lets the shown ad close and the next one load before the following click.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("a closed ad loads the next", adapter.mInterstitialAd.isLoaded());
        }
        // Every open adds one to clickNumber, whether or not an ad was shown.
        assertEquals(4, app.getSharedPreferences("ads2", 0).getInt("clickNumber", 0));

        // Each click starts DetailActivity, and this is the first of those starts, carrying the
        // phrase of row 0.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Hello", opened.getStringExtra("english"));
        assertEquals("こんにちは", opened.getStringExtra("russian"));
        assertEquals("Konnichiwa", opened.getStringExtra("pro"));
        // The default is true, so only an explicit false passes, matching Hello not being a
        // favourite.
        assertFalse(opened.getBooleanExtra("favStatus", true));
        assertEquals("greetings/greetings1.mp3", opened.getStringExtra("audio"));
    }

    @Test
    public void backFinishesAndMovesTheAdCounter() {
        SharedPreferences ads = app.getSharedPreferences("ads", 0);
        CategoryDetail activity = start(0);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The counter steps pinned by this test are: absent goes to 1, 1 stays 1, and 2 goes to 3.
        assertEquals(1, ads.getInt("ad", -1));

        start(0).onBackPressed();
        assertEquals("the counter stays at 1", 1, ads.getInt("ad", -1));

        // commit writes synchronously, so the next activity reads 2.
        ads.edit().putInt("ad", 2).commit();
        start(0).onBackPressed();
        assertEquals(3, ads.getInt("ad", -1));
    }
}
