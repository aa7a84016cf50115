/*
 * Mutable holder for a nested response. AritsticBean adds one ArtisticData under data, and
 * ArtisticData groups score blocks, totals, flower counts and a photo list in static nested types.
 * Every member is a plain field with a getter and setter, with no checks or derived values, so a
 * value read back is exactly what was last set. Numbers come in mixed forms: score sums and
 * averages are Strings, counts are ints, and totalScore and image sizes are doubles. Callers must
 * parse the Strings themselves before doing any arithmetic.
 */
package com.belneren.sdk.model;

import java.util.List;

/**
 * Extends BaseResponse and adds only the data field; the class is spelled AritsticBean while its
 * nested type is ArtisticData.
 */
public class AritsticBean extends BaseResponse {

    /**
     * Null until setData is called or the field is set by reflection; getData returns this same
     * object, not a copy.
     */
    private ArtisticData data;

    public ArtisticData getData() {
        return data;
    }

    /**
     * Replaces the whole ArtisticData; no fields are merged from a previous value, and passing
     * null clears it.
     */
    public void setData(ArtisticData data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created as new AritsticBean.ArtisticData() without an outer
     * instance; the same holds for each type nested inside it.
     */
    public static class ArtisticData {

        /**
         * mei and yin have the same three fields but different list element types, SocresBean and
         * SocresBeanX.
         */
        private MeiBean mei;
        private TotalBean total;
        private ParentMapBean parentMap;
        /**
         * pageId here and pageId on each photo are separate Strings; nothing in this class keeps
         * them equal.
         */
        private String pageId;
        private String pageName;
        private FlowerBean flower;
        private YinBean yin;
        /**
         * Kept by reference: setPhotos stores the caller's list, so later adds or removals on that
         * list show through getPhotos.
         */
        private List<PhotosBean> photos;

        public MeiBean getMei() {
            return mei;
        }

        public void setMei(MeiBean mei) {
            this.mei = mei;
        }

        public TotalBean getTotal() {
            return total;
        }

        public void setTotal(TotalBean total) {
            this.total = total;
        }

        public ParentMapBean getParentMap() {
            return parentMap;
        }

        public void setParentMap(ParentMapBean parentMap) {
            this.parentMap = parentMap;
        }

        public String getPageId() {
            return pageId;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public String getPageName() {
            return pageName;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public FlowerBean getFlower() {
            return flower;
        }

        public void setFlower(FlowerBean flower) {
            this.flower = flower;
        }

        public YinBean getYin() {
            return yin;
        }

        public void setYin(YinBean yin) {
            this.yin = yin;
        }

        /**
         * Returns null, not an empty list, when photos was never set, so a loop over it needs a
         * null check first.
         */
        public List<PhotosBean> getPhotos() {
            return photos;
        }

        public void setPhotos(List<PhotosBean> photos) {
            this.photos = photos;
        }

        /**
         * Holds a sum, its average and a per-item list. scoreSum and scoreSumAvg are Strings, so a
         * value such as "12.5" must be parsed before arithmetic, and a non-numeric string only
         * fails at that parse with a NumberFormatException.
         */
        public static class MeiBean {

            private String scoreSum;
            private String scoreSumAvg;
            /**
             * Elements are SocresBean; a List<SocresBeanX> taken from YinBean cannot be passed to
             * setSocres even though the element fields match.
             */
            private List<SocresBean> socres;

            public String getScoreSum() {
                return scoreSum;
            }

            public void setScoreSum(String scoreSum) {
                this.scoreSum = scoreSum;
            }

            public String getScoreSumAvg() {
                return scoreSumAvg;
            }

            public void setScoreSumAvg(String scoreSumAvg) {
                this.scoreSumAvg = scoreSumAvg;
            }

            public List<SocresBean> getSocres() {
                return socres;
            }

            public void setSocres(List<SocresBean> socres) {
                this.socres = socres;
            }

            /**
             * Five String fields with no parsing; data and avgData stay as text, so comparing them
             * as numbers needs a parse step by the caller.
             */
            public static class SocresBean {

                private String pointType;
                private String data;
                private String query;
                private String evaluateType;
                private String avgData;

                public String getEvaluateType() {
                    return evaluateType;
                }

                public void setEvaluateType(String evaluateType) {
                    this.evaluateType = evaluateType;
                }

                public String getData() {
                    return data;
                }

                public void setData(String data) {
                    this.data = data;
                }

                public String getQuery() {
                    return query;
                }

                public void setQuery(String query) {
                    this.query = query;
                }

                public String getAvgData() {
                    return avgData;
                }

                public void setAvgData(String avgData) {
                    this.avgData = avgData;
                }

                public String getPointType() {
                    return pointType;
                }

                public void setPointType(String pointType) {
                    this.pointType = pointType;
                }

            }
        }

        /**
         * Mixes forms: recordScoreSum is an int while its average recordScoreSumAvg and the other
         * four fields are Strings.
         */
        public static class ParentMapBean {

            private String xwxxnum;
            /**
             * As an int it reads 0 when never set, so an unset sum and a real sum of zero look the
             * same; the String fields read null instead.
             */
            private int recordScoreSum;
            private String ystcnum;
            private String xwxxnumAvg;
            private String ystcnumAvg;
            private String recordScoreSumAvg;

            public int getRecordScoreSum() {
                return recordScoreSum;
            }

            public void setRecordScoreSum(int recordScoreSum) {
                this.recordScoreSum = recordScoreSum;
            }

            public String getRecordScoreSumAvg() {
                return recordScoreSumAvg;
            }

            public void setRecordScoreSumAvg(String recordScoreSumAvg) {
                this.recordScoreSumAvg = recordScoreSumAvg;
            }

            public String getXwxxnumAvg() {
                return xwxxnumAvg;
            }

            public void setXwxxnumAvg(String xwxxnumAvg) {
                this.xwxxnumAvg = xwxxnumAvg;
            }

            public String getXwxxnum() {
                return xwxxnum;
            }

            public void setXwxxnum(String xwxxnum) {
                this.xwxxnum = xwxxnum;
            }

            public String getYstcnumAvg() {
                return ystcnumAvg;
            }

            public void setYstcnumAvg(String ystcnumAvg) {
                this.ystcnumAvg = ystcnumAvg;
            }

            public String getYstcnum() {
                return ystcnum;
            }

            public void setYstcnum(String ystcnum) {
                this.ystcnum = ystcnum;
            }
        }

        /**
         * totalScore is a double and starNum an int; nothing here derives starNum from totalScore
         * or bounds either value.
         */
        public static class TotalBean {

            private double totalScore;
            private int starNum;
            /**
             * level is free text; no set of allowed values is checked.
             */
            private String level;

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public double getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(double totalScore) {
                this.totalScore = totalScore;
            }

            public int getStarNum() {
                return starNum;
            }

            public void setStarNum(int starNum) {
                this.starNum = starNum;
            }
        }

        /**
         * Four int counts that all default to 0. No code here ties total to classEvgNum,
         * teacherNum and parentNum, so total 5 with counts 1, 1 and 1 is kept exactly as set.
         */
        public static class FlowerBean {

            /**
             * flowerWarn, point and quality are Strings and can be null even when the int counts
             * are filled.
             */
            private String flowerWarn;
            private int total;
            private int classEvgNum;
            private int teacherNum;
            private int parentNum;
            private String point;
            private String quality;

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

        /**
         * Same shape as MeiBean: a String sum, a String average and a list of per-item entries.
         */
        public static class YinBean {

            private String scoreSum;
            private String scoreSumAvg;
            private List<SocresBeanX> socres;

            public String getScoreSum() {
                return scoreSum;
            }

            public void setScoreSum(String scoreSum) {
                this.scoreSum = scoreSum;
            }

            public String getScoreSumAvg() {
                return scoreSumAvg;
            }

            public void setScoreSumAvg(String scoreSumAvg) {
                this.scoreSumAvg = scoreSumAvg;
            }

            public List<SocresBeanX> getSocres() {
                return socres;
            }

            public void setSocres(List<SocresBeanX> socres) {
                this.socres = socres;
            }

            /**
             * Field for field the same as SocresBean, yet a separate type; code written for one
             * does not accept the other, so shared handling needs both types or a conversion.
             */
            public static class SocresBeanX {

                private String pointType;
                private String data;
                private String query;
                private String evaluateType;
                private String avgData;

                public String getEvaluateType() {
                    return evaluateType;
                }

                public void setEvaluateType(String evaluateType) {
                    this.evaluateType = evaluateType;
                }

                public String getData() {
                    return data;
                }

                public void setData(String data) {
                    this.data = data;
                }

                public String getQuery() {
                    return query;
                }

                public void setQuery(String query) {
                    this.query = query;
                }

                public String getAvgData() {
                    return avgData;
                }

                public void setAvgData(String avgData) {
                    this.avgData = avgData;
                }

                public String getPointType() {
                    return pointType;
                }

                public void setPointType(String pointType) {
                    this.pointType = pointType;
                }

            }
        }

        /**
         * Photo entry with the same field names as GrowthPicsBean, but here imageWidth and
         * imageHeight are doubles with no clamping, and updateTime is an Object.
         */
        public static class PhotosBean {

            private String imgId;
            private String pageId;
            private String id;
            /**
             * degree is an int that defaults to 0; setDegree stores any value without a range
             * check.
             */
            private int degree;
            private String content;
            private String viewImgUrl;
            private String viewImgId;
            private String imgUrl;
            private int imgType;
            /**
             * Unlike GrowthPicsBean, an unset width reads 0.0 here. Dividing by it gives Infinity
             * (300.0 / 0.0) or NaN (0.0 / 0.0) rather than an exception.
             */
            private double imageWidth;
            private double imageHeight;
            /**
             * createTime is a String while updateTime is an Object, so the two times are not
             * stored in the same form.
             */
            private String createTime;
            /**
             * Typed as Object, so getUpdateTime can return any type; callers must check with
             * instanceof before casting, or a ClassCastException follows.
             */
            private Object updateTime;

            public int getDegree() {
                return degree;
            }

            public void setDegree(int degree) {
                this.degree = degree;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPageId() {
                return pageId;
            }

            public void setPageId(String pageId) {
                this.pageId = pageId;
            }

            public String getImgId() {
                return imgId;
            }

            public void setImgId(String imgId) {
                this.imgId = imgId;
            }

            public String getViewImgId() {
                return viewImgId;
            }

            public void setViewImgId(String viewImgId) {
                this.viewImgId = viewImgId;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getViewImgUrl() {
                return viewImgUrl;
            }

            public void setViewImgUrl(String viewImgUrl) {
                this.viewImgUrl = viewImgUrl;
            }

            public int getImgType() {
                return imgType;
            }

            public void setImgType(int imgType) {
                this.imgType = imgType;
            }

            /**
             * Returns the stored double unchanged, including 0.0 or negative values.
             */
            public double getImageWidth() {
                return imageWidth;
            }

            public void setImageWidth(double imageWidth) {
                this.imageWidth = imageWidth;
            }

            public double getImageHeight() {
                return imageHeight;
            }

            public void setImageHeight(double imageHeight) {
                this.imageHeight = imageHeight;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            /**
             * Accepts any Object, including null, with no type check.
             */
            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }

        }
    }
}
