/*
 * Builds styled text views for a programme entry and picks a live-stream address by region. The
 * two view builders give each new TextView the same B6 font, G7 size and light colour. They fill
 * in the entry's text only when an entry is given. getContentUri asks a LiveController for the
 * current geo string and returns one of two stream addresses.
 */
package com.obledor.obledor.views.fragments.programm.helper;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.obledor.obledor.R;
import com.obledor.obledor.controllers.LiveController;
import com.obledor.obledor.objs.Entry;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.widgets.font.ObleDorFont;

public class ProgrammDetailHelper{

  private Context context;
  private Uri contentUri;

  /**
   * A null context is rejected here, so the view builders and getContentUri can use it without
   * checking.
   */
  public ProgrammDetailHelper(Context value){
    if(value == null){
      throw new IllegalArgumentException("Context not null");
    }
    context = value;
  }

  public TextView infoTv(Entry value){
    TextView contentInfoTv = new TextView(context);
    ObleDorFont font = ObleDorFont.newInstance(context);
    font.setB6(contentInfoTv);
    ObleDorTextSize textSize = ObleDorTextSize.newInstance(context);
    textSize.setTextSize(contentInfoTv, TextSizeConstants.G7);
    contentInfoTv.setTextColor(ContextCompat.getColor(context, R.color.colorLight));
    // With a null entry the view is still returned styled, visible and without text.
    if(value != null){
      String infoStr = value.inhaltInfoStr(context);
      // An empty info string hides the view with GONE so it takes no layout space. Any other text
      // shows it.
      boolean infoEmpty = infoStr.equals("");
      contentInfoTv.setVisibility(!infoEmpty ? View.VISIBLE : View.GONE);
      contentInfoTv.setText(infoStr);
    }
    return contentInfoTv;
  }

  public TextView inhaltTv(Entry value){
    TextView contentTv = new TextView(context);
    ObleDorFont font = ObleDorFont.newInstance(context);
    font.setB6(contentTv);
    ObleDorTextSize textSize = ObleDorTextSize.newInstance(context);
    textSize.setTextSize(contentTv, TextSizeConstants.G7);
    contentTv.setTextColor(ContextCompat.getColor(context, R.color.colorLight));
    if(value != null){
      contentTv.setText(value.inhaltStr());
    }
    return contentTv;
  }

  public Uri getContentUri(){
    LiveController controller = new LiveController(context);
    String geo = controller.getGeo();
    // Only the exact string "geo=de" selects the first stream. Any other geo value, including an
    // empty one, selects the second.
    boolean isGermany = geo.equals("geo=de");
    return isGermany ? Uri.parse("http://live.broadcaster.example/i/channel_de@91204/master.m3u8") : Uri.parse("http://live.broadcaster.example/i/channel_int@91203/master.m3u8");
  }
}
