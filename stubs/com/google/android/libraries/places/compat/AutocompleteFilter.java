/*
 * Stand-in for the places compatibility library's AutocompleteFilter (no type filter is applied).
 */
package com.google.android.libraries.places.compat;

public class AutocompleteFilter {
}
