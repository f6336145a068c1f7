/*
 * Static in-memory tables shared across the package: all practises, catalog entries and classes,
 * which QuestEntity scans to build its pools and papers.
 */
package com.oblanor.learndriving.sql;

import java.util.ArrayList;

public class common {
    public static final int sequence_practiseMode = 0;
    public static ArrayList<Practises> parctiselists = new ArrayList<Practises>();
    public static ArrayList<PractiseListData> parctisecatalog = new ArrayList<PractiseListData>();
    public static ArrayList<PractiseClassData> classes = new ArrayList<PractiseClassData>();
}
