package com;

/**
 * The empty state of FavoritesFragment; the fragment keeps a field of this type and shows the
 * state itself, so the class has no members.
 */
public class FavoriteEmptyHelper {
}
