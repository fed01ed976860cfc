/*
 * Screen listing the phrases of one category. onCreate takes the category index from the launching
 * intent, titles the screen from cat_name, and either hides the banner or loads an ad depending on
 * a purchase check. It then reads a raw JSON resource fully into memory and turns the array named
 * after the lowercased category into DataModel entries flagged from the favourites database. The
 * static dataModels list it fills is the one the adapters index by position when they toggle
 * favourites, and onBackPressed updates a counter in the "ads" preferences.
 */
package org.telnerix.learnrussianapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryDetail extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    private static CustomAdapter adapter;
    private static CustomAdapter2 adapter2;
    MediaPlayer spanishword;
    TextView text, text2;
    ListView listView;
    public Context context;
    BillingProcessor bp;
    Intent intent;
    int cat_id;
    JSONArray cat;
    /**
     * Built with this activity as context during field initialisation, before onCreate runs.
     */
    DatabaseHandler db = new DatabaseHandler(this);
    JSONObject c;
    int adptr = 0;
    float x1,x2,y1,y2;
    int pr;
    int pl;
    public AdView mAdView;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Static and replaced on each onCreate. CustomAdapter and CustomAdapter2 read it by row
     * position, so it must hold the same items in the same order as the list on screen.
     */
    public static ArrayList<DataModel> dataModels;
    public static ArrayList<DataModel> afterseparation;
    Dialog dialog;
    TextView textp;
    int index=0;
    TextView cat_title;
    /**
     * The index is the category id: cat_id picks the title, the JSON key (lowercased) and, in
     * CustomAdapter, the audio folder. CustomAdapter keeps the same list, and both must stay in
     * the same order.
     */
    final String[] cat_name = {"Greetings",
            "Common",
            "Emergency",
            "Shopping",
            "Accommodation",
            "Food",
            "Weather",
            "Love",
            "Health",
            "Transportation",
            "Driving",
            "Numbers",
            "Date",
            "Colors",
            "Time",
            "Animals",
            "Directions",
            "Places",
            "Sightseeing",
            "Education",
            "Professions",
            "Fruits",
            "Hobbies"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_detail);
        intent = getIntent();
        // Defaults to 1 ("Common") when the extra is missing; a value outside 0..22 throws at the
        // cat_name lookup below.
        cat_id = intent.getIntExtra("cat_id", 1);
        bp = new BillingProcessor(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", this);
        listView = findViewById(R.id.list);
        dataModels = new ArrayList<>();
        cat_title = findViewById(R.id.cat_title);
        cat_title.setText(cat_name[cat_id]);
        // Find ads
        mAdView = findViewById(R.id.adView);

        // Check if ads purchased
        if (bp.isPurchased("japanese_inapp_ads")) {
            // With the ad product purchased, the banner is hidden and the list gets a top margin
            // equal to the action bar height so it sits below the bar.
            mAdView.setVisibility(View.GONE);
            TypedValue tv = new TypedValue();
            int actionBarHeight = 0;
            // If the theme does not define actionBarSize, the height stays 0 and the list starts
            // at the top.
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
            }

            // For showing list below actionBar
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, actionBarHeight, 0, 5);
            listView.setLayoutParams(params);

        } else {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }

        // Ads control

        pref = getApplicationContext().getSharedPreferences("ads", Context.MODE_PRIVATE);
        editor = pref.edit();
        int adCount = pref.getInt("ad", 0);


        // Copies the raw resource named "japanese" into a buffer one byte at a time until read
        // returns -1. If an IOException occurs, the buffer keeps whatever was read before it.
        InputStream is = getResources().openRawResource(getResources().getIdentifier("japanese",
                "raw", getPackageName()));
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int ctr;
        try {
            ctr = is.read();
            while (ctr != -1) {
                byteArrayOutputStream.write(ctr);
                ctr = is.read();
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        JSONObject obj = null;
        try {
            obj = new JSONObject(byteArrayOutputStream.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The key is the lowercased category name; for example, cat_id 5 gives "food". Each
            // element needs "English", "Japanese" and "Pronunciation" strings, and a missing field
            // ends the loop at that element, keeping the entries already added.
            cat = obj.getJSONArray(cat_name[cat_id].toLowerCase().toString());
            for (int j = 0; j < cat.length(); j++) {
                c = cat.getJSONObject(j);
                String c1 = c.getString("English");
                String c2 = c.getString("Japanese");
                String c3 = c.getString("Pronunciation");
                // The favourite flag comes from the database, keyed by the English text.
                boolean fav_status = db.checkFav(c1.toString());
                // The "Japanese" text fills the model's russian slot, and audioname is the
                // category name plus a 0-based index, for example "Food0".
                dataModels.add(new DataModel(c1, c2, c3, cat_name[cat_id], cat_name[cat_id] + j, fav_status));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both adapters wrap the same list object, but only adapter is attached to the list view.
        adapter = new CustomAdapter(dataModels, getApplicationContext(), cat_id);
        adapter2 = new CustomAdapter2(dataModels, getApplicationContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {


            }
        });

    }




    @Override
    public void onBackPressed() {
        finish();
        // Starting from 0, the first back press stores 1 and later presses keep it at 1, while a
        // stored value above 1 keeps growing. commit writes synchronously before returning.
        if (pref.getInt("ad", 0) == 1) {
            this.editor.putInt("ad", 1);
            this.editor.commit();
        } else {
            this.editor.putInt("ad", pref.getInt("ad", 0) + 1);
            this.editor.commit();
        }
    }



    /**
     * The billing callbacks are left empty; onCreate queries the purchase directly instead of
     * waiting for initialisation.
     */
    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {

    }
}
