/*
 * Row adapter for a category's phrase list, with favourite toggling, a link to the detail screen
 * and interstitial ads. The constructor sets up billing and the "ads2" preferences and starts
 * loading an interstitial. getView binds name, russian and pronunciation, paints the favourite
 * icon from CategoryDetail.dataModels at the same position, and wires two click handlers. The
 * heart adds or removes a favourites row in the database and flips the item's flag. The arrow
 * opens DetailActivity and counts clicks to decide when to show the interstitial. Rows depend on
 * CategoryDetail.dataModels lining up with this adapter's list.
 */
package org.telnerix.learnrussianapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter<DataModel> implements BillingProcessor.IBillingHandler {

    private ArrayList<DataModel> dataSet;
    Context mContext;
    TextView eng;
    BillingProcessor bp;
    /**
     * Position of the last row built. It drives the slide direction, and the starting value of -1
     * makes row 0 slide up.
     */
    private int lastPosition = -1;
    int cat_id;
    float speed = 0.6f;
    public static ArrayList<DataModel> dataModels = new ArrayList<>();
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    public InterstitialAd mInterstitialAd;
    int clickNumber = 0;

    /**
     * Same order as CategoryDetail's list; cat_id indexes it to build the audio path passed to
     * DetailActivity.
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

    /**
     * Caches the row's child views so findViewById runs once per inflated row instead of on every
     * bind.
     */
    private static class ViewHolder {
        TextView eng;
        TextView russian;
        TextView pron;
        ImageView play;
        ImageView fav;
        RelativeLayout arrow;

    }

    public CustomAdapter(ArrayList<DataModel> data, Context context, int cat_id) {
        super(context, R.layout.row_item2, data);
        this.dataSet = data;
        this.mContext = context;
        this.cat_id = cat_id;
        // Each adapter has its own billing processor, used by showInterstitial to check the
        // ad-removal purchase.
        bp = new BillingProcessor(getContext(), "YOUR_GOOGLE_PLAY_LICENSE_KEY",this);

        // Ads control

        pref = getContext().getSharedPreferences("ads2", Context.MODE_PRIVATE);
        editor = pref.edit();

        // The first ad request starts here, so an ad may be ready by the first arrow click.
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);


    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        final DataModel dataModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder;
        final View result;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_item2, parent, false);
            viewHolder.eng = convertView.findViewById(R.id.name);
            viewHolder.russian = convertView.findViewById(R.id.russian);
            viewHolder.pron = convertView.findViewById(R.id.pron);
            viewHolder.play = convertView.findViewById(R.id.play);
            viewHolder.fav = convertView.findViewById(R.id.favBtn);
            viewHolder.arrow = convertView.findViewById(R.id.arrow);
            result=convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result=convertView;
        }
        // Row 6 after row 5 slides up from the bottom, and row 4 after row 5 slides down from the
        // top.
        Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        result.startAnimation(animation);
        lastPosition = position;
        // A fresh listener is set on every bind and replaces the one from the row's previous
        // position, so a recycled row acts on its current item.
        viewHolder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseHandler db = new DatabaseHandler(v.getContext());
                // The database, not the item's flag, decides the direction: an existing favourite
                // is removed and shown as "like", otherwise it is added and shown as "dislike".
                // The name is read from CategoryDetail.dataModels at this position, while the flag
                // is set on the item bound here.
                if (db.checkFav(CategoryDetail.dataModels.get(position).getName().toString())) {
                    try {
                        Glide.with(mContext).load(R.drawable.like).into(viewHolder.fav);
                        dataModel.setFav_status(false);
                        viewHolder.fav.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                    } catch (RuntimeException e) {

                        // Is thrown if the use of glide is not allowed because of either a destroyed fragment or activity
                    }
                    // Runs outside the try, so the database changes even if Glide throws.
                    db.deleteFav(CategoryDetail.dataModels.get(position).getName().toString());

                } else {
                    try {
                        Glide.with(mContext).load(R.drawable.dislike).into(viewHolder.fav);
                        dataModel.setFav_status(true);
                        viewHolder.fav.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                    } catch (RuntimeException e) {

                        // Is thrown if the use of glide is not allowed because of either a destroyed fragment or activity
                    }
                    db.addFav(new favs(CategoryDetail.dataModels.get(position).getName().toString()));
                }

            }
        });


        viewHolder.eng.setText(dataModel.getName());
        viewHolder.russian.setText(dataModel.getRussian());
        viewHolder.pron.setText(dataModel.getPron());
        viewHolder.arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), DetailActivity.class);
                // The adapter holds the application context, which starts an activity only as a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("english", dataModel.getName());
                intent.putExtra("russian", dataModel.getRussian());
                intent.putExtra("pro", dataModel.getPron());
                intent.putExtra("favStatus", dataModel.isFav_status());
                // Folder and file use the lowercased category and a 1-based position; for example,
                // cat_id 0 at position 2 gives "greetings/greetings3.mp3".
                intent.putExtra("audio", cat_name[cat_id].toString().toLowerCase() + "/" + cat_name[cat_id].toString().toLowerCase() + (position + 1) + ".mp3");
                mContext.startActivity(intent);


                // An ad is tried when the stored count is 0 or a multiple of 3. Click 1 sees 0,
                // click 4 sees 3 and click 7 sees 6, so those clicks try an ad. Every click then
                // adds 1 and commits.
                int clickNumber = pref.getInt("clickNumber", 0);
                if (clickNumber == 0){
                    showInterstitial();

                } else if (clickNumber%3==0){
                    showInterstitial();
                }

                editor.putInt("clickNumber", pref.getInt("clickNumber", 0) + 1);
                editor.commit();
            }
        });

        // The icon state is read from CategoryDetail.dataModels at this position; it is the same
        // object as dataModel when this adapter wraps that list, as CategoryDetail builds it.
        boolean fav = CategoryDetail.dataModels.get(position).isFav_status();

        if (fav) {
            try{
            Glide.with(mContext).load(R.drawable.dislike).into(viewHolder.fav);
            // The colorPrimary MULTIPLY tint is applied whichever icon is loaded.
            viewHolder.fav.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        } catch (RuntimeException e) {
        // Is thrown if the use of glide is not allowed because of either a destroyed fragment or activity
        }
        }
        else {
            try {
                Glide.with(mContext).load(R.drawable.like).into(viewHolder.fav);
                viewHolder.fav.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            } catch (RuntimeException e) {
                // Is thrown if the use of glide is not allowed because of either a destroyed fragment or activity
            }
        }

        return convertView;
    }

    /**
     * Does nothing when the ad-removal product is purchased. Otherwise it shows a loaded ad, or
     * only starts a new load if none is ready, so that click shows nothing. The listener, set
     * again on each call, reloads after every close so a later trigger has an ad.
     */
    private void showInterstitial() {

        // Show the ad if it's ready. Otherwise log and reload the ad.

        if (bp.isPurchased("japanese_inapp_ads")){

        }
        else {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        }
    }


    /**
     * The billing callbacks are left empty; the adapter uses bp only for the purchase query.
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
