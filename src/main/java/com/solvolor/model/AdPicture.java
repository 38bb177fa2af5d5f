package com.solvolor.model;

/**
 * A banner picture of HomeData.
 */
public class AdPicture {
}
