/*
 * Runs the app's home screen. On Android 6 and later it asks for storage and network permissions,
 * then wires the section buttons, the drawer menu, three horizontal rows and a banner slider. Only
 * when a network is available does it load one home response through getmovie. That response
 * replaces the category and row lists held in fields, load binds the rows, slider entries are
 * appended and redrawn, and a version field may open an update dialog. Click handlers read the
 * lists at click time and hand the chosen list or item to the next screen through the shared
 * SliderModel and Videomodel instances. Update downloads go through MediaDownloadManager, and each
 * download id is kept in SharedPreferences under the file name so isMediaDownloading can tell
 * whether one is still running.
 */
package com.download.chilltime.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.download.chilltime.R;
import com.download.chilltime.adapter.DrawerMenuAdapter;
import com.download.chilltime.adapter.ImageSliderAdapter;
import com.download.chilltime.adapter.Videoadapter;
import com.download.chilltime.database.DatabaseAdapter;
import com.download.chilltime.database.MediaBean;
import com.download.chilltime.model.MenuModel;
import com.download.chilltime.model.SliderModel;
import com.download.chilltime.model.Videomodel;
import com.download.chilltime.reuseable.callback.OnClick;
import com.download.chilltime.reuseable.callback.OnDownloadComplete;
import com.download.chilltime.utilities.JSON;
import com.download.chilltime.utilities.MediaDownloadManager;
import com.download.chilltime.utilities.Requests;
import com.download.chilltime.utilities.SDCardManager;
import com.download.chilltime.utilities.Utilities;
import com.jaedongchicken.ytplayer.YoutubePlayerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Fields hold two things: the views found in onCreate and the data lists that getmovie replaces.
 * Handlers look the lists up through the fields when they are clicked, so a click after the
 * response arrives sees the new lists, not the empty ones set up in onCreate.
 */
public class MainActivity extends AppCompatActivity {
    public boolean scroll = false;
    TextView Movie_main_category;
    TextView Video_main_category;
    TextView Channel_main_category;
    WebView trailorVideo;
    LinearLayout before_populate;
    ImageView game_heading;
    ImageView random_heading;
    ImageView latest_heading;
    NestedScrollView nestedscroll;
    YoutubePlayerView youtubePlayerView;
    RelativeLayout youtube_trailor;
    OnClick listener;
    ArrayList<Videomodel> imagelist;
    LinearLayout movie;
    LinearLayout video;
    LinearLayout webchanel;
    LinearLayout music;
    ImageSliderAdapter sliderAdapter;
    RecyclerView image_slider;
    LinearLayoutManager layoutManager;
    public SharedPreferences.Editor editor;
    ViewPager mPager;
    private RecyclerView.LayoutManager mLayoutManager;
    public static final int RequestPermissionCode = 1;
    private RecyclerView vr_mRecyclerView;
    private RecyclerView hr_mRecyclerView;
    private RecyclerView vrb_mRecyclerView;
    RelativeLayout pager_image;
    public static List<SliderModel> movies_cat;
    public static List<SliderModel> videos_cat;
    public static List<SliderModel> channel_cat;
    public static List<Videomodel> movies;
    public static List<Videomodel> videos;
    public static List<Videomodel> channel;
    /**
     * These are the row contents for the three horizontal lists. descriptionPage indexes them by
     * the clicked position, so each list must stay the same object its adapter was built from in
     * load.
     */
    ArrayList<Videomodel> movies_;
    ArrayList<Videomodel> videos_;
    ArrayList<Videomodel> music_;
    ArrayList<Videomodel> channel_;
    ArrayList<SliderModel> sliderModels;
    /**
     * These are the category lists for the four sections. onCreate sets them to empty lists and
     * getmovie replaces them, so every click handler takes a size of zero to mean the home data
     * has not arrived yet.
     */
    ArrayList<SliderModel> musci_cat;
    ArrayList<SliderModel> modies_cat;
    ArrayList<SliderModel> video_cat;
    ArrayList<SliderModel> channel_cat_;
    /**
     * descriptionPage writes a record here each time a channel is opened.
     */
    DatabaseAdapter database;
    TextView movie_name;
    /**
     * Besides the general preferences, pref keeps download ids under the name passed to
     * startdownload, and isMediaDownloading reads them back.
     */
    public SharedPreferences pref;
    AlertDialog.Builder alertDialogBuilder;
    /**
     * getMusicCategory fills this list from its response.
     */
    List<Videomodel> allvideo;
    @Override
    protected void onResume() {
        super.onResume();
        // listener() builds the OnClick passed to the row adapters and sets the heading click
        // handlers. It runs on every resume, so they are in place again after the activity comes
        // back.
        listener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runtime permission requests exist only from API 23 (Marshmallow). Below that, nothing is
        // asked here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.d("PERMISSION", "BELOW MARSHMELLOW");
        } else {
            if (checkPermission()) {
                Log.d("PERMISSION", "ABOVE MARSHMELLOW");
            } else {
                // The request does not block. Setup goes on at once and the answer arrives later
                // in onRequestPermissionsResult.
                requestPermission();
            }
        }

