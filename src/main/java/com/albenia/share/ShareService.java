/*
 * Abstract base class that declares no fields or methods.
 */
package com.albenia.share;

public abstract class ShareService
{
}
