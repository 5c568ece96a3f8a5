/*
 * Shows one kind of media item in a grid, fetched page by page from a JSON API, with search and
 * filters. The kind is read from the launching intent's "Type" extra ("Videos", "Movies",
 * "Channel" or "music"), and every URL choice and parser choice branches on it. onCreate runs
 * initializeView (views, filter lists, dialogs, paging scroll listener), then listener (spinners,
 * item taps, search box), then getVideo. getVideo builds the unfiltered URL for searchQuery, which
 * fetches the first page, replaces allvideo and builds a new adapter. After that, scrolling near
 * the end calls update with nextlink to append pages. The shared fields url, nextlink, allvideo
 * and isupdating tie these paths together, and each search or filter path empties allvideo before
 * calling searchQuery.
 */
package com.download.chilltime.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.download.chilltime.R;
import com.download.chilltime.adapter.ViewAllAdapter;
import com.download.chilltime.database.DatabaseAdapter;
import com.download.chilltime.database.MediaBean;
import com.download.chilltime.dialog.Custom_Dialog;
import com.download.chilltime.model.SliderModel;
import com.download.chilltime.model.Videomodel;
import com.download.chilltime.reuseable.Toolbar;
import com.download.chilltime.reuseable.callback.OnClick;
import com.download.chilltime.reuseable.callback.OnDownloadComplete;
import com.download.chilltime.utilities.JSON;
import com.download.chilltime.utilities.Requests;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method reads the "Type" extra from the launching intent without a null check, so the
 * activity needs that extra to be set.
 */
public class Viewall extends AppCompatActivity {
    RecyclerView viewall_list;
    ProgressBar viewall_progress;
    /**
     * Items currently shown; position values from item taps index into it, searchQuery replaces
     * the list object on each new query, and update appends later pages to it.
     */
    List<Videomodel> allvideo;
    ViewAllAdapter adapter;
    OnClick listener;
    /**
     * True while a next-page request from update is in flight, so the scroll listener does not
     * start another.
     */
    boolean isupdating = false;
    MaterialSearchView searchView;
    /**
     * Last query URL built by any filter or search path, stored without the limit parameter, which
     * each caller appends when calling searchQuery.
     */
    String url = null;


    private static int firstVisibleInListview;
    boolean menuclick = false;
    LinearLayoutManager myLayoutManager;
    /**
     * Link to the next page as read from the response's links.next; the string "null" turns scroll
     * paging off.
     */
    String nextlink;
    Intent i;

