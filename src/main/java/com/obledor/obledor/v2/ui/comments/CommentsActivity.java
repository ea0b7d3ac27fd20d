/*
 * Collects a name, title and body for a comment on the broadcast whose id arrives in the launching
 * intent's "broadExId" extra, and hands them to a CommentsManager to submit. The toolbar's send
 * item checks that all three fields are non-empty. If any is empty, it marks that field's
 * TextInputLayout with an error and shows an error dialog; otherwise it asks for confirmation in a
 * second dialog. Confirming hides the keyboard, shows the progress spinner and starts the send,
 * and the manager then calls back onCommentSent, which closes the screen, or onCommentError, which
 * keeps the form with a Snackbar. A watcher on each field clears that field's error once its text
 * is longer than two characters.
 */
package com.obledor.obledor.v2.ui.comments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obledor.obledor.R;
import com.obledor.obledor.v2.ui.BaseActivity;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * Activity for Comments
 */

public class CommentsActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, CommentsManager.CommentsEventListener {

    /**
     * These view fields are set by ButterKnife.bind in onCreate and set back to null by the
     * binding's unbind; the methods below that read the fields expect them to be set.
     */
    @BindView(R.id.edit_comments_title)
    EditText editCommentsTitle;

    @BindView(R.id.edit_comments_title_layout)
    TextInputLayout editCommentsTitleLayout;

    @BindView(R.id.edit_comments_body)
    EditText editCommentsBody;

    @BindView(R.id.edit_comments_body_layout)
    TextInputLayout editCommentsBodyLayout;

    @BindView(R.id.edit_comments_name)
    EditText editCommentsName;

    @BindView(R.id.edit_comments_name_layout)
    TextInputLayout editCommentsNameLayout;

    @BindView(R.id.das_toolbar)
    Toolbar toolbar;

    /* progress */
    @BindView(R.id.das_progress_circular)
    CircularProgressBar progressBar;

    private TextWatcher textWatcher;
    private CommentsManager commentsManager;
    private boolean enableSubmit = false;
    /**
     * Holds whichever dialog was shown last by either show method; onDestroy dismisses it so it
     * does not outlive the activity, and the submit dialog's yes handler dismisses itself through
     * this field.
     */
    private AlertDialog alertDialog;