        // The download manager is set up here, before startdownload can be reached from the update
        // dialog, because startdownload and isMediaDownloading call into it.
        MediaDownloadManager.initDownloadManager(this.getApplicationContext());
        // This builder is kept in a field and filled later by the update check in getmovie.
        alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);

        youtube_trailor = findViewById(R.id.youtube_trailor);
        pager_image = findViewById(R.id.pager_image);
        webchanel = findViewById(R.id.webchanel);
        movie = findViewById(R.id.movie);
        video = findViewById(R.id.video);
        music = findViewById(R.id.music);

        // Each section button opens Viewall with a type string and stores its category list on the
        // shared SliderModel instance first. An empty list shows a wait toast instead, and any
        // exception shows a connectivity toast.
        music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if(musci_cat.size()==0){
                        Toast.makeText(getApplicationContext(),"Please wait..",Toast.LENGTH_SHORT).show();
                    }else{

                        Intent intent = new Intent(getApplicationContext(), Viewall.class);
                        // The list travels through the SliderModel singleton rather than the
                        // intent. Only the type string is put into the intent as an extra.
                        SliderModel.getInstance().setAllResouceModelList(musci_cat);
                        intent.putExtra("Type", "music");
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Connectivity problem", Toast.LENGTH_SHORT).show();

                }


            }
        });

        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if(video_cat.size()==0){
                        Toast.makeText(getApplicationContext(),"Please wait..",Toast.LENGTH_SHORT).show();
                    }else{

                    Intent intent = new Intent(getApplicationContext(), Viewall.class);
                    intent.putExtra("Type", "Videos");
                    SliderModel.getInstance().setAllResouceModelList(video_cat);
                    startActivity(intent);
                }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Connectivity problem", Toast.LENGTH_SHORT).show();

                }

            }
        });
        webchanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                try {
                    if(channel_cat_.size()==0){
                        Toast.makeText(getApplicationContext(),"Please wait..",Toast.LENGTH_SHORT).show();
                    }else{
                    Intent intent = new Intent(getApplicationContext(), Viewall.class);
                    intent.putExtra("Type", "Channel");
                    SliderModel.getInstance().setAllResouceModelList(channel_cat_);
                    startActivity(intent);
                }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Connectivity problem", Toast.LENGTH_SHORT).show();

                }


            }
        });

        movie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Once getmovie has succeeded this list always has at least one entry, because
                    // an "All Category" item is inserted at its front.
                    if(modies_cat.size()==0){
                        Toast.makeText(getApplicationContext(),"Please wait..",Toast.LENGTH_SHORT).show();
                    }else{

                    Intent intent = new Intent(getApplicationContext(), Viewall.class);
                    intent.putExtra("Type", "Movies");
                    SliderModel.getInstance().setAllResouceModelList(modies_cat);
                    startActivity(intent);
                }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Connectivity problem", Toast.LENGTH_SHORT).show();

                }


            }
        });




        // The slider adapter is built over this list before any data exists. getmovie later
        // appends entries to the same list and calls getBanner to redraw.
        imagelist = new ArrayList<>();
        image_slider = findViewById(R.id.image_slider);
        image_slider.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        image_slider.setLayoutManager(layoutManager);
        // The adapter reports a position in imagelist. Links without "youtube" in them cause
        // nothing to happen here.
        sliderAdapter = new ImageSliderAdapter(getApplicationContext(), imagelist, new OnDownloadComplete() {
            @Override
            public void onDownloadComplete(int position) {
                // YouTube links carry the video id after the last '='
                if (imagelist.get(position).getLink().contains("youtube")) {
                    // The link is split on every '=' and the last piece is kept. For example,
                    // "a=b=XYZ" gives ["a", "b", "XYZ"], and "XYZ" is played.
                    String str[] = imagelist.get(position).getLink().split("=");
                    // The container is shown before playback starts. onBackPressed checks this
                    // same visibility to decide whether back closes the trailer or the screen.
                    youtube_trailor.setVisibility(View.VISIBLE);
                    playTrailor(str[str.length - 1]);

                }

            }
        });
        image_slider.setAdapter(sliderAdapter);

        before_populate = findViewById(R.id.before_populate);
        database = new DatabaseAdapter(getApplicationContext());
        // These lists start empty, so the click handlers above see a size of zero, not null, until
        // getmovie replaces them.
        movies_ = new ArrayList<>();
        videos_ = new ArrayList<>();
        channel_ = new ArrayList<>();
        music_ = new ArrayList<>();
        sliderModels = new ArrayList<>();
        modies_cat = new ArrayList<>();
        video_cat = new ArrayList<>();
        musci_cat = new ArrayList<>();
        channel_cat_ = new ArrayList<>();
        nestedscroll = findViewById(R.id.nestedscroll);

        Movie_main_category = findViewById(R.id.Movie_main_category);
        Video_main_category = findViewById(R.id.Video_main_category);
        Channel_main_category = findViewById(R.id.Channel_main_category);

        movie_name = findViewById(R.id.movie_name);
        random_heading = findViewById(R.id.random_heading);
        latest_heading = findViewById(R.id.latest_heading);
        game_heading = findViewById(R.id.game_heading);
        // A private preferences file, shared with the download-tracking code through pref and
        // editor.
        pref = getApplicationContext().getSharedPreferences("My Pref", MODE_PRIVATE);
        editor = pref.edit();
        mPager = findViewById(R.id.pager);
        vr_mRecyclerView = findViewById(R.id.vr_recycler_view);
        vr_mRecyclerView.setHasFixedSize(true);
        // The layoutManager field is reassigned for each list. Each RecyclerView needs its own
        // layout manager, so a fresh one is made every time, and the field ends up holding the one
        // for the last list.
        layoutManager = new LinearLayoutManager(this);
        vr_mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);


        hr_mRecyclerView = findViewById(R.id.hr_recycler_view);
        hr_mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        hr_mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        vrb_mRecyclerView = findViewById(R.id.vrb_recycler_view);
        vrb_mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        vrb_mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The drawer menu is fixed and needs no network data, so it is filled before the network
        // check.
        populateMenuList();

        // getmovie runs only when a network is found. Without one, the category and row lists stay
        // empty and a dialog offers only a button that closes the app.
        if (Utilities.isNetworkAvailable(getApplicationContext())) {
            getmovie();
        } else {
            // The Material dialog theme exists from API 21 (Lollipop), so older devices get the
            // default dialog theme with the same title, message and button.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert).setTitle("Internet Error").setMessage("Internet is not available").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finishAffinity ends this activity together with the activities below it
                        // in the same task.
                        finishAffinity();

                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();
            } else {
                new AlertDialog.Builder(MainActivity.this).setTitle("Internet Error").setMessage("Internet is not available").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishAffinity();

                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();
            }

        }
    }

    private void playTrailor(String id) {
        // The player view is looked up again on each call and handed the video id. Every listener
        // method is left empty, so player events, errors included, are ignored here.
        youtubePlayerView = findViewById(R.id.youtubePlayerView);
        youtubePlayerView.setAutoPlayerHeight(this);
        youtubePlayerView.initialize(id, new YoutubePlayerView.YouTubeListener() {
            @Override
            public void logs(String log) {

            }

            @Override
            public void onReady() {

            }

            @Override
            public void onStateChange(YoutubePlayerView.STATE state) {

            }

            @Override
            public void onPlaybackQualityChange(String arg) {

            }

            @Override
            public void onPlaybackRateChange(String arg) {

            }

            @Override
            public void onError(String arg) {

            }

            @Override
            public void onApiChange(String arg) {

            }

            @Override
            public void onCurrentSecond(double second) {

            }

            @Override
            public void onDuration(double duration) {

            }
        });
        youtubePlayerView.pause();
        youtubePlayerView.play();
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open trailer, pausing the player and hiding its container. Only
        // when the trailer is hidden does back leave, and finishAffinity then also ends the
        // activities below this one in the task.
        if (this.youtube_trailor.getVisibility() == View.VISIBLE) {
            youtubePlayerView.pause();
            youtube_trailor.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            finishAffinity();
        }
    }

    private void getmovie() {

        // Fetches the home payload. The categories, the three rows, the slider and the update info
        // all come from this one response.
        Requests.createDataFetchRequest(getApplicationContext(),
                "http://api.streamhub.example/api/v1/home",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        {
                            try {
                                // Only a status of HTTP 200 is processed. Any other status leaves
                                // before_populate showing and the lists empty.
                                if (HttpURLConnection.HTTP_OK == JSON.getJSONResponseStatus(response)) {
                                    JSONObject mainObject = JSON.getMoviewdateJSONObject(response);
                                    JSONObject movieObject = JSON.getMovieJSONObject(mainObject);
                                    JSONObject videoObject = JSON.getVideosJSONObject(mainObject);
                                    JSONObject channelObject = JSON.getChannelJSONObject(mainObject);
                                    JSONObject musicColopsObject = JSON.getMusicJSONObject(mainObject);
                                    JSONObject sliderObject = JSON.getSliderJSONObject(mainObject);
                                    // Category lists come from the genre sub-object, while the row
                                    // contents come from the top-level sections of the same main
                                    // object.
                                    JSONObject genereObject = JSON.geGenereJSONObject(mainObject);
                                    JSONObject genereMovieObject = JSON.getMovieJSONObject(genereObject);
                                    JSONObject channelMovieObject = JSON.getChannelJSONObject(genereObject);
                                    JSONObject videoMovieObject = JSON.getVideosJSONObject(genereObject);
                                    JSONObject musicMovieObject = JSON.getMusicJSONObject(genereObject);
                                    modies_cat = JSON.getGenereListFromJSONArray(JSON.getMovieJSON(genereMovieObject));
                                    // An entry with id "0" named "All Category" is put at index 0
                                    // of the movie categories only. The music, channel and video
                                    // category lists get no such entry.
                                    modies_cat.add(0, new SliderModel("0","All Category",""));
                                    musci_cat = JSON.getGenereListFromJSONArray(JSON.getMovieJSON(musicMovieObject));
                                    channel_cat_ = JSON.getGenereListFromJSONArray(JSON.getMovieJSON(channelMovieObject));
                                    video_cat = JSON.getGenereListFromJSONArray(JSON.getMovieJSON(videoMovieObject));
                                    movies_ = (ArrayList<Videomodel>) JSON.getMovieBeanListFromJSONArray(JSON.getMovieJSON(movieObject));
                                    videos_ = (ArrayList<Videomodel>) JSON.getVideoBeanListFromJSONArray(JSON.getMovieJSON(videoObject));
                                    channel_ = (ArrayList<Videomodel>) JSON.getChannelBeanListFromJSONArray(JSON.getMovieJSON(channelObject));
                                    // The placeholder is hidden before load binds the rows, so the
                                    // rows appear as soon as the adapters are set.
                                    before_populate.setVisibility(View.GONE);
                                    load();

                                    // The slider has its own try block. A missing or malformed
                                    // slider section then only hides the banner and does not stop
                                    // the update check below.
                                    try {
                                        sliderModels = JSON.getSliderBeanListFromJSONArray(JSON.getSliderJson(sliderObject));
                                        for (int i = 0; i < sliderModels.size(); i++) {
                                            Videomodel videomodel = new Videomodel();
                                            // setImgUrl and setLink return the model itself, so
                                            // each slider entry becomes one Videomodel carrying
                                            // its image and link.
                                            imagelist.add(videomodel.setImgUrl(sliderModels.get(i).getImage()).setLink(sliderModels.get(i).getLink()));
                                        }
                                        getBanner();
                                    }
                                    catch (Exception e)
                                    {
                                        pager_image.setVisibility(View.GONE);
                                    }



                                    // Update info sits in its own sub-object of the main object.
                                    // Its "version" and "URL" fields are required, and a
                                    // JSONException here reaches the outer catch after the rows
                                    // are already shown.
                                    JSONObject updateObject = JSON.getUpdate(mainObject);
                                    JSONObject vers = JSON.getMoviewdateJSONObject(updateObject);
                                    String new_version = vers.getString("version");
                                    final String link = vers.getString("URL");

                                    String cur_version = null;
                                    try {
                                        cur_version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }

                                    // Versions are compared as floats. For example, an installed
                                    // "1.0" against a served "1.1" gives 1.0 < 1.1 and opens the
                                    // dialog, while an equal or lower served version shows
                                    // nothing.
                                    if (Float.parseFloat(cur_version) < Float.parseFloat(new_version)) {
                                        alertDialogBuilder.setTitle("New Update Available!");
                                        // setCancelable(false) means the dialog closes only
                                        // through its Yes or No button.
                                        alertDialogBuilder
                                                .setMessage("Do you want to update your application? \nCurrent version: "+cur_version+"\nAvailable version: "+new_version)
                                                .setCancelable(false)
                                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        // "ChillTime.apk" is passed to startdownload as the
                                                        // key under which the download id is stored. It is
                                                        // also the name given to SDCardManager.getmediastaus
                                                        // to get the target path.
                                                        startdownload(link, "ChillTime.apk");
                                                    }
                                                })
                                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int i) {
                                                        dialog.cancel();
                                                    }
                                                });

                                        AlertDialog dialog = alertDialogBuilder.create();
                                        dialog.show();
                                    }
                                }

                            } catch (JSONException e) {
                                // On a parse error only the trace is printed. Whatever was bound
                                // before the failing step stays on screen.
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors are only logged, so the screen keeps its placeholder and
                        // the click handlers keep showing the wait toast.
                        Log.e("HSN", "", error);
                    }
                });
    }

    /**
     * Fetches the music list and stores the parsed entries in allvideo. Nothing else is done with
     * them in this method.
     */
    private void getMusicCategory() {

        Requests.createDataFetchRequest(getApplicationContext(),
                "http://api.streamhub.example/api/v1/music?includes=categories,mirrors&order_by=adate,desc|id,desc",
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        {
                            try {
                                allvideo = JSON.getMusicBeanListFromJSONArray(JSON.getMovieJSON(response));
                                for (int i = 0; i < allvideo.size(); i++) {

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("HSN", "", error);
                    }
                });
    }

    /**
     * Binds the three rows from the lists getmovie filled. Each call builds new adapters over the
     * current lists, replacing whatever a previous call showed.
     */
    private void load() {
        // A row may come back empty: its heading then stays as it is.
        if (!movies_.isEmpty())
            Movie_main_category.setText(movies_.get(0).getMaincategory());

        // Each adapter receives the listener field as it is at this moment. A later onResume
        // replaces the field but not the reference these adapters already hold.
        Videoadapter movieadapter = new Videoadapter(getApplicationContext(), movies_, listener);
        vr_mRecyclerView.setAdapter(movieadapter);
        if (!videos_.isEmpty())
            Video_main_category.setText(videos_.get(0).getMaincategory());

        // Only the video row adapter is given the extra "Video" argument. The movie and channel
        // adapters are built the same way without it.
        Videoadapter videoadapter = new Videoadapter(getApplicationContext(), videos_, listener, "Video");
        hr_mRecyclerView.setAdapter(videoadapter);
        if (!channel_.isEmpty())
            Channel_main_category.setText(channel_.get(0).getMaincategory());

        Videoadapter channeladapter = new Videoadapter(getApplicationContext(), channel_, listener);
        vrb_mRecyclerView.setAdapter(channeladapter);
    }

    private void getBanner() {
        // imagelist was appended to in place, so a change notice is what makes the new slider
        // entries show.
        sliderAdapter.notifyDataSetChanged();
    }


    /**
     * Fills the side drawer with seven fixed entries and starts the matching screen when one is
     * tapped.
     */
    private void populateMenuList() {
        ListView lstMenu = findViewById(R.id.lstMenu);
        ArrayList<String> arrayList = new ArrayList<>();
        ArrayList<MenuModel> menuModels = new ArrayList<>();
        MenuModel menuModel = new MenuModel();
        menuModel.setName("HOME");
        menuModel.setImg(R.mipmap.home);
        menuModels.add(menuModel);
        MenuModel menuModel1 = new MenuModel();
        menuModel1.setName("MOVIES");
        menuModel1.setImg(R.mipmap.movie_icon);
        menuModels.add(menuModel1);
        MenuModel menuModel2 = new MenuModel();
        menuModel2.setName("MUSIC");
        menuModel2.setImg(R.mipmap.music);
        menuModels.add(menuModel2);
        MenuModel menuModel3 = new MenuModel();
        menuModel3.setName("VIDEOS");
        menuModel3.setImg(R.mipmap.video);
        menuModels.add(menuModel3);
        MenuModel menuModel6 = new MenuModel();
        menuModel6.setName("CHANNELS");
        // CHANNELS and SUPPORT are given an image value of 0 instead of a mipmap resource.
        menuModel6.setImg(0);
        menuModels.add(menuModel6);
        MenuModel menuModel4 = new MenuModel();
        menuModel4.setName("MY HISTORY");
        menuModel4.setImg(R.mipmap.recent);
        menuModels.add(menuModel4);
        MenuModel menuModel5 = new MenuModel();
        menuModel5.setName("SUPPORT");
        menuModel5.setImg(0);
        menuModels.add(menuModel5);

        DrawerMenuAdapter adapter = new DrawerMenuAdapter(menuModels, this);
        lstMenu.setAdapter(adapter);
        lstMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order in which the entries were added: 0 HOME, 1 MOVIES, 2
                // MUSIC, 3 VIDEOS, 4 CHANNELS, 5 MY HISTORY, 6 SUPPORT. Reordering the entries
                // means changing these checks. For any other position the intent stays null and
                // nothing starts.
                Intent intent = null;
                if (position == 0) {
                    // HOME starts a new MainActivity on top of this one rather than returning to
                    // it.
                    intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("Type", "Channel");
                } else if (position == 1) {
                    intent = new Intent(getApplicationContext(), Viewall.class);
                    intent.putExtra("Type", "Movies");
                    SliderModel.getInstance().setAllResouceModelList(modies_cat);
                } else if (position == 3) {
                    intent = new Intent(getApplicationContext(), Viewall.class);
                    intent.putExtra("Type", "Videos");
                    SliderModel.getInstance().setAllResouceModelList(video_cat);
                } else if (position == 4) {
                    intent = new Intent(getApplicationContext(), Viewall.class);
                    SliderModel.getInstance().setAllResouceModelList(channel_cat_);
                    intent.putExtra("Type", "Channel");
                } else if (position == 5) {
                    intent = new Intent(getApplicationContext(), Recent.class);
                    intent.putExtra("Type", "Channel");
                } else if (position == 2) {
                    intent = new Intent(getApplicationContext(), Viewall.class);
                    SliderModel.getInstance().setAllResouceModelList(musci_cat);
                    intent.putExtra("Type", "music");
                } else if (position == 6) {
                    intent = new Intent(getApplicationContext(), Support.class);
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    private void requestPermission() {
        // All three permissions are asked for together. RequestPermissionCode lets
        // onRequestPermissionsResult recognise the answer to this request.
        ActivityCompat.requestPermissions(MainActivity.this, new String[]
                {
                        READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE,
                        ACCESS_NETWORK_STATE
                }, RequestPermissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case RequestPermissionCode:
                // Results are indexed in the order of the array in requestPermission: 0 is read
                // storage, 1 is write storage and 2 is network state.
                if (grantResults.length > 0) {
                    boolean permissionReadStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean permissionWriteStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean permissionNetwork = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                }
                break;
        }
    }

    /**
     * Returns true only when all three permissions are granted. If even one is missing, onCreate
     * asks for all three again.
     */
    public boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_NETWORK_STATE);

        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED &&
                result2 == PackageManager.PERMISSION_GRANTED;
    }

    private void listener() {
        // The OnClick given to the row adapters takes the clicked item's image view, position and
        // type string, and passes them on to descriptionPage.
        listener = new OnClick() {
            @Override
            public void onClick(View view, int position, String type) {
                ImageView img = view.findViewById(R.id.movie_img);

                descriptionPage(img, position, type);
            }
        };

        // The three heading images open sections the same way the section buttons do:
        // random_heading opens Movies, latest_heading opens Videos and game_heading opens Channel,
        // each with the same empty-list and exception checks.
        random_heading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    if(modies_cat.size()==0){
                        Toast.makeText(getApplicationContext(),"Please wait..",Toast.LENGTH_SHORT).show();
                    }else{

                    Intent intent = new Intent(getApplicationContext(), Viewall.class);
                    intent.putExtra("Type", "Movies");
                    SliderModel.getInstance().setAllResouceModelList(modies_cat);
                    startActivity(intent);
                }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Connectivity problem", Toast.LENGTH_SHORT).show();

                }

            }
        });
        latest_heading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if(video_cat.size()==0){
                        Toast.makeText(getApplicationContext(),"Please wait..",Toast.LENGTH_SHORT).show();
                    }else
                    {

                    Intent intent = new Intent(getApplicationContext(), Viewall.class);
                    intent.putExtra("Type", "Videos");
                    SliderModel.getInstance().setAllResouceModelList(video_cat);
                    startActivity(intent);
                }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Connectivity problem", Toast.LENGTH_SHORT).show();

                }
            }
        });
        game_heading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if(channel_cat_.size()==0){
                        Toast.makeText(getApplicationContext(),"Please wait..",Toast.LENGTH_SHORT).show();
                    }else{

                    Intent intent = new Intent(getApplicationContext(), Viewall.class);
                    intent.putExtra("Type", "Channel");
                    SliderModel.getInstance().setAllResouceModelList(channel_cat_);
                    startActivity(intent);
                }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Connectivity problem", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Sends a cached request to the given address and only logs the JSON reply. Any error is
     * logged as well.
     */
    private void update_Click(String url) {


        Requests.createCacheDataFetchRequest(getApplicationContext(),
                url.replaceAll(" ", "%20"),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("Response", String.valueOf(response));

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("HSN", "", error);
                    }
                });


    }

    /**
     * Chooses the next screen from the type string. "Video" and "Movie" hand the item at position
     * over through Videomodel.getInstance() and open VideoDetail, with the type in the "HSN"
     * extra. Any other type is treated as a channel.
     */
    public void descriptionPage(ImageView img, final int position, String type) {
        Intent intent = new Intent(this, VideoDetail.class);
        intent.putExtra("HSN", type);

        if (type.equals("Video")) {
            Videomodel.getInstance().setResouceModel(videos_.get(position));
            startActivity(intent);
        } else if (type.equals("Movie")) {
            Videomodel.getInstance().setResouceModel(movies_.get(position));

            startActivity(intent);
        } else {
            Intent intent1 = new Intent(getApplicationContext(), liveStraming.class);

            // The channel is saved to the database before playback starts. Its id as a string is
            // passed as the second argument.
            database.addMediaData(new MediaBean(
                            channel_.get(position).getId(),
                            channel_.get(position).getVideoName(),
                        channel_.get(position).getImgUrl(),
                            channel_.get(position).getDownloadLink(),
                            channel_.get(position).getMaincategory(),
                        channel_.get(position).getViews(),
                            channel_.get(position).getDownload()),
                    String.valueOf(channel_.get(position).getId()));

            // Channel playback receives its id, stream address and name as intent extras rather
            // than through the Videomodel singleton.
            intent1.putExtra("channelid",channel_.get(position).getId());
            intent1.putExtra("url", channel_.get(position).getDownloadLink());
            intent1.putExtra("videoname", channel_.get(position).getVideoName());
            Log.d("HSN",intent1.getStringExtra("videoname"));

            startActivity(intent1);
        }
    }

    /**
     * Downloads an APK on a background thread while a blocking progress dialog shows. It then asks
     * the system to open the file for installation and shows a toast with the outcome.
     */
    class DownloadNewVersion extends AsyncTask<String, Integer, Boolean> {
        ProgressDialog bar;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            bar = new ProgressDialog(MainActivity.this);
            // The dialog cannot be dismissed by back or by an outside touch, so it stays up until
            // onPostExecute closes it.
            bar.setCancelable(false);
            bar.setMessage("Downloading...");
            bar.setIndeterminate(true);
            bar.setCanceledOnTouchOutside(false);
            bar.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // The first progress value switches the dialog from a spinner to a 0–100 bar.
            bar.setIndeterminate(false);
            bar.setMax(100);
            bar.setProgress(values[0]);
            String msg = "";
            // A percentage of 100 or more shows "Finishing..." instead of a number.
            if (values[0] > 99) {
                msg = "Finishing... ";
            } else {
                msg = "Downloading... " + values[0] + "%";
            }
            bar.setMessage(msg);

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            bar.dismiss();
            if (result) {
                Toast.makeText(getApplicationContext(), "Update Done", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Error: Try Again",
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected Boolean doInBackground(String... arg0) {
            Boolean flag = false;

            try {
                URL url = new URL("URL../tutorial/app-debug.apk");


                HttpURLConnection c = (HttpURLConnection) url
                        .openConnection();

                c.setRequestMethod("GET");
                c.setDoOutput(true);
                c.connect();
                String PATH = Environment.getExternalStorageDirectory()
                        + "/Download/";
                File file = new File(PATH);
                // mkdirs creates the Download folder if it is missing. An older copy of the file
                // is removed before the new one is written.
                file.mkdirs();
                File outputFile = new File(file, "app-debug.apk");
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                FileOutputStream fos = new FileOutputStream(outputFile);

                InputStream is = c.getInputStream();

                int total_size = 1431692;//size of apk

                // Data is copied in chunks of up to 1024 bytes, and progress is published after
                // each chunk.
                byte[] buffer = new byte[1024];
                int len1 = 0;
                int per = 0;
                int downloaded = 0;
                while ((len1 = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len1);
                    downloaded += len1;
                    // This is integer arithmetic against the fixed total. For example, 143169
                    // bytes gives 14316900 / 1431692 = 10 percent. downloaded * 100 stays within
                    // int range while downloaded is under about 21 million bytes.
                    per = downloaded * 100 / total_size;
                    publishProgress(per);
                }
                fos.close();
                is.close();

                // OpenNewVersion receives only the folder and adds the file name itself. It runs
                // here on the background thread, before the flag is set.
                OpenNewVersion(PATH);
                flag = true;

            } catch (Exception e) {
                // Any exception, from connecting, writing or starting the installer, makes the
                // result false, and onPostExecute then shows the retry toast.
                Log.e("HSN", "Update Error: " + e.getMessage());
                flag = false;
            }
            return flag;

        }
    }

    /**
     * Opens the downloaded APK with the package-archive MIME type. FLAG_ACTIVITY_NEW_TASK starts
     * it in its own task.
     */
    void OpenNewVersion(String location) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(location + "app-debug.apk")), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    /**
     * Starts a download only if none is running under the same id. The returned download id is
     * stored in pref under that id so later calls can check its status.
     */
    private void startdownload(String download, String id) {
        String file = SDCardManager.getmediastaus(id);
        if (!isMediaDownloading(id)) {
            // Any file already at the target path is deleted before the new download writes there.
            deleteFile(Uri.parse(file));
            long downloadid = MediaDownloadManager.startDownload(id, download, file);
            editor.putLong(id, downloadid).apply();
        } else {
            Toast.makeText(getApplicationContext(), "Please wait downloading is in progress", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * This overload takes a Uri and is separate from Context.deleteFile(String), which works on
     * the app's private files. Here the Uri's path part is used, so a plain path such as
     * "/a/b.apk" parses to a Uri whose getPath is "/a/b.apk".
     */
    public void deleteFile(Uri filepath) {

        File file = new File(filepath.getPath());
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Treats paused, pending and running as still downloading. Any other status clears the stored
     * id, so the next startdownload goes ahead.
     */
    public boolean isMediaDownloading(String id) {
        boolean isDownloading = false;
        boolean inPref = pref.contains(id);
        if (inPref) {
            long downloadId = pref.getLong(id, -1);
            // A stored value of -1 or lower skips the status check, and the key stays in pref.
            if (downloadId > -1) {
                switch (MediaDownloadManager.checkStatus(downloadId)) {
                    case "status_paused":
                    case "status_pending":
                    case "status_running":
                        isDownloading = true;
                        break;
                    case "status_empty":
                    case "status_failed":
                    case "status_successful":
                        break;
                }
                // finished or unknown downloads are forgotten
                if (!isDownloading) {
                    pref.edit().remove(id).apply();
                }
            }
        }
        return isDownloading;
    }

}