    TextView printname, categoryname, generetext;
    LinearLayout print_spinner, selection_layout, category_spinner, genere_spinner;
    NiceSpinner print_nice_spinner;
    NiceSpinner category_nice_spinner;
    /**
     * Print values sent to the API, parallel to the quality labels by index; for example quality
     * index 1 "Cam" sends Print=CAM, and index 0 sends Print=all.
     */
    String[] printid;
    /**
     * Index into printid remembered from the print dialog, used again when the category dialog
     * builds its URL.
     */
    int print_index = 0;
    /**
     * Index into model remembered from the category dialog, used again when the print dialog
     * builds its URL.
     */
    int category_index = 0;
    List<String> category;
    Custom_Dialog filter_dialog;
    /**
     * Labels for the print dialog and spinner, the category dialog and spinner, and the genre
     * dialog; movie_cat mirrors model titles and genere is refilled on each genre-dialog open.
     */
    ArrayList<String> quality, movie_cat, genere;
    /**
     * Local store that descriptionPage writes channel and music items into before opening them.
     */
    DatabaseAdapter database;
    /**
     * Category list taken from the SliderModel singleton; its titles label the category filters
     * and its ids are sent as category query values.
     */
    List<SliderModel> model;

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewall);
        // Kept as a field because every later method reads the Type extra from this intent.
        i = getIntent();

        Toolbar toolbar = new Toolbar("", this);
        toolbar.initializeView();

        // Any exception while building the views, wiring listeners or starting the first fetch
        // ends setup with a toast; getVideo is reached only if the two calls before it succeed.
        try {
            initializeView();
            listener();
            getVideo();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Connectivity problem", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Wires the two spinners, the item click callback handed to each new adapter, and the search
     * box.
     */
    private void listener() {
        category_nice_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Shows the progress bar and empties the list before the new query; searchQuery's
                // response handler hides the bar again.
                viewall_progress.setVisibility(View.VISIBLE);
                allvideo.clear();
                Log.d("HSN", String.valueOf(category_nice_spinner.getSelectedIndex()));
                // category_nice_spinner shows movie_cat. Index 0 is sent as category=All, and any
                // other index sends the id of the model entry at that index. For example, print
                // index 3 with category index 2 gives Print=TS and the id of model.get(2).
                if (category_nice_spinner.getSelectedIndex() == 0) {
                    url = "http://api.mediaportal.example/api/v1/movies?includes=categories,mirrors&order_by=adate,desc|id,desc&Print=" + printid[print_nice_spinner.getSelectedIndex()] + "&category=All";
                } else {
                    url = "http://api.mediaportal.example/api/v1/movies?includes=categories,mirrors&order_by=adate,desc|id,desc&Print=" + printid[print_nice_spinner.getSelectedIndex()] + "&category=" + model.get(category_nice_spinner.getSelectedIndex()).getId();
                }
                // The limit of 250 asks for a large first page; further pages come from nextlink.
                searchQuery(url + "&limit=250");

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Builds the same Print and category URL as the category spinner, from both spinners'
        // current indices.
        print_nice_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                viewall_progress.setVisibility(View.VISIBLE);
                allvideo.clear();

                Log.d("HSN", "print" + String.valueOf(category_nice_spinner.getSelectedIndex()));
                Log.d("HSN", "spinner" + String.valueOf(print_nice_spinner.getSelectedIndex()));
                // print_nice_spinner shows the quality list, so its selected index picks the Print
                // value from printid.
                if (print_nice_spinner.getSelectedIndex() == 0) {
                    // Example: print index 0 with category index 0 gives Print=all&category=All,
                    // while print index 0 with category index 4 gives Print=all and the id of
                    // model.get(4).
                    if (category_nice_spinner.getSelectedIndex() == 0)
                        url = "http://api.mediaportal.example/api/v1/movies?includes=categories,mirrors&order_by=adate,desc|id,desc&Print=" + printid[print_nice_spinner.getSelectedIndex()] + "&category=All";
                    else
                        url = "http://api.mediaportal.example/api/v1/movies?includes=categories,mirrors&order_by=adate,desc|id,desc&Print=" + printid[print_nice_spinner.getSelectedIndex()] + "&category=" + model.get(category_nice_spinner.getSelectedIndex()).getId();
                } else {
                    url = "http://api.mediaportal.example/api/v1/movies?includes=categories,mirrors&order_by=adate,desc|id,desc&Print=" + printid[print_nice_spinner.getSelectedIndex()] + "&category=" + model.get(category_nice_spinner.getSelectedIndex()).getId();
                }
                // Starts a fresh query, so paging resets to the first page of this filter.
                searchQuery(url + "&limit=250");


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Passed into each ViewAllAdapter that searchQuery creates; position is the tapped item's
        // index in allvideo.
        listener = new OnClick() {
            @Override
            public void onClick(View view, int position, String type) {
                // The tapped item's image view is looked up and passed along with the position and
                // type.
                ImageView img = view.findViewById(R.id.movie_img);
                descriptionPage(img, position, type);
            }
        };
        // Only a submitted query triggers a fetch; typing alone sends nothing.
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String str) {
                getSearchItem(str);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }
        });
    }

    private void getSearchItem(String str) {
        viewall_progress.setVisibility(View.VISIBLE);
        allvideo.clear();
        // The text goes into the query encoded, so & # + and the like stay part of the title.
        str = Uri.encode(str);
        // If Type matches none of the four values, url keeps its previous value and that query is
        // sent again.
        if (i.getStringExtra("Type").equals("Videos")) {
            // The title is wrapped in asterisks on both sides; for example "new moon" is encoded
            // to new%20moon and sent as title=*new%20moon*.
            url = "http://api.mediaportal.example/api/v1/videos?includes=categories&order_by=adate,desc|id,desc&title=*" + str + "*";
        } else if (i.getStringExtra("Type").equals("Movies")) {
            url = "http://api.mediaportal.example/api/v1/movies?includes=categories,mirrors&order_by=adate,desc|id,desc&title=*" + str + "*";
        } else if (i.getStringExtra("Type").equals("Channel")) {
            url = "http://api.mediaportal.example/api/v1/channels?includes=categories&order_by=adate,desc|id,desc&title=*" + str + "*";
        } else if (i.getStringExtra("Type").equals("music")) {
            url = "http://api.mediaportal.example/api/v1/music?includes=categories,mirrors&order_by=adate,desc|id,desc&title=*" + str + "*";
        }
        // The encoded text contains no spaces, so searchQuery's own space replacement leaves it
        // unchanged.
        searchQuery(url + "&limit=250");


    }

    /**
     * Opens the screen for the item at postion in allvideo; which screen is chosen by videotype,
     * the type string the adapter passes with the click.
     */
    public void descriptionPage(ImageView img, int postion, String videotype) {
        if (videotype.equals("Channel")) {
            Intent intent = new Intent(getApplicationContext(), liveStraming.class);
            // The channel is stored in the local database, keyed by its id as a string, before the
            // player opens.
            database.addMediaData(new MediaBean(
                    allvideo.get(postion).getId()
                    , allvideo.get(postion).getVideoName()
                    , allvideo.get(postion).getImgUrl(), allvideo.get(postion).getDownloadLink(), allvideo.get(postion).getMaincategory(), allvideo.get(postion).getViews(), allvideo.get(postion).getDownload())
                    , String.valueOf(allvideo.get(postion).getId()));
            // The player gets the channel's id, stream link and name as extras rather than through
            // the shared Videomodel singleton.
            intent.putExtra("channelid", allvideo.get(postion).getId());
            intent.putExtra("url", allvideo.get(postion).getDownloadLink());
            intent.putExtra("videoname", allvideo.get(postion).getVideoName());
            Log.d("HSN", intent.getStringExtra("videoname"));

            startActivity(intent);
        } else if (videotype.equals("Music")) {
            // Sends a request to the views endpoint for this item's id; update_Click only logs the
            // reply, so opening the screen does not wait for it.
            update_Click("http://api.mediaportal.example/api/v1/music/views/" + allvideo.get(postion).getId());
            Intent intent = new Intent(this, MusicDes.class);
            // Unlike the channel branch, the stored record also carries the description.
            database.addMediaData(new MediaBean(
                    allvideo.get(postion).getId()
                    , allvideo.get(postion).getVideoName()
                    , allvideo.get(postion).getImgUrl(), allvideo.get(postion).getDownloadLink(), allvideo.get(postion).getMaincategory(), allvideo.get(postion).getViews(), allvideo.get(postion).getDownload(), allvideo.get(postion).getDescritption())
                    , String.valueOf(allvideo.get(postion).getId()));
            // The detail screen reads the selected item from the Videomodel singleton, so it must
            // be set before startActivity.
            Videomodel.getInstance().setResouceModel(allvideo.get(postion));
            startActivity(intent);

        } else {

            // Every other type, including movies and videos, opens VideoDetail.
            Intent intent = new Intent(this, VideoDetail.class);

            // The type string travels to VideoDetail under the "HSN" key, while the item itself
            // travels through the singleton.
            intent.putExtra("HSN", videotype);
            Videomodel.getInstance().setResouceModel(allvideo.get(postion));
            startActivity(intent);
        }
    }


    /**
     * Must run before listener(), which attaches listeners to the spinners and search view found
     * here, and before getVideo(), which needs allvideo and the list view.
     */
    private void initializeView() {
        database = new DatabaseAdapter(getApplicationContext());
        // Same order as the quality labels added below, so one index serves both arrays.
        printid = new String[]{"all", "CAM", "Screener", "TS", "WebRip", "Master", "HDRip", "BRRip"};
        model = new ArrayList<>();
        genere = new ArrayList<>();
        // model must be filled by the time this runs; its titles become movie_cat and its ids
        // become category parameters.
        model = SliderModel.getInstance().getResourceModel();
        categoryname = findViewById(R.id.qualityname);
        printname = findViewById(R.id.printname);
        generetext = findViewById(R.id.generetext);
        category_spinner = findViewById(R.id.category_spinner);
        print_spinner = findViewById(R.id.print_spinner);
        genere_spinner = findViewById(R.id.genere_spinner);
        print_nice_spinner = findViewById(R.id.nice_spinner);
        category_nice_spinner = findViewById(R.id.quatlity_spinner);
        viewall_list = findViewById(R.id.viewall_list);
        selection_layout = findViewById(R.id.selection_layout);
        viewall_progress = findViewById(R.id.viewall_progress);
        searchView = findViewById(R.id.search_view);
        allvideo = new ArrayList<>();

        // quality holds the print labels shown to the user; category is filled here but not
        // attached to any spinner in this method.
        quality = new ArrayList<>();
        category = new ArrayList<>();
        quality.add("All Qualities");
        quality.add("Cam");
        quality.add("Screener");
        quality.add("TS");
        quality.add("WebRip");
        quality.add("Master");
        quality.add("HDRip");
        quality.add("BRRip");

        category.add("All Categories");
        category.add("Bollywood");
        category.add("Cartoon");
        category.add("Documentaries");
        category.add("Dual Audio");
        category.add("Hollywood");
        category.add("Indian TV Shows");
        category.add("Kids Movies");
        category.add("Lollywood");
        category.add("Pakistani Tv Shows");
        category.add("Punjabi Movies");
        category.add("Stage Shows");
        category.add("Tamil Movies");
        category.add("TV Shows");
        category.add("Wrestling");

        // Opens a picker whose entries depend on Type; it is the only filter left visible for
        // types other than Movies.
        genere_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so repeated opens do not add the entries twice.
                genere.clear();
                // Movies get a fixed genre list sent by name; the other types get "ALL" plus the
                // model titles, which are later mapped back to model ids.
                if (i.getStringExtra("Type").equals("Movies")) {
                    genere.add("Action");
                    genere.add("Adventure");
                    genere.add("Animation");
                    genere.add("Biography");
                    genere.add("Comedy");
                    genere.add("Crime");
                    genere.add("Documentary");
                    genere.add("Drama");
                    genere.add("Family");
                    genere.add("Fantasy");
                    genere.add("Film Noir");
                    genere.add("Horror");
                    genere.add("History");
                    genere.add("Music");
                    genere.add("Musical");
                    genere.add("Mystery");
                    genere.add("Romance");
                    genere.add("Sci-Fi");
                    genere.add("Short");
                    genere.add("Sport");
                    genere.add("Superhero");
                    genere.add("Thriller");
                    genere.add("War");
                    genere.add("Western");

                } else {
                    // "ALL" sits at index 0, so entry k+1 holds the title of model.get(k).
                    genere.add("ALL");
                    for (int k = 0; k < model.size(); k++) {
                        genere.add(model.get(k).getTitle());
                    }
                }
                // filter_dialog is reused for all three filter dialogs. Each callback dismisses
                // whichever dialog was created last.
                filter_dialog = new Custom_Dialog(Viewall.this, genere, new OnDownloadComplete() {
                    @Override
                    public void onDownloadComplete(int genre) {
                        // The chosen label is shown on the filter before the dialog is dismissed
                        // and the new query starts.
                        generetext.setText(genere.get(genre));
                        filter_dialog.dismiss();

                        viewall_progress.setVisibility(View.VISIBLE);
                        allvideo.clear();
                        allvideo.clear();
                        // The loop scans model for the entry whose title equals the chosen label;
                        // "ALL" sends category=All, and with an empty model url keeps its previous
                        // value.
                        if (i.getStringExtra("Type").equals("Videos")) {
                            for (int p = 0; p < model.size(); p++) {
                                if (genere.get(genre).equals("ALL")) {
                                    url = "http://api.mediaportal.example/api/v1/videos?includes=categories&order_by=adate,desc|id,desc&category=" + "All";
                                } else if (model.get(p).getTitle().equals(genere.get(genre).toString())) {
                                    url = "http://api.mediaportal.example/api/v1/videos?includes=categories&order_by=adate,desc|id,desc&category=" + model.get(p).getId();
                                }
                            }
                        } else if (i.getStringExtra("Type").equals("Movies")) {
                            // Genre names go in unencoded, and searchQuery turns spaces into %20;
                            // for example "Film Noir" is sent as genre=Film%20Noir.
                            url = "http://api.mediaportal.example/api/v1/movies?includes=categories,mirrors&order_by=adate,desc|id,desc&genre=" + genere.get(genre);
                        } else if (i.getStringExtra("Type").equals("Channel")) {
                            Log.d("idenx", genere.get(genre).toString());
                            for (int p = 0; p < model.size(); p++) {
                                if (genere.get(genre).equals("ALL")) {
                                    url = "http://api.mediaportal.example/api/v1/channels?includes=categories&order_by=adate,desc|id,desc&category=" + "All";
                                } else if (model.get(p).getTitle().equals(genere.get(genre).toString())) {
                                    url = "http://api.mediaportal.example/api/v1/channels?includes=categories&order_by=adate,desc|id,desc&category=" + model.get(p).getId();

                                }
                            }
                        } else {
                            Log.d("idenx", genere.get(genre).toString());
                            // For music the scan stops at the first matching title, while the
                            // video and channel scans go on to the end, so there the last match
                            // wins.
                            for (int p = 0; p < model.size(); p++) {
                                if (genere.get(genre).equals("ALL")) {
                                    url = "http://api.mediaportal.example/api/v1/music?includes=categories,mirrors&order_by=adate,desc|id,desc&category=" + "All";
                                } else if (model.get(p).getTitle().equals(genere.get(genre).toString())) {
                                    url = "http://api.mediaportal.example/api/v1/music?includes=categories,mirrors&order_by=adate,desc|id,desc&category=" + model.get(p).getId();
                                    break;

                                }
                            }
                        }
                        viewall_progress.setVisibility(View.VISIBLE);
                        // url now holds the base query for the chosen entry, and the limit is
                        // added here.
                        searchQuery(url + "&limit=250");
                    }
                });
                filter_dialog.show();
            }
        });
        // print_spinner is hidden for every Type but Movies, so the Movies branch below is the one
        // a user reaches.
        print_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                filter_dialog = new Custom_Dialog(Viewall.this, quality, new OnDownloadComplete() {
                    @Override
                    public void onDownloadComplete(int print) {
                        printname.setText(quality.get(print));
                        filter_dialog.dismiss();
                        // Remembered so a later category pick keeps this print choice.
                        print_index = print;
                        viewall_progress.setVisibility(View.VISIBLE);
                        allvideo.clear();
                        allvideo.clear();
                        if (i.getStringExtra("Type").equals("Videos")) {
                            for (int p = 0; p < model.size(); p++) {
                                if (quality.get(print).equals("ALL")) {
                                    url = "http://api.mediaportal.example/api/v1/videos?includes=categories&order_by=adate,desc|id,desc&category=" + "All";
                                } else if (model.get(p).getTitle().equals(quality.get(print).toString())) {
                                    url = "http://api.mediaportal.example/api/v1/videos?includes=categories&order_by=adate,desc|id,desc&category=" + model.get(p).getId();
                                }
                            }
                        } else if (i.getStringExtra("Type").equals("Movies")) {
                            // Example: picking "WebRip" (index 4) with category_index 2 sends
                            // Print=WebRip and the id of model.get(2); index 0 with category_index
                            // 0 sends Print=all&category=All.
                            if (category_index == 0) {
                                if (print_index == 0) {
                                    url = "http://api.mediaportal.example/api/v1/movies?includes=categories,mirrors&order_by=adate,desc|id,desc&Print=" + printid[print_index] + "&category=" + "All";
                                } else
                                    url = "http://api.mediaportal.example/api/v1/movies?includes=categories,mirrors&order_by=adate,desc|id,desc&Print=" + printid[print_index] + "&category=" + model.get(category_index).getId();
                            } else {
                                url = "http://api.mediaportal.example/api/v1/movies?includes=categories,mirrors&order_by=adate,desc|id,desc&Print=" + printid[print_index] + "&category=" + model.get(category_index).getId();
                            }
                        } else if (i.getStringExtra("Type").equals("Channel")) {
                            Log.d("idenx", quality.get(print).toString());
                            for (int p = 0; p < model.size(); p++) {
                                if (quality.get(print).equals("ALL")) {
                                    url = "http://api.mediaportal.example/api/v1/channels?includes=categories&order_by=adate,desc|id,desc&category=" + "All";
                                } else if (model.get(p).getTitle().equals(quality.get(print).toString())) {
                                    url = "http://api.mediaportal.example/api/v1/channels?includes=categories&order_by=adate,desc|id,desc&category=" + model.get(p).getId();

                                }
                            }
                        } else {
                            Log.d("idenx", quality.get(print).toString());
                            for (int p = 0; p < model.size(); p++) {
                                if (quality.get(print).equals("ALL")) {
                                    url = "http://api.mediaportal.example/api/v1/music?includes=categories,mirrors&order_by=adate,desc|id,desc&category=" + "All";
                                } else if (model.get(p).getTitle().equals(quality.get(print).toString())) {
                                    url = "http://api.mediaportal.example/api/v1/music?includes=categories,mirrors&order_by=adate,desc|id,desc&category=" + model.get(p).getId();
                                    break;

                                }
                            }
                        }
                        viewall_progress.setVisibility(View.VISIBLE);
                        // Like the other filters, this restarts from the first page and resets
                        // nextlink.
                        searchQuery(url + "&limit=250");

                    }
                });

                filter_dialog.show();


            }
        });
        category_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog lists movie_cat, so the chosen index is also an index into model.
                filter_dialog = new Custom_Dialog(Viewall.this, movie_cat, new OnDownloadComplete() {
                    @Override
                    public void onDownloadComplete(int category) {
                        // The label is updated from the same index that category_index stores.
                        categoryname.setText(movie_cat.get(category));
                        filter_dialog.dismiss();
                        category_index = category;
                        viewall_progress.setVisibility(View.VISIBLE);
                        allvideo.clear();
                        Log.d("HSN", String.valueOf(category_nice_spinner.getSelectedIndex()));
                        // category_index is read again by the print dialog, so a category chosen
                        // here carries over to later print picks.
                        if (category == 0) {
                            url = "http://api.mediaportal.example/api/v1/movies?includes=categories,mirrors&order_by=adate,desc|id,desc&Print=" + printid[print_index] + "&category=" + "All";
                        } else
                            url = "http://api.mediaportal.example/api/v1/movies?includes=categories,mirrors&order_by=adate,desc|id,desc&Print=" + printid[print_index] + "&category=" + model.get(category_index).getId();
                        // Sends the combined print and category query built from both remembered
                        // indices.
                        searchQuery(url + "&limit=250");
                    }
                });
                filter_dialog.show();
            }
        });

        // movie_cat holds the model titles in model order. An index picked from
        // category_nice_spinner or the category dialog is therefore also an index into model.
        List<SliderModel> lst = new LinkedList<SliderModel>(model);
        // Built from a copy of model, so the spinner labels keep the order of model at this
        // moment.
        movie_cat = new ArrayList<>();
        for (int p = 0; p < lst.size(); p++) {
            movie_cat.add(lst.get(p).getTitle());
        }
        // category_nice_spinner shows model titles, and its selection listener maps indices back
        // into model.
        category_nice_spinner.attachDataSource(movie_cat);
        // The print spinner gets its own copy of the quality labels.
        print_nice_spinner.attachDataSource(new LinkedList<String>(quality));

        // Videos use two columns, everything else three
        int columnCount = 3;
        if (i.getStringExtra("Type").equals("Videos"))
            columnCount = 2;
        // Videos use two columns; every other type uses three.
        viewall_list.setLayoutManager(new GridLayoutManager(this, columnCount));

        viewall_list.setItemAnimator(new DefaultItemAnimator());
        // The list view's size does not depend on how many items the adapter holds.
        viewall_list.setHasFixedSize(true);
        // Scrolling stays within the grid rather than being passed to an enclosing scroll parent.
        viewall_list.setNestedScrollingEnabled(false);
        // Paging trigger: near the end of the list it fetches the page named by nextlink and
        // appends it.
        viewall_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // getAdapter() returns null until the first non-empty response has set an adapter.
                int totalItem = recyclerView.getAdapter().getItemCount();
                // The cast works because GridLayoutManager extends LinearLayoutManager.
                myLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int visibleTreshold = 9;
                int lastItem = myLayoutManager.findLastVisibleItemPosition();
                // Example: with 250 items and the last visible position at 241, 241 + 9 = 250 >=
                // 250, so the next page is requested; at position 240 it is not.
                boolean isBottom = lastItem + visibleTreshold >= totalItem;
                myLayoutManager.findFirstVisibleItemPosition();


                // Does not page while the list is empty, for example right after a filter has
                // cleared it.
                if (totalItem > 0) {
                    if (isBottom && !isupdating) {
                        // searchQuery sets nextlink to "null" before each first-page fetch, so
                        // paging stays off until that page reports its next link.
                        if (!nextlink.equals("null")) {
                            // Set before the request so later scroll events do not start a second
                            // fetch of the same page. It is cleared once the page has been appended,
                            // has failed, or has been dropped for a newer query.
                            isupdating = true;
                            viewall_progress.setVisibility(View.VISIBLE);
                            update(nextlink);
                        }


                    }
                }
                Log.d("POS", String.valueOf(totalItem));
                Log.d("POS", String.valueOf(lastItem));
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });


        // For every type but Movies, the print and category filters are hidden and the genre
        // picker, labelled here, becomes the only filter.
        if (!i.getStringExtra("Type").equals("Movies")) {
            category_spinner.setVisibility(View.GONE);
            print_spinner.setVisibility(View.GONE);
            generetext.setText("All Category");
        }
    }

    /**
     * Builds the unfiltered, newest-first query for the current Type and runs it as the first
     * page.
     */
    private void getVideo() {
        if (i.getStringExtra("Type").equals("Videos")) {
            url = "http://api.mediaportal.example/api/v1/videos?includes=categories&order_by=adate,desc|id,desc";
        } else if (i.getStringExtra("Type").equals("Movies")) {
            url = "http://api.mediaportal.example/api/v1/movies?includes=categories,mirrors&order_by=adate,desc|id,desc";
        } else if (i.getStringExtra("Type").equals("Channel")) {
            url = "http://api.mediaportal.example/api/v1/channels?includes=categories&order_by=adate,desc|id,desc";
        } else if (i.getStringExtra("Type").equals("music")) {
            url = "http://api.mediaportal.example/api/v1/music?includes=categories,mirrors&order_by=adate,desc|id,desc";
        }
        // allvideo is still the empty list created in initializeView, so there is nothing to clear
        // first.
        searchQuery(url + "&limit=250");


    }


    /**
     * Fetches one further page and appends it to allvideo without replacing the adapter.
     */
    private void update(String url_update) {
        // url_update is compared with nextlink in the response handler, so a reply is used only if
        // no newer query has reset nextlink.
        Requests.createDataFetchRequest(getApplicationContext(), url_update, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // A page of a query that a search or filter has since replaced is dropped.
                if (!url_update.equals(nextlink)) {
                    isupdating = false;
                    return;
                }
                try {
                    // This local list shadows the model field of category entries, and its element
                    // type is the item model.
                    List<Videomodel> model = new ArrayList<Videomodel>();
                    if (i.getStringExtra("Type").equals("Movies")) {
                        model = (JSON.getallMovieBeanListFromJSONArray(JSON.getMovieJSON(response)));
                    } else if (i.getStringExtra("Type").equals("Videos")) {
                        model = (JSON.getVideoBeanListFromJSONArray(JSON.getMovieJSON(response)));
                    } else if (i.getStringExtra("Type").equals("Channel")) {
                        model = (JSON.getChannelBeanListFromJSONArray(JSON.getMovieJSON(response)));
                    } else if (i.getStringExtra("Type").equals("music")) {
                        model = (JSON.getMusicBeanListFromJSONArray(JSON.getMovieJSON(response)));
                    }
                    // The next link is advanced from this page's response, and the scroll listener
                    // uses it for the following fetch.
                    if (response.has("links")) {

                        JSONObject links = response.getJSONObject("links");
                        nextlink = links.getString("next");

                    }
                    // The items are appended to the same list object, and the adapter is told to
                    // redraw.
                    allvideo.addAll(model);
                    adapter.notifyDataSetChanged();
                    isupdating = false;
                    viewall_progress.setVisibility(View.GONE);

                } catch (JSONException e) {
                    e.printStackTrace();
                    isupdating = false;
                    viewall_progress.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("HSN", "", error);
                // The next scroll asks for the page again.
                isupdating = false;
                viewall_progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the first page of a new query and rebuilds the adapter around the parsed list.
     */
    private void searchQuery(String utl) {
        // Every caller has just emptied allvideo, the list the shown adapter holds, and the pages of
        // the query it showed are no longer wanted.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        // "null" stops scroll paging until this response arrives, and it makes any in-flight
        // update reply be dropped, since its URL no longer equals nextlink.
        nextlink = "null";
        // Only spaces are encoded here; for example a genre of "Film Noir" is sent as Film%20Noir.
        String update_url = utl.replaceAll(" ", "%20");
        Requests.createDataFetchRequest(getApplicationContext(), update_url, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (i.getStringExtra("Type").equals("Movies")) {
                        // Each branch assigns a new list object to allvideo, so the old adapter
                        // keeps the cleared list and a new adapter is built below.
                        allvideo = (JSON.getallMovieBeanListFromJSONArray(JSON.getMovieJSON(response)));
                    } else if (i.getStringExtra("Type").equals("Videos")) {
                        allvideo = (JSON.getVideoBeanListFromJSONArray(JSON.getMovieJSON(response)));
                    } else if (i.getStringExtra("Type").equals("Channel")) {
                        allvideo = (JSON.getChannelBeanListFromJSONArray(JSON.getMovieJSON(response)));
                    } else if (i.getStringExtra("Type").equals("music")) {
                        // The first page of music is parsed with the album parser, while later
                        // pages in update use getMusicBeanListFromJSONArray.
                        allvideo = (JSON.getMusicBeanListFromJSONArrayAlbum(JSON.getMovieJSON(response)));
                    }
                    // Without a "links" object, nextlink stays "null" and no further pages are
                    // fetched.
                    if (response.has("links")) {


                        JSONObject links = response.getJSONObject("links");
                        nextlink = links.getString("next");

                    }
                    viewall_progress.setVisibility(View.GONE);

                } catch (JSONException e) {
                    // A parse failure still falls through to the size check below, which then sees
                    // whatever allvideo holds at that point.
                    e.printStackTrace();
                }
                // An empty result leaves the previous adapter attached and shows a toast.
                if (allvideo.size() != 0) {
                    if (i.getStringExtra("Type").equals("Videos")) {
                        // For Videos the adapter also receives the "Video" argument; all types
                        // share the same click listener.
                        adapter = new ViewAllAdapter(getApplicationContext(), allvideo, listener, "Video");
                    } else {
                        adapter = new ViewAllAdapter(getApplicationContext(), allvideo, listener);
                    }
                    viewall_list.setAdapter(adapter);

                } else {
                    Toast.makeText(getApplicationContext(), "No result found", Toast.LENGTH_SHORT).show();
                }
                // Hidden again on both the result path and the empty path.
                viewall_progress.setVisibility(View.GONE);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed first page leaves allvideo cleared and paging off.
                Log.e("HSN", "", error);
                viewall_progress.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "something get wrong try again", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Cleared before inflating, so repeated calls do not add the menu items twice.
        menu.clear();
        getMenuInflater().inflate(R.menu.video_menu, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        // Hands the search action to the search view, which then opens from that menu item.
        searchView.setMenuItem(item);

        return true;


    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // menuclick is set on the first menu preparation and stays true.
        if (!menuclick) {
            menuclick = true;

        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Runs for each selected item, treating the item's title like a filter entry and starting a
     * new first-page query.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        allvideo.clear();
        // For Videos and Channel, the title is matched against model titles to find a category id,
        // and "ALL" sends category=All.
        if (i.getStringExtra("Type").equals("Videos")) {
            for (int p = 0; p < model.size(); p++) {
                if (item.getTitle().equals("ALL")) {
                    url = "http://api.mediaportal.example/api/v1/videos?includes=categories&order_by=adate,desc|id,desc&category=" + "All";
                } else if (model.get(p).getTitle().equals(item.getTitle().toString())) {
                    url = "http://api.mediaportal.example/api/v1/videos?includes=categories&order_by=adate,desc|id,desc&category=" + model.get(p).getId();
                }
            }
        } else if (i.getStringExtra("Type").equals("Movies")) {
            // Movies send the title as a genre; for example a title of "Comedy" gives
            // genre=Comedy.
            url = "http://api.mediaportal.example/api/v1/movies?includes=categories,mirrors&order_by=adate,desc|id,desc&genre=" + item.getTitle();
        } else if (i.getStringExtra("Type").equals("Channel")) {
            Log.d("idenx", item.getTitle().toString());
            for (int p = 0; p < model.size(); p++) {
                if (item.getTitle().equals("ALL")) {
                    url = "http://api.mediaportal.example/api/v1/channels?includes=categories&order_by=adate,desc|id,desc&category=" + "All";
                } else if (model.get(p).getTitle().equals(item.getTitle().toString())) {
                    url = "http://api.mediaportal.example/api/v1/channels?includes=categories&order_by=adate,desc|id,desc&category=" + model.get(p).getId();

                }
            }
        } else {
            Log.d("idenx", item.getTitle().toString());
            for (int p = 0; p < model.size(); p++) {
                if (item.getTitle().equals("ALL")) {
                    url = "http://api.mediaportal.example/api/v1/music?includes=categories,mirrors&order_by=adate,desc|id,desc&category=" + "All";
                } else if (model.get(p).getTitle().equals(item.getTitle().toString())) {
                    url = "http://api.mediaportal.example/api/v1/music?includes=categories,mirrors&order_by=adate,desc|id,desc&category=" + model.get(p).getId();
                    // As in the genre dialog, music stops at the first matching title.
                    break;

                }
            }
        }
        viewall_progress.setVisibility(View.VISIBLE);
        // If Type matched none of the branches, url holds the last query built.
        searchQuery(url + "&limit=250");
        // The super call's result is returned after the query has been started.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends a request whose reply is only logged; descriptionPage uses it to report a music view
     * without waiting.
     */
    private void update_Click(String url) {
        // encode spaces before the Volley fetch request
        String fetchUrl = url.replaceAll(" ", "%20");
        // Uses Requests' cache variant of the fetch, not the plain one used for list pages.
        Requests.createCacheDataFetchRequest(getApplicationContext(), fetchUrl, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Nothing else is done with the reply, so a failure here does not change the
                // screen.
                Log.d("Response", String.valueOf(response));

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("HSN", "", error);
            }
        });
    }
}
