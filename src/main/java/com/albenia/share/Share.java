/*
 * Lists four share channels as enum constants with no fields or methods.
 */
package com.albenia.share;

public enum Share
{

    WEIXIN, YIXIN, SINA, QQ;

}
