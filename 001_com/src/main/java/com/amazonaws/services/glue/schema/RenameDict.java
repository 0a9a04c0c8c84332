/*
 * Renaming state for one struct level: each old name with its new name and a renamed flag, the
 * lowercased names taken, the queued renames, a dictionary per field for nested structs, and the
 * suffix counter.
 */
package com.amazonaws.services.glue.schema;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import scala.Tuple2;
import scala.Tuple3;

public class RenameDict {
    Map<String, Tuple2<String, Boolean>> map;
    Set<String> names;
    List<Tuple3<String, String, String>> candidates;
    Map<String, RenameDict> subDict;
    int counter;
    public RenameDict() {
        map = new HashMap<>();
        names = new HashSet<>();
        candidates = new ArrayList<>();
        subDict = new HashMap<>();
        counter = 0;
    }
}
