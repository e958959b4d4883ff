/*
 * Holds the tab menus from the stored configuration, each with a type id and a name.
 */
package com.ixnevex.cloud.webtv.jintang.entity;

import java.util.ArrayList;
import java.util.List;

/** The app configuration kept under Hawk "config". */
public class AppConfigBean {
    private List<tabMenus> tabMenus = new ArrayList<>();

    public List<tabMenus> getTabMenus() {
        return tabMenus;
    }

    /**
     * The nested class has the same lowercase name as the list field that holds its items.
     */
    public static class tabMenus {
        private int typeId;
        private String name;

        public int getTypeId() {
            return typeId;
        }

        public String getName() {
            return name;
        }
    }
}
