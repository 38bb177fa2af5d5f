package com.solvolor.model;

/**
 * One picture of a detail page gallery: its url and title.
 */
public class Banner {

	public String image;

	public String title;
}
