/*
 * Models a three-level area tree: each area holds a list of cities, and each city a list of
 * counties, all with string id, name and level. The nested classes are static, so Gson can build
 * them without an enclosing instance.
 */
package com.fenrevex.hermione.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 地区
 */
@SuppressWarnings("unused")
public class AreaModel extends BaseModel {

    @Expose
    public String id;

    @Expose
    public String name;

    @Expose
    public String level;

    /**
     * No default is set, so this is null rather than empty when the JSON has no city array.
     */
    @Expose
    public ArrayList<City> city;

    public static class City extends BaseModel {

        @Expose
        public String id;

        @Expose
        public String name;

        @Expose
        public String level;

        @Expose
        public ArrayList<County> county;

        public static class County extends BaseModel {

            @Expose
            public String id;

            @Expose
            public String name;

            @Expose
            public String level;

        }

    }
}
