/*
 * Looks up four views by id inside a source view and stores them, cast to their widget types, in a
 * fragment's fields. unbind later nulls those fields and drops the held fragment, and it can run
 * only once per binding.
 */
package com.obledor.obledor.views.fragments.teaser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

public class TeaserImageFragment_ViewBinding implements Unbinder {

	private TeaserImageFragment target;

	@UiThread
	public TeaserImageFragment_ViewBinding(TeaserImageFragment target, View source) {
		this.target = target;

		// Each lookup throws if the id is absent or the view is not of the requested class, naming
		// the field in the message.
		target.imageView = Utils.findRequiredViewAsType(source, R.id.das_image_view, "field 'imageView'", ImageView.class);
		target.infoImageView = Utils.findRequiredViewAsType(source, R.id.teaser_detail_image_info, "field 'infoImageView'", ImageView.class);
		target.exitImageview = Utils.findRequiredViewAsType(source, R.id.teaser_detail_image_exit, "field 'exitImageview'", ImageView.class);
		target.infoTextview = Utils.findRequiredViewAsType(source, R.id.teaser_detail_image_info_text, "field 'infoTextview'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		TeaserImageFragment target = this.target;
		// Because the reference is nulled just below, a second unbind call lands here and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imageView = null;
		target.infoImageView = null;
		target.exitImageview = null;
		target.infoTextview = null;
	}
}
