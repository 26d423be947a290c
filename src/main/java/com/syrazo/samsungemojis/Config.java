/*
 * The array order gives each set the index the tests use.
 */
package com.syrazo.samsungemojis;

/** The asset sub-folders, one per emoji set. */
public class Config {
    final static String[] EMOJI_ASSET_FOLDERS = {"faces", "hearts"};
}
