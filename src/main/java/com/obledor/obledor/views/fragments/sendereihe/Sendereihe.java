/*
 * Marks which list a series video page shows: videos or extras.
 */
package com.obledor.obledor.views.fragments.sendereihe;

import java.io.Serializable;

public enum Sendereihe implements Serializable{

  VIDEOS,EXTRAS
}
