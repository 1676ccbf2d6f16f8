package com.jalbevik.mkokstad.models;

/**
 * A quote for the categories header; the screen creates one and shows a fixed message instead.
 */
public class Quote {
}
