package com.solvolor.model;

/**
 * An entry of the rank, search and subject lists.
 */
public class AppDetail {
}
