/*
 * A confirm-style dialog on the notification layout with a title, a content text and OK and cancel
 * views. Constructors only store text, as strings or as string resource ids. onCreate inflates the
 * layout, looks the views up, sets fonts and sizes and then writes the stored text. The public
 * setters and click methods act on the looked-up views, so they work only after the dialog has
 * been shown and onCreate has run; the category dialog follows this by calling show() first.
 * Neither OK nor cancel dismisses the dialog unless the listener passed in does so.
 */
package com.obledor.obledor.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obledor.obledor.R;
import com.obledor.obledor.utils.textsize.ObleDorTextSize;
import com.obledor.obledor.utils.textsize.TextSizeConstants;
import com.obledor.obledor.widgets.font.ObleDorFont;

public class DialogBase extends Dialog {

    /**
     * Looked up in mapUI; null before onCreate, or if the layout lacks the id.
     */
    private TextView titleTv;
    private TextView contentTv;
    private TextView okTv;
    private TextView cancelTv;

    /**
     * Text given as strings, where null means not given; applied after the resource ids, so for
     * the same view a string replaces an id.
     */
    private String title = null;
    private String content = null;

    /**
     * String resource ids; 0, the int default, means not given.
     */
    private int titleRes;
    private int contentRes;

    /**
     * Optional line appended below the content string; ignored when null.
     */
    private String url = null;

    public DialogBase(@NonNull Context context) {
        super(context);
    }

    public DialogBase(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public DialogBase(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public DialogBase(@NonNull Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    /**
     * The content id comes before the title here, unlike the (context, title, content) form. The
     * content id is resolved through the resources now, so a bad id throws at construction; the
     * title number is stored as its decimal text, e.g. 42 becomes "42".
     */
    public DialogBase(@NonNull Context context, int content, int title, String url) {
        super(context);
        this.title = String.valueOf(title);
        this.content = context.getResources().getString(content);
        this.url = url;
    }

    public DialogBase(@NonNull Context context, int themeResId, String title, String content) {
        super(context, themeResId);
        this.title = title;
        this.content = content;
    }

    public DialogBase(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, String title, String content) {
        super(context, cancelable, cancelListener);
        this.title = title;
        this.content = content;
    }

    /**
     * With one int the overloads read it as themeResId; with two ints they are the title and
     * content resource ids, in that order.
     */
    public DialogBase(@NonNull Context context, int title, int content) {
        super(context);
        this.titleRes = title;
        this.contentRes = content;
    }

    public DialogBase(@NonNull Context context, int themeResId, int title, int content) {
        super(context, themeResId);
        this.titleRes = title;
        this.contentRes = content;
    }

    public DialogBase(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, int title, int content) {
        super(context, cancelable, cancelListener);
        this.titleRes = title;
        this.contentRes = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("dialog name ", getClass().getName());
        super.onCreate(savedInstanceState);
        // The title feature must be requested before content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_notification, null, false));
        // Views must be found before setFont and setSize, which style them.
        mapUI();
        setFont();
        setSize();
        // A null title or content, with no resource id, leaves the layout's own text in place.
        if(titleTv != null && titleRes != 0) {
            titleTv.setText(titleRes);
        }
        if(contentTv != null && contentRes != 0) {
            contentTv.setText(contentRes);
        }
        if(titleTv != null && title != null) {
            titleTv.setText(title);
        }
        if(contentTv != null && content != null) {
            // With a url the shown text is the content, a newline and the url; e.g. "Text" and "u"
            // give "Text\nu".
            contentTv.setText(content + (url == null ? "" : ("\n" + url)));
        }
    }

    /**
     * Plain id lookups; any id missing from the layout leaves its field null.
     */
    private void mapUI() {
        this.titleTv = (TextView) findViewById(R.id.notification_title);
        this.contentTv = (TextView) findViewById(R.id.notification_content);
        this.cancelTv = (TextView) findViewById(R.id.notification_cancel);
        this.okTv = (TextView) findViewById(R.id.notification_ok);
    }

    private void setFont() {
        final ObleDorFont obleDorFont = ObleDorFont.newInstance(getContext());
        obleDorFont.setB6(this.titleTv);
        obleDorFont.setB6(this.contentTv);
        obleDorFont.setB6(this.cancelTv);
        obleDorFont.setB6(this.okTv);
    }

    /**
     * The title and both actions share one size; the content gets its own.
     */
    private void setSize() {
        final ObleDorTextSize obleDorTextSize = ObleDorTextSize.newInstance(getContext());
        obleDorTextSize.setTextSize(this.titleTv, TextSizeConstants.G4);
        obleDorTextSize.setTextSize(this.contentTv, TextSizeConstants.G7);
        obleDorTextSize.setTextSize(this.cancelTv, TextSizeConstants.G4);
        obleDorTextSize.setTextSize(this.okTv, TextSizeConstants.G4);
    }

    /**
     * okTv is null until onCreate, so this and setCancelClick must follow show().
     */
    public void setOkClick(final @NonNull View.OnClickListener onClickOk) {
        this.okTv.setOnClickListener(onClickOk);
    }

    public void setCancelClick(final @NonNull View.OnClickListener onClickCancel) {
        this.cancelTv.setOnClickListener(onClickCancel);
    }

    /**
     * The text setters replace what onCreate wrote, and each does nothing while its guard view is
     * still null, i.e. before onCreate.
     */
    public void setTitleTv(@NonNull String string) {
        if (this.contentTv != null)
            this.titleTv.setText(string);
    }

    public void setContentTv(@NonNull String string) {
        if (this.contentTv != null)
            this.contentTv.setText(string);
    }

    public void setTitleTv(@StringRes int id) {
        if (this.titleTv != null)
            this.titleTv.setText(id);
    }

    public void setContentTv(@StringRes int id) {
        if (this.contentTv != null)
            this.contentTv.setText(id);
    }
}
