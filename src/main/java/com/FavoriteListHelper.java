package com;

/**
 * The list of FavoritesFragment; the fragment keeps a field of this type and fills the list
 * itself, so the class has no members.
 */
public class FavoriteListHelper {
}
