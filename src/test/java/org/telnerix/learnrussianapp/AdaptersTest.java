/*
 * Checks the two list adapters against a CategoryDetail opened on category 15, whose rows begin
 * with Dog and Cat. A CustomAdapter2 card shows the name, translation and pronunciation, and its
 * favourite button toggles both the database entry and the icon. An AdapterWithSeparator shows
 * plain rows with an arrow and a separator without one, and its filter writes the matches into
 * SearchAllScreen.dataModels.
 */
package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.telnerix.learnrussianapp.AppTestSupport.text;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The card list and the list with separator rows, attached to a ListView. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdaptersTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own freshly set-up
     * activity and list.
     */
    private final CategoryDetail activity = Robolectric.buildActivity(CategoryDetail.class,
            new Intent().putExtra("cat_id", 15)).setup().get();
    private final ListView list = activity.findViewById(R.id.list);

    private View row(int position) {
        // Running the queued main-thread work lets the ListView lay out its children before one is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position);
    }

    @Test
    public void cardsShowThePhrasesAndToggleTheirFavourite() throws Exception {
        list.setAdapter(new CustomAdapter2(CategoryDetail.dataModels, activity));
        View card = row(1);
        assertEquals("Cat", text(card, R.id.name));
        assertEquals("猫", text(card, R.id.russian));
        assertEquals("Neko", text(card, R.id.pron));
        AppTestSupport.tapFavourite((ImageView) card.findViewById(R.id.favBtn), "Cat", true);
        AppTestSupport.tapFavourite((ImageView) card.findViewById(R.id.favBtn), "Cat", false);
    }

    @Test
    public void separatorRowsHaveTheirOwnLayoutAndFilterPicksByName() {
        // This copy lets the adapter work on its own list rather than on the activity's static
        // one.
        ArrayList<DataModel> data = new ArrayList<>(CategoryDetail.dataModels);
        AdapterWithSeparator adapter = new AdapterWithSeparator(data, activity);
        adapter.addSeparatorItem(new DataModel("Birds", "鳥類"));
        list.setAdapter(adapter);

        assertEquals("Dog", text(row(0), R.id.name));
        assertEquals("犬", text(row(0), R.id.russian));
        assertNotNull(row(0).findViewById(R.id.arrow));
        // getView builds the row at position 3 directly, which is where the test expects the
        // separator, after the phrase rows.
        assertNull("a separator is a card, not a plain row", adapter.getView(3, null, list).findViewById(R.id.arrow));
        assertNull("no toast for the rows", ShadowToast.getLatestToast());

        // Matching ignores case: BIRD picks both the phrase Bird and the separator Birds, in list
        // order.
        adapter.filter("BIRD");
        assertEquals(List.of("Bird", "Birds"), names(SearchAllScreen.dataModels));
        // Empty text restores every entry of data in its original order.
        adapter.filter("");
        assertEquals(names(data), names(SearchAllScreen.dataModels));
    }

    private static List<String> names(List<DataModel> models) {
        List<String> names = new ArrayList<>();
        for (DataModel model : models) {
            names.add(model.getName());
        }
        return names;
    }
}
