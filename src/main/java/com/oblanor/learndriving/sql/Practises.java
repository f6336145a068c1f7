/*
 * Mutable holder for one practice question row. DatabaseOperation fills every field except
 * Myanswer from Practises columns 0 to 11 by position. It uses the count of ;-separated parts in
 * TestQuest to choose between list2q and list4q.
 */
package com.oblanor.learndriving.sql;

public class Practises {
    private Integer TestID;
    private String TestOption;
    private String TestQuest;
    private String TestAnswer;
    /**
     * Read from column 10 alongside ADesc from column 11. The Tests reader stops at column 9.
     */
    private String TestOpt2;
    private Integer Score;
    private Integer PID;

    private Integer QType;
    private Integer AType;

    private String OptionImg;
    private Integer OrderValue;

    private String ADesc;

    /**
     * Boolean rather than boolean, so it starts as null and stays null until setMyanswer is
     * called. No query here sets it.
     */
    private Boolean Myanswer;

    public String getADesc() {
        return ADesc;
    }

    public void setADesc(String ADesc) {
        this.ADesc = ADesc;
    }

    public Boolean getMyanswer() {
        return Myanswer;
    }

    public void setMyanswer(Boolean myanswer) {
        Myanswer = myanswer;
    }

    public Integer getTestID() {
        return TestID;
    }

    public void setTestID(Integer testID) {
        TestID = testID;
    }

    public String getTestOption() {
        return TestOption;
    }

    public void setTestOption(String testOption) {
        TestOption = testOption;
    }

    /**
     * DatabaseOperation splits this on ; to choose a bucket, so a null value would throw there.
     */
    public String getTestQuest() {
        return TestQuest;
    }

    public void setTestQuest(String testQuest) {
        TestQuest = testQuest;
    }

    public String getTestAnswer() {
        return TestAnswer;
    }

    public void setTestAnswer(String testAnswer) {
        TestAnswer = testAnswer;
    }

    public Integer getScore() {
        return Score;
    }

    public void setScore(Integer score) {
        Score = score;
    }

    public Integer getPID() {
        return PID;
    }

    public void setPID(Integer pID) {
        PID = pID;
    }

    public Integer getQType() {
        return QType;
    }

    public void setQType(Integer qType) {
        QType = qType;
    }

    public Integer getAType() {
        return AType;
    }

    public void setAType(Integer aType) {
        AType = aType;
    }

    public String getOptionImg() {
        return OptionImg;
    }

    public void setOptionImg(String optionImg) {
        OptionImg = optionImg;
    }

    /**
     * Queries sort by this column, which fixes the question order within each bucket.
     */
    public Integer getOrderValue() {
        return OrderValue;
    }

    public void setOrderValue(Integer orderValue) {
        OrderValue = orderValue;
    }

    public String getTestOpt2() {
        return TestOpt2;
    }

    public void setTestOpt2(String testOpt2) {
        TestOpt2 = testOpt2;
    }

}
