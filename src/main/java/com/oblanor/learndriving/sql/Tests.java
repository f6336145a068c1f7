/*
 * Holds one test question record: option sequence, question text, answer, score, PID, question
 * type, answer mode, option image and order value. Each is read and written through plain getters
 * and setters with no validation.
 */
package com.oblanor.learndriving.sql;

public class Tests {
        /**
         * Numeric fields are boxed Integers that start as null, so unboxing one before its setter
         * runs throws a NullPointerException.
         */
        private Integer TestID;
        private String TestOption;//题目选项序列
        private String TestQuest;//题目
        private String TestAnswer;//题目答案
        private Integer Score;//题目得分
        private Integer PID;
        private Integer QType;//题目类型
        private Integer AType;//答题方式
        private String  OptionImg;
        private Integer OrderValue;

        public Integer getTestID() {
                return TestID;
        }
        /**
         * Setters store whatever reference they are given, null included.
         */
        public void setTestID(Integer testID) {
                TestID = testID;
        }
        public String getTestOption() {
                return TestOption;
        }
        public void setTestOption(String testOption) {
                TestOption = testOption;
        }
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
        public Integer getOrderValue() {
                return OrderValue;
        }
        public void setOrderValue(Integer orderValue) {
                OrderValue = orderValue;
        }
}
