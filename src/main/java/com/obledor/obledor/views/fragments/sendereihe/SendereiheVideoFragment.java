package com.obledor.obledor.views.fragments.sendereihe;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.sendereihe.SendereiheController;
import com.obledor.obledor.objs.ObledorPersistence;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.utils.configs.UrlConfig;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.utils.constants.SwipeColorsConstants;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.v2.ui.BaseFragment;
import com.obledor.obledor.views.GuiInterface;
import com.obledor.obledor.views.activities.MainActivity;
import com.obledor.obledor.views.adapters.recycler.teaser.TeaserMehrAdapter;
import com.obledor.obledor.views.listeners.EndlessRecyclerViewScrollListener;
import com.obledor.obledor.views.listeners.TeaserListener;
import com.obledor.obledor.widgets.font.ObleDorFont;

import java.io.IOException;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;

/**
 * The Class SendereiheVideoFragment.
 */
public class SendereiheVideoFragment extends BaseFragment implements GuiInterface, Observer, SwipeRefreshLayout.OnRefreshListener {
  
  /** The Constant NUM_COLUMN. */
  private static final int NUM_COLUMN = 3;
  
  /**
   * New instance.
   *
   * @param key the key
   * @param sendereihe the sendereihe
   * @return the sendereihe video fragment
   */
  public static SendereiheVideoFragment newInstance(String key, Sendereihe sendereihe) {
    // The position is 1 for VIDEOS and 2 for any other type, including null. It is passed back to
    // the parent in onContentLoaded.
    SendereiheVideoFragment fragment = new SendereiheVideoFragment();
    Bundle args = new Bundle();
    args.putInt("position", (sendereihe == Sendereihe.VIDEOS) ? 1 : 2);
    args.putString("sendereihe_sendungen_key", key);
    args.putSerializable("sendereihe_sendungen_type", sendereihe);
    fragment.setArguments(args);
    return fragment;
  }
  
  /** The controller. */
  private SendereiheController controller;
  /** The listener. */
  private TeaserListener listener;
  /** The loaded. */
  private boolean loaded;
  /** The linear layout manager. */
  private LinearLayoutManager linearLayoutManager;
  /** The grid layout manager. */
  private GridLayoutManager gridLayoutManager;
  /** The key. */
  private String key;
  /** The sendereihe. */
  private Sendereihe sendereihe;
  /** The position. */
  private int position;
  /** The Interface OnContentLoadedListener. */
  public interface OnContentLoadedListener {
    
    /**
     * On content loaded.
     *
     * @param hasContent the has content
     * @param position the position
     */
    void onContentLoaded(boolean hasContent, int position);
  }
  
  /** The swipe refresh. */
  @BindView(R.id.mein_erste_swipe_refresh)
  SwipeRefreshLayout swipeRefresh;
  /** The recycler view. */
  @BindView(R.id.mein_erste_playlist_recycler)
  RecyclerView recyclerView;
  /** The text view. */
  @BindView(R.id.tv_empty)
  TextView textView;
  /** The view. */
  private View view;
  /** The adapter. */
  private TeaserMehrAdapter adapter;
  /** The endless scroll listener currently attached. */
  private EndlessRecyclerViewScrollListener scrollListener;
  /** The url base. */
  private String urlBase;
  /** The enable progress. */
  private boolean enableProgress;

  /**
   * Instantiates a new sendereihe video fragment.
   */
  public SendereiheVideoFragment() {
    // The default is true so the first load shows the refresh spinner. A pull-to-refresh turns
    // this off until the next update.
    enableProgress = true;
  }
  
