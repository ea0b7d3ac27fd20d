package com.obledor.obledor.views.fragments.suche;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.speech.RecognizerIntent;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.SuchenController;
import com.obledor.obledor.objs.ObledorPersistence;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.SucheComplete;
import com.obledor.obledor.objs.SucheEntry;
import com.obledor.obledor.objs.Tracking;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.utils.constants.SwipeColorsConstants;
import com.obledor.obledor.utils.helpers.ToolbarHelper;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.adapters.recycler.suche.SucheAdapter;
import com.obledor.obledor.views.adapters.recycler.suche.SucheAutoCompleteAdapter;
import com.obledor.obledor.views.contextmenu.ConfirmHelper;
import com.obledor.obledor.views.fragments.teaser.BackFragment;
import com.obledor.obledor.views.listeners.TeaserListener;
import com.obledor.obledor.widgets.font.ObleDorFont;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;

/**
 * Search screen. Typed text, tags, voice input and autocomplete picks all end in refreshData,
 * which builds a JSON search URL for the controller. Results arrive back through update() as an
 * Observer.
 */
public class SucheFragment extends BackFragment implements Observer, GuiInterface, SwipeRefreshLayout.OnRefreshListener {

    private static final String SUCHE = "suche";
    private static final int SPEECH_REQUEST_CODE = 0;
    private static final int NUM_COLUMN = 3;

    /**
     * FLAVOR chooses which URL pair refreshData uses. With FLAVOR_LIVE the TUA URLs are never
     * read.
     */
    private static final int FLAVOR_LIVE = 0;
    private static final int FLAVOR_TUA = 1;
    // build flavor the search urls are taken from
    private static final int FLAVOR = FLAVOR_LIVE;

    /**
     * The query is appended straight after "search_tag-" or "searchText-". Example: the plain
     * search "tatort" becomes LIVE_SEARCH + "tatort" + "_pageSize-50.json", and a tag search
     * becomes LIVE_SEARCH_TAG + "tatort.json".
     */
    private static final String LIVE_SEARCH_TAG = UrlConfig.BASE_LIVE + UrlConfig.SEARCH_TAG;
    private static final String LIVE_SEARCH = UrlConfig.BASE_LIVE + UrlConfig.SEARCH_BASE + UrlConfig.SEARCH_RETURN_TYPE_TEASER;
    private static final String TUA_SEARCH_TAG = "https://staging.tvstation.example/tvapp/index~search_tag-";
    private static final String TUA_SEARCH = "https://staging.tvstation.example/tvapp/index~search_documentTypes-video_s-broadcastDate_dir-desc_f-dateRange_fk-1YEAR%7C14DAYS_searchText-_returnType-teaser_searchText-";
    private static final String PAGE_SIZE = "_pageSize-50";
    /**
     * The autocomplete URL ignores FLAVOR.
     */
    private static final String AUTO_COMPLETE = UrlConfig.BASE_LIVE + UrlConfig.AUTO_COMPLETE_SERVLET;

    private SuchenController<SucheFragment> controller;
    private TeaserListener listener;
    private String text;
    private String query;
    private SucheEntry sucheEntry;

    @BindView(R.id.suche_ed)
    EditText sucheEd;
    @BindView(R.id.suche_auto_complete_textview)
    AutoCompleteTextView autotext;
    @BindView(R.id.suche_clear)
    ImageView clearIv;
    @BindView(R.id.suche_sw)
    SwipeRefreshLayout sucheSw;
    @BindView(R.id.suche_rv)
    RecyclerView sucheRv;
    @BindView(R.id.das_progress_circular)
    CircularProgressBar progress;
    @BindView(R.id.das_toolbar)
    Toolbar toolbar;
    @BindView(R.id.suche_notify_tv)
    TextView sucheNotifyTv;

    private boolean isTag = false;
    private static final String SUCHE_KEY = "suche-key";
    private static final String SUCHE_TAG = "suche-tag";
    private View view;
    /**
     * Set and read only inside setupView.
     */
    private int subStr;
    /**
     * Last search URL that was built; swipe refresh reloads it. It is null until the first search.
     */
    private String url;
    private boolean isTracking = true;
    private List<Tracking> trackingList;

