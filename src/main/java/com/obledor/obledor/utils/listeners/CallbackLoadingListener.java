/*
 * Callback interface whose single method receives a result value that may be null.
 */
package com.obledor.obledor.utils.listeners;

import android.support.annotation.Nullable;

public interface CallbackLoadingListener<T> {
    public void onSuccess(@Nullable T bundle);
}
