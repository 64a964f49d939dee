/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.albenia.newspaper.freshView;

public class asdasd {
}
