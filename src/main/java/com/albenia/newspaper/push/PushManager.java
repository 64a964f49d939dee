/*
 * Declares an empty public class with no fields or methods.
 */
package com.albenia.newspaper.push;

public class PushManager {

}
