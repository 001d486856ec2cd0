package com.braratro.womensaree.royalbridal.activities;

import org.json.JSONArray;

/**
 * Keeps the "apps" array of the last dress feed read, so later pages of the grid are served from
 * it without asking the server again. Null until a feed has been read.
 */
public class MyJsonRequest {
    public static JSONArray jsonArray;
}
