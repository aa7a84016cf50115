package com.belneren.mexueteacher.model.settiing;

import com.google.gson.Gson;

/**
 * Reply of an avatar upload: the stored photo's url and a result code (0 = done).
 */
public class AvatarModel {
    private String photoUrl;
    private ResultInfo resultInfo;
    private String success;

    public AvatarModel() {
    }

    /**
     * Reads the reply body (JSON).
     */
    public AvatarModel(String json) {
        AvatarModel model = new Gson().fromJson(json, AvatarModel.class);
        if (model != null) {
            photoUrl = model.photoUrl;
            resultInfo = model.resultInfo;
            success = model.success;
        }
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public ResultInfo getResultInfo() {
        return resultInfo;
    }

    public String getSuccess() {
        return success;
    }

    public static class ResultInfo {
        private int code;

        public int getCode() {
            return code;
        }
    }
}
