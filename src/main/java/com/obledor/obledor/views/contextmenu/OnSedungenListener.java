/*
 * A single callback that hands a serial to delete to its implementer.
 */
package com.obledor.obledor.views.contextmenu;

import com.obledor.obledor.objs.Serial;

public interface OnSedungenListener {
    public void onDelete(Serial serial);
}
