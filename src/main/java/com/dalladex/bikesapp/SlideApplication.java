/*
 * Holds mutable static fields shared through the class itself, with no accessors or
 * synchronization.
 */
package com.dalladex.bikesapp;

public class SlideApplication {

    /**
     * Starts as the text "null", not a null reference.
     */
    public static String name = "null";
    public static int bit_width;
    public static int bit_height;
    public static boolean isDpCat = false;
}
