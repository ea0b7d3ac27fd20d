/*
 * The three states a data load can report: in progress, finished or failed.
 */
package com.obledor.obledor.v2.data.model;

public enum DataLoadState {
    LOADING,
    LOADED,
    FAILED
}
