/*
 * Declares an empty utility class with no fields or methods.
 */
package com.albenia.newspaper.util;

public class CircleUtil {
}
