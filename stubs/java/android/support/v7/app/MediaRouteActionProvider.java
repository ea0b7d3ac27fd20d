/*
 * Stand-in for mediarouter-v7's android.support.v7.app.MediaRouteActionProvider (not served here):
 * the menu item's action provider that puts a MediaRouteButton into the toolbar.
 */
package android.support.v7.app;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.View;

/**
 * Named by a menu item's actionProviderClass; made with the (Context) constructor.
 */
public class MediaRouteActionProvider extends ActionProvider {

    private MediaRouteDialogFactory dialogFactory = new MediaRouteDialogFactory();
    private MediaRouteButton button;

    public MediaRouteActionProvider(Context context) {
        super(context);
    }

    public void setDialogFactory(MediaRouteDialogFactory dialogFactory) {
        this.dialogFactory = dialogFactory;
        if (button != null) {
            button.setDialogFactory(dialogFactory);
        }
    }

    @Override
    public View onCreateActionView() {
        button = new MediaRouteButton(getContext());
        button.setDialogFactory(dialogFactory);
        return button;
    }

    /**
     * A click on the item in the overflow menu acts like a click on the button.
     */
    @Override
    public boolean onPerformDefaultAction() {
        if (button == null) {
            onCreateActionView();
        }
        return button.showDialog();
    }
}
