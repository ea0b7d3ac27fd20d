/*
 * Declares an empty class with no fields, methods or behavior of its own.
 */
package com.obledor.obledor.utils.helpers;

public class RecyclerAnimationHelper {
}
