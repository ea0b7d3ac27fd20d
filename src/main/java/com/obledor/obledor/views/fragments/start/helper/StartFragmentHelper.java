package com.obledor.obledor.views.fragments.start.helper;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.meinerste.MeinErsteController;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.objs.Start;
import com.obledor.obledor.objs.Teasers;
import com.obledor.obledor.objs.bos.EntryBO;
import com.obledor.obledor.utils.constants.DetectDeviceConstant;
import com.obledor.obledor.views.adapters.pagers.ObledorAdapterPager;
import com.obledor.obledor.views.adapters.pagers.HighlightAdapterPager;
import com.obledor.obledor.views.fragments.start.StartHighLightFragment;
import com.obledor.obledor.views.fragments.start.StartMehrEntriesFragment;
import com.obledor.obledor.views.fragments.start.StartTeasersFragment;
import com.obledor.obledor.widgets.pagecontainer.PagerContainer;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the start screen's main pager with one teaser page per section, then history and
 * recommendations. On tablets the "highlights" section instead fills a separate highlight pager,
 * and this helper listens to that pager's page changes.
 */
public class StartFragmentHelper implements ViewPager.OnPageChangeListener{
    private static final String HIGHLIGHTS = "highlights";

    private Context context;
    private Start start;
    private FragmentManager fragmentManager;
    private HighlightAdapterPager adapter;
    private boolean isHaveHighlight = false;

    public StartFragmentHelper(Context context, Start start, FragmentManager fragmentManager) {
        this.context = context;
        this.start = start;
        this.fragmentManager = fragmentManager;
    }

    public void setupAdapter(ObledorAdapterPager pagerAdapter,
                             ViewPager viewPager,
                             PagerContainer pagerContainer,
                             CirclePageIndicator circleIndicator) {

        // If any required input is missing, nothing is added and the pager gets no adapter.
        if (start == null || context == null || viewPager == null){
            return;
        }

        MeinErsteController meinErsteController = new MeinErsteController(context);

        List<Teasers> teaserList = start.getTeaserses();

        // nothing to show without teasers
        if (teaserList.isEmpty()){
            // Returning here also skips the history and recommendation pages, so viewPager never
            // receives an adapter.
            return;
        }

        //get size of teaser
        int teaserSize = teaserList.size();

        // Pages are added in list order, and that order becomes the tab order: sections first,
        // then history, then recommendations.
        for (int i = 0; i < teaserSize; i++){
            // get the teaser from list
            Teasers teaser = teaserList.get(i);

            // get the EntryBo from Teaser
            EntryBO entryBO = new EntryBO(teaser.getEntries());

            // get string for tab title
            String title = teaser.getSectionHeadline();

            //check if the device is a phone
            if(DetectDeviceConstant.isSmartPhone(context)){
                // add the StartTeaserFragment to pager
                setupTeaser(pagerAdapter, entryBO, title);
                // On phones every section, including one titled highlights, becomes an ordinary
                // tab.
                continue;
            }

            // on tablets the highlights section goes to the highlight pager
            if(title != null && title.equalsIgnoreCase(HIGHLIGHTS)) {
                // The title match ignores case. Each matching section builds a new highlight
                // adapter and registers this listener again, and the last one wins.
                setupHighlight(entryBO, pagerContainer, circleIndicator);
            }else{
                // add the StartTeaserFragment to pager
                setupTeaser(pagerAdapter, entryBO, title);
            }
        }

        // get the history entry list
        List<Entry> listHistory = meinErsteController.getHistoryList();

        // The history tab appears only when history has at least one entry. The same string is
        // used for the fragment title and the tab title.
        if(listHistory != null && !listHistory.isEmpty()){
            pagerAdapter.addFragment(StartTeasersFragment.newInstance(new EntryBO(listHistory),
                    context.getString(R.string.history)), context.getString(R.string.history));}

        // add the StartMehrEntities fragment
        pagerAdapter.addFragment(StartMehrEntriesFragment.newInstance(), context.getString(R.string.empfehlungen));

        // The adapter is attached only after all fragments are added. If setAdapter throws, the
        // error is logged and the pager stays visible without an adapter.
        try {
            viewPager.setVisibility(View.VISIBLE);
            viewPager.setAdapter(pagerAdapter);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void setupTeaser(ObledorAdapterPager pagerAdapter, EntryBO entryBO, String title){
        // add the current StartTeaserFragment to pager
        pagerAdapter.addFragment(StartTeasersFragment.newInstance(entryBO, title), title);
    }

    /**
     * Builds one StartHighLightFragment per entry, passing the index k. isHaveHighlight turns true
     * only if the whole setup below finishes without an IllegalStateException.
     */
    private void setupHighlight(EntryBO entryBO,PagerContainer pagerContainer,CirclePageIndicator circleIndicator){
        if (entryBO == null || pagerContainer == null || circleIndicator == null){
            return;
        }

        List<Entry> entries = entryBO.getEntries();
        if (entries != null && !entries.isEmpty()) {
            // get the entries size
            int entriesSize = entries.size();
            // one highlight fragment per entry
            List<Fragment> mFragmentList = new ArrayList<>();
            for (int k = 0; k < entriesSize; k++) {
                mFragmentList.add(StartHighLightFragment.newInstance(entries.get(k), k));
            }
            adapter = new HighlightAdapterPager(fragmentManager, mFragmentList);
            // registration pageListener
            ViewPager viewPager = pagerContainer.getViewPager();
            try{
                viewPager.setAdapter(adapter);
                // With clipping off, neighbouring pages can draw outside the pager bounds, so they
                // stay visible beside the current page.
                viewPager.setClipChildren(false);
                // Registers this helper so that onPageSelected can toggle the highlight content.
                viewPager.addOnPageChangeListener(this);
                // ViewPager does not report the page it opens on, so its content is shown here.
                onPageSelected(viewPager.getCurrentItem());
                circleIndicator.setViewPager(viewPager);
                isHaveHighlight = true;
            }catch (IllegalStateException e) {
                // ignored, highlights stay hidden
            }
        }
    }

    /**
     * True only after a highlight pager has been set up successfully. Phones never set it.
     */
    public boolean isHaveHighlight() {
        return isHaveHighlight;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Shows the content of the selected highlight page and hides its direct neighbours. Pages
     * further away are left as they are. Example: selecting 2 shows page 2 and hides pages 1 and
     * 3.
     */
    @Override
    public void onPageSelected(int position) {
        // Null until a highlight adapter has been built.
        if (adapter == null){
            return;}
        Fragment curFragment = adapter.getItem(position);
        //if current fragment instance of HighLightFragment
        if (curFragment instanceof StartHighLightFragment){
            // show the current fragment
            StartHighLightFragment highLightFragment = (StartHighLightFragment) curFragment;
            highLightFragment.showContentLayout(true);
        }
        // if there is a previous position
        if (position-1 >= 0) {
            // get the previous fragment
            curFragment = adapter.getItem(position - 1);
            // if the current fragment a instance of HighLightFragment
            if (curFragment instanceof StartHighLightFragment) {
                StartHighLightFragment highLightFragment = (StartHighLightFragment) curFragment;
                // hide the previous fragment
                highLightFragment.showContentLayout(false);}}
        // if there is a next position
        if (position+1 < adapter.getCount() ) {
            // get the next fragment
            curFragment = adapter.getItem(position + 1);
            // if the current fragment a instance of HighLightFragment
            if (curFragment instanceof StartHighLightFragment) {
                StartHighLightFragment highLightFragment = (StartHighLightFragment) curFragment;
                // hide the next fragment
                highLightFragment.showContentLayout(false);}}
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
