/*
 * Shows one phrase on a card and lets the user play its sound and mark it as a favourite. The
 * English text, translation and pronunciation come from intent extras. The play button plays a
 * sound file from the app assets. The heart button adds or removes the phrase in DatabaseHandler,
 * keyed by its English text. The database is queried on every heart tap, so the stored state
 * decides which way each tap toggles.
 */
package org.telnerix.learnrussianapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.IOException;

public class DetailActivity extends AppCompatActivity {
    ImageView fav;
    boolean favStatus2;
    DataModel dataModel;
    int position;

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    String russian;
    String english;
    String pro;
    String audioname;
    TextView eng;
    TextView russiann;
    TextView pronun;
    DatabaseHandler db;



    ImageView play;
    ImageView slow;
    float speed = 0.6F;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardview);
        db = new DatabaseHandler(this);
        pref = getApplicationContext().getSharedPreferences("ads", Context.MODE_PRIVATE);
        editor = pref.edit();
        pref.getInt("ad", 0);
        eng = findViewById(R.id.name);
        russiann = findViewById(R.id.russian);
        pronun = findViewById(R.id.pron);
        play = findViewById(R.id.play);
        fav = findViewById(R.id.favBtn);

        // Each extra is read once at creation. A missing string extra yields null, and the
        // TextView then shows no text.
        english = getIntent().getStringExtra("english");
        russian = getIntent().getStringExtra("russian");
        pro = getIntent().getStringExtra("pro");
        favStatus2 = getIntent().getBooleanExtra("favStatus", false);


        eng.setText(english);
        pronun.setText(pro);
        russiann.setText(russian);

        // This value is used only to pick the first icon. The click listener queries the database
        // again on each tap.
        final boolean checkfav = db.checkFav(english);

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AssetManager am = getResources().getAssets();
                audioname = getIntent().getStringExtra("audio");

                AssetFileDescriptor afd = null;
                try {
                    // openFd throws IOException for an absent or compressed asset. The exception
                    // is printed, afd stays null and the tap plays nothing.
                    afd = am.openFd(audioname.toString().toLowerCase());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (afd != null) {
                    // Each tap creates its own player, so repeated taps can overlap. Each player
                    // releases itself when its clip ends.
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
                        // prepare is synchronous, so start runs only after this call returns.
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
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The database decides the direction of the toggle. A stored favourite is deleted
                // and the like drawable is shown. Otherwise the English text is added and the
                // dislike drawable is shown.
                if (db.checkFav(english)) {
                    try {
                        // Errors from Glide or the colour lookup are swallowed, so the database
                        // change that follows still runs.
                        Glide.with(getApplicationContext()).load(R.drawable.like).into(fav);
                        fav.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                    } catch (RuntimeException e) {
                    }
                    db.deleteFav(english);
                } else {
                    try {
                        Glide.with(getApplicationContext()).load(R.drawable.dislike).into(fav);
                        fav.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

                    } catch (RuntimeException e) {
                    }
                    db.addFav(new favs(english));

                }

            }
        });

        try {
            // The drawable named dislike marks a saved favourite and like marks an unsaved one,
            // the same mapping the click listener leaves behind. Both branches apply the same
            // primary-colour multiply tint.
            if (checkfav) {
                Glide.with(getApplicationContext()).load(R.drawable.dislike).into(fav);
                fav.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

            } else {
                Glide.with(getApplicationContext()).load(R.drawable.like).into(fav);
                fav.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

            }
        } catch (RuntimeException e) {

        }


    }

}
