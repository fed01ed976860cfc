/*
 * Lists the user's saved phrases. Favourites from DatabaseHandler are matched by case-insensitive
 * English text against the phrase JSON in a raw resource, and each match becomes a DataModel row
 * with a category and an audio name. Two static lists hold the rows: locListMain covers every
 * category and locList covers the one category picked by cat_no. FavAdapterForAll and FavAdapter
 * read these lists directly, so a list must be filled before its adapter is built. A horizontal
 * RecyclerView shows the category names, and tapping a row plays the MP3 asset whose path the row
 * carries in its audioname view.
 */
package org.telnerix.learnrussianapp;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavActivity extends AppCompatActivity {

    /**
     * Category names in the order used for the all-favourites list. Each name, lowercased, is the
     * key of a JSON array in the raw resource and also the folder and prefix of its audio files.
     */
    final String[] cat_name = {"Greetings", "Common", "Emergency", "Shopping", "Accommodation", "Food", "Weather", "Love", "Health", "Transportation", "Driving", "Numbers"
            , "Date", "Colors", "Time", "Animals", "Directions", "Places", "Sightseeing", "Education", "Professions", "Fruits", "Hobbies",
            "Adverbs", "Exclamations", "Emotions", "Countries", "Religions", "Slangs","Conjunctions", "Calls", "Advanced conversation",
    "Pronouns","Vegetables","Family members","Language difficulty","Shops","Phone and internet","common adjectives and adverbs",
            "Negation","Airport","Social media","Hospital","Sport","Park","Music","Clothing","Money","Hotel","Law","Menu","Opening phrases"
            ,"Easy phrases"};
    /**
     * Index into cat_name read by loadSpeceficJSONFromAsset. It must hold a valid index before
     * that call, or the array access throws.
     */
    public int cat_no;
    /**
     * The same names as cat_name with All favorites put first, so entry i here names cat_name[i -
     * 1]. For example, Food is index 6 here and index 5 in cat_name.
     */
    final String[] cat_name_for_recycler_view = {"All favorites","Greetings", "Common", "Emergency", "Shopping",  "Accommodation", "Food", "Weather", "Love", "Health", "Transportation", "Driving", "Numbers"
            , "Date", "Colors", "Time", "Animals", "Directions", "Places", "Sightseeing", "Education", "Professions", "Fruits", "Hobbies",
            "Adverbs", "Exclamations", "Emotions", "Countries", "Religions", "Slangs","Conjunctions", "Calls","Advanced conversation",
            "Pronouns","Vegetables","Family members","Language difficulty","Shops","Phone and internet","common adjectives and adverbs",
            "Negation","Airport","Social media","Hospital","Sport","Park","Music","Clothing","Money","Hotel","Law","Menu","Opening phrases"
            ,"Easy phrases"};


    ListView listView;

    /**
     * Static, so the adapters can read it without a reference to the activity. It holds the rows
     * of the one category chosen by cat_no.
     */
    public static ArrayList<DataModel> locList = new ArrayList<DataModel>();
    /**
     * Rows for favourites across all categories, filled by loadJSONFromAsset and read by
     * FavAdapterForAll.
     */
    public static ArrayList<DataModel> locListMain = new ArrayList<DataModel>();

    TextView loading;

    TextView nothing;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);

        loading = findViewById(R.id.textLoading);
        nothing = findViewById(R.id.textNothing);

        // Both lists are static and outlive the activity, so they are emptied here. Without this,
        // loadJSONFromAsset would find locListMain already filled and would not rebuild it.
        locList.clear();    //arraylist cleared
        locListMain.clear();

        // Setup is posted to run 50 ms later on the main thread. The view setup, database reads
        // and JSON parsing below all run inside this delayed callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initViews();
                findViewById(R.id.textLoading).setVisibility(View.GONE);

                new FavAdapter(FavActivity.this).notifyDataSetChanged();
                DatabaseHandler db = new DatabaseHandler(FavActivity.this);
                listView = findViewById(R.id.fav_list);
                listView.setVisibility(View.VISIBLE);

                db.getAllFavs();
                loadJSONFromAsset();
            }
        }, 50);
    }

    /**
     * Builds locListMain from every category, attaches FavAdapterForAll and returns the list. If
     * the raw resource cannot be read it returns null before any adapter is set.
     */
    public ArrayList<DataModel> loadJSONFromAsset() {
        String json = null;
        try {
            // The phrase data is read into a buffer sized by available() and decoded as UTF-8
            // text.
            InputStream is = getResources().openRawResource(R.raw.japanese);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        // A list that is already filled is kept and not rebuilt; only the status texts are hidden.
        if (locListMain.size() < 1) {
            for (int j = 0; j < cat_name.length; j++) {
                try {
                    JSONObject obj = new JSONObject(json);
                    // The JSON is parsed again for each category, keyed by the lowercased name:
                    // Phone and internet becomes phone and internet. A missing key throws
                    // JSONException, which is printed, and only that category is skipped.
                    JSONArray m_jArry = obj.getJSONArray(cat_name[j].toLowerCase().toString());
                    DatabaseHandler favdb = new DatabaseHandler(FavActivity.this);
                    final List<favs> favss = favdb.getAllFavs();
                    if (favss != null) {
                        nothing.setVisibility(View.GONE);
                        loading.setVisibility(View.GONE);
                        // Favourites form the outer loop and entries the inner loop. Rows within a
                        // category therefore follow the order returned by getAllFavs. An English
                        // text found in several entries or categories adds one row per match.
                        for (int k = 0; k < favss.size(); k++) {
                            for (int i = 0; i < m_jArry.length(); i++) {
                                JSONObject jo_inside = m_jArry.getJSONObject(i);
                                String naam = jo_inside.getString("English");
                                if (favss.get(k).getName().toLowerCase().equals(naam.toLowerCase())) {
                                    String english = jo_inside.getString("English");
                                    String russian = jo_inside.getString("Japanese");
                                    String pron = jo_inside.getString("Pronunciation");
                                    // The audio name is the lowercased category plus the 1-based
                                    // entry index. The third Food entry gives food3, which
                                    // FavAdapterForAll turns into the asset path food/food3.mp3.
                                    DataModel model = new DataModel(english, russian, pron, cat_name[j], cat_name[j].toLowerCase() + (i + 1));
                                    locListMain.add(model);
                                }
                            }
                        }
                    }
                    // This check runs after every category, so the empty message stays visible
                    // only while no favourite has matched in any category read so far.
                    if (locListMain.size() < 1) {
                        loading.setVisibility(View.GONE);
                        nothing.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            nothing.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
        }
        // The adapter copies locListMain when it is built, so the list is complete here and its
        // filter can work on all rows.
        FavAdapterForAll myAdapter = new FavAdapterForAll(FavActivity.this);
        listView = findViewById(R.id.fav_list);
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Each row holds its asset path in the audioname TextView, so the click reads the
                // path from the tapped view and not from the list position.
                TextView textView = view.findViewById(R.id.audioname);
                AssetFileDescriptor afd = null;
                try {
                    // A path that cannot be opened leaves afd null, and the tap plays nothing.
                    afd = getAssets().openFd(textView.getText().toString().toLowerCase());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (afd != null) {
                    final MediaPlayer mp = new MediaPlayer();

                    try {
                        mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        // MediaPlayer allows the descriptor to be closed once setDataSource has
                        // returned.
                        afd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        mp.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mp.start();
                    // Each tap creates its own player, which is released when its clip ends.
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });

                }
            }
        });
        return locListMain;
    }
    /**
     * Rebuilds locList for the single category cat_name[cat_no], attaches FavAdapter and returns
     * the list. It returns null if the raw resource cannot be read.
     */
    public ArrayList<DataModel> loadSpeceficJSONFromAsset() {
        // Cleared first, so switching categories replaces the rows instead of adding to them.
        locList.clear();
        String json = null;
        try {
            InputStream is = getResources().openRawResource(R.raw.japanese);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        try {
            JSONObject obj = new JSONObject(json);
            // A missing key for this category throws JSONException. The exception is printed and
            // the adapter is still attached with an empty list.
            JSONArray m_jArry = obj.getJSONArray(cat_name[cat_no].toLowerCase().toString());
            DatabaseHandler favdb = new DatabaseHandler(FavActivity.this);
            final List<favs> favss = favdb.getAllFavs();
            if (favss != null) {
                for (int k = 0; k < favss.size(); k++) {
                    for (int i = 0; i < m_jArry.length(); i++) {
                        JSONObject jo_inside = m_jArry.getJSONObject(i);
                        String naam = jo_inside.getString("English");
                        // Uses the same case-insensitive English match and audio naming as
                        // loadJSONFromAsset. For example, the first Greetings entry gives
                        // greetings1.
                        if (favss.get(k).getName().toLowerCase().equals(naam.toLowerCase())) {
                            loading.setVisibility(View.GONE);
                            nothing.setVisibility(View.GONE);
                            String english = jo_inside.getString("English");
                            String russian = jo_inside.getString("Japanese");
                            String pron = jo_inside.getString("Pronunciation");
                            DataModel model = new DataModel(english,russian, pron, cat_name[cat_no], cat_name[cat_no].toLowerCase() + (i + 1));
                            locList.add(model);
                        }
                    }
                }
            }
            // When nothing in this category matches, the empty message is shown.
            if (locList.size() < 1) {
                loading.setVisibility(View.GONE);
                nothing.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Built after locList is filled, because its constructor copies the list for filtering.
        FavAdapter myAdapter = new FavAdapter(FavActivity.this);
        listView = findViewById(R.id.fav_list);
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                TextView textView = view.findViewById(R.id.audioname);
                AssetFileDescriptor afd = null;
                try {

                    afd = getAssets().openFd(textView.getText().toString().toLowerCase());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (afd != null) {
                    final MediaPlayer mp = new MediaPlayer();

                    try {
                        mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        afd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        mp.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mp.start();
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                }
            }
        });

        return locList;
    }
    /**
     * Fills the category strip: a horizontal, fixed-size RecyclerView backed by DataAdapter2, with
     * one Categories item per name in cat_name_for_recycler_view.
     */
    private void initViews(){
        RecyclerView recyclerView = findViewById(R.id.card_recycler_view);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        ArrayList<Categories> createLists = prepareData();
        DataAdapter2 adapter = new DataAdapter2(this, createLists);
        recyclerView.setAdapter(adapter);


    }
    /**
     * Wraps each name in a Categories object, keeping the array order so that All favorites comes
     * first.
     */
    private ArrayList<Categories> prepareData(){
        ArrayList<Categories> ab = new ArrayList<>();
        for(int i=0;i<cat_name_for_recycler_view.length;i++){
            Categories ca = new Categories();
            ca.setCategory_name(cat_name_for_recycler_view[i]);
            ab.add(ca);
        }
        return ab;
    }
}
