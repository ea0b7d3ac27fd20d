package com.obledor.obledor.views.fragments.teaser;

import com.obledor.obledor.v2.ui.BaseFragment;

/**
 * Base of the screens that are pushed onto the back stack over another screen (search, show page,
 * favourite category, "mehr zur" entry). MainActivity checks for this type: while one of these is
 * shown in das_fragment_root, the toolbar's home button acts as back instead of opening the drawer.
 * Subclasses set their toolbar up with ToolbarHelper.setupToolbarBack and give their layout
 * through getLayoutResourcesId.
 */
public abstract class BackFragment extends BaseFragment {

}
