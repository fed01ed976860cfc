/*
 * Exercises FavActivity with favourites stored before launch. start writes them to the database,
 * sets up the activity and advances the main looper by 50 ms. rows lays the list out at 480 by 800
 * pixels and reads each visible row as its name, category and audio path. tapStrip clicks a strip
 * entry, which the strip adapter turns into a full or per-category reload. The tests then compare
 * the rows, the nothing label and the adapters' filters.
 */
package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.telnerix.learnrussianapp.AppTestSupport.text;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The favourites screen, by category, playing a row, filtering. */
@RunWith(RobolectricTestRunner.class)
public class FavActivityTest {

    private FavActivity start(String... favourites) {
        AppTestSupport.addFavourites(RuntimeEnvironment.getApplication(), favourites);
        FavActivity activity = Robolectric.buildActivity(FavActivity.class).setup().get();
        // idleFor moves the clock as well as running tasks, so work posted with a short delay also
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return activity;
    }

    /** Each row shown: name, category and audio path. */
    private static List<String> rows(FavActivity activity) {
        ListView list = activity.findViewById(R.id.fav_list);
        // A ListView has no children until it is measured and laid out, and only the rows that fit
        // in 800 pixels are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.name) + " " + text(row, R.id.catn) + " " + text(row, R.id.audioname));
        }
        return rows;
    }

    private static void tapStrip(FavActivity activity, int entry) {
        RecyclerView strip = activity.findViewById(R.id.card_recycler_view);
        // Scrolling first makes the RecyclerView bind a holder for far entries such as 22, and
        // idling lets that layout happen before the lookup.
        strip.scrollToPosition(entry);
        shadowOf(Looper.getMainLooper()).idle();
        strip.findViewHolderForAdapterPosition(entry).itemView.performClick();
    }

    @Test
    public void showsTheStripAndAllFavourites() {
        FavActivity activity = start("Apple", "hello");
        RecyclerView strip = activity.findViewById(R.id.card_recycler_view);

        // There are 54 entries: All favorites at 0 and one per category after it.
        assertEquals(54, strip.getAdapter().getItemCount());
        assertEquals("All favorites", text(strip.findViewHolderForAdapterPosition(0).itemView, R.id.category_name));
        assertEquals("Greetings", text(strip.findViewHolderForAdapterPosition(1).itemView, R.id.category_name));
        assertEquals(View.GONE, activity.findViewById(R.id.textLoading).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.textNothing).getVisibility());
        // The favourites were stored as Apple then hello, yet the row reads Hello and Greetings
        // comes before Fruits. The rows therefore follow the phrase data rather than the stored
        // text or order.
        assertEquals(List.of("Hello Greetings greetings/greetings1.mp3", "Apple Fruits fruits/fruits1.mp3"),
                rows(activity));
    }

    @Test
    public void showsNothingWithoutFavourites() {
        FavActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textNothing).getVisibility());
        assertEquals(List.of(), rows(activity));
    }

    @Test
    public void aStripEntryShowsItsCategoryAndTheFirstShowsAllAgain() {
        FavActivity activity = start("Apple", "Good evening");
        // Entry 1 sets cat_no to 0, the Greetings category, which holds only Good evening of the
        // two favourites.
        tapStrip(activity, 1);
        assertEquals(0, activity.cat_no);
        assertEquals(List.of("Good evening Greetings greetings/greetings3.mp3"), rows(activity));

        // Entry 2 holds neither favourite, so the list is empty and the nothing label shows.
        tapStrip(activity, 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textNothing).getVisibility());
        assertEquals(List.of(), rows(activity));

        // Entry 0 reloads every favourite and hides the label again.
        tapStrip(activity, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.textNothing).getVisibility());
        assertEquals(2, rows(activity).size());
    }

    @Test
    public void aRowPlaysItsAsset() {
        List<ShadowMediaPlayer> players = AppTestSupport.players();
        FavActivity activity = start("Banana");
        // Called only to lay out the list, so that row 0 exists for the click.
        rows(activity);
        ListView list = activity.findViewById(R.id.fav_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void filtersNarrowByNameAndRestoreOnEmptyText() {
        FavActivity activity = start("Apple", "Banana", "Hello");
        TextView nothing = activity.findViewById(R.id.textNothing);
        FavAdapterForAll all = (FavAdapterForAll) ((ListView) activity.findViewById(R.id.fav_list)).getAdapter();

        // Case is ignored: AN matches Banana but not Apple or Hello.
        all.filter("AN", nothing);
        assertEquals(List.of("Banana Fruits fruits/fruits2.mp3"), rows(activity));
        all.filter("xyz", nothing);
        assertEquals(View.VISIBLE, nothing.getVisibility());
        // Empty text restores all three rows and hides the label.
        all.filter("", nothing);
        assertEquals(View.GONE, nothing.getVisibility());
        assertEquals(3, rows(activity).size());

        // Entry 22 sets cat_no to 21, the Fruits category, and swaps in a FavAdapter holding Apple
        // and Banana.
        tapStrip(activity, 22);
        FavAdapter fruits = (FavAdapter) ((ListView) activity.findViewById(R.id.fav_list)).getAdapter();
        // The category adapter filters its own rows the same way, and empty text restores both of
        // them.
        fruits.filter("app", nothing);
        assertEquals(List.of("Apple Fruits fruits/fruits1.mp3"), rows(activity));
        fruits.filter("xyz", nothing);
        assertEquals(View.VISIBLE, nothing.getVisibility());
        fruits.filter("", nothing);
        assertEquals(2, rows(activity).size());
    }
}
