package com.ashokvarma.bottomnavigation;

/** Stand-in for the bottom-navigation-bar library's BottomNavigationItem: one tab's title and icons. */
public class BottomNavigationItem {
    final int activeIcon;
    final String title;
    int inactiveIcon;

    public BottomNavigationItem(int activeIconResource, String title) {
        this.activeIcon = activeIconResource;
        this.title = title;
        this.inactiveIcon = activeIconResource;
    }

    public BottomNavigationItem setInactiveIconResource(int inactiveIconResource) {
        this.inactiveIcon = inactiveIconResource;
        return this;
    }
}
