/*
 * Selects how TeaserHelper.setupTeaserItem builds a teaser's reference text.
 */
package com.obledor.obledor.views.adapters.recycler.helper;

public enum TeaserType {
    START,
    DETAIL,
    SEARCH,
    MEIN_ERSTE,
    CATEGORY
}
