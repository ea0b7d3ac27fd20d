/*
 * Fills a date pager with one page per day, from 28 days before a base date to 28 days after it,
 * and can later move the pager to a chosen date. setupAdapter has to run before selectCalendar. It
 * records the dates of yesterday and tomorrow, whose pages carry word titles rather than formatted
 * dates, and selectCalendar uses those dates to find them. setImage loads a teaser image variant
 * into an image view.
 */
package com.obledor.obledor.views.fragments.programm.helper;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.obledor.obledor.R;
import com.obledor.obledor.objs.Image;
import com.obledor.obledor.objs.ProgrammEntry;
import com.obledor.obledor.objs.Variante;
import com.obledor.obledor.utils.DateUtils;
import com.obledor.obledor.views.adapters.pagers.ProgrammAdapterPager;
import com.obledor.obledor.views.fragments.programm.ProgrammDateFragment;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

import java.util.Date;
import java.util.List;

public class ProgrammFragmentHelper{

  private Context context;
  /**
   * Pages more than this many days after the base date get false as the third newInstance flag.
   */
  private static final int NO_VIDEO_CAM_DATE = 7;
  /**
   * Number of days on each side of the base date. It is also the pager index of the base date's
   * page.
   */
  private static final int OTHER_DATE = 28;
  private  Date date;
  private Date preDate;
  private Date nextDate;

  public ProgrammFragmentHelper(Context context,Date date){
    this.context = context;
    this.date = date;
  }

  public void setupAdapter(ProgrammAdapterPager adapterPager){
    if(this.context == null || date == null || adapterPager == null){
      return;
    }
    // Counting down puts the oldest day first: i = 28 goes to index 0 and i = 1 (yesterday) to
    // index 27.
    for(int i = OTHER_DATE;i > 0; i--){
      if(i == 1){
        Date preDates = DateUtils.getPreDates(this.date,i);
        ProgrammDateFragment fragment = ProgrammDateFragment.newInstance(preDates,false,true,0);
        adapterPager.addFragment(fragment,context.getString(R.string.pre_date));
        preDate = preDates;
      }else{
        Date preDates = DateUtils.getPreDates(this.date,i);
        ProgrammDateFragment fragment = ProgrammDateFragment.newInstance(preDates,false,true,0);
        String dateTitle = DateUtils.formatEddMM(preDates);
        adapterPager.addFragment(fragment,dateTitle);
      }
    }

    // The base date's page lands at index 28, so the pager ends with 28 + 1 + 28 = 57 pages.
    ProgrammDateFragment fragment = ProgrammDateFragment.newInstance(this.date,true,true,0);
    adapterPager.addFragment(fragment,context.getString(R.string.today));

    for(int i = 1;i <= OTHER_DATE;i++){
      if(i == 1){
        Date nextDates = DateUtils.getNextDates(this.date,i);
        ProgrammDateFragment fragment1 = ProgrammDateFragment.newInstance(nextDates,false,true,0);
        adapterPager.addFragment(fragment1,context.getString(R.string.next_date));
        nextDate = nextDates;
      }else if(i > NO_VIDEO_CAM_DATE){
        Date nextDates = DateUtils.getNextDates(this.date,i);
        ProgrammDateFragment fragment1 = ProgrammDateFragment.newInstance(nextDates,false,false,0);
        adapterPager.addFragment(fragment1,DateUtils.formatEddMM(nextDates));
      }else{
        Date nextDates = DateUtils.getNextDates(this.date,i);
        ProgrammDateFragment fragment1 = ProgrammDateFragment.newInstance(nextDates,false,true,0);
        adapterPager.addFragment(fragment1,DateUtils.formatEddMM(nextDates));
      }
    }
    adapterPager.notifyDataSetChanged();
  }

  public void selectCalendar(Date date,ViewPager viewPager, ProgrammAdapterPager adapterPager){
    if(viewPager == null || adapterPager == null || date == null){
      return;
    }
    int position = -1;
    String selectDate = DateUtils.formatEddMM(date);
    // There is no break, so if several titles match, the last matching index wins.
    for(int i = 0;i < adapterPager.getCount();i++){
      String str = adapterPager.getPageTitle(i).toString();
      if(selectDate.equals(str)){
        position = i;
      }
    }
    if(position >= 0){
      viewPager.setCurrentItem(position);
    }else{
      // Yesterday, today and tomorrow carry word titles, so match them by their stored dates
      if(preDate != null && selectDate.equals(DateUtils.formatEddMM(preDate))){
        viewPager.setCurrentItem(OTHER_DATE - 1);
      }else if(nextDate != null && selectDate.equals(DateUtils.formatEddMM(nextDate))){
        viewPager.setCurrentItem(OTHER_DATE + 1);
      }else{
        // Falls back to the base date's page when nothing matched. That covers the base date
        // itself, whose title is a word, and any date outside the 57-day range.
        viewPager.setCurrentItem(OTHER_DATE);
      }
    }

  }

  public void setImage(ProgrammEntry value, ObleDorGlideImageView imageView){
    if(imageView == null){
      return;
    }
    // value is read without a null check, and an empty teaser list or variant list loads nothing.
    List<Image> images = value.getTeaserImage();
    if(images.isEmpty()){
      return;
    }
    Image image = images.get(0);
    List<Variante> varianteImages = image.getVarianteImageUrls();
    if(varianteImages.isEmpty()){
      return;
    }
    String imageUrl = null;
    // The last variant of type "varxs" wins. If there is none, the view is left unchanged.
    for(Variante v: varianteImages){
      if(v.getType().equals("varxs")){
        imageUrl = v.getUrl();
      }
    }
    if(imageUrl != null){
      imageView.loadImage(imageUrl);
    }
  }
}
