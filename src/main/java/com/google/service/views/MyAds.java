/*
 * Fills an in-app ad card from layout_ad_inapp with an icon, a banner image, a title, a
 * description and an install button. Load hands off to control, which fetches Constant.getAds
 * through RequestUtil and posts the work to the Activity's UI thread. There the response is parsed
 * as one JSON object, and each field is applied on its own, so a missing key skips only its part
 * of the card. The install button opens the packagename value as a URI with ACTION_VIEW. initView
 * binds the views, and Load depends on one of the attribute constructors having called it.
 */
package com.google.service.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.service.R;
import com.google.service.model.Constant;
import com.google.service.model.MoviesModel;
import com.google.service.ultis.RequestUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAds extends RelativeLayout {
    private Context mcontext;
    private LayoutInflater mInflater;
    private View view_ads;
    LinearLayout nativeAdContainer;
    AVLoadingIndicatorView aviload;
    private RecyclerView rcMovie;
    private TextView tvTitle,tvDes;
    private LinearLayout btnInstallAD;
    private ImageView bannerAD,iconAd;
    private ArrayList<MoviesModel> arrayList = new ArrayList<>();
    String url;
    /**
     * Binds no child views; initView must run before control's Runnable uses them.
     */
    public MyAds(Context context) {
        super(context);
        mcontext = context;
        mInflater = LayoutInflater.from(context);

    }
    public MyAds(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView(attrs);
    }
    public MyAds(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        mInflater = LayoutInflater.from(context);
        initView(attrs);
    }
    /**
     * Views that the layout lacks come back null from findViewById, so every field later used must
     * exist in layout_ad_inapp.
     */
    public void initView(AttributeSet attrs){
        view_ads = mInflater.inflate(R.layout.layout_ad_inapp, this ,true);
        rcMovie  = view_ads.findViewById(R.id.rcMovie);

        tvTitle = view_ads.findViewById(R.id.tvTitleAD);
        tvDes  = view_ads.findViewById(R.id.tvDescriptionAD);
        btnInstallAD  = view_ads.findViewById(R.id.btnInstallAD);
        iconAd  = view_ads.findViewById(R.id.imgIconAD);
        bannerAD  = view_ads.findViewById(R.id.imgBannerAD);

    }

    /**
     * Exceptions while starting the request are printed and never reach callback.
     */
    public void Load(Activity activity,Callback callback){

        try {
            control(activity,callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    public interface Callback {
        void onSuccess();
        void onFail();
    }
    /**
     * Unlike the movie strips, the address is Constant.getAds alone and does not use the saved
     * domain preference.
     */
    private void control(Activity activity,Callback callback){


        RequestUtil requestUtil=new RequestUtil();

        requestUtil.Get(Constant.getAds, new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(String data) {
                try {

                    // Parsing happens inside run(), so a bad response is found only after
                    // onSuccess below may already have been sent.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject obj;
                            try {
                                // A parse error sets obj to null instead of throwing, so the check
                                // below ends the Runnable without touching the card.
                                obj = new JSONObject(data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                obj=null;
                            }
                            // Nothing to show when the response is not valid JSON
                            if (obj == null) {
                                return;
                            }
                            // Each field has its own try because getString throws on a missing
                            // key; a response without "thumb" still gets its icon, title and
                            // description set.
                            try {
                                // Glide fetches the icon URL asynchronously and sets it into
                                // iconAd when it arrives.
                                Glide.with(getContext()).load(obj.getString("icon")).into(iconAd);
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                            try {
                                Glide.with(getContext()).load(obj.getString("thumb")).into(bannerAD);
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                            try {
                                tvTitle.setText(obj.getString("title"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                tvDes.setText(obj.getString("description"));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                // The key is read before the listener is built, so a missing
                                // packagename leaves the button with no click handler at all.
                                String pack=obj.getString("packagename");
                                btnInstallAD.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        // The value is parsed as a full URI; if no installed app
                                        // handles it, startActivity throws
                                        // ActivityNotFoundException inside the click.
                                        intent.setData(Uri.parse(pack));
                                        activity.startActivity( intent );
                                    }
                                });
                            }catch (Exception e){
                                e.printStackTrace();
                            }


                        }
                    });


                    // Sent right after posting rather than after the card is filled, so it does
                    // not show whether the JSON was valid or any field was set.
                    callback.onSuccess();

                }catch (Exception e){

                    // Reached only when posting the Runnable throws; parse and field errors are
                    // handled inside run().
                    callback.onFail();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                // A request-level failure from RequestUtil is passed straight through.
                callback.onFail();
            }
        });
    }











}
