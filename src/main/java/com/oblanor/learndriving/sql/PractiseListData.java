/*
 * Pairs one practise list with its questions, split into list2q (question text with two
 * ;-separated parts) and list4q (all others).
 */
package com.oblanor.learndriving.sql;

import java.util.ArrayList;

public class PractiseListData{
    public PractiseList practiselist;
    public ArrayList<Practises> list2q = new ArrayList<Practises>();
    public ArrayList<Practises> list4q = new ArrayList<Practises>();

    public void clearList(){
        if(list2q != null) list2q.clear();
        if(list4q != null) list4q.clear();
    }
}
