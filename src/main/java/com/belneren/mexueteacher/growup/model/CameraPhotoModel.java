/*
 * Holds the parsed reply as success plus data, then classAlbum, then photos, then each photo's
 * imgUrl. There are only getters, so values come from whatever writes the fields directly, such as
 * a JSON parser. Any level missing from the reply stays null and success stays false, so callers
 * must check each step.
 */
package com.belneren.mexueteacher.growup.model;

import java.util.List;

/**
 * The class album's newest photos for the growth tab's header (growth?m=getClassAlbumIndex, legacy
 * stack): {"success":true,"data":{"classAlbum":{"photos":[{"imgUrl":...}]}}}.
 */
public class CameraPhotoModel {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ClassAlbumBean classAlbum;

        public ClassAlbumBean getClassAlbum() {
            return classAlbum;
        }

        public static class ClassAlbumBean {
            private List<PhotosBean> photos;

            public List<PhotosBean> getPhotos() {
                return photos;
            }

            public static class PhotosBean {
                private String imgUrl;

                public String getImgUrl() {
                    return imgUrl;
                }
            }
        }
    }
}