    /**
     * Tolerates an unbound progress bar; GONE rather than INVISIBLE means the hidden spinner takes
     * no layout space.
     */
    private void showProgress(boolean show) {
        if (progressBar != null) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the annotated ids
        // up in it; a missing id makes binding fail.
        setContentView(R.layout.teaser_kommentare_dialog);
        ButterKnife.bind(this);

        // The navigation icon simply finishes the activity, dropping anything typed.
        toolbar.inflateMenu(R.menu.comments_menu);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each watcher gets its own field id so it can find the matching TextInputLayout and clear
        // only that layout's error.
        editCommentsName.addTextChangedListener(new EditTextWatcher(R.id.edit_comments_name));
        editCommentsTitle.addTextChangedListener(new EditTextWatcher(R.id.edit_comments_title));
        editCommentsBody.addTextChangedListener(new EditTextWatcher(R.id.edit_comments_body));
        // The broadcast id is passed as the manager's externalId together with a fixed document
        // type; a missing extra gives null, which is passed on unchanged.
        String broadcastId = getIntent().getStringExtra("broadExId");
        commentsManager = new CommentsManager("obledor-nt:broadcast", broadcastId, this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // Every empty field gets its own error rather than only the first one, so all missing
        // inputs show before the dialog appears.
        if (id == R.id.send_comments) {
            if (!isFormValid()) {
                if (!isFieldValid(R.id.edit_comments_name)) {
                    editCommentsNameLayout.setError(getResources().getString(R.string.error_fill_out));
                }
                if (!isFieldValid(R.id.edit_comments_title)) {
                    editCommentsTitleLayout.setError(getResources().getString(R.string.error_fill_out));
                }

                if (!isFieldValid(R.id.edit_comments_body)) {
                    editCommentsBodyLayout.setError(getResources().getString(R.string.error_fill_out));
                }
                showFormErrorDialog();
            } else {
                showSubmitDialog();
            }
        }
        // True is returned for every menu item, which marks the click as handled even when it is
        // not the send item.
        return true;
    }

    /**
     * The manager calls this only while it is not destroyed; the success toast is shown, then the
     * form closes.
     */
    @Override
    public void onCommentSent() {
        showProgress(false);
        Toast.makeText(this, R.string.submit_comment_success, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * The form and its text stay in place, so the user can retry from the send item.
     */
    @Override
    public void onCommentError() {
        showProgress(false);
        Snackbar.make(toolbar, R.string.submit_comment_failure, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Looks the EditText up by id. A missing view or empty text is invalid, but whitespace such as
     * " " passes because the text is not trimmed.
     */
    private boolean isFieldValid(int id) {
        EditText editText = (EditText) findViewById(id);
        if (editText == null || editText.getText() == null || editText.getText().toString().equals("")) {
            return false;
        }
        return true;
    }

    /**
     * Applies the same non-empty rule as isFieldValid to all three bound fields at once: the
     * result is true only when name, title and body each have at least one character, and a null
     * field or null text gives false.
     */
    private boolean isFormValid() {
        String name = editCommentsName != null && editCommentsName.getText() != null ? editCommentsName.getText().toString() : null;
        String title = editCommentsTitle != null && editCommentsTitle.getText() != null ? editCommentsTitle.getText().toString() : null;
        String body = editCommentsBody != null && editCommentsBody.getText() != null ? editCommentsBody.getText().toString() : null;
        if (name == null || title == null || body == null) {
            return false;
        } else if (!name.equals("") && !title.equals("") && !body.equals("")) {
            return true;
        }
        return false;
    }

    private void highLightField(int id) {
        EditText editText = (EditText) findViewById(id);
        editText.setBackgroundColor(getResources().getColor(R.color.alert_default_error_background));
    }

    /**
     * The positive button does nothing beyond the default dismissal; the field errors set before
     * this call stay visible.
     */
    private void showFormErrorDialog() {
        alertDialog = new AlertDialog.Builder(this, R.style.ObleDorTheme_Dialog)
                .setTitle(R.string.submit_comment_failure_title)
                .setMessage(R.string.submit_comment_failure)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .show();
    }

    private void showSubmitDialog() {
        alertDialog = new AlertDialog.Builder(this, R.style.ObleDorTheme_Dialog)
                .setTitle(R.string.submit_comment_title)
                .setMessage(R.string.submit_comment_message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    // The keyboard is hidden and the spinner shown first, so progress is visible
                    // while the request is pending; the result comes later through onCommentSent
                    // or onCommentError.
                    public void onClick(DialogInterface dialog, int which) {
                        hideKeyboard();
                        showProgress(true);
                        final String externalId = getIntent().getStringExtra("externalId");
                        if (externalId != null && externalId.equals("")) {
                            Log.e("CommentsActivity", "external id empty!");
                        }

                        alertDialog.dismiss();

                        // The three texts are sent exactly as typed, without trimming.
                        commentsManager.sendComment(editCommentsName.getText().toString(), editCommentsTitle.getText().toString(), editCommentsBody.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .show();
    }

    /**
     * Uses the decor view's window token, so the soft keyboard is hidden whichever field has
     * focus.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService((Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }


    /**
     * Only afterTextChanged does work here; the other two callbacks are required by TextWatcher.
     */
    private class EditTextWatcher implements TextWatcher {

        private int fieldId;

        public EditTextWatcher(int fieldId) {
            this.fieldId = fieldId;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }


        @Override
        public void afterTextChanged(Editable s) {
            EditText editText = (EditText) findViewById(fieldId);
            if (editText != null && editText.getText() != null) {
                // An error clears only when the text has more than two characters: "ab" keeps the
                // error set by the send check, and "abc" removes it. Shorter text never sets an
                // error here.
                if (editText.getText().toString().length() > 2) {
                    final int layoutId = getLayoutForInputField(fieldId);
                    TextInputLayout txtInputLayout = (TextInputLayout) findViewById(getLayoutForInputField(fieldId));
                    // A layout id of 0 means the field is not one of the three known inputs, so no
                    // layout is touched.
                    if (layoutId != 0) {
                        txtInputLayout.setError(null);
                    }
                }
            }
            switch (fieldId) {
                case R.id.edit_comments_name:
                    break;
                case R.id.edit_comments_title:
                    break;
                case R.id.edit_comments_body:
                    break;
                default:
                    break;
            }
        }

        /**
         * Maps each input field to the TextInputLayout that shows its error, and returns 0 for any
         * other id.
         */
        private int getLayoutForInputField(int id) {
            switch (id) {
                case R.id.edit_comments_name:
                    return R.id.edit_comments_name_layout;
                case R.id.edit_comments_title:
                    return R.id.edit_comments_title_layout;
                case R.id.edit_comments_body:
                    return R.id.edit_comments_body_layout;
                default:
                    return 0;
            }
        }

    }


    /**
     * Marking the manager destroyed keeps a reply that arrives later from calling back into the
     * finished activity; any open dialog is also closed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        commentsManager.onDestroy();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
