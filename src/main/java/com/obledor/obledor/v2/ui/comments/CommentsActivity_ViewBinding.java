/*
 * Fills the activity's eight annotated view fields from a view hierarchy and clears them again.
 * ButterKnife.bind(this) in the activity's onCreate creates it with the window's decor view as the
 * source, so the layout must already be set. Each lookup is required: a missing id or a view of
 * the wrong type makes construction fail instead of leaving a null field. unbind sets every field
 * to null and may run only once.
 */
package com.obledor.obledor.v2.ui.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obledor.obledor.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class CommentsActivity_ViewBinding implements Unbinder {
  private CommentsActivity target;

  /**
   * Searches the whole window, starting from its decor view.
   */
  @UiThread
  public CommentsActivity_ViewBinding(CommentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentsActivity_ViewBinding(CommentsActivity target, View source) {
    this.target = target;

    // The string names the field in the error raised when the id is absent or the view has the
    // wrong type.
    target.editCommentsTitle = Utils.findRequiredViewAsType(source, R.id.edit_comments_title, "field 'editCommentsTitle'", EditText.class);
    target.editCommentsTitleLayout = Utils.findRequiredViewAsType(source, R.id.edit_comments_title_layout, "field 'editCommentsTitleLayout'", TextInputLayout.class);
    target.editCommentsBody = Utils.findRequiredViewAsType(source, R.id.edit_comments_body, "field 'editCommentsBody'", EditText.class);
    target.editCommentsBodyLayout = Utils.findRequiredViewAsType(source, R.id.edit_comments_body_layout, "field 'editCommentsBodyLayout'", TextInputLayout.class);
    target.editCommentsName = Utils.findRequiredViewAsType(source, R.id.edit_comments_name, "field 'editCommentsName'", EditText.class);
    target.editCommentsNameLayout = Utils.findRequiredViewAsType(source, R.id.edit_comments_name_layout, "field 'editCommentsNameLayout'", TextInputLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.das_toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.das_progress_circular, "field 'progressBar'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsActivity target = this.target;
    // A second unbind is rejected because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views; any later use of them in
    // the activity needs its own null check, as showProgress has.
    target.editCommentsTitle = null;
    target.editCommentsTitleLayout = null;
    target.editCommentsBody = null;
    target.editCommentsBodyLayout = null;
    target.editCommentsName = null;
    target.editCommentsNameLayout = null;
    target.toolbar = null;
    target.progressBar = null;
  }
}
