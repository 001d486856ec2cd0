package com.braratro.womensaree.royalbridal.activities;

/**
 * Gson element of PixabayResponse's "pics" list. No field of a picture is read anywhere, so it
 * maps none; Gson skips the keys of each entry.
 */
public class Picture {
}
