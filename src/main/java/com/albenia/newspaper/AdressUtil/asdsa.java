/*
 * Declares an empty public class with no fields or methods.
 */
package com.albenia.newspaper.AdressUtil;

@SuppressWarnings("all")
public class asdsa {
}
