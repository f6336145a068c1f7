/*
 * Holds one class and the practise lists attached to it. clearList empties each child's question
 * lists before emptying its own list.
 */
package com.oblanor.learndriving.sql;

import java.util.ArrayList;

public class PractiseClassData{
    public Classes classes;
    public ArrayList<PractiseListData> list = new ArrayList<PractiseListData>();

    public void clearList(){
        if(list != null) {
            for(PractiseListData p:list)
                p.clearList();
            list.clear();
        }
    }
}
