/*
 * Describes one match entry as a serializable bean with an ID, a name, a sort value, abstract
 * text, a country, a state, creation and update stamps, a label ID and a selection flag. It can be
 * built empty and filled through setters, or filled in one step by the twelve-argument
 * constructor.
 */
package com.oblanor.learndriving.model;

import java.io.Serializable;

public class Events implements Serializable {

    private int MatchID;

    private String MatchName;

    private int Sort;

    /**
     * Java treats lowercase abstract as a reserved word, so the constructor and setter name their
     * parameter aAbstract.
     */
    private String Abstract;

    private int CountryID;

    private int State;

    /**
     * Creation and update times are kept as strings with no parsing or format check.
     */
    private String CreateTime;

    private int CreateUserID;

    private String UpdateTime;

    private int UpdateUserID;

    private int MatchLabelID;

    /**
     * The flag is exposed as the boolean property select through isSelect() and setSelect(),
     * following JavaBean naming for booleans.
     */
    private boolean isSelect;

    /**
     * Arguments are assigned by position, so swapping two ints such as sort and countryID still
     * compiles but stores each value in the wrong field.
     */
    public Events(int matchID, String matchName, int sort, String aAbstract, int countryID, int state, String createTime, int createUserID, String updateTime, int updateUserID, int matchLabelID, boolean isSelect) {
        MatchID = matchID;
        MatchName = matchName;
        Sort = sort;
        Abstract = aAbstract;
        CountryID = countryID;
        State = state;
        CreateTime = createTime;
        CreateUserID = createUserID;
        UpdateTime = updateTime;
        UpdateUserID = updateUserID;
        MatchLabelID = matchLabelID;
        this.isSelect = isSelect;
    }

    /**
     * Leaves every int at 0, every string null and isSelect false until setters run.
     */
    public Events() {
    }

    public int getMatchID() {
        return MatchID;
    }

    public void setMatchID(int matchID) {
        MatchID = matchID;
    }

    public String getMatchName() {
        return MatchName;
    }

    public void setMatchName(String matchName) {
        MatchName = matchName;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public String getAbstract() {
        return Abstract;
    }

    public void setAbstract(String aAbstract) {
        Abstract = aAbstract;
    }

    public int getCountryID() {
        return CountryID;
    }

    public void setCountryID(int countryID) {
        CountryID = countryID;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getCreateUserID() {
        return CreateUserID;
    }

    public void setCreateUserID(int createUserID) {
        CreateUserID = createUserID;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public int getUpdateUserID() {
        return UpdateUserID;
    }

    public void setUpdateUserID(int updateUserID) {
        UpdateUserID = updateUserID;
    }

    public int getMatchLabelID() {
        return MatchLabelID;
    }

    public void setMatchLabelID(int matchLabelID) {
        MatchLabelID = matchLabelID;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
