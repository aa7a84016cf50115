/*
 * Wraps a response whose data is one IntelligenceData, which groups a single FlowerBean with two
 * lists, xueye and scores. Every level has plain getters and setters, so a caller can read a
 * filled tree or build one by hand, working from IntelligenceData down to the nested beans.
 * Getters return the stored objects and lists as they are and nothing is copied, so changes made
 * through a returned list show up in the bean; an absent part stays null.
 */
package com.belneren.sdk.model;

import java.util.List;

public class IntelligenceBean extends BaseResponse {

    /**
     * Null until setData is called or the field is filled by reflection; callers must check it
     * before reading the nested parts.
     */
    private IntelligenceData data;

    public IntelligenceData getData() {
        return data;
    }

    public void setData(IntelligenceData data) {
        this.data = data;
    }

    /**
     * Static nested, so it and its nested beans can be created without an IntelligenceBean
     * instance.
     */
    public static class IntelligenceData {

        /**
         * A single object, not a list, unlike xueye and scores.
         */
        private FlowerBean flower;
        private List<XueyeBean> xueye;
        private List<ScoresBean> scores;

        public FlowerBean getFlower() {
            return flower;
        }

        /**
         * Replaces the whole FlowerBean reference; the previous object is left unchanged.
         */
        public void setFlower(FlowerBean flower) {
            this.flower = flower;
        }

        public List<XueyeBean> getXueye() {
            return xueye;
        }

        public void setXueye(List<XueyeBean> xueye) {
            this.xueye = xueye;
        }

        public List<ScoresBean> getScores() {
            return scores;
        }

        public void setScores(List<ScoresBean> scores) {
            this.scores = scores;
        }

        public static class FlowerBean {

            /**
             * The counts are ints and default to 0 when unset, so 0 cannot be told apart from a
             * missing value; point and quality are held as text.
             */
            private int classEvgNum;
            private String flowerWarn;
            private int parentNum;
            private String point;
            private String quality;
            private int teacherNum;
            private int total;

            public String getFlowerWarn() {
                return flowerWarn;
            }

            public void setFlowerWarn(String flowerWarn) {
                this.flowerWarn = flowerWarn;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public int getClassEvgNum() {
                return classEvgNum;
            }

            public void setClassEvgNum(int classEvgNum) {
                this.classEvgNum = classEvgNum;
            }

            public int getTeacherNum() {
                return teacherNum;
            }

            public void setTeacherNum(int teacherNum) {
                this.teacherNum = teacherNum;
            }

            public int getParentNum() {
                return parentNum;
            }

            public void setParentNum(int parentNum) {
                this.parentNum = parentNum;
            }

            public String getPoint() {
                return point;
            }

            public void setPoint(String point) {
                this.point = point;
            }

            public String getQuality() {
                return quality;
            }

            public void setQuality(String quality) {
                this.quality = quality;
            }
        }

        public static class XueyeBean {

            /**
             * Every field is a String, including sortNum and rating, so ordering by sortNum
             * compares text unless it is parsed first: as text, "10" sorts before "9".
             */
            private String bodyId;
            private String bodyType;
            private String id;
            private String pointName;
            private String rating;
            private String sortNum;

            public String getBodyType() {
                return bodyType;
            }

            public void setBodyType(String bodyType) {
                this.bodyType = bodyType;
            }

            public String getPointName() {
                return pointName;
            }

            public void setPointName(String pointName) {
                this.pointName = pointName;
            }

            public String getRating() {
                return rating;
            }

            public void setRating(String rating) {
                this.rating = rating;
            }

            public String getSortNum() {
                return sortNum;
            }

            public void setSortNum(String sortNum) {
                this.sortNum = sortNum;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getBodyId() {
                return bodyId;
            }

            public void setBodyId(String bodyId) {
                this.bodyId = bodyId;
            }
        }

        public static class ScoresBean {

            /**
             * score is a float while gradeAvg and classAvg are Strings, so comparing a score with
             * an average needs the average parsed first, and an empty or non-numeric average will
             * not parse.
             */
            private float score;
            /**
             * Its getter is isIsShowGradeClassAvgScore and its setter setIsShowGradeClassAvgScore,
             * both built from the full field name; the value defaults to false.
             */
            private boolean isShowGradeClassAvgScore;
            private String grade;
            private String name;
            private String gradeAvg;
            private String classAvg;

            public float getScore() {
                return score;
            }

            public void setScore(float score) {
                this.score = score;
            }

            public boolean isIsShowGradeClassAvgScore() {
                return isShowGradeClassAvgScore;
            }

            public void setIsShowGradeClassAvgScore(boolean isShowGradeClassAvgScore) {
                this.isShowGradeClassAvgScore = isShowGradeClassAvgScore;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getGradeAvg() {
                return gradeAvg;
            }

            public void setGradeAvg(String gradeAvg) {
                this.gradeAvg = gradeAvg;
            }

            public String getClassAvg() {
                return classAvg;
            }

            public void setClassAvg(String classAvg) {
                this.classAvg = classAvg;
            }
        }
    }
}
