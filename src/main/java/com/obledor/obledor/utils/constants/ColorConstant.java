/*
 * Declares no members, so it holds no colour values at all.
 */
package com.obledor.obledor.utils.constants;

public class ColorConstant {
}
