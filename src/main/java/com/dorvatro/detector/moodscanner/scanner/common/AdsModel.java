/*
 * Field names must match the child keys exactly; a key the child lacks leaves that field null.
 */
package com.dorvatro.detector.moodscanner.scanner.common;

/**
 * One promoted app from the database node "data_mbcp". The database maps each child onto a new
 * instance through the no-argument constructor, filling the public fields by key name.
 */
public class AdsModel {

    public String name;
    public String imgurl;
    public String playurl;
}
