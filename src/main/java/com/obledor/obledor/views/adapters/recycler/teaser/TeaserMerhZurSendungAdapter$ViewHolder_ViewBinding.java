/*
 * Binds the image view and text view of one row to a TeaserMerhZurSendungAdapter.ViewHolder and
 * clears them again on unbind. Both lookups are required, so a layout that lacks either id, or
 * holds a view of another type, fails when the row is bound.
 */
package com.obledor.obledor.views.adapters.recycler.teaser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;
import com.obledor.obledor.widgets.glide_image.ObleDorGlideImageView;

public class TeaserMerhZurSendungAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeaserMerhZurSendungAdapter.ViewHolder target;

  @UiThread
  public TeaserMerhZurSendungAdapter$ViewHolder_ViewBinding(TeaserMerhZurSendungAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.teaser_detail_mehr_zur_iv, "field 'imageView'", ObleDorGlideImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.teaser_detail_mehr_zur_tv, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeaserMerhZurSendungAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}