    /**
     * Key and tag flag go into the arguments, so they survive the fragment being recreated.
     */
    public static SucheFragment newInstance(String key, boolean isTag) {
        // init fragment
        SucheFragment fragment = new SucheFragment();
        // init the bundle
        Bundle bundle = new Bundle();
        // put te text
        bundle.putString(SUCHE_KEY, key);
        bundle.putBoolean(SUCHE_TAG, isTag);
        // set the fragment
        fragment.setArguments(bundle);
        // return dthe fragment to call
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // cast the context to activity
            MainActivity activity = (MainActivity) context;
            try {
                //Cast parent activity to teaser listener
                listener = activity;
            } catch (ClassCastException classCast) {
                classCast.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("fragment name ", getClass().getName());
        super.onCreate(savedInstanceState);

        // bundle != null
        if (getArguments() != null) {
            // get the text key arg
            text = getArguments().getString(SUCHE_KEY);
            // A missing flag means a plain text search.
            isTag = getArguments().getBoolean(SUCHE_TAG, false);
        }

        // init the controller
        controller = new SuchenController<>(getContext(), this);

        // A restored entry makes doWidgets show the previous results instead of the history
        // dropdown.
        if (savedInstanceState != null){
            // get suche entry from saved instance
            sucheEntry = (SucheEntry) savedInstanceState.getSerializable(SUCHE);
            isTracking = savedInstanceState.getBoolean("tracking");
            trackingList = savedInstanceState.getParcelableArrayList("tracking_list");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // call super methode
        super.onViewCreated(view, savedInstanceState);
        // Any of these exceptions is only logged, which can leave the screen partly set up.
        try {
            // init all widgetes and view
            setFont();
            setTextSize();
            doWidgets();
        } catch (IOException | JSONException | InflateException | NullPointerException | IndexOutOfBoundsException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(outState ==null){
            return;
        }
        // Adds an entry before the super call, so the bundle is never empty at that point.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
        outState.putSerializable(SUCHE, sucheEntry);
        outState.putBoolean("tracking", isTracking);
        // The cast requires trackingList to be null or an ArrayList; any other List type throws
        // ClassCastException.
        outState.putParcelableArrayList("tracking_list", (ArrayList<? extends Parcelable>) trackingList);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the keyboard whenever the fragment stops being visible.
        hideKeyboard();
    }

    @Override
    public void setFont() {
        ObleDorFont obleDorFont = ObleDorFont.newInstance(getContext());
        obleDorFont.setB6(sucheEd);
        obleDorFont.setB6(sucheNotifyTv);
    }

    @Override
    public void setTextSize() {
        ObleDorTextSize obleDorTextSize = ObleDorTextSize.newInstance(getContext());
        obleDorTextSize.setTextSize(sucheEd, TextSizeConstants.G3);
        obleDorTextSize.setTextSize(sucheNotifyTv, TextSizeConstants.G4);
    }

    @Override
    public void doWidgets() throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {

        // set up the toolbar with back navigation
        if (toolbar != null) {
            // The cast requires the host to be an AppCompatActivity.
            ToolbarHelper.setupToolbarBack((AppCompatActivity) getContext(), toolbar);
        }

        // clearly input
        clearIv.setOnClickListener(clearText);

        // request focus
        sucheEd.requestFocus();
        // show the keyboard
        showKeyboard();

        // if suchenEntry was be save
        if (sucheEntry != null){
            //setup the view
            setupView(sucheEntry);
        }else {
            //Get history for autocomplete adapter
            final ArrayList<SucheComplete> list = controller.getHistory();

            // Runs 50 ms later, so the fragment may already be detached by then, which is why
            // getActivity is checked inside. If showDropDown finds no valid window, the
            // BadTokenException is swallowed and no dropdown appears.
            Runnable r = new Runnable() {
                public void run() {
                    // if list complete item is not empty
                    if (list != null && !list.isEmpty() && autotext != null) {
                        if (getActivity() == null){
                            return;
                        }
                        // Get auto complete adapter
                        SucheAutoCompleteAdapter sucheAutoCompleteAdapter =
                                new SucheAutoCompleteAdapter(getContext(), R.layout.suche_item_history, list);
                        // Set adapter to view
                        autotext.setAdapter(sucheAutoCompleteAdapter);

                        try {
                            //Show dropdown
                            autotext.showDropDown();
                            // set setOnItemClickListener
                            autotext.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    //Get the selected name
                                    String query = list.get(position).getName();
                                    //Save tag
                                    ConfirmHelper helper = new ConfirmHelper(getActivity());
                                    // The chosen entry is saved as a tag and then searched using
                                    // this fragment's tag flag.
                                    helper.onSaveTag(query);
                                    // search for the selected name
                                    refreshData(query, isTag);
                                }
                            });
                        } catch (WindowManager.BadTokenException e) {
                            // window already gone, skip the dropdown
                        }
                    }
                }
            };
            // The Handler is bound to the looper of the calling thread, here the main thread.
            new Handler().postDelayed(r, 50);

        }

        // add textWatcher
        sucheEd.addTextChangedListener(textWatcher);
        // add onPressKeyListener
        sucheEd.setOnKeyListener(enterKey);

        // Phones get a single-column list; tablets get a grid with NUM_COLUMN columns.
        if (DetectDeviceConstant.isSmartPhone(getContext())){
            // init the layoutManager
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            // set the orientation of linearLayout
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // set the layoutManager to sectHeRv
            sucheRv.setLayoutManager(layoutManager);
        }else {
            // init gridLayoutManager
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), NUM_COLUMN);
            // set the layoutManager to sectHeRv
            sucheRv.setLayoutManager(gridLayoutManager);
        }

        // When refresh layout
        SwipeColorsConstants.setColor(sucheSw, getContext());
        // add swipe onRefresh listener
        sucheSw.setOnRefreshListener(this);
        }

    @Override
    public int getLayoutResourcesId() {
        return R.layout.suche_fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // clear the menu first
        menu.clear();
        //Set up toolbar default menu
        inflater.inflate(R.menu.menu_suche, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // switch id
        switch (item.getItemId()) {
            // voice search
            case R.id.obledor_toolbar_voice:
                // show the voice speecher
                displaySpeechRecognizer();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Check request code and result code
        if(requestCode == SPEECH_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            try{
                //Get any text matches
                List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                //Get the text spoken and refresh data with it
                String text = results.get(0);
                // The first recognition match is used, and voice searches are never tag searches.
                // If the result list is null, the NullPointerException is caught and logged.
                refreshData(text, false);
            }catch (NullPointerException e){
                Log.e(getClass().getName(), e.getMessage());
            }
        }
    }

    /**
     * Launches the voice command intent
     */
    private void displaySpeechRecognizer() {
        try{
            //Init speech recognition intent
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            //Set language
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            //Open speech recognizer
            startActivityForResult(intent, SPEECH_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            //Activity is not installed on device
            e.printStackTrace();
        }
    }

    /**
     * on key listener
     */
    private View.OnKeyListener enterKey = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN is handled, so one key press starts one search. Returning true
            // consumes the key.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    String query = sucheEd.getText().toString();
                    refreshData(query, false);
                    return true;
                }
            }
            return false;
        }
    };


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // if the text is empty
            clearIv.setVisibility(sucheEd.getText().toString().equals("") ? View.GONE : View.VISIBLE);
            // Every text change fires an autocomplete request, including clearing the field and
            // the setText calls made by refreshData.
            autoComplete(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private View.OnClickListener clearText = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // clearly the text
            sucheEd.setText("");
        }
    };

    /**
     * Refresh data
     */
    public void refreshData(String query, boolean isTag) {
        // The clear icon is shown even when query is null.
        clearIv.setVisibility(View.VISIBLE);
        // if query is null
        if (query == null){
            return;
        }
        // track the sscreen
        super.trackScreen(query);
        // show progress bar circular
        progress.setVisibility(View.VISIBLE);
        // remember the query text
        this.query = query;
        // save the query to the history
        controller.saveHistory(query);
        // if query is not equal to the text of editfield
        if (!sucheEd.getText().toString().equals(query)) {
            // set query to editfield
            sucheEd.setText(query);
        }
        //Dismiss the auto complete drop down
        autotext.dismissDropDown();

        //Encode the query for the url
        query = Uri.encode(query);
        // this.query keeps the raw text. Only this local copy is URL-encoded.
        switch (FLAVOR) {
            case FLAVOR_LIVE:
                //Check if query is on tag mode
                url = (isTag) ? LIVE_SEARCH_TAG + query : LIVE_SEARCH + query + PAGE_SIZE;
                url+=".json";
                break;
            case FLAVOR_TUA:
                url = (isTag) ? TUA_SEARCH_TAG + query : TUA_SEARCH + query + PAGE_SIZE;
                url+=".json";
                break;
            default:
                break;
        }

        //refresh with url
        controller.refresh(url);
        // hide keyboard
        hideKeyboard();

        // hide the text view notify warning
        sucheNotifyTv.setVisibility(View.GONE);
    }

    /**
     * Hides keyboard
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(sucheEd.getWindowToken(), 0);
    }

    /**
     * shows keyboard
     */
    private void showKeyboard(){
        // toggleSoftInput flips the keyboard state, so calling this while the keyboard is already
        // shown hides it.
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * gets the auto complete list
     */
    public void autoComplete(String searchTerm) {
        // if search term is null
        if (searchTerm == null){
            return;
        }

        // append the suche prefix url
        String query = AUTO_COMPLETE+"searchTerm="+Uri.encode(searchTerm);
        // bind query to replace " " to "%20"
        query = query.replace(" ", "%20");
        // The result comes back through update() with arg "auto_complete".
        controller.autoComplete(query, getContext());
    }

    /**
     * arg is compared by reference with string literals, so it only matches the exact literals the
     * controller passes. An equal string built some other way falls through both branches.
     */
    @Override
    public void update(Observable o, Object arg) {
        // if observer is null or arg null
        if (o == null || arg == null){
            return;
        }

        // if there has been no fragment attached or the view sw is destroyed
        if (getActivity() == null || sucheSw == null){
            // Guards against a detached fragment or view fields already cleared by unbind.
            return;
        }

        // get the persistence from argument
        ObledorPersistence persistence = (ObledorPersistence) o;

        try {
            //If method called from auto complete text listener
            if (arg == "auto_complete") {
                // get the list containing the autoCompleteList
                final ArrayList<SucheComplete> list = (ArrayList<SucheComplete>) persistence.getSucheCompleteBO().getSucheCompletes();
                //Set adapter to auto complete text view
                SucheAutoCompleteAdapter autoCompleteAdapter = new SucheAutoCompleteAdapter(getContext(), R.layout.suche_item_auto_complete, list);
                autotext.setAdapter(autoCompleteAdapter);
                //Show the auto complete list
                autotext.showDropDown();
                //Add on item click listener to auto complete textview
                // set setOnItemClickListener
                autotext.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //Get the selected text
                        String query = list.get(position).getName();
                        //Save tag
                        ConfirmHelper helper = new ConfirmHelper(getActivity());
                        helper.onSaveTag(query);
                        // search for the selected text
                        refreshData(query, isTag);
                    }
                });
                //If method called from voice recognition or from normal results call
            } else if (arg == "result") {
                //Get the loaded list
                List<SucheEntry> list = persistence.getSuche().getEntries();
                //If list is not empty
                if (!list.isEmpty()) {
                    //Get the entry at 0 posi
                    sucheEntry = list.get(0);
                    //Setup result view
                    setupView(sucheEntry);
                }
                //Hide main progress bar
                progress.setVisibility(View.GONE);
                //Hide swipe
                sucheSw.setRefreshing(false);
            }
        }catch (WindowManager.BadTokenException e) {
            // catch the bad token exception
            e.printStackTrace();
        }
    }

    /***
     * Refresh data from swipe refresh layout
     */
    @Override
    public void onRefresh() {
        //Refresh with the saved url
        controller.refresh(url);
    }

    /**
     * Setsup the result list
     */
    private void setupView(SucheEntry sucheEntry) {
        if (sucheEntry == null){
            return;
        }

        List<Entry> list = sucheEntry.getEntries();
        //if entries are empty
        if(list.isEmpty()){
            // When a search returns nothing, it is retried once with the first two characters of
            // the query. Example: "tatort" is retried as "ta". The retry sets this.query to "ta",
            // and since its length is not greater than 2, a second empty result does not retry
            // again.
            subStr = 2;
            // only retry when the query can actually be shortened
            if (query != null && query.length() > subStr) {
                // sub string the query
                String subQuery = query.substring(0, subStr);
                // refresh with sub query
                refreshData(subQuery, false);
                subStr--;
                // This must come after refreshData, because refreshData hides the notice.
                sucheNotifyTv.setVisibility(View.VISIBLE);
                sucheNotifyTv.setText(getContext().getString(R.string.suche_same)+subQuery);
            }
        }
        // The adapter is set even when the list is empty, which clears earlier results from the
        // list.
        SucheAdapter sucheAdapter = new SucheAdapter(list, getContext(), listener);
        //Setup sucheAdapter
        sucheRv.setAdapter(sucheAdapter);
        //Dismiss dropdown
        autotext.dismissDropDown();
    }
}
