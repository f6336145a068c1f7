/*
 * Holds one match label as a serializable bean with an ID, a name, a PID, a sort value and a
 * selection flag. It is built empty or through one five-argument constructor.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

public class MatchLabel implements Serializable {

    private int MatchLabelID;

    private String MatchLabelName;

    private int PID;

    private int Sort;

    /**
     * The flag is exposed as the boolean property select through isSelect() and setSelect().
     */
    private boolean isSelect;

    public MatchLabel() {
    }

    /**
     * The parameter matchLabelId is stored in MatchLabelID, and the arguments go in this order:
     * ID, name, PID, sort, selection flag.
     */
    public MatchLabel(int matchLabelId, String matchLabelName, int PID, int sort, boolean isSelect) {
        MatchLabelID = matchLabelId;
        MatchLabelName = matchLabelName;
        this.PID = PID;
        Sort = sort;
        this.isSelect = isSelect;
    }

    public int getMatchLabelID() {
        return MatchLabelID;
    }

    public void setMatchLabelID(int matchLabelID) {
        MatchLabelID = matchLabelID;
    }

    public String getMatchLabelName() {
        return MatchLabelName;
    }

    public void setMatchLabelName(String matchLabelName) {
        MatchLabelName = matchLabelName;
    }

    public int getPID() {
        return PID;
    }

    public void setPID(int PID) {
        this.PID = PID;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
