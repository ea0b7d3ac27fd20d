/*
 * Assigns the fragment's annotated view fields from the inflated layout by id, and sets them back
 * to null when unbind is called.
 */
package com.obledor.obledor.views.fragments.sendereihe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

public class SendereiheInfoFragment_ViewBinding implements Unbinder {
  private SendereiheInfoFragment target;
  
  @UiThread
  public SendereiheInfoFragment_ViewBinding(SendereiheInfoFragment target, View source) {
    this.target = target;
    
    // Each lookup needs a view with this id and type to exist. If it is missing, the lookup fails
    // with a message that names the field.
    target.infoIv = Utils.findRequiredViewAsType(source, R.id.sendereihe_iv, "field 'infoIv'", ObleDorGlideImageView.class);
    target.headlineTv = Utils.findRequiredViewAsType(source, R.id.sendereihe_headline_tv, "field 'headlineTv'", TextView.class);
    target.teaserTv = Utils.findRequiredViewAsType(source, R.id.sendereihe_teaser_tv, "field 'teaserTv'", TextView.class);
    target.home = Utils.findRequiredViewAsType(source, R.id.sendereihe_home, "field 'home'", LinearLayout.class);
    target.homeTv = Utils.findRequiredViewAsType(source, R.id.sendereihe_home_tv, "field 'homeTv'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    SendereiheInfoFragment target = this.target;
    // unbind may run only once, because the first call clears target and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    // After this runs, the fragment's view fields are null, which is why its methods check them
    // before use.
    target.infoIv = null;
    target.headlineTv = null;
    target.teaserTv = null;
    target.home = null;
    target.homeTv = null;
  }
}
