/*
 * Callback that opens a teaser's detail using its title, description, live flag and URL.
 */
package com.obledor.obledor.views.listeners;

public interface TeaserListener {


    void nextToDetail(String title, String descrition, boolean isLive, String url);

}