  /* (non-Javadoc)
   * @see android.support.v4.app.Fragment#onAttach(android.content.Context)
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Any Activity is cast straight to MainActivity. The cast sits outside the try, so a different
    // host throws from onAttach.
    if (context instanceof Activity) {
      final MainActivity activity = (MainActivity) context;
      try {
        listener = activity;
      } catch (NullPointerException | ClassCastException ex) {
        ex.printStackTrace();
      }
    }
  }

  /* (non-Javadoc)
   * @see com.obledor.obledor.v2.ui.BaseFragment#onCreate(android.os.Bundle)
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without arguments, key and sendereihe stay null. Requests then contain "null" as the key and
    // use the non-video type list.
    if (getArguments() != null) {
      position = getArguments().getInt("position");
      key = getArguments().getString("sendereihe_sendungen_key");
      sendereihe = (Sendereihe) getArguments().getSerializable("sendereihe_sendungen_type");

    }
    // This fragment is passed as the Observer, so results arrive in update.
    controller = new SendereiheController(getContext(), this);
  }
  
  /* (non-Javadoc)
   * @see com.obledor.obledor.v2.ui.BaseFragment#onViewCreated(android.view.View, android.os.Bundle)
   */
  @SuppressWarnings("CatchMayIgnoreException")
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Every exception is swallowed without logging. A failure leaves the list empty with no trace.
    try {
      setFont();
      setTextSize();
      doWidgets();
    } catch (Exception ex) {
    }
  }
  
  /* (non-Javadoc)
   * @see com.obledor.obledor.views.GuiInterface#setFont()
   */
  @Override
  public void setFont() {
    ObleDorFont.newInstance(getContext()).setB6(textView);
  }
  
  /* (non-Javadoc)
   * @see com.obledor.obledor.views.GuiInterface#setTextSize()
   */
  @Override
  public void setTextSize() {
    ObleDorTextSize.newInstance(getContext()).setTextSize(textView, TextSizeConstants.G4);
  }
  
  /* (non-Javadoc)
   * @see com.obledor.obledor.v2.ui.BaseFragment#getLayoutResourcesId()
   */
  @Override
  public int getLayoutResourcesId() {
    return R.layout.sendereihe_teasers_fragment;
  }
  
  /**
   * Setup view.
   *
   * @param sendereihes the sendereihes
   */
  private void setupView(com.obledor.obledor.objs.Sendereihe sendereihes) {
    // Returns without notifying the parent when there is no result or the fragment is detached.
    if (sendereihes == null || getActivity() == null) {
      return;
    }
    boolean content = false;
    int resultCount = sendereihes.getResultCount();
    // Only a result count of zero shows the empty text. A non-zero count with a null or empty list
    // leaves content false and the empty text hidden.
    if (resultCount == 0) {
      showEmptyData(true);
    } else {
      List<Entry> entries = sendereihes.getResult();
      if (entries != null && !entries.isEmpty()) {
        adapter = new TeaserMehrAdapter(entries, getContext(), listener, getTracker());
        if (recyclerView != null) {
          recyclerView.setAdapter(adapter);
        }
        content = true;
      }
    }
    // The parent is told about every result, with or without content, but only if it implements
    // OnContentLoadedListener.
    Fragment fragment = getParentFragment();
    if (fragment instanceof SendereiheVideoFragment.OnContentLoadedListener) {
      ((SendereiheVideoFragment.OnContentLoadedListener) fragment).onContentLoaded(content, position);
    }
  }
  
  /* (non-Javadoc)
   * @see com.obledor.obledor.views.GuiInterface#doWidgets()
   */
  @Override
  public void doWidgets() throws IOException, JSONException, NullPointerException, IndexOutOfBoundsException, IllegalArgumentException, ClassCastException {
    // Page 0 is requested before the layout manager is set. The result is delivered later through
    // update.
    refreshDataWithPageNumber(0);
    if (swipeRefresh != null) {
      SwipeColorsConstants.setColor(swipeRefresh, getContext());
      swipeRefresh.setOnRefreshListener(SendereiheVideoFragment.this);
    }
    if (recyclerView != null) {
  
      recyclerView.setHasFixedSize(true);
      // Tablets get a 3-column grid, other devices a single list. Each has its own endless-scroll
      // listener that requests the next page.
      if (DetectDeviceConstant.isTablet(getContext())) {
        gridLayoutManager = new GridLayoutManager(getContext(), NUM_COLUMN);
        recyclerView.setLayoutManager(gridLayoutManager);
        scrollListener = new EndlessRecyclerViewScrollListener(gridLayoutManager) {
          @Override
          public void onLoadMore(int page, int totalItemsCount) {
            refreshDataWithPageNumber(page);
          }
        };
        recyclerView.addOnScrollListener(scrollListener);
      } else {
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
          @Override
          public void onLoadMore(int page, int totalItemsCount) {
            refreshDataWithPageNumber(page);
          }
        };
        recyclerView.addOnScrollListener(scrollListener);
      }
    }
  }
  
  /**
   * Refresh data with page number.
   *
   * @param pageNumber the page number
   */
  private void refreshDataWithPageNumber(int pageNumber) {
    if (controller == null) {
      return;
    }
    // With enableProgress false, as during a pull-to-refresh, this resolves to
    // setRefreshing(false).
    showProgress(true);
    urlBase = UrlConfig.BASE_LIVE;
    String url = urlBase + "dasersteapp/index~series_serial-" + key + ((sendereihe == Sendereihe.VIDEOS) ? "_types-sendung,sendebeitrag_pageNumber-" + pageNumber + ".json" : "_types-making%5BU%5Dof,support,interview,trailer,bestof,precap,recap_pageNumber-" + pageNumber + ".json");
    controller.refresh(url);
  }
  
  /**
   * Show progress.
   *
   * @param b the b
   */
  private void showProgress(boolean b) {
    if (swipeRefresh != null) {
      // The spinner only shows when both the caller and enableProgress allow it.
      swipeRefresh.setRefreshing(b && enableProgress);
    }
  }
  
  /**
   * Show empty data.
   *
   * @param b the b
   */
  private void showEmptyData(boolean b) {
    if (textView != null) {
      textView.setVisibility((b ? View.VISIBLE : View.GONE));
    }
  }

  /* (non-Javadoc)
   * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
   */
  @Override
  public void update(Observable o, Object o2) {
    // Every update, including ignored ones, restores the spinner setting and stops the spinner.
    enableProgress = true;
    showProgress(false);
    if (o == null || getActivity() == null) {
      return;
    }
    // The Observable is assumed to be a ObledorPersistence. Any other type throws
    // ClassCastException here.
    ObledorPersistence persistence = (ObledorPersistence) o;
    // Once one result has been shown, later pages of the endless scroll are appended; a refresh
    // of page 0 replaces the list without notifying the parent, so the parent hears of the
    // content only once.
    if (loaded) {
      com.obledor.obledor.objs.Sendereihe page = persistence.getSendereihe();
      if (adapter != null && page != null && page.getPageNumber() > 0) {
        adapter.addList(page.getResult());
      } else if (page != null && page.getPageNumber() == 0 && page.getResult() != null && recyclerView != null) {
        adapter = new TeaserMehrAdapter(page.getResult(), getContext(), listener, getTracker());
        recyclerView.setAdapter(adapter);
      }
      return;
    }
    setupView(persistence.getSendereihe());
    loaded = true;
  }

  /* (non-Javadoc)
   * @see android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener#onRefresh()
   */
  @Override
  public void onRefresh() {
    // Set before the request so the spinner is not switched on again. The user's pull gesture
    // drives the indicator instead.
    enableProgress = false;
    refreshDataWithPageNumber(0);

    if (recyclerView != null) {
      // A new endless-scroll listener replaces the one already attached on every refresh. The
      // layout manager check skips this if doWidgets never created one.
      if (scrollListener != null) {
        recyclerView.removeOnScrollListener(scrollListener);
      }
      if (DetectDeviceConstant.isTablet(getContext())) {

        if (gridLayoutManager != null) {
          scrollListener = new EndlessRecyclerViewScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
              refreshDataWithPageNumber(page);
            }
          };
          recyclerView.addOnScrollListener(scrollListener);
        }
      } else {

        if (linearLayoutManager != null) {
          scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
              refreshDataWithPageNumber(page);
            }
          };
          recyclerView.addOnScrollListener(scrollListener);
        }
      }
    }
  }

  /* (non-Javadoc)
   * @see com.obledor.obledor.v2.ui.BaseFragment#getName()
   */
  @Override
  public String getName() {
    return "SendereiheVideoFragment";
  }
}
